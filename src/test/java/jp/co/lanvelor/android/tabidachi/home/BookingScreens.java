package jp.co.lanvelor.android.tabidachi.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the booking part's tests. */
public final class BookingScreens {
    private BookingScreens() {}

    /** The next started intent for the screen, skipping the others started before it (tutorial, pages...). */
    public static Intent started(Class<?> screen) {
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getClassName().equals(screen.getName())) return next;
        }
        throw new AssertionError(screen.getSimpleName() + " was not started");
    }

    /**
     * ButterKnife ignores clicks until its re-enable message runs on the main looper; a test that
     * ends before that leaves clicks off for the tests after it (Robolectric drops the message).
     */
    public static void enableButterKnifeClicks() throws ReflectiveOperationException {
        java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }
}
