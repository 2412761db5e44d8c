package aero.panasonic.inflight.services.shellapp;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * The player screen's side of skin rendering: SkinRenderer asks it for the control views a skin
 * widget stands for and hands it the skin's settings. Written from SkinRenderer's calls;
 * SkinManager passes its listener (the player's skin view) as these controls.
 */
interface SkinControls {
    TextView createDurationLabel();
    TextView createCurrentTimeLabel();
    TextView createRemainingTimeLabel();
    ImageButton createPlayButton();
    ImageButton createPauseButton();
    View createPlayButtonOverlay();
    View createBufferingOverlayView();
    ImageButton createFullscreenEnterButton();
    ImageButton createFullscreenExitButton();
    ImageButton createNextButton();
    ImageButton createPreviousButton();
    ImageButton createStopButton();
    View createScrubBar();
    View createVolumeBar();
    View createSoundIndicator();
    ImageButton createSubtitleButton();
    ImageButton createSoundtrackButton();
    ImageButton createSoundtrackSubtitleButton();
    void setAutohideDelay(int seconds);
    void setAutohideView(View view);
    void setBufferingOverlayView(View view);
    void setCombinedSoundtrackSubtitle(boolean combined);
    void setOverlayTimeout(int seconds);
    void setPAOverlayView(View view);
    void setPlayOverlayView(View view);
    void setSoundtrackIndex(int index);
    void setSubtitleIndex(int index);
    void setSoundtrackListTitle(String title);
    void setSoundtrackSubtitleListTitle(String title);
    void setSubtitleListTitle(String title);
    void setSubtitleOffLabel(String label);
    void setWidgetAutohideDelay(int seconds);
}
