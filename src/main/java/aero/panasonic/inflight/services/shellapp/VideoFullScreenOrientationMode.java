package aero.panasonic.inflight.services.shellapp;

/**
 * How full screen video is shown: in the current orientation, or turned to landscape when full
 * screen is requested in portrait (see Avod.changeOrientation).
 */
public enum VideoFullScreenOrientationMode {
    FULL_SCREEN_CURRENT_ORIENTATION, FULL_SCREEN_LANDSCAPE
}
