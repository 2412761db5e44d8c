package aero.panasonic.inflight.services.analytics;

/**
 * Enumerate the available paxus analytics type items
 *
 */
public enum AnalyticsType {
	/** Tracks change of all screen changes */
	SCREEN_CHANGE("screen_change"),
	/** Tracks when the language changes */
	LANGUAGE_CHANGE("language_change"),
	/** Tracks when an app goes into foreground or backgrounds */
	APPLICATION_STATE("application_state"),
	/** Tracks when a game is selected / or unselected */
	GAME_STATE("game_state"),
	/** Tracks different system states */
	APP_LOG("app_log");

	/**
	 * Lower-case key of the type, for example "screen_change" for SCREEN_CHANGE.
	 */
	private String mAnalyticsType;

	private AnalyticsType(String type) {
		mAnalyticsType = type;
	}

	/**
	 * Get the analytics type
	 * @return Returns the analytics type
	 */
	public final String getAnalyticsType() {
		return mAnalyticsType;
	}

}
