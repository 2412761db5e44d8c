/*
 * Translates a service event name into the event name the JavaScript side listens for. A single
 * chain of case-insensitive comparisons against the media-player and system event enums' string
 * forms picks one rule. Most media events get the MEDIA_PLAYER_ prefix, some also take a
 * past-tense suffix, and a few are replaced by a fixed name. System events map to fixed dotted
 * names. Any name that matches nothing falls through to the plain prefix, so a non-null input
 * never yields null.
 */
package aero.panasonic.inflight.services.shellapp;

import aero.panasonic.inflight.services.mediaplayer.MediaPlayerV1Events;
import aero.panasonic.inflight.services.systemevents.SystemV1Events;

/**
 * Look up JS events mapped to one or multiple in-flight services v1 events.
 */
class EventMapper {
	/**
	 * Prefix for nearly every media-player JS event name; it is also the fallback for names that
	 * match no branch.
	 */
	private static final String JS_MEDIA_PLAYER_EVENT_PREPEND = "MEDIA_PLAYER_";
	/**
	 * Used only for EMPTIED, so that event becomes MEDIA_PLAYER_BUFFER_ followed by the incoming
	 * name.
	 */
	private static final String JS_MEDIA_PLAYER_BUFFER_EVENT_PREPEND = "MEDIA_PLAYER_BUFFER_";

	/**
	 * Dotted JS names that system events map to; they are returned as they are, with no prefix
	 * added.
	 */
	private static String SYSTEM_V1_NETWORK_CONNECTION = "inflight.app.network_connection";
	private static String SYSTEM_V1_DECOMPRESSION = "inflight.app.decompression";
	private static String SYSTEM_V1_PA = "inflight.app.pa_state";
	/**
	 * The wakeup name is both matched against and returned, so an input such as
	 * INFLIGHT.APP.WAKEUP comes back in this exact lower-case form.
	 */
	private static String SYSTEM_V1_APP_WAKEUP = "inflight.app.wakeup";
    private static String SYSTEM_V1_WEIGHT_ON_WHEELS = "inflight.app.weight_on_wheels";

	/**
	 * Returns the mapped event to be consumed in current version of ShellApp.
	 */
	public static String getMappedJSEvent(String name) {
		// The first matching branch wins, so a name equal to two enum strings always gets the
		// earlier rule.
		String returnName = null;
		// name must be non-null because equalsIgnoreCase is called on it. The match ignores case,
		// but the output concatenates the incoming name rather than the enum string, so its case
		// is kept: "ready" gives "MEDIA_PLAYER_ready".
		if (name.equalsIgnoreCase(MediaPlayerV1Events.READY
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.LOAD_START
				.toString())) {
			// The suffix makes a past tense from the incoming name: if name is LOAD_START, the
			// result is MEDIA_PLAYER_LOAD_STARTED.
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "ED";
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.PLAY.toString())) {
			// The incoming name is dropped here and replaced by a fixed JS name.
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + "SET_TO_PLAY";
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.PLAYING
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		}else if (name.equalsIgnoreCase(MediaPlayerV1Events.STOP
				.toString())) {
			// If name is STOP, "PED" gives MEDIA_PLAYER_STOPPED.
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "PED";
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.PAUSE.toString())) {
			// If name is PAUSE, the single "D" gives MEDIA_PLAYER_PAUSED.
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.SEEKING.toString())){
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.SEEKED.toString())){
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		}else if(name.equalsIgnoreCase(MediaPlayerV1Events.SEEK_COMPLETE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.STALLED.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.ERROR.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.DURATION_CHANGE
				.toString())) {
			// If name is DURATION_CHANGE, the result is MEDIA_PLAYER_DURATION_CHANGED.
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.CAN_PLAY.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.WAITING
				.toString())){
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.WARNING
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.PLAYING
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.BUFFERING
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.EMPTIED
				.toString())){
			// The only branch that uses the buffer prefix instead of the plain one.
			returnName = JS_MEDIA_PLAYER_BUFFER_EVENT_PREPEND + name;
		} else if (name.equalsIgnoreCase(MediaPlayerV1Events.LOADED_META_DATA
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.LOADED_DATA
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.TIME_UPDATE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.FULL_SCREEN_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_INDEX_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_END
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "ED";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.REMOVE.toString())){
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.VOLUME_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.STALLED
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.ENDED.toString())){
			// The incoming name is replaced entirely, giving MEDIA_PLAYER_END_OF_STREAM.
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + "END_OF_STREAM";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_REPEAT_MODE_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.PLAYLIST_SHUFFLE_MODE_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.SOUNDTRACK_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if(name.equalsIgnoreCase(MediaPlayerV1Events.SUBTITLE_CHANGE
				.toString())) {
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name + "D";
		} else if (name.equalsIgnoreCase(SystemV1Events.PA.toString())) {
			returnName = SYSTEM_V1_PA;
		} else if (name.equalsIgnoreCase(SystemV1Events.DECOMPRESSION.toString())) {
			returnName = SYSTEM_V1_DECOMPRESSION;
		} else if(name.equalsIgnoreCase(SystemV1Events.LOCAL_NETWORK_AVAILABILITY.toString())) {
			returnName = SYSTEM_V1_NETWORK_CONNECTION;
		} else if(name.equalsIgnoreCase(SystemV1Events.WEIGHT_ON_WHEELS.toString())) {
			returnName = SYSTEM_V1_WEIGHT_ON_WHEELS;
		} else if(name.equalsIgnoreCase(SYSTEM_V1_APP_WAKEUP)) {
			returnName = SYSTEM_V1_APP_WAKEUP;
		} else {
			// Unknown names are still treated as media-player events, so "foo" becomes
			// "MEDIA_PLAYER_foo".
			returnName = JS_MEDIA_PLAYER_EVENT_PREPEND + name;
		}

		return returnName;
	}
}
