package jp.co.lanvelor.android.tabidachi.session;

/**
 * Represent a login that will be resolved in the future.
 *
 * This is similar to a JavaScript promise.
 */
public class LoginPromise {

    /**
     * Only the latest callback of each kind is kept.
     */
    private LoginSuccess successCallback;
    private LoginError errorCallback;
    private boolean resolved;
    private User resolvedUser;
    private boolean rejected;
    private int rejectedStatusCode;

    /**
     * An outcome arriving before its callback is registered is kept and delivered on registration.
     * Callbacks run while holding this lock.
     */
    public synchronized void resolve(User user) {
        resolved = true;
        resolvedUser = user;
        if (successCallback != null) {
            successCallback.success(user);
        }
    }

    public synchronized void reject(int statusCode) {
        rejected = true;
        rejectedStatusCode = statusCode;
        if (errorCallback != null) {
            errorCallback.error(statusCode);
        }
    }

    public synchronized LoginPromise onSuccess(LoginSuccess successCallback) {
        this.successCallback = successCallback;
        if (resolved && successCallback != null) {
            successCallback.success(resolvedUser);
        }
        return this;
    }

    public synchronized LoginPromise onError(LoginError errorCallback) {
        this.errorCallback = errorCallback;
        if (rejected && errorCallback != null) {
            errorCallback.error(rejectedStatusCode);
        }
        return this;
    }

    public interface LoginSuccess {
        void success(User user);
    }

    public interface LoginError {
        void error(int statusCode);
    }
}
