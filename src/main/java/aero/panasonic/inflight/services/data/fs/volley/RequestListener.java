package aero.panasonic.inflight.services.data.fs.volley;

/**
 * Base of the request listeners: a failed request reports its error code (an HTTP status, or
 * one of the SDK's own codes such as 4098 or 65281).
 */
public interface RequestListener {

    void onError(int error);
}
