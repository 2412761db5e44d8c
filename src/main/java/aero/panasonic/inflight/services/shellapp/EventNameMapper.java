/*
 * Turns media-player and system event names into the names used for broadcasts. mapEventName tests
 * the input against each known event in a fixed chain, ignoring case, and the first match wins.
 * Media-player events get a MEDIA_PLAYER_ prefix, some with a past-tense suffix or a fixed
 * replacement. Four system events and the wake-up action map to fixed inflight.app action strings,
 * and anything unmatched still gets the MEDIA_PLAYER_ prefix.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1Events;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

final class EventNameMapper {
    /**
     * These action strings are returned for the matching system events in place of a prefixed
     * name.
     */
    private static String PA_STATE_ACTION = "inflight.app.pa_state";
    private static String DECOMPRESSION_ACTION = "inflight.app.decompression";
    private static String NETWORK_CONNECTION_ACTION = "inflight.app.network_connection";
    private static String WEIGHT_ON_WHEELS_ACTION = "inflight.app.weight_on_wheels";
    private static String WAKEUP_ACTION = "inflight.app.wakeup";

    /**
     * A null argument throws NullPointerException, because the first test calls equalsIgnoreCase
     * on it. The input is never normalised: the caller's casing is copied into the result, while
     * the added prefix and suffixes are always upper-case.
     */
    public static String mapEventName(String systemEventName) {
        // Branches are tried top to bottom and return on the first match, so an event listed twice
        // only ever takes its earlier branch.
        if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.READY.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.LOAD_START.toString())) {
            // The suffix builds a past-tense form from the caller's text: an input matching
            // LOAD_START comes back as MEDIA_PLAYER_, then the input, then ED.
            return "MEDIA_PLAYER_" + systemEventName + "ED";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAY.toString())) {
            // Unlike most branches, this one discards the input and returns a fixed name, so every
            // casing of the play event yields MEDIA_PLAYER_SET_TO_PLAY.
            return "MEDIA_PLAYER_" + "SET_TO_PLAY";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYING.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.STOP.toString())) {
            // PED is appended, so an input matching STOP becomes MEDIA_PLAYER_ plus the input plus
            // PED.
            return "MEDIA_PLAYER_" + systemEventName + "PED";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PAUSE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.SEEKING.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.SEEKED.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.SEEK_COMPLETE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.STALLED.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.ERROR.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.DURATION_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.CAN_PLAY.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.WAITING.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.WARNING.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYING.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.BUFFERING.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.EMPTIED.toString())) {
            // BUFFER_ goes between the prefix and the caller's text for the emptied event.
            return "MEDIA_PLAYER_" + "BUFFER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.LOADED_META_DATA.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.LOADED_DATA.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.TIME_UPDATE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.FULL_SCREEN_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_END.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "ED";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.REMOVE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.VOLUME_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.STALLED.toString())) {
            return "MEDIA_PLAYER_" + systemEventName;
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.ENDED.toString())) {
            // The ended event is replaced by the fixed name MEDIA_PLAYER_END_OF_STREAM, whatever
            // text came in.
            return "MEDIA_PLAYER_" + "END_OF_STREAM";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_SHUFFLE_MODE_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.SOUNDTRACK_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(MediaPlayerV1Events.SUBTITLE_CHANGE.toString())) {
            return "MEDIA_PLAYER_" + systemEventName + "D";
        } else if (systemEventName.equalsIgnoreCase(SystemV1Events.PA.toString())) {
            return PA_STATE_ACTION;
        } else if (systemEventName.equalsIgnoreCase(SystemV1Events.DECOMPRESSION.toString())) {
            return DECOMPRESSION_ACTION;
        } else if (systemEventName.equalsIgnoreCase(SystemV1Events.LOCAL_NETWORK_AVAILABILITY.toString())) {
            return NETWORK_CONNECTION_ACTION;
        } else if (systemEventName.equalsIgnoreCase(SystemV1Events.WEIGHT_ON_WHEELS.toString())) {
            return WEIGHT_ON_WHEELS_ACTION;
        } else if (systemEventName.equalsIgnoreCase(WAKEUP_ACTION)) {
            return WAKEUP_ACTION;
        } else {
            // Any other name, system or not, falls through and is prefixed: an input of foo
            // returns MEDIA_PLAYER_foo. A caller cannot tell an unknown event from a known media
            // event by the result alone.
            return "MEDIA_PLAYER_" + systemEventName;
        }
    }
}
