/*
 * Checks favourites kept on the device. The app's facade adds items and saves them, and a
 * separately started FavoritesListV1 restores them from disk. start() obtains each new list
 * through initService and relies on the completion callback running before initService returns. A
 * duplicate add is dropped, insertion order survives the round trip, and each item's view count
 * and elapsed time are saved with it.
 */
package aero.panasonic.inflight.services.user.favorites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;

import android.app.Application;


import jp.co.lanvelor.android.tabidachi.ANAApplication;
import jp.co.lanvelor.android.tabidachi.ife.FavoritesManager;

import jp.co.lanvelor.android.tabidachi.home.AppStartTest;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The favourites list as the app starts it: the favourites facade (FavoritesManager) of the
 * ServiceContainer that ANAApplication builds (off the seatback: a list kept on this device) adds
 * items once each and saves them; a list started later reads them back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppStartTest.InstalledApp.class)
public class FavoritesListIfesdkmediaTest {

    private static FavoritesListV1 start(Application app) {
        // Written by the callback; the assertNotNull below fails if initService completes later or
        // not at all.
        FavoritesListV1[] ready = new FavoritesListV1[1];
        FavoritesListV1.initService(app, new IInFlightCallback() {
            @Override
            public void onInitServiceComplete(Object service, String serviceName) {
                ready[0] = (FavoritesListV1) service;
            }

            @Override
            public void onInitServiceFailed(String serviceName, InFlight.Error error) {
                // Turns an init failure into a test failure that carries the error.
                throw new AssertionError(error);
            }
        }, new InFlight());
        assertNotNull(ready[0]);
        return ready[0];
    }

    @Test
    public void favouritesTheAppAddsAreSavedAndReadBackByALaterList() {
        ANAApplication app = (ANAApplication) RuntimeEnvironment.getApplication();
        FavoritesManager favourites = app.getIfeManager().favoritesListServiceFacade;

        favourites.addFavorite("movies", "mid/1");
        favourites.addFavorite("movies", "mid/2");
        // Adding the same content type and URI again leaves the count at 2.
        favourites.addFavorite("movies", "mid/1");
        assertEquals(2, favourites.getItems().size());

        FavoritesListV1 later = start(app);
        // True only when saved favourites were found on disk.
        assertTrue(later.restoreFromDisk(app));
        assertEquals(2, later.getItems().size());
        // Index 1 holds the second distinct item added, so order is kept across save and restore.
        assertEquals("mid/2", later.getItems().get(1).getMediaUri());
        assertEquals(2, favourites.getItemsByContentType("movies").size());
    }

    @Test
    public void aSavedItemKeepsItsViewCountAndElapsedTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        FavoritesListV1 list = start(app);
        list.add(new FavoriteItem(new JSONObject().put("media_uri", "mid/3").put("view_count", 3).put("elapsed_time", 42)));
        // Writes the list so the next started list has something to restore.
        list.saveToDisk(app);

        FavoritesListV1 later = start(app);
        assertTrue(later.restoreFromDisk(app));
        assertEquals(3, later.getItems().get(0).getViewCount());
        // Elapsed time comes back as a float; a delta of 0 demands the exact value.
        assertEquals(42f, later.getItems().get(0).getElapsedTime(), 0f);
    }

    @Test
    public void nothingSavedMeansNothingRestored() {
        Application app = RuntimeEnvironment.getApplication();

        // Nothing is saved first in this test, so restore reports false.
        assertFalse(start(app).restoreFromDisk(app));
    }
}
