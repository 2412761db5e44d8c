package aero.panasonic.inflight.services.user.v2.login;

/**
 * Login state Login reports; this version knows none beyond unknown.
 */
public enum LoginState {
    LOGIN_STATE_UNKNOWN
}
