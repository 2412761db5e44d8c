/*
 * Builds a logcat command that dumps the current log buffer once in threadtime format, limited to
 * one tag at a minimum priority. The command runs through a new CommandExecutor each time, and its
 * output is returned. The filter and priority are set before generateLog is called.
 */
package aero.panasonic.inflight.services.log;

import android.util.Log;

public class LogcatHelper {
    private static final String TAG = LogcatHelper.class.getSimpleName();
    private String filter;
    private Priority priority;

    LogcatHelper() {
        this("", Priority.V);
    }

    private LogcatHelper(String filter, Priority priority) {
        this.filter = filter;
        this.priority = priority;
    }

    public String generateLog() {
        Log.v(TAG, "generateLog()");

        // For example, filter "MyTag" with Priority.W gives "logcat -d -v threadtime -s MyTag:W".
        String commandLine = "logcat -d -v threadtime -s " + filter + ":" + priority.name();
        CommandExecutor commandExecutor = new CommandExecutor();
        commandExecutor.setCommandLine(commandLine);

        return commandExecutor.execute();
    }

    public void setFilter(String filter) {
        Log.v(TAG, "setFilter() filter: " + filter);
        this.filter = filter;
    }

    public void setPriority(Priority priority) {
        Log.v(TAG, "setPriority() priority: " + priority);
        this.priority = priority;
    }

    /**
     * The constant names are passed to logcat as its priority letters, from verbose to error.
     */
    public enum Priority {
        V, D, I, W, E
    }
}
