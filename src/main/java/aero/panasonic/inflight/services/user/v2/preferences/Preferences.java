/*
 * Public entry point for the preferences service: initService checks compatibility and hands a new
 * instance to the callback, and every instance method forwards to a PreferencesController created
 * from the same Context. The class holds no state beyond that controller, and only brightness is
 * validated here before being passed on. Sync supplies the conflict-strategy, listener and
 * synchronize methods that this class overrides.
 */
package aero.panasonic.inflight.services.user.v2.preferences;

import aero.panasonic.inflight.services.IInFlightCallback;
import aero.panasonic.inflight.services.InFlight;
import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;
import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class Preferences extends Sync {
    private static final String TAG = Preferences.class.getSimpleName();
    private IPreferencesController controller;

    /**
     * Mirrors the JSON key strings used by PreferenceItem, so these values must stay in step with
     * PreferenceItem.Field.
     */
    public class Key {
        public static final String GENRE = "genre";
        public static final String GENRE_ALBUM = "album";
        public static final String GENRE_MOVIE = "movie";
        public static final String GENRE_TVSERIES = "tvseries";
        public static final String INTERACTIVE_BRIGHTNESS = "interactive_brightness";
        public static final String INTERACTIVE_LANGUAGE = "interactive_language";
        public static final String INTERACTIVE_THEME = "interactive_theme";
        public static final String PARENTAL_CONTROL_RATING = "parental_control_rating";
        public static final String SOUNDTRACK_LANGUAGE = "soundtrack_language";
        public static final String SUBTITLE_LANGUAGE = "subtitle_language";
    }

    public class ConflictKeys {
        /**
         * Matches the fallback conflicting key that PreferencesConflictItem assigns when a
         * conflict has no key of its own.
         */
        public static final String PREFERENCES = "preferences";
    }

    /**
     * Private, so instances come only from initService after a successful compatibility check.
     */
    private Preferences(Context context) {
        this.controller = new PreferencesController(context);
    }

    /**
     * A null InFlight is replaced with a fresh one. When checkCompatibility returns false no
     * service is built; when it returns true but the callback is null, the service is built and
     * then discarded.
     */
    public static void initService(Context context, IInFlightCallback createCallback, InFlight inFlight) {
        String serviceName = InFlightServices.PREFERENCES_V2_SERVICE.getServiceName();
        if (inFlight == null) {
            inFlight = new InFlight();
        }
        if (inFlight.checkCompatibility(context, serviceName, "04.11.00.5", createCallback)) {
            Preferences service = new Preferences(context);
            if (createCallback != null) {
                Log.v(TAG, "Call initServiceComplete");
                createCallback.onInitServiceComplete(service, serviceName);
            }
        }
    }

    public List<String> getAlbumGenreReferenceList() {
        return this.controller.getAlbumGenreReferenceList();
    }

    public List<String> getMovieGenreReferenceList() {
        return this.controller.getMovieGenreReferenceList();
    }

    public PreferenceItem getPreferences() {
        return this.controller.getPreferences();
    }

    /**
     * Spelled getTvseries here while the controller method is getTvSeries; callers use this
     * spelling.
     */
    public List<String> getTvseriesGenreReferenceList() {
        return this.controller.getTvSeriesGenreReferenceList();
    }

    @Override
    public void setConflictStrategy(ConflictStrategy strategy) {
        this.controller.setConflictStrategy(strategy);
    }

    public void setGenres(Map<String, List<String>> genreMap) {
        this.controller.setGenres(genreMap);
    }

    /**
     * Accepts 1 through 100 inclusive: 0, negatives, 101 and null all throw before the controller
     * is touched, while 100 passes.
     */
    public void setInteractiveBrightness(Integer interactiveBrightness) throws IllegalArgumentException {
        if (interactiveBrightness == null || interactiveBrightness.intValue() > 100 || interactiveBrightness.intValue() <= 0) {
            throw new IllegalArgumentException("Invalid brightness value");
        }
        this.controller.setInteractiveBrightness(interactiveBrightness);
    }

    public void setInteractiveTheme(String theme) {
        this.controller.setInteractiveTheme(theme);
    }

    public void setLanguage(String language) {
        this.controller.setLanguage(language);
    }

    public void setParentalControlRating(String parentalControlRating) {
        this.controller.setParentalControlRating(parentalControlRating);
    }

    public void setSoundtrackLanguage(String soundtrackLanguage) {
        this.controller.setSoundtrackLanguage(soundtrackLanguage);
    }

    public void setSubtitleLanguage(String subtitleLanguage) {
        this.controller.setSubtitleLanguage(subtitleLanguage);
    }

    @Override
    public void setSyncListener(Sync.SyncListener syncListener) {
        this.controller.setSyncListener(syncListener);
    }

    @Override
    public void synchronize() {
        this.controller.synchronize();
    }
}
