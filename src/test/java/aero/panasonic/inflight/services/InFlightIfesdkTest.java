package aero.panasonic.inflight.services;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The compatibility check every facade's initService passes through: the device date must be
 * after the SDK's build time and the client's SDK version must be this SDK's.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class InFlightIfesdkTest {

    private static final class Recorder implements IInFlightCallback {
        String failedService;
        InFlight.Error error;

        @Override
        public void onInitServiceComplete(Object service, String serviceName) {
        }

        @Override
        public void onInitServiceFailed(String serviceName, InFlight.Error error) {
            this.failedService = serviceName;
            this.error = error;
        }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void sameSdkVersionPassesTheCheck() {
        Recorder recorder = new Recorder();
        String service = InFlightServices.FLIGHTDATA_V1_SERVICE.getServiceName();

        assertTrue(new InFlight().checkCompatibility(context, service, "04.11.00.5", recorder));
        assertNull(recorder.error);
    }

    @Test
    public void otherSdkVersionIsRefused() {
        Recorder recorder = new Recorder();

        assertFalse(new InFlight().checkCompatibility(context, "WEATHER", "03.00.00.1", recorder));
        assertEquals("WEATHER", recorder.failedService);
        assertEquals(InFlight.Error.ERROR_SDK_VERSION_INCOMPATIBLE, recorder.error);
    }

    @Test
    public void userAgentNamesTheSdkVersion() {
        assertTrue(InFlight.getUserAgentString().contains("InFlight/SDK Version: 04.11.00.5"));
    }
}
