/*
 * Offers the login and logout entry points and their result listeners. initService has an empty
 * body, so it never calls back. getLoginSate returns LOGIN_STATE_UNKNOWN. A login first checks
 * that the request has a non-empty email and frequent flyer number. Logout reports
 * LOGIN_ERROR_BAD_RESPONSE to its listener.
 */
package aero.panasonic.inflight.services.user.v2.login;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

public class Login {

    /**
     * This is the same version string that the Custom and Info initService methods pass as their
     * compatibility version.
     */
    public static final String SDK_VERSION = "04.11.00.5";

    private static final String TAG = "Login";

    /**
     * Each listener reports exactly one outcome, and its failure method receives an Error constant
     * such as LOGIN_ERROR_INVALID_CREDENTIAL.
     */
    public interface LoginCompleteListener {
        void onLoginSuccess();

        void onLoginFailure(Error error);
    }

    public interface LogoutCompleteListener {
        void onLogoutSuccess();

        void onLogoutFailure(Error error);
    }

    public static void initService(Context context, IInFlightCallback callback, InFlight viewControl) {
    }

    public LoginState getLoginSate() {
        return LoginState.LOGIN_STATE_UNKNOWN;
    }

    /**
     * The request must not be null, because its getters run before any check. The listener must
     * not be null whenever validation fails.
     */
    public void loginUserWithCredentials(UserLoginRequest request, LoginCompleteListener listener) {
        // The email and the frequent flyer number must both be non-empty. A null field is
        // reported to the listener as an invalid credential.
        if (request.getEmailId() == null || request.getEmailId().isEmpty()
                || request.getFrequentFlyerNumber() == null || request.getFrequentFlyerNumber().isEmpty()) {
            listener.onLoginFailure(Error.LOGIN_ERROR_INVALID_CREDENTIAL);
            return;
        }

        Log.v(TAG, "loginWithCredentials():");

        return;
    }

    public void logout(LogoutCompleteListener listener) {
        listener.onLogoutFailure(Error.LOGIN_ERROR_BAD_RESPONSE);
        return;
    }
}
