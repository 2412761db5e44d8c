// Stand-in for the analytics vendor's lifecycle module (launch, wake and sleep events of a named
// tag-management instance). It tracks nothing.
package notice;

import com.tealium.library.Tealium;

public final class ApplicationNotice {
    private ApplicationNotice() {
    }

    public static void register(String instanceName, Tealium.Config config, boolean autoTracking) {
    }
}
