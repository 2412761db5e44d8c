/*
 * Runs one external command through Runtime.exec and returns everything it writes to standard
 * output as a single string, with a newline after each line. The command must be set with
 * setCommandLine before execute is called. While a run is in progress, isRunning makes any further
 * execute call on the same object return an empty string at once. The reader, the other process
 * streams and the process itself are released in the finally block whether reading succeeds or
 * fails.
 */
package aero.panasonic.inflight.services.log;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class CommandExecutor {
    private static final String TAG = CommandExecutor.class.getSimpleName();
    private String command;
    private BufferedReader reader;
    private boolean isRunning;

    /**
     * Starts with an empty command, so setCommandLine has to be called before execute.
     */
    CommandExecutor() {
        this("");
    }

    private CommandExecutor(String commandLine) {
        command = commandLine;
        isRunning = false;
        reader = null;
    }

    public String execute() {
        Log.v(TAG, "execute()");

        String output = "";

        if (isRunning)
            return output;

        Process process = null;
        try {
            isRunning = true;

            // Runtime.exec splits the string on whitespace without shell quoting, so arguments
            // cannot contain spaces.
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            StringBuilder builder = new StringBuilder();
            String line;

            // Reads until the process closes its output; readLine drops line terminators, so two
            // lines "a" and "b" come back as "a\nb\n".
            while ((line = reader.readLine()) != null) {
                line += "\n";
                builder.append(line);
            }

            output = builder.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so an IOException does not leave the executor refusing every
            // later call.
            isRunning = false;

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (process != null) {
                try {
                    process.getErrorStream().close();
                    process.getOutputStream().close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                process.destroy();
            }
        }

        return output;
    }

    public void setCommandLine(String commandLine) {
        Log.v(TAG, "setCommandLine() commandLine: " + commandLine);
        command = commandLine;
    }
}
