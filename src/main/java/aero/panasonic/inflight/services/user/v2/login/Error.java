package aero.panasonic.inflight.services.user.v2.login;

/**
 * Errors Login hands to its listeners.
 */
public enum Error {
    LOGIN_ERROR_INVALID_CREDENTIAL,
    LOGIN_ERROR_BAD_RESPONSE
}
