/*
 * Declares the setting change callbacks; through ErrorListener an implementer also gets the
 * source's error message, and of the seven callbacks only onCapsenseStateChanged carries a value,
 * the rest only signal a change.
 */
package aero.panasonic.inflight.services.data.listener.settings;

import aero.panasonic.inflight.services.data.listener.ErrorListener;

/**
 * Seat and system setting changes read from IICore.
 */
public interface SettingsEventListener extends ErrorListener {

    void onFallbackStatusChanged();

    void onStreamersStatusChanged();

    void onAccessibilityModeChanged();

    void onRedundancyStatusChanged();

    void onCapsenseStateChanged(boolean centerPushed);

    void onVlsFallbackStatusChanged();

    void onSeatRatingSettingChanged();
}
