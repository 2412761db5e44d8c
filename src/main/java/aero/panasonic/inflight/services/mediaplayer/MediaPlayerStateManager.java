/*
 * Tracks a media player's current, previous, active and bandwidth-allocation state codes, and
 * checks API function codes against the current state. All of this is guarded by one static lock
 * that every instance shares. While the current state is the lock code 4012, setMPCurrentState
 * leaves it unchanged and caches the incoming code instead. setStateUnlocked then applies the
 * cached code, or falls back to the state saved when locking. setStateUnlocked acts only after the
 * state has been set to 4012, either by setStateLocked or by setMPCurrentState.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

class MediaPlayerStateManager {

    private final static String TAG = "MediaPlayerStateManager";
    /**
     * Frozen at 4012 while locked; every read and write goes through objLock.
     */
    private int mCurrentState;
    /**
     * Stays at the int default 0 until initialize or the first change of mCurrentState, and
     * unlocking never updates it.
     */
    private int mPrevState;
    private int mActiveState;

	/**
	 * -1 means nothing is cached; setStateUnlocked resets it to -1 after applying it.
	 */
	private int mCacheState = -1; // if an state is received by the
                                  // MediaPlayerListener manager at the time the
                                  // current state is locked, such state needs to be cached and
                                  // applied when a call to setStateUnlocked happens
    private int mBWAllocationState = -1;
    
    /**
     * Static, so all instances serialize on this single monitor.
     */
    private static volatile Object objLock = new Object();
    
    /**
     * mPrevState is left at 0 here; initialize later resets the current and previous states to
     * 4001 but keeps mActiveState.
     */
    protected MediaPlayerStateManager() 
    {
        synchronized(objLock)
        {
            mCurrentState = 4001;
            mActiveState =  4017;
        }
    }
    
    protected void initialize()
    {
    	synchronized(objLock)
    	{
	        mCurrentState = 4001;
	        mPrevState = 4001;
    	}
    }
    
    protected void remove()
    {
    }
    //Methods for manipulating active state.
    /**
     * Returns the current active state of the MediaPlayer service.
     *
     * @return
     *         the current active state.
     */
    protected int getMPActiveState()
    {
    	synchronized(objLock)
    	{
	        Log.d(TAG," returning: " + MediaPlayerState.getStateName(mActiveState));
	        return mActiveState;
    	}
    }

    protected void setMPActiveState(int state)
    {
    	synchronized(objLock)
    	{
	        Log.d(TAG," Setting: " + MediaPlayerState.getStateName(state));
    	    mActiveState = state;
    	}
    }
    protected void toggleMPActiveState()
    {
    	synchronized(objLock)
    	{
    		Log.d(TAG, "Setting active state from: " + MediaPlayerState.getStateName(mActiveState));
	        // 4017 and 4019 both flip to 4016, and any other value, including 4016, flips to 4017.
	        // The nested setMPActiveState re-enters objLock, which Java monitors allow for the
	        // thread already holding it.
	        if((mActiveState == 4017)||(mActiveState == 4019))
                setMPActiveState(4016);
            else
                setMPActiveState(4017);

            Log.d(TAG, " to: " + MediaPlayerState.getStateName(mActiveState));
    	}
    }

    protected int getMPCurrentState(){
    	synchronized(objLock)
    	{
    		return mCurrentState;
    	}
    	}

    protected void setMPCurrentState(int state)
    {
        synchronized(objLock)
        {
        	// Passing the code already held does nothing: mPrevState is not shifted and nothing is
        	// cached.
        	if(state != mCurrentState)
        	{
        		// While locked the code is cached rather than applied, and 4010 is dropped. A
        		// later cached code overwrites an earlier one, so only the last one survives until
        		// unlock.
        		if(mCurrentState != 4012) // 4012: locked
        		{
        			mPrevState = mCurrentState;
        			mCurrentState = state;
        			Log.d(TAG, "1.Setting current state from: " + MediaPlayerState.getStateName(mPrevState) + " to: " + MediaPlayerState.getStateName(mCurrentState));
				}
			else if(state != 4010)
                        {
				Log.d(TAG, "2.Setting cache state to: " + MediaPlayerState.getStateName(state) + " to: " + MediaPlayerState.getStateName(mCacheState));
				mCacheState = state;
                        }
        	}
        }
    }
    
    /**
     * Behaves like the one-argument form, except that while locked a 4010 is cached when bRetry is
     * true and dropped otherwise.
     */
    protected void setMPCurrentState(int state, boolean bRetry)
    {
        synchronized(objLock)
        {
        	if(state != mCurrentState)
        	{
        		if(mCurrentState != 4012) // 4012: locked
        		{
        			mPrevState = mCurrentState;
        			mCurrentState = state;
        			Log.d(TAG, "1.Setting current state from: " + MediaPlayerState.getStateName(mPrevState) + " from: " + MediaPlayerState.getStateName(mCurrentState));
 				}
			else if(state != 4010)
                        {
				Log.d(TAG, "2.Setting cache state to: " + MediaPlayerState.getStateName(state) + " from: " + MediaPlayerState.getStateName(mCacheState));
				mCacheState = state;
            }
            else if(state == 4010)
            {
                if(bRetry)
                {
                    Log.d(TAG, "3.Setting cache state to: " + MediaPlayerState.getStateName(state) + " from: " + MediaPlayerState.getStateName(mCacheState));
                    mCacheState = state;
                }
            }
        }
    }
    }

    protected int getMPPreviousState(){
        synchronized(objLock)
        {
            return mPrevState;
        }
    }
    /**
     * Sets the current state of the MediaPlayer service to the locked state (4012),
     * remembering the state it had before.
     */
    protected void setStateLocked()
    {
        synchronized(objLock)
        {
        	// Locking again while locked keeps the first saved state, so unlocking returns to the
        	// state held before the first lock.
        	if(mCurrentState != 4012)
        	{
	        	Log.d(TAG, "3.Setting state to locked and prev state to: " +MediaPlayerState.getStateName(mCurrentState));
	            mPrevState = mCurrentState;
	        	mCurrentState = 4012;
        	}
        }
    }
    /**
     * Restores the state of the MediaPlayer service, applying the cached state if one
     * was received while locked.
     */
    protected void setStateUnlocked()
    {
        synchronized(objLock)
        {
        	// Does nothing unless the state is locked.
        	if(mCurrentState == 4012)
        	{
        		// Example: locking from 4005 and then calling setMPCurrentState(4007) caches 4007,
        		// so unlocking yields 4007 and clears the cache. With nothing cached, unlocking
        		// returns to 4005. mPrevState is left as it was in both cases.
        		if(mCacheState != -1)
        		{
        			Log.d(TAG, "4.Setting current state from: " + MediaPlayerState.getStateName(mCurrentState) + " to: " + MediaPlayerState.getStateName(mCacheState));
        			mCurrentState = mCacheState;
        			mCacheState = -1;
        		}
        		else
        		{
				Log.d(TAG, "5.Setting current state from: " + MediaPlayerState.getStateName(mCurrentState) + " to: " + MediaPlayerState.getStateName(mPrevState));
        			mCurrentState = mPrevState;
        		}
        	}
        }
    }

    /**
     * Checks the validity of the API call against the current state.
     *
     * @return true if the function may be called in the current state
     */
    protected boolean ifValidAPICall(int function){
        boolean validAPICall = false;
        int state;
        // The state is copied under the lock and checked afterwards, so it may change before the
        // caller acts on the result.
        synchronized (objLock) {
            state = mCurrentState;
        }
        validAPICall = false;
        Log.d(TAG,"Current function: " + APIFunctionCodes.getFunctionName(function));
        Log.d(TAG,"Current state: " + MediaPlayerState.getStateName(mCurrentState));
        
        // Function codes with no case here (6 to 9, values above 12, negatives) skip every case
        // and return false.
        switch(function)
        {
        case 0:
        {
        	validAPICall = (state == 4001);
            break;
        }
        case 1:
        {
        	// Accepts every state except the initial 4001, the lock code 4012 and 4015.
        	validAPICall = (state != 4001 && state != 4012 && state != 4015);
            break;
        }
        case 2:
        {
        	validAPICall = (state == 4005 || state == 4006 || state == 4008
        			|| state == 4009 || state == 4010 || state == 4011);
            break;
        }
        case 3:
        {
        	validAPICall = (state == 4005 || state == 4006 || state == 4007 || state == 4008);
            break;
        }
        case 4:
        {
        	validAPICall = (state == 4007 || state == 4008 || state == 4010);
            break;
        }
        case 5:
        {
        	// Unlike most cases, this set includes the lock code 4012.
        	validAPICall = (state == 4003 || state == 4004 || state == 4005 || state == 4006
        			|| state == 4007 || state == 4008 || state == 4010 || state == 4012
        			|| state == 4013 || state == 4014);
            break;
        }
        case 10:
        {
        	validAPICall = (state != 4001);
            break;
        }
        case 11:
        {
        	// The range is inclusive, so 4009 passes here but not in case 3, while 4012 fails.
        	validAPICall = (state >= 4005 && state <= 4011);
            break;
        }
        case 12:
        {
        	// Accepts any state except the lock code, including the initial 4001.
        	validAPICall = (state != 4012);
            break;
        }

        }
        return validAPICall;
    }

    public int getCurrentBWAllocationState(){
        synchronized (objLock) {
            return mBWAllocationState;
        }
    }

    /**
     * Stores any value without checking it; -1 is the starting value, and the lock rules for
     * mCurrentState do not apply here.
     */
    public void setCurrentBWAllocationState(int state){
        synchronized (objLock) {
            Log.d(TAG, "Setting BW state from: " + MediaPlayerState.getStateName(mBWAllocationState) + " to :" + MediaPlayerState.getStateName(state));
            mBWAllocationState = state;
        }
    }
}
