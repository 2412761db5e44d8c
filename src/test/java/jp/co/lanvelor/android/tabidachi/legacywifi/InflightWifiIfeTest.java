package jp.co.lanvelor.android.tabidachi.legacywifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.MenuItem;
import androidx.appcompat.widget.Toolbar;
import com.welroria.blueboxife.util.BBPdfViewerActivity;
import jp.co.lanvelor.android.tabidachi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;

// ANAApplication does not compile in this branch yet, hence the plain Application.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InflightWifiIfeTest {
    @Test
    public void instructionsScreenShowsItsToolbarAndClosesFromBack() {
        InstructionsForInflightWifiActivity activity =
                Robolectric.buildActivity(InstructionsForInflightWifiActivity.class).setup().get();
        Toolbar toolbar = activity.findViewById(R.id.inflight_wifi_instructions_toolbar);
        assertEquals(activity.getString(R.string.accessibility_e_book_close_button), toolbar.getNavigationContentDescription());

        MenuItem home = new RoboMenuItem(android.R.id.home);
        assertTrue(activity.onOptionsItemSelected(home));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void portalPdfViewerClosesWhenNoMagazineWasDownloaded() {
        BBPdfViewerActivity activity = Robolectric.buildActivity(BBPdfViewerActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
