package aero.panasonic.inflight.services.analytics;

import java.util.ArrayList;
import java.util.List;

/**
 * Time spent on each screen for analytics: every screen change adds a timestamp, and the span
 * from the previous screen's timestamp to this one is kept for the previous screen.
 */
public class AnalyticsTimeInterval {

    private final List<TimeSpan> spans = new ArrayList<TimeSpan>();

    private String currentScreen;

    private long enteredAt;

    public synchronized void addTimeStamp(String screen) {
        long now = System.currentTimeMillis();
        if (currentScreen != null) {
            spans.add(new TimeSpan(currentScreen.hashCode(), enteredAt, now));
        }
        currentScreen = screen;
        enteredAt = now;
    }
}
