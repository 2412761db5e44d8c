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

    /**
     * An outcome arriving before its callback is registered is dropped, not replayed later.
     * Callbacks run while holding this lock.
     */
    public synchronized void resolve(User user) {
        if (successCallback != null) {
            successCallback.success(user);
        }
    }

    public synchronized void reject(int statusCode) {
        if (errorCallback != null) {
            errorCallback.error(statusCode);
        }
    }

    public synchronized LoginPromise onSuccess(LoginSuccess successCallback) {
        this.successCallback = successCallback;
        return this;
    }

    public synchronized LoginPromise onError(LoginError errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public interface LoginSuccess {
        void success(User user);
    }

    public interface LoginError {
        void error(int statusCode);
    }
}
