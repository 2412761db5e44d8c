package aero.panasonic.inflight.services.analytics;

import aero.panasonic.inflight.services.map.ImageStream;

/**
 * Native bridge for sending analytics events to Paxus. The class and method
 * names are bound by JNI and must not change.
 *
 */
public class PaxusNative {

    private static PaxusNative instance = null;

    /**
     * Lazily creates one shared instance. The lock is taken only while no instance exists yet.
     */
    public static PaxusNative getInstance() {
        if (instance == null) {
            synchronized (ImageStream.class) {
                if (instance == null) {
                    instance = new PaxusNative();
                }
            }
        }

        return instance;
    }

    static {
        // Runs once when the class is initialized, so the native library is loaded before any
        // native method here is called.
        System.loadLibrary("imagestream");
    }

	/**
	 * Sends a screen changed event to Paxus
	 *
	 * @param name
	 *            Name of the screen.
	 * @param action
	 *            The action to be invoked.
	 */
    public native void screenChange(String name, String action);

	/**
	 * Sends a language changed event to Paxus.
	 *
	 * @param from
	 *            The old language code.
	 * @param to
	 *            The new language code.
	 */
    public native void languageTransition(String from, String to);

	/**
	 * Sends an application state changed event to Paxus.
	 *
	 * @param name
	 *            Name of the screen.
	 * @param state
	 *            State of the app.
	 */
    public native void applicationState(String name, int state);
}
