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
}
