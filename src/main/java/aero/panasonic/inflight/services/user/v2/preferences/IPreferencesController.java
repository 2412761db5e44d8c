/*
 * Declares the operations that the Preferences facade forwards one-to-one, plus the calls that
 * PreferencesConflictItem makes back into it: getPreferences for the local copy,
 * getRemotePreferences for the server side of a conflict, and resolveConflict to apply the chosen
 * resolution.
 */
package aero.panasonic.inflight.services.user.v2.preferences;

import aero.panasonic.inflight.services.user.v2.ConflictItem;
import aero.panasonic.inflight.services.user.v2.ConflictResolution;
import aero.panasonic.inflight.services.user.v2.ConflictStrategy;
import aero.panasonic.inflight.services.user.v2.Sync;

import java.util.List;
import java.util.Map;

interface IPreferencesController {
    List<String> getAlbumGenreReferenceList();

    List<String> getMovieGenreReferenceList();

    PreferenceItem getPreferences();

    /**
     * Receives the full conflict JSON text that PreferencesConflictItem stored, not only its
     * remote value.
     */
    PreferenceItem getRemotePreferences(String jsonItem);

    List<String> getTvSeriesGenreReferenceList();

    void resolveConflict(ConflictItem conflictItem, ConflictResolution resolution);

    void setConflictStrategy(ConflictStrategy strategy);

    void setGenres(Map<String, List<String>> genreMap);

    void setInteractiveBrightness(Integer interactiveBrightness);

    void setInteractiveTheme(String theme);

    void setLanguage(String language);

    void setParentalControlRating(String parentalControlRating);

    void setSoundtrackLanguage(String soundtrackLanguage);

    void setSubtitleLanguage(String subtitleLanguage);

    void setSyncListener(Sync.SyncListener syncListener);

    void synchronize();
}
