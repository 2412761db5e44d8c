/*
 * Defines the player event codes 3001 to 3024 as offsets from base 3000, each paired with a name
 * string. getEventName turns a code back into its name, for example 3011 (base plus 11, ENDED)
 * gives "ended".
 */
package aero.panasonic.inflight.services.mediaplayer;

class MediaPlayerEvent {
	/**
	 * The base of 3000 puts every event code in 3001 to 3024, clear of the state codes 4001 to
	 * 4024 in MediaPlayerState, so an int alone shows which kind it is.
	 */
	public static final int EVENT_BASE_CODE = 3000;
	public static final int LOADING = EVENT_BASE_CODE + 1; //3001
	public static final int READY = EVENT_BASE_CODE + 2;//3002
	public static final int LOAD_START = EVENT_BASE_CODE + 3;//3003
	public static final int WAITING = EVENT_BASE_CODE + 4;//3004
	public static final int LOADED_METADATA = EVENT_BASE_CODE + 5;//3005
	public static final int LOADED_DATA = EVENT_BASE_CODE + 6;//3006
	public static final int PLAY = EVENT_BASE_CODE + 7;//3007
	public static final int PLAYING = EVENT_BASE_CODE + 8;//3008
	public static final int PAUSE = EVENT_BASE_CODE + 9;//3009
	public static final int STOP = EVENT_BASE_CODE + 10;//3010
	public static final int ENDED = EVENT_BASE_CODE + 11;//3011
	public static final int SEEKING = EVENT_BASE_CODE + 12;//3012
	public static final int SEEKED = EVENT_BASE_CODE + 13;//3013
	public static final int CAN_PLAY = EVENT_BASE_CODE + 14;//3014
	public static final int CAN_PLAY_THROUGH = EVENT_BASE_CODE + 15;//3015
	public static final int PLAYLIST_END = EVENT_BASE_CODE + 16;//3016
	public static final int LOCKED = EVENT_BASE_CODE + 17;//3017
	public static final int LOAD_COMPLETE = EVENT_BASE_CODE + 18;//3018
	public static final int PREPARED = EVENT_BASE_CODE + 19;//3019
	public static final int IDLE = EVENT_BASE_CODE + 20;//3020
	public static final int INIT = EVENT_BASE_CODE + 21;//3021
	public static final int PLAYBACK_COMPLETE = EVENT_BASE_CODE + 22;//3022
	public static final int BUFFERING = EVENT_BASE_CODE + 23;//3023
	/**
	 * ERROR is the highest offset; a new event would take offset 25 and needs its own name
	 * constant and a case in getEventName, or it will map to "".
	 */
	public static final int ERROR = EVENT_BASE_CODE + 24;//3024

	/**
	 * Casing is not uniform: "Loading" and "Ready" are capitalized while the rest are lower snake
	 * case, so compare names exactly as written. Several names, including "idle", "init",
	 * "buffering", "locked", "prepared", "load_complete" and "Loading", are the same strings as
	 * MediaPlayerState names, so a name alone does not tell an event from a state.
	 */
	public static final String S_LOADING = "Loading";
	public static final String S_READY = "Ready";
	public static final String S_LOAD_START = "load_start";
	public static final String S_WAITING = "waiting";
	public static final String S_LOADED_METADATA = "loaded_metadata";
	public static final String S_LOADED_DATA = "loaded_data";
	public static final String S_PLAY = "play";
	public static final String S_PLAYING = "playing";
	public static final String S_PAUSE = "pause";
	public static final String S_STOP = "stop";
	public static final String S_ENDED = "ended";
	public static final String S_SEEKING = "seeking";
	public static final String S_SEEKED = "seeked";
	public static final String S_CAN_PLAY = "can_play";
	public static final String S_CAN_PLAY_THROUGH = "can_play_through";
	public static final String S_PLAYLIST_END = "playlist_end";
	public static final String S_LOCKED = "locked";
	public static final String S_LOAD_COMPLETE = "load_complete";
	public static final String S_PREPARED = "prepared";
	public static final String S_IDLE = "idle";
	public static final String S_INIT = "init";
	public static final String S_PLAYBACK_COMPLETE = "playback_complete";
	public static final String S_BUFFERING = "buffering";
	public static final String S_ERROR = "error";
	
	/**
	 * Every one of the 24 codes has exactly one case, although the cases are not in declaration
	 * order, so reordering them changes nothing. Passing a state code such as 4001 matches no
	 * case.
	 */
	protected static String getEventName(int event)
	{
		// Starting from "" means an unmatched code returns an empty string, never null.
		String str = "";
		switch(event)
		{
			case MediaPlayerEvent.ENDED:
			{
				str = S_ENDED;
				break;
			}
			case MediaPlayerEvent.LOADING:
			{
				str= S_LOADING;
				break;
			}
			case MediaPlayerEvent.LOAD_START:
			{
				str= S_LOAD_START;
				break;
			}
			case MediaPlayerEvent.LOADED_METADATA:
			{
				str= S_LOADED_METADATA;
				break;
			}
			case MediaPlayerEvent.LOADED_DATA:
			{
				str= S_LOADED_DATA;
				break;
			}
			case MediaPlayerEvent.PAUSE:
			{
				str= S_PAUSE;
				break;
			}
			case MediaPlayerEvent.PLAY:
			{
				str= S_PLAY;
				break;
			}
			case MediaPlayerEvent.PLAYING:
			{
				str= S_PLAYING;
				break;
			}
			case MediaPlayerEvent.STOP:
			{
				str= S_STOP;
				break;
			}
			case MediaPlayerEvent.SEEKING:
			{
				str= S_SEEKING;
				break;
			}
			case MediaPlayerEvent.SEEKED:
			{
				str= S_SEEKED;
				break;
			}
			case MediaPlayerEvent.READY:
			{
				str = S_READY;
				break;
			}
			case MediaPlayerEvent.CAN_PLAY:
			{
				str = S_CAN_PLAY;
				break;
			}
			case MediaPlayerEvent.CAN_PLAY_THROUGH:
			{
				str = S_CAN_PLAY_THROUGH;
				break;
			}
			case MediaPlayerEvent.PLAYLIST_END:
			{
				str = S_PLAYLIST_END;
				break;
			}
			case MediaPlayerEvent.IDLE:
			{
				str = S_IDLE;
				break;
			}
			case MediaPlayerEvent.LOCKED:
			{
				str = S_LOCKED;
				break;
			}
			case MediaPlayerEvent.WAITING:
			{
				str = S_WAITING;
				break;
			}	
			case MediaPlayerEvent.LOAD_COMPLETE:
			{
				str = S_LOAD_COMPLETE;
				break;
			}	
			case MediaPlayerEvent.PREPARED:
			{
				str = S_PREPARED;
				break;
			}
			case MediaPlayerEvent.INIT:
			{
				str = S_INIT;
				break;
			}
			case MediaPlayerEvent.PLAYBACK_COMPLETE:
			{
				str = S_PLAYBACK_COMPLETE;
				break;
			}
			case MediaPlayerEvent.BUFFERING:
			{
				str = S_BUFFERING;
				break;
			}
			case MediaPlayerEvent.ERROR:
			{
				str = S_ERROR;
				break;
			}
		}
		return str;
	}
}
