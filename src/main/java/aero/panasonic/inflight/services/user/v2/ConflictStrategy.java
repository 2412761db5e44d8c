package aero.panasonic.inflight.services.user.v2;

/**
 * Which side wins when a synced item was changed on the device and on the system.
 */
public enum ConflictStrategy {
    DEVICE_MODE,
    SYSTEM_MODE
}
