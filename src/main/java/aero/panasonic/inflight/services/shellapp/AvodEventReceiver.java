/*
 * Receives broadcast intents that carry a player event name and a service instance id. For ids
 * found in avod.registeredPlayers, it turns each recognised event into a call to
 * avod.eventDispatcher.onDispatchEvent, passing either null or a JSONObject built from the
 * intent's event-data bundle. Some events also change Avod state: PLAYING runs a pending seek,
 * READY applies a pending viewport update, and LOADED_META_DATA caches subtitle and soundtrack
 * maps per player. PLAYLIST_END, STOP, ERROR, FULL_SCREEN_CHANGE and REMOVE reset viewport or
 * window flags for "vod" and "tv" players. REMOVE also drops the player, unregisters
 * avod.playerReceiver once no players remain, and may start a deferred load.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.InFlightIntentExtras;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerFullScreenType;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1ErrorCodes;
import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1Events;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.SortedMediaMetaData;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles event responses from the shellapp and notify the library user through event notifications.
 */
final class AvodEventReceiver extends BroadcastReceiver {
    /**
     * Shared Avod instance whose maps, pending flags and dispatcher this receiver reads and
     * changes; every branch goes through it, so it must be set before any broadcast arrives.
     */
    final Avod avod;

    AvodEventReceiver(final Avod avod) {
        super();
        this.avod = avod;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        // The sender must include the event name extra: once the id matches a registered player,
        // every branch calls eventName.equals, which needs a non-null name.
        final String eventName = intent.getStringExtra(InFlightIntentExtras.EVENT_NAME.getKeyName());
        final String serviceId =
                intent.getStringExtra(InFlightIntentExtras.SERVICE_INSTANCE_ID.getKeyName());
        Log.i(Avod.TAG, "SDK Event in ShellApp Received " + eventName);
        Log.i(Avod.TAG, "SDK Intent Id in ShellApp Received " + serviceId);
        // Events for ids that are not in registeredPlayers fall through every branch and are
        // dropped without a log beyond the two lines above. For example, events that arrive after
        // REMOVE has removed the id are dropped.
        if (avod.registeredPlayers.keySet().contains(serviceId)) {
            // Event names are compared case-sensitively against each enum's toString form, so the
            // sender must use exactly that string. An unknown name matches no branch and is
            // ignored.
            if (eventName.equals(MediaPlayerV1Events.PAUSE.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.PLAYING.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
                // The PLAYING event is dispatched before the pending seek runs, and the player id
                // is matched ignoring case. The log and the seek call read pendingSeekPlayerId and
                // pendingSeekTime after clearPendingSeek(), so this path relies on that call
                // leaving those two fields unchanged.
                if (avod.pendingSeek && serviceId.equalsIgnoreCase(avod.pendingSeekPlayerId)) {
                    avod.clearPendingSeek();
                    Log.v(Avod.TAG,
                            "Calling pending seek() api. Playerid: " + avod.pendingSeekPlayerId
                                    + ", seekTime: " + avod.pendingSeekTime);
                    avod.seek(avod.pendingSeekPlayerId, avod.pendingSeekTime);
                }
            } else if (eventName.equals(MediaPlayerV1Events.SEEKING.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.SEEKED.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.SEEK_COMPLETE.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.STALLED.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.DURATION_CHANGE.toString())) {
                // The bundle is kept in avod.eventData rather than a local. The repeat-mode,
                // shuffle-mode, subtitle and soundtrack branches below store their own intent's
                // bundle here in the same way.
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                final JSONObject eventObject = new JSONObject();
                try {
                    // Bundle.getLong returns 0 when the key is absent, so a missing duration is
                    // reported as 0 rather than skipped. If put throws, the exception is only
                    // printed and the possibly empty object is still dispatched.
                    eventObject.put(InFlightIntentExtras.DURATION.getKeyName(),
                            avod.eventData.getLong(InFlightIntentExtras.DURATION.getKeyName()));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.TIME_UPDATE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                final JSONObject eventObject = new JSONObject();
                try {
                    // As with duration, an absent current-time key yields 0. For example, a bundle
                    // holding 125000 under the current-time key is dispatched as that same number
                    // under the same key name.
                    eventObject.put(InFlightIntentExtras.CURRENT_TIME.getKeyName(),
                            avod.eventData.getLong(InFlightIntentExtras.CURRENT_TIME.getKeyName()));
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.PLAYLIST_CHANGE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // The bundle and its playlist list must both be present: playlistInfo.size() is
                // called without a null check.
                final ArrayList<String> playlistInfo = avod.eventData.getStringArrayList(
                        InFlightIntentExtras.PLAYLIST.getKeyName());
                // The list is copied into an array and then into a JSONArray. For example,
                // ["a","b"] is logged as size 2 and dispatched as {playlist key: ["a","b"]}, with
                // order kept.
                final String[] copiedArray = new String[playlistInfo.size()];
                for (int i = 0; i < playlistInfo.size(); i++) {
                    copiedArray[i] = playlistInfo.get(i);
                }
                Log.v(Avod.TAG, "PlaylistInfo size: " + copiedArray.length);
                final JSONArray playlistArray = new JSONArray();
                for (int i = 0; i < copiedArray.length; i++) {
                    playlistArray.put(copiedArray[i]);
                }
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.PLAYLIST.getKeyName(), playlistArray);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.PLAYLIST_END.toString())) {
                // Every registered player is expected to have an entry in avod.windows, because
                // getProvisionType() is called on the lookup result. The provision type is matched
                // ignoring case, so "VOD" or "Tv" also qualify. The same check is repeated in the
                // STOP, ERROR, FULL_SCREEN_CHANGE and REMOVE branches.
                if (avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("vod") ||
                        avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("tv")) {
                    avod.setWindowSystemUiFlag(serviceId);
                    avod.resetViewPortParams(false);
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.READY.toString())) {
                // The player status is notified before listeners receive READY.
                avod.playerStatusNotify();
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
                // A pending viewport update is applied only when it is flagged, its player id
                // matches ignoring case, and bounds are set. The flag is cleared before
                // updateViewport runs, and updateViewport then reads viewportBounds,
                // viewportPositionKey and viewportMode, so clearing must leave those values in
                // place.
                if (avod.viewportPending && avod.viewportPlayerId.equalsIgnoreCase(serviceId)
                        && avod.viewportBounds != null) {
                    avod.clearPendingUpdateViewport();
                    avod.updateViewport(serviceId, avod.viewportBounds,
                            Avod.ViewportPosition.getViewportPosition(
                                    avod.viewportPositionKey), avod.viewportMode);
                }
            } else if (eventName.equals(MediaPlayerV1Events.STOP.toString())) {
                if (avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("vod") ||
                        avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("tv")) {
                    avod.setWindowSystemUiFlag(serviceId);
                    avod.resetViewPortParams(false);
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(
                    MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // Bundle.getInt gives 0 when the key is missing, so index 0 is reported. The value
                // is boxed only so it can be logged through toString().
                final Integer currentIndex =
                        avod.eventData.getInt(InFlightIntentExtras.CURRENT_INDEX.getKeyName());
                Log.v(Avod.TAG, "Current index:" + currentIndex.toString());
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.CURRENT_INDEX.getKeyName(),
                            currentIndex);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.ERROR.toString())) {
                // Unlike the data branches, the error bundle is kept in a local and not in
                // avod.eventData. It must be non-null for getInt.
                final Bundle playerError =
                        intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                final int errorCode = playerError.getInt(
                        InFlightIntentExtras.ERROR_WARNING_CODE.getKeyName());
                // The description and the numeric code are joined with no separator, so code 5
                // logs as its description immediately followed by "5".
                Log.v(Avod.TAG,
                        MediaPlayerV1ErrorCodes.getDescription(errorCode) + errorCode);
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.ERROR_WARNING_CODE.getKeyName(), errorCode);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
                // The viewport is reset after listeners have seen the error. Unlike STOP, this
                // branch does not call setWindowSystemUiFlag.
                if(avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("vod") ||
                        avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("tv")) {
                    avod.resetViewPortParams(false);
                }
            } else if (eventName.equals(MediaPlayerV1Events.WARNING.toString())) {
                // WARNING mirrors ERROR but leaves the viewport untouched, so only listeners
                // react.
                final Bundle playerError =
                        intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                final int warningCode = playerError.getInt(
                        InFlightIntentExtras.ERROR_WARNING_CODE.getKeyName());
                Log.v(Avod.TAG,
                        MediaPlayerV1ErrorCodes.getDescription(warningCode) + warningCode);
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.ERROR_WARNING_CODE.getKeyName(),
                            warningCode);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.LOAD_START.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.LOADED_DATA.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.LOADED_META_DATA.toString())) {
                // Listeners are notified before the metadata is cached. This is the only branch
                // that null-checks its bundle, so a LOADED_META_DATA intent without data is still
                // dispatched.
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
                final Bundle eventBundle =
                        intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                if (eventBundle != null) {
                    final SortedMediaMetaData mediaMetaData =
                            (SortedMediaMetaData) eventBundle.getParcelable("internal1");
                    if (mediaMetaData != null) {
                        final LinkedHashMap<String, String> subtitleMap =
                                (LinkedHashMap<String, String>) mediaMetaData.getMetaDataSubtitle();
                        if (subtitleMap != null) {
                            // The put replaces any earlier map cached for this player. A null map
                            // leaves the earlier entry in place, and the same applies to
                            // soundtracks below.
                            avod.subtitleMetaData.put(serviceId, subtitleMap);
                        }
                        final LinkedHashMap<String, String> soundTrackMap =
                                (LinkedHashMap<String, String>) mediaMetaData.getMetaDataSoundTrack();
                        if (soundTrackMap != null) {
                            avod.soundTrackMetaData.put(serviceId, soundTrackMap);
                        }
                    }
                }
            } else if (eventName.equals(MediaPlayerV1Events.CAN_PLAY.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.PLAY.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.WAITING.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.BUFFERING.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.EMPTIED.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.FULL_SCREEN_CHANGE.toString())) {
                final Bundle eventData =
                        intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                Log.i(Avod.TAG, "Player id and player type: " + serviceId + " , " +
                        avod.windows.get(serviceId).getProvisionType());
                // The display state string must be present, because equalsIgnoreCase is called on
                // it directly.
                final String displayState =
                        eventData.getString(InFlightIntentExtras.DISPLAY_STATE.getKeyName());
                // For a full-screen state, "vod" and "tv" players keep the screen on and reset the
                // viewport with true. For a normal state they reset it with false. Any other state
                // changes nothing but is still passed on to listeners.
                if (displayState.equalsIgnoreCase(MediaPlayerFullScreenType.FULL_SCREEN
                        .getScreenType())) {
                    if (avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("vod") ||
                            avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("tv")) {
                        Log.i(Avod.TAG, "change oreination after requestFullScreen()");
                        avod.setWindowScreenOn();
                        avod.resetViewPortParams(true);
                    }
                } else if (displayState.equalsIgnoreCase(MediaPlayerFullScreenType.NORMAL.getScreenType())) {
                    if (avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("vod") ||
                            avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("tv")) {
                        avod.resetViewPortParams(false);
                    }
                }
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.DISPLAY_STATE.getKeyName(), displayState);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.REMOVE.toString())) {
                Log.v(Avod.TAG, "MediaPlayerV1Events.REMOVE");
                // Listeners hear REMOVE before any cleanup. The window lookups below still succeed
                // because this branch never removes the entry from avod.windows.
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
                if (avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("vod") ||
                        avod.windows.get(serviceId).getProvisionType().equalsIgnoreCase("tv")) {
                    avod.setWindowSystemUiFlag(serviceId);
                    avod.resetViewPortParams(false);
                }
                // The status listener is optional and is skipped when null.
                if (avod.statusListener != null) {
                    avod.statusListener.onPlayerRemoved();
                }
                // After removal, later events for this id are dropped by the registration check at
                // the top of onReceive.
                avod.registeredPlayers.remove(serviceId);
                // The receiver and the orientation listener are torn down only when the last
                // player goes. For example, with two players registered, removing one leaves both
                // in place.
                if (avod.registeredPlayers.isEmpty()) {
                    Log.d(Avod.TAG, "Unregistering listener ");
                    final LocalBroadcastManager broadcastManager =
                            LocalBroadcastManager.getInstance(avod.appContext);
                    broadcastManager.unregisterReceiver(avod.playerReceiver);
                    avod.unRegisterOrientationListener();
                }
                // This call runs for every REMOVE, whether or not other players remain.
                avod.enteredFullscreen();
                if (avod.reloadAfterRemove) {
                    Log.d(Avod.TAG,
                            "Executing load after REMOVE event: " + avod.pendingLoadId);
                    // The flag is cleared before pendingLoadId is read, so this relies on
                    // unsetPendingLoadAfterRemove() leaving pendingLoadId as it is.
                    avod.unsetPendingLoadAfterRemove();
                    // When no window is stored for pendingLoadId, nothing is loaded and
                    // pendingLoadId keeps its value, because it is reset only inside this block.
                    if (avod.windows.get(avod.pendingLoadId) != null) {
                        final CurrentWindow window = avod.windows.get(avod.pendingLoadId);
                        if (avod.handler != null) {
                            // When a handler exists, the load is posted so that it runs later on
                            // that handler's thread instead of inside onReceive.
                            avod.handler.post(new LoadAfterRemoveTask(this, window));
                        } else {
                            // This branch is reached only when avod.handler is null, so load
                            // receives a null handler.
                            avod.load(window, avod.handler);
                        }
                        // Clearing the id right after scheduling lets a later REMOVE with the flag
                        // set find no stale target.
                        avod.pendingLoadId = "";
                    }
                }
            } else if (eventName.equals(MediaPlayerV1Events.VOLUME_CHANGE.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.ENDED.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(
                    MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                final int repeatMode =
                        avod.eventData.getInt(InFlightIntentExtras.REPEAT_MODE.getKeyName());
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.REPEAT_MODE.getKeyName(), repeatMode);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(
                    MediaPlayerV1Events.PLAYLIST_SHUFFLE_MODE_CHANGE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                final boolean shuffleMode =
                        avod.eventData.getBoolean(InFlightIntentExtras.SHUFFLE_MODE.getKeyName());
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.SHUFFLE_MODE.getKeyName(), shuffleMode);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.SUBTITLE_CHANGE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // getString returns null for a missing key, and org.json's put with a null value
                // leaves the key out. Listeners then get an empty object rather than a null
                // subtitle.
                final String subtitle =
                        avod.eventData.getString(InFlightIntentExtras.EVENT_DATA_MEDIA_SUBTITLE.getKeyName());
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.EVENT_DATA_MEDIA_SUBTITLE.getKeyName(), subtitle);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.SOUNDTRACK_CHANGE.toString())) {
                avod.eventData = intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // Same as subtitles: a missing soundtrack string produces an object without that
                // key.
                final String soundtrack =
                        avod.eventData.getString(InFlightIntentExtras.EVENT_DATA_MEDIA_SOUNDTRACK.getKeyName());
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put(InFlightIntentExtras.EVENT_DATA_MEDIA_SOUNDTRACK.getKeyName(), soundtrack);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            } else if (eventName.equals(MediaPlayerV1Events.CAN_SEEK.toString())) {
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, null);
            } else if (eventName.equals(MediaPlayerV1Events.SEEK_DELAY_CHANGE.toString())) {
                final Bundle eventBundle =
                        intent.getBundleExtra(InFlightIntentExtras.EVENT_DATA.getKeyName());
                // The delay is read from the seek-range-info key but published under the literal
                // key "delay". Unlike the other data branches, the bundle is not stored in
                // avod.eventData, and a missing value reads as 0.
                final long delay =
                        eventBundle.getLong(InFlightIntentExtras.SEEK_RANGE_INFO.getKeyName());
                Log.v(Avod.TAG, "delay: " + delay);
                final JSONObject eventObject = new JSONObject();
                try {
                    eventObject.put("delay", delay);
                } catch (final JSONException e) {
                    e.printStackTrace();
                }
                avod.eventDispatcher.onDispatchEvent(serviceId, eventName, eventObject);
            }
        }
    }
}
