package jp.co.lanvelor.android.tabidachi;

/** Where the app stands in its foreground/background cycle, as {@link AppConfig} tracks it. */
public enum AppStatus {
    /** In the foreground since the process started. */
    FOREGROUND,
    /** No activity is started. */
    BACKGROUND,
    /** In the foreground again after having been in the background. */
    RETURNED_TO_FOREGROUND
}
