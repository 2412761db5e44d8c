/*
 * Tracks a player's current, previous, cached, bandwidth and active state codes, and answers
 * whether a requested function code may run in the current state. The state accessors and mutators
 * synchronize on one static LOCK, so every PlayerState instance shares that monitor.
 * lockCurrentState moves the state to 4012 and saves the old one as previousState. While the state
 * is 4012, setCurrentState and resetPosition write only to cachedState. restoreState later
 * installs that cached value, or falls back to previousState. isAllowed reads currentState under
 * the lock, then decides from fixed tables without holding it.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

class PlayerState {

    private static final String TAG = "onStopped";
    /**
     * Static, so this one monitor serialises state changes across all PlayerState instances, not
     * just within one.
     */
    private static volatile Object LOCK = new Object();
    private int currentState;
    private int previousState;
    /**
     * -1 means nothing is cached; restoreState consumes a cached value and sets this back to -1.
     */
    private int cachedState = -1;
    /**
     * Stays -1 until setBandwidthState is called; initialize does not touch it.
     */
    private int bandwidthState = -1;
    private int activeState;

    /**
     * Default PlayerState constructor.
     */
    protected PlayerState() {

        synchronized (LOCK) {
            // A new state starts at 4001, the value initialize also returns to and the only state
            // in which isAllowed permits function 0 (logged as initialize).
            this.currentState = 4001;
            // Starting at 4017 means the first updateActiveState call switches the active state to
            // 4016.
            this.activeState = 4017;
        }

    }

    /**
     * Return the current state.
     */
    protected final int getCurrentState() {
        synchronized (LOCK) {
            return currentState;
        }
    }

    /**
     * Return the current active state.
     */
    protected final int getActiveState() {
        synchronized (LOCK) {
            Log.v(TAG, " returning: " + StateNames.nameOf(activeState));
            return activeState;
        }
    }

    /**
     * Get the current bandwidth state.
     */
    public final int getBandwidthState() {
        synchronized (LOCK) {
            return bandwidthState;
        }
    }

    /**
     * Set the current bandwidth state.
     */
    public final void setBandwidthState(final int state) {
        synchronized (LOCK) {
            Log.d(TAG, "Setting BW state from: " + StateNames.nameOf(
                    bandwidthState) + " to :" + StateNames.nameOf(state));
            this.bandwidthState = state;
        }

    }

    /**
     * Resets the current and previous state to the initial state.
     */
    protected final void initialize() {
        synchronized (LOCK) {
            currentState = 4001;
            // previousState also goes back to 4001, so a following restoreState does nothing
            // unless the state is locked first.
            previousState = 4001;
        }
    }


    protected final void resetPosition(final boolean _userStopped) {
        synchronized (LOCK) {
            int currentFunc = currentState;
            // If the state is already 4010, nothing changes, so previousState keeps the state from
            // before the first reset.
            if (4010 != currentFunc) {
                // 4012 is the locked state: only the cached state is updated
                if (4012 == currentFunc) {
                    // Only a user stop is remembered while locked: with currentState 4012 and
                    // _userStopped true, cachedState becomes 4010 and a later restoreState moves
                    // to it; with false nothing changes at all.
                    if (_userStopped) {
                        Log.d(TAG,
                                "3.Setting cache state to: " + StateNames.nameOf(
                                        4010) + " from: "
                                        + StateNames.nameOf(cachedState));
                        cachedState = 4010;
                    }

                } else {
                    // Outside the locked state the reset applies at once whatever _userStopped is;
                    // for example, current 4008 becomes previousState and 4010 becomes current.
                    previousState = currentFunc;
                    currentState = 4010;
                    Log.d(TAG,
                            "1.Setting current state from: " + StateNames.nameOf(
                                    previousState) + " from: "
                                    + StateNames.nameOf(currentState));
                }
            }
        }

    }

    protected final void lockCurrentState() {
        synchronized (LOCK) {
            // Locking twice does nothing, so previousState keeps the state from before the first
            // lock rather than becoming 4012.
            if (currentState != 4012) {
                Log.d(TAG, "3.Setting state to locked and prev state to: "
                        + StateNames.nameOf(currentState));

                previousState = currentState;
                currentState = 4012;
            }
        }

    }

    /**
     * Set the current active state.
     *
     * @param newState int that defines the next active state
     */
    protected final void setActiveState(final int newState) {

        synchronized (LOCK) {
            Log.d(TAG,
                    " Setting: " + StateNames.nameOf(newState));
            activeState = newState;
        }
    }


    /**
     * Sets the current state to the next.
     *
     * @param newState the next state
     */
    protected final void setCurrentState(final int newState) {
        synchronized (LOCK) {
            int oldState = currentState;
            // Setting the state it already has changes nothing, not even previousState.
            if (newState != oldState) {
                if (4012 != oldState) {
                    previousState = oldState;
                    currentState = newState;
                    Log.d(TAG,
                            "1.Setting current state from: " + StateNames.nameOf(
                                    previousState) + " to: "
                                    + StateNames.nameOf(currentState));

                } else if (newState != 4010) {

                    // While locked the request is only cached, and 4010 is dropped instead.
                    // Example: locking from 4005 and then calling setCurrentState(4008) leaves
                    // currentState at 4012 and caches 4008; restoreState then makes 4008 current.
                    Log.d(TAG,
                            "2.Setting cache state to: " + StateNames.nameOf(
                                    newState) + " to: "
                                    + StateNames.nameOf(cachedState));
                    cachedState = newState;
                }

            }
        }

    }

    /**
     * Returns the previous state.
     */
    protected final int getPreviousState() {
        return previousState;
    }

    /**
     * restores the state to the cached or previous state.
     */
    protected final void restoreState() {
        // Does nothing while previousState is still the initial 4001 and the state is not locked,
        // for example right after initialize. A cached state wins and is consumed; otherwise the
        // state returns to previousState, which stays as it was. The locked state is only checked
        // when previousState is 4001.
        synchronized (LOCK) {

            if (previousState != 4001 || currentState == 4012) {
                if (cachedState != -1) {
                    Log.d(TAG,
                            "4.Setting current state from: " + StateNames.nameOf(
                                    currentState) + " to: "
                                    + StateNames.nameOf(cachedState));
                    currentState = cachedState;
                    // Clearing the cache makes a second restoreState fall back to previousState.
                    cachedState = -1;
                } else {
                    Log.d(TAG,
                            "5.Setting current state from: " + StateNames.nameOf(
                                    currentState) + " to: "
                                    + StateNames.nameOf(previousState));
                    currentState = previousState;
                }

            }
        }


    }

    /**
     * Validates the current state and returns true if the desired function is allowed.
     *
     * @param desiredFunction - int value of the desired function.
     * @return true if allowed, false otherwise.
     */
    protected final boolean isAllowed(final int desiredFunction) {
        int currentFunc;
        synchronized (LOCK) {
            // Only this read is locked; the decision below works on this snapshot, so a state
            // change made meanwhile does not alter this call's answer.
            currentFunc = currentState;
        }
        Boolean result = false;
        String desFunc = "";
        // This switch only picks a name for the log; a code without a case here, such as 12, logs
        // an empty name.
        switch (desiredFunction) {
            case 2: {
                desFunc = "play";
                break;
            }
            case 5: {
                desFunc = "stop";
                break;
            }
            case 1: {
                desFunc = "loadMedia";
                break;
            }

            case 4: {
                desFunc = "seek";
                break;
            }

            case 0: {
                desFunc = "initialize";
                break;
            }

            case 3: {
                desFunc = "pause";
                break;
            }

            case 6: {
                desFunc = "playlistAddItem";
                break;
            }

            case 7: {
                desFunc = "playlistRemoveItem";
                break;
            }

            case 8: {
                desFunc = "playlistSetMode";
                break;
            }
            case 9: {
                desFunc = "playListGetMode";
                break;
            }

            case 10: {
                desFunc = "remove";
                break;
            }

            case 11: {
                desFunc = "playlistPlay";
                break;
            }

            default: {
                break;
            }
        }

        Log.d(TAG, "Current function: " + desFunc);
        Log.d(TAG, "Current state: " + StateNames.nameOf(currentState));
        // Each function code is checked against the state codes in which it may run. Codes 6 to 9
        // and any unknown code reach the default and return false.
        switch (desiredFunction) {
            case 2: {
                switch (currentFunc) {
                    case 4005:
                    case 4006:
                    case 4008:
                    case 4009:
                    case 4010:
                    case 4011:
                        result = true;
                        break;
                    default:
                        break;
                }
                break;
            }
            case 3: {
                switch (currentFunc) {
                    case 4005:
                    case 4006:
                    case 4007:
                    case 4008:
                        result = true;
                        break;
                    default:
                        break;
                }
                break;
            }
            case 5:
                switch (currentFunc) {
                    case 4003:
                    case 4004:
                    case 4005:
                    case 4006:
                    case 4007:
                    case 4008:
                    case 4010:
                    case 4012:
                    case 4013:
                    case 4014:
                        result = true;

                        break;
                    default:
                        break;
                }
                break;
            case 1:
                // Function 1 (logged as loadMedia) is allowed by exclusion and refused only in
                // 4012, 4015 and 4001. A freshly constructed or initialized state therefore
                // refuses it, while isAllowed(0) returns true.
                if (currentFunc != 4012 && currentFunc != 4015 && currentFunc != 4001) {
                    result = true;
                } else {
                    result = false;
                }
                break;
            case 4: {
                switch (currentFunc) {
                    case 4007:
                    case 4008:
                    case 4010:
                        result = true;
                        break;
                    default:
                        break;
                }
                break;
            }
            case 0:
                if (currentFunc == 4001) {
                    result = true;
                }
                break;
            case 10: {
                if (currentFunc != 4001) {
                    result = true;
                }
                break;
            }
            case 12: {
                // Code 12 is allowed in every state except 4012, the state lockCurrentState sets.
                if (currentFunc != 4012) {
                    result = true;
                }
                break;
            }
            case 11: {
                switch (currentFunc) {
                    case 4005:
                    case 4006:
                    case 4007:
                    case 4008:
                    case 4009:
                    case 4010:
                    case 4011:
                        result = true;
                        break;
                    default:
                        break;
                }
                break;
            }
            default:
                break;
        }

        return result;

    }

    protected final void updateActiveState() {
        synchronized (LOCK) {
            Log.d(TAG, "Setting active state from: " + StateNames.nameOf(
                    activeState));

            // Toggles the active state: 4017 or 4019 becomes 4016, and anything else, including
            // 4016, becomes 4017. From the constructor's 4017, successive calls give 4016, 4017,
            // 4016.
            if (activeState != 4017 && activeState != 4019) {
                // setActiveState takes LOCK again; Java monitors are reentrant, so this nested
                // call does not block while the lock is held here.
                setActiveState(4017);
            } else {
                setActiveState(4016);
            }
            Log.d(TAG, " to: " + StateNames.nameOf(activeState));
        }
    }
}
