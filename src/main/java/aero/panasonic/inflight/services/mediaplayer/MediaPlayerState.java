/*
 * Defines the player state codes 4001 to 4024 as offsets from base 4000, each paired with a
 * display name, and getStateName converts a code into its name. For example, 4004 is base plus 4
 * (LOAD_WAIT) and gives "Loading_in_progress".
 */
package aero.panasonic.inflight.services.mediaplayer;

class MediaPlayerState {
	
	/**
	 * The base of 4000 keeps state codes apart from the event codes 3001 to 3024, so the two kinds
	 * never share a value.
	 */
	public static final int STATE_BASE_CODE = 4000;

	public static final int IDLE = STATE_BASE_CODE + 1; //4001
	public static final int INIT = STATE_BASE_CODE + 2; //4002
	public static final int LOADING = STATE_BASE_CODE + 3; //4003
	public static final int LOAD_WAIT = STATE_BASE_CODE + 4; //4004
	public static final int LOAD_COMPLETE = STATE_BASE_CODE + 5; //4005
	public static final int PREPARED = STATE_BASE_CODE + 6; //4006
	public static final int STARTED = STATE_BASE_CODE + 7; //4007
	public static final int BUFFERING = STATE_BASE_CODE + 8; //4008
	public static final int PLAYBACK_COMPLETED = STATE_BASE_CODE + 9;  //4009
	public static final int PAUSED = STATE_BASE_CODE + 10; //4010
	public static final int STOPPED = STATE_BASE_CODE + 11; //4011
	public static final int LOCKED = STATE_BASE_CODE + 12;  //4012
	public static final int PLAYBACK_ERROR = STATE_BASE_CODE + 13; //4013
	public static final int LOAD_ERROR = STATE_BASE_CODE + 14; //4014
	public static final int STALLED = STATE_BASE_CODE + 15; //4015
	/**
	 * Activation and bandwidth states come in pairs, a finished state and an in-progress state,
	 * and each has its own code and name.
	 */
	public static final int ACTIVATED = STATE_BASE_CODE + 16; //4016
	public static final int DEACTIVATED = STATE_BASE_CODE + 17; //4017
	public static final int DEACTIVATE_IN_PROGRESS = STATE_BASE_CODE + 18; //4018
	public static final int ACTIVATE_IN_PROGRESS = STATE_BASE_CODE + 19; //4019
	public static final int END =  STATE_BASE_CODE + 20; //4020
	public static final int BW_ALLOCATED =  STATE_BASE_CODE + 21; //4021
	public static final int BW_ALLOCATION_IN_PROGRESS =  STATE_BASE_CODE + 22; //4022
	public static final int BW_DEALLOCATED =  STATE_BASE_CODE + 23; //4023
	/**
	 * This is the highest offset; a new state would take 25 and needs a name constant and a case
	 * in getStateName, or it will map to "".
	 */
	public static final int BW_DEALLOCATION_IN_PROGRESS = STATE_BASE_CODE + 24; //4024
	
	public static final String S_IDLE = "idle";
	public static final String S_INIT = "init";
	public static final String S_LOADING = "Loading";
	/**
	 * This is the name for LOAD_WAIT; there is no S_LOAD_WAIT constant, and the name does not
	 * follow the code's wording.
	 */
	public static final String S_LOADING_IN_PROGRESS = "Loading_in_progress";
	public static final String S_LOAD_COMPLETE = "load_complete";
	public static final String S_PREPARED = "prepared";
	public static final String S_STARTED = "started";
	public static final String S_BUFFERING = "buffering";
	public static final String S_PLAYBACK_COMPLETED = "playback_completed";
	public static final String S_PAUSED = "paused";
	public static final String S_STOPPED = "stopped";
	public static final String S_LOCKED = "locked";
	/**
	 * These names contain spaces and capitals ("Play back error", "load error", "Stalled"), unlike
	 * the snake-case names, so any match against them must use the exact text.
	 */
	public static final String S_PLAYBACK_ERROR = "Play back error";
	public static final String S_LOAD_ERROR = "load error";
	public static final String S_STALLED = "Stalled";
	public static final String S_ACTIVATED = "activated";
	public static final String S_DEACTIVATED = "deactivated";
	public static final String S_DEACTIVATE_IN_PROGRESS = "deactivate_in_progress";
	public static final String S_ACTIVATE_IN_PROGRESS = "activate_in_progress";
	public static final String S_END = "end";
	public static final String S_BW_ALLOCATED = "bw_allocated";
	public static final String S_BW_ALLOCATION_IN_PROGRESS = "bw_allocation_in_progress";
	public static final String S_BW_DEALLOCATED = "bw_deallocated";
	public static final String S_BW_DEALLOCATION_IN_PROGRESS = "bw_deallocation_in_progress";
	

	/**
	 * eventCode is matched against the state constants. All 24 states have exactly one case, and
	 * anything else, such as the event code 3001, falls through and returns "".
	 */
	protected static String getStateName(int eventCode)
	{
		String str = "";
		switch(eventCode)
		{
			case IDLE:
			{
				str = S_IDLE;
				break;
			}
			case LOADING:
			{
				str= S_LOADING;
				break;
			}
			case LOAD_COMPLETE:
			{
				str= S_LOAD_COMPLETE;
				break;
			}
			case STARTED:
			{
				str= S_STARTED;
				break;
			}
			case PAUSED:
			{
				str= S_PAUSED;
				break;
			}
			case STOPPED:
			{
				str= S_STOPPED;
				break;
			}
			case PREPARED:
			{
				str = S_PREPARED;
				break;
			}
			case LOAD_WAIT:{
				str = S_LOADING_IN_PROGRESS;
				break;
			}	
			case INIT:
			{
				str = S_INIT;
				break;
			}
			case BUFFERING:
			{
				str = S_BUFFERING;
				break;	
			}
			case LOCKED:
			{
				str = S_LOCKED;
				break;	
			}
			case PLAYBACK_COMPLETED:
			{
				str = S_PLAYBACK_COMPLETED;
				break;	
			}
			case PLAYBACK_ERROR:
			{
				str = S_PLAYBACK_ERROR;
				break;
			}
			case LOAD_ERROR:
			{
				str = S_LOAD_ERROR;
				break;
			}
			case STALLED:
			{
				str = S_STALLED;
				break;
			}
			case ACTIVATED:
			{
				str = S_ACTIVATED;
				break;
			}
			case DEACTIVATED:
			{
				str = S_DEACTIVATED;
				break;
			}
			case DEACTIVATE_IN_PROGRESS:
			{
				str = S_DEACTIVATE_IN_PROGRESS;
				break;
			}
			case ACTIVATE_IN_PROGRESS:
			{
				str = S_ACTIVATE_IN_PROGRESS;
				break;
			}
		    case END:
			{
				str = S_END;
				break;
			}
		    case BW_ALLOCATED:
			{
				str = S_BW_ALLOCATED;
				break;
			}
		    case BW_ALLOCATION_IN_PROGRESS:
			{
				str = S_BW_ALLOCATION_IN_PROGRESS;
				break;
			}
		    case BW_DEALLOCATED:
			{
				str = S_BW_DEALLOCATED;
				break;
			}
		    case BW_DEALLOCATION_IN_PROGRESS:
			{
				str = S_BW_DEALLOCATION_IN_PROGRESS;
				break;
			}
		}
		// Returns "" rather than null for an unknown code, so callers can concatenate the result
		// directly.
		return str;
	}


}
