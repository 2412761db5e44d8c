package aero.panasonic.inflight.services.user.favorites;

import static org.junit.Assert.assertEquals;
import jp.co.lanvelor.android.tabidachi.home.AppStartTest;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;

import android.app.Application;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The favourites list as FavoritesManager starts it (off the seatback: a list kept on this
 * device): items added once each, saved, and read back by a list started later.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class FavoritesListIfesdkmediaTest {

    private static FavoritesListV1 start(Application app) {
        FavoritesListV1[] ready = new FavoritesListV1[1];
        FavoritesListV1.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (FavoritesListV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                throw new AssertionError(error);
            }
        }, new InFlight());
        assertNotNull(ready[0]);
        return ready[0];
    }

    @Test
    public void savedFavouritesAreReadBackByALaterList() {
        Application app = RuntimeEnvironment.getApplication();
        FavoritesListV1 list = start(app);

        assertEquals(2, list.add(Arrays.asList(new FavoriteItem("mid/1"), new FavoriteItem("mid/2"),
                new FavoriteItem("mid/1"))));
        list.saveToDisk(app);

        FavoritesListV1 later = start(app);
        assertTrue(later.restoreFromDisk(app));
        assertEquals(2, later.getItems().size());
        assertEquals("mid/2", later.getItems().get(1).getMediaUri());
    }

    @Test
    public void nothingSavedMeansNothingRestored() {
        Application app = RuntimeEnvironment.getApplication();

        assertFalse(start(app).restoreFromDisk(app));
    }
}
