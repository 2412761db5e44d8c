package aero.panasonic.inflight.services.shellapp;

/**
 * Events the shell app broadcasts; the event name is the constant's name (toString()).
 */
public enum ShellAppV1Events {
    PORTAL_LOADING_STARTED, PORTAL_LOADING_COMPLETE, PORTAL_LOADING_ERROR, PORTAL_NOTIFICATION,
    PORTAL_VERSION, PORTAL_EXIT, MEDIA_DISPLAY_STATE_CHANGE
}
