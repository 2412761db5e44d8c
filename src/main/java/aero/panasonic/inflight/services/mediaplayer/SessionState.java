/*
 * Mutable per-session state: attribute and extra string maps, a title and description, several
 * event type codes that use -1 for unset, and an enabled flag. reset returns the maps, codes and
 * flag to that empty state but leaves the title and description as they are.
 */
package aero.panasonic.inflight.services.mediaplayer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

class SessionState {
    /**
     * ConcurrentHashMap allows access from several threads without external locking, but it
     * rejects null keys and values.
     */
    Map<String, String> attributes = new ConcurrentHashMap<>();
    Map<String, String> extras = new ConcurrentHashMap<>();
    String title, description;
    int commandType = -1;
    int stopType = -1;
    int viewCreatedType = -1;
    int viewDestroyedType = -1;
    int tracksSelectedType = -1;
    int releasedType = -1;
    private boolean enabled = false;

    final void reset() {
        if (this.attributes != null) attributes.clear();
        if (this.extras != null) extras.clear();
        commandType = -1;
        stopType = -1;
        viewCreatedType = -1;
        viewDestroyedType = -1;
        tracksSelectedType = -1;
        releasedType = -1;
        enabled = false;
    }

    final boolean isEnabled() {
        return enabled;
    }

    final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
