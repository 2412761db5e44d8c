package jp.co.lanvelor.android.tabidachi.session;

import org.joda.time.DateTime;

/**
 * The login session as the newer screens see it (ServiceLocator's session / getSessionManager).
 * UserSession implements it.
 */
public interface SessionManager {
    boolean isLoggedIn();

    User getUser();

    LoginTime getLoginTime();

    /**
     * The logged-in user; null when logged out.
     */
    default User currentUser() {
        return getUser();
    }

    /**
     * Non-member mode is the logged-out state (HomeActivity stores isLoggedOut under NON_MEMBER_MODE).
     */
    default boolean isNonMemberMode() {
        return !isLoggedIn();
    }

    /**
     * The airport code of the device country, sent as CONNECTION_KIND to the reservation pages.
     */
    String getConnectionKind();

    void saveUser(User user, DateTime loginTime);
}
