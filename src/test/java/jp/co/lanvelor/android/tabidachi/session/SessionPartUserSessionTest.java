/*
 * Checks that UserSession keeps a login in a session store and rebuilds it from there. The tests
 * write through one UserSession and read back either through a second one restored from the same
 * MemorySessionStore or from the store itself. Because of this, a check passes only if the state
 * actually went through the store. They also cover logout, a store holding text that is not JSON,
 * and startNew removing what was stored.
 */
package jp.co.lanvelor.android.tabidachi.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.webkit.CookieManager;

import org.joda.time.DateTime;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class SessionPartUserSessionTest {

    /**
     * The cookie "a:b:c" lets the tests pick out one part: segment 1 is expected to be "b".
     */
    private static User user() {
        return User.userBuilder().setAmcNumber("1234567890").setFullName("TARO").setPassword("pw")
                .setMembershipType(MembershipType.DIAMOND).setUniqueCookie("a:b:c").build();
    }

    @Test
    public void loginIsKeptInTheStoreAndRestored() throws Exception {
        MemorySessionStore store = new MemorySessionStore();
        UserSession session = UserSession.restore(store, CookieManager.getInstance(), "JP");
        // With nothing stored yet, restore gives a session in non-member mode rather than failing.
        assertTrue(session.isNonMemberMode());

        session.saveUser(user(), new DateTime(2026, 1, 2, 3, 4));

        UserSession restored = UserSession.restore(store, CookieManager.getInstance(), "JP");
        assertTrue(restored.isLoggedIn());
        assertEquals("1234567890", restored.currentUser().amcNumber);
        assertEquals("b", SessionCookieParser.getCookieSegment(1, restored));
        assertEquals("JPN", restored.getConnectionKind());
        assertEquals(new LoginTime(new DateTime(2026, 1, 2, 3, 4)), restored.getLoginTime());
    }

    @Test
    public void logoutAndUnreadableStoreReadAsLoggedOut() throws Exception {
        MemorySessionStore store = new MemorySessionStore();
        UserSession session = UserSession.restore(store, CookieManager.getInstance(), "XX");
        session.saveSession(user(), DateTime.now());
        session.clearSession();
        assertFalse(UserSession.restore(store, CookieManager.getInstance(), "XX").isLoggedIn());
        // The session object that was cleared answers with an empty segment, not an error.
        assertEquals("", SessionCookieParser.getCookieSegment(1, session));

        // Breaks the stored session; restore must still succeed and read as logged out.
        store.write("session", "{not json");
        UserSession corrupt = UserSession.restore(store, CookieManager.getInstance(), "XX");
        assertFalse(corrupt.isLoggedIn());
        assertEquals("LAX", corrupt.getConnectionKind());
    }

    @Test
    public void newSessionDropsWhatWasStored() throws Exception {
        MemorySessionStore store = new MemorySessionStore();
        UserSession.restore(store, CookieManager.getInstance(), "JP").saveSession(user(), DateTime.now());
        // startNew, called on the same store, must leave neither the session nor the login time
        // behind.
        UserSession.startNew(store, CookieManager.getInstance(), "JP");
        assertFalse(store.read("session").isPresent());
        assertFalse(store.read("loginTime").isPresent());
    }
}
