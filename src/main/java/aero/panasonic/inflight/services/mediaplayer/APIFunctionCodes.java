/*
 * Maps MediaPlayer's integer function codes (F_*) to the function-name strings (FN_*).
 * getFunctionName does the mapping with a single switch, and that switch is the only place where a
 * code is paired with its name.
 */
package aero.panasonic.inflight.services.mediaplayer;

/**
 * The class {@link APIFunctionCodes} holds the constant function names supported by MediaPlayer
 * and its method {@link #getFunctionName(int)} give the function name when requested functionCode
 * is given
 *
 */
class APIFunctionCodes {

	public static final String FN_INITIALIZE = "initialize";
	public static final String FN_LOAD = "loadMedia";
	public static final String FN_PLAY = "play";
	public static final String FN_PAUSE = "pause";
	public static final String FN_SEEK = "seek";
	public static final String FN_STOP = "stop";
	public static final String FN_PLAYLIST_ADD_ITEM = "playlistAddItem";
	public static final String FN_PLAYLIST_REMOVE_ITEM = "playlistRemoveItem";
	public static final String FN_PLAYLIST_SET_MODE = "playlistSetMode";
	public static final String FN_PLAYLIST_GET_MODE = "playListGetMode";
	public static final String FN_PLAYLIST_PLAY = "playlistPlay";
	public static final String FN_REMOVE = "remove";

	/**
	 * The codes run from 0 to 12 with no gaps. A constant's position in this list has no effect,
	 * because only the switch cases below link each code to its name, so a new code needs both a
	 * constant and a case.
	 */
	public static final int F_INITIALIZE = 0;
	public static final int F_LOAD = 1;
	public static final int F_PLAY = 2;
	public static final int F_PAUSE = 3;
	public static final int F_SEEK = 4;
	public static final int F_STOP = 5;
	public static final int F_PLAYLIST_ADD_ITEM = 6;
	public static final int F_PLAYLIST_REMOVE_ITEM = 7;
	public static final int F_PLAYLIST_SET_MODE = 8;
	public static final int F_PLAYLIST_GET_MODE = 9;
	public static final int F_REMOVE = 10;
	public static final int F_PLAYLIST_PLAY = 11;
	/**
	 * F_SHOW has no FN_ string and no case below, so getFunctionName(12) returns the empty string.
	 */
	public static final int F_SHOW = 12;


	/**
	 * str starts as "" and every case assigns a non-null constant, so the result is never null.
	 * Any unmatched code, such as 12, 13 or -1, falls to default and returns "".
	 */
	protected static String getFunctionName(int functionCode){

		String str = "";

		switch(functionCode){

			case F_INITIALIZE: str = FN_INITIALIZE; break;

			case F_LOAD: str = FN_LOAD; break;

			case F_PLAY: str = FN_PLAY; break;

			case F_PAUSE: str = FN_PAUSE; break;

			case F_SEEK: str = FN_SEEK; break;

			case F_STOP: str = FN_STOP; break;

			case F_PLAYLIST_ADD_ITEM: str = FN_PLAYLIST_ADD_ITEM; break;

			case F_PLAYLIST_REMOVE_ITEM: str = FN_PLAYLIST_REMOVE_ITEM; break;

			case F_PLAYLIST_SET_MODE: str = FN_PLAYLIST_SET_MODE; break;

			case F_PLAYLIST_GET_MODE: str = FN_PLAYLIST_GET_MODE; break;

			case F_REMOVE: str = FN_REMOVE; break;

			case F_PLAYLIST_PLAY: str = FN_PLAYLIST_PLAY; break;

			default:break;
		}

		return str;
	}

}
