package aero.panasonic.inflight;

import android.os.Bundle;

/**
 * Lets the data service answer with test data while the SDK's own UI tests run: those tests run
 * under the Espresso instrumentation, so its presence on the class path marks a UI test run.
 */
public final class TestHelper {

    private TestHelper() {
    }

    public static boolean isUiRunningTest() {
        try {
            Class.forName("androidx.test.espresso.Espresso");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /** The flight data answered during a UI test: an empty data bundle (no flight data fields). */
    public static Bundle buildDataBundle() {
        Bundle response = new Bundle();
        response.putBundle("databundle_response", new Bundle());
        return response;
    }
}
