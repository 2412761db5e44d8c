package aero.panasonic.inflight.services.user.v2;

/**
 * How one sync conflict is resolved.
 */
public enum ConflictResolution {
    DEVICE_MODE,
    SYSTEM_MODE,
    LOCAL_CONFLICT,
    REMOTE_CONFLICT
}
