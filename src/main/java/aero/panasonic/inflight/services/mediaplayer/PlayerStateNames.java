/*
 * Turns a numeric player state code into a fixed text label. It keeps no state, and each call is a
 * single switch lookup.
 */
package aero.panasonic.inflight.services.mediaplayer;

final class PlayerStateNames {
    /**
     * Returns one label for each code from 4001 through 4025. Any other value, such as 4000 or
     * 4026, falls through and returns the empty string set below.
     */
    protected static String describeState(int state) {
        // An empty result means the code is outside the known range, not a state whose label is
        // blank.
        String description = "";

        // The labels differ in case and spelling: 4003 gives "Loading", 4005 gives "load_complete"
        // and 4013 gives "Play back error". Code that compares labels must match these exact
        // strings.
        switch (state) {
            case 4001:
                description = "idle";
                break;
            case 4002:
                description = "init";
                break;
            case 4003:
                description = "Loading";
                break;
            case 4004:
                description = "Loading_in_progress";
                break;
            case 4005:
                description = "load_complete";
                break;
            case 4006:
                description = "prepared";
                break;
            case 4007:
                description = "started";
                break;
            case 4008:
                description = "buffering";
                break;
            case 4009:
                description = "playback_completed";
                break;
            case 4010:
                description = "paused";
                break;
            case 4011:
                description = "stopped";
                break;
            case 4012:
                description = "locked";
                break;
            case 4013:
                description = "Play back error";
                break;
            case 4014:
                description = "load error";
                break;
            case 4015:
                description = "Stalled";
                break;
            case 4016:
                description = "activated";
                break;
            case 4017:
                description = "deactivated";
                break;
            case 4018:
                description = "deactivate_in_progress";
                break;
            case 4019:
                description = "activate_in_progress";
                break;
            case 4020:
                description = "end";
                break;
            case 4021:
                // Codes 4021 to 4024 cover allocation, deallocation and the in-progress step of
                // each. 4025 is the highest code with a label.
                description = "bw_allocated";
                break;
            case 4022:
                description = "bw_allocation_in_progress";
                break;
            case 4023:
                description = "bw_deallocated";
                break;
            case 4024:
                description = "bw_deallocation_in_progress";
                break;
            case 4025:
                description = "metadata_updated";
                break;
            default:
                break;
        }
        return description;
    }
}
