package aero.panasonic.inflight.services.shellapp;

/**
 * What the portal page calls on the shell app (Portal implements it).
 */
interface IPortal {
    void notification(String message, String value);
}
