package aero.panasonic.inflight.services.utils;

import android.os.Environment;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Calendar;

/**
 * This class is responsible for logging messages.
 */
public class Log {

    /**
     * List of enums that defines the log level.
     */
    public enum LOG_LEVEL {
        /**
         * The order is the filter: a message passes when the current level's ordinal is at most
         * its own, so reordering these changes what every method lets through.
         */
        VERBOSE, DEBUG, INFO, WARNING, ERROR;
      }
      /**
       * With ERROR as the default, only e() and exception() produce output until setLogLevel()
       * lowers the level.
       */
      private static final LOG_LEVEL DEFAULT_LOG_LEVEL = LOG_LEVEL.ERROR;
      private static LOG_LEVEL currentLogLevel = DEFAULT_LOG_LEVEL;
      private static int MAX_CHUNK_LENGTH = 3500;
      private static File logFile = null;
      private static BufferedWriter logWriter = null;
      private static Calendar calendar = null;
      private static String portalVersion;


    /**
     * Logs the string message with the tag.
     *
     * @param level   level of log.
     * @param tag     tag of the logger.
     * @param message log message.
     */
    private static void logByLevel(int level, String tag, String message) {
      // Note: for level integer:
      // 2=VERBOSE
      // 3=DEBUG
      // 4=INFO
      // 5=WARNING
      // 6=ERROR
      switch (level) {
        // These integers are the android.util.Log priority constants the callers pass in; any
        // other value is dropped without output.
        case 6: android.util.Log.e(tag, message); break;
        case 5: android.util.Log.w(tag, message); break;
        case 4: android.util.Log.i(tag, message); break;
        case 3: android.util.Log.d(tag, message); break;
        case 2: android.util.Log.v(tag, message); break;
      }
    }

    /**
     * Logs the message at the given level, split into chunks of at most
     * {@code MAX_CHUNK_LENGTH} characters.
     *
     * @param level   level of log.
     * @param tag     tag of the logger.
     * @param message log message.
     */
    private static void logChunked(int level, String tag, String message) {
      if (message == null) {
        // A null message is reported only at VERBOSE, as the text "null"; the concatenation makes
        // the argument non-null, so this call cannot recurse.
        v("truncateLog: ", tag + ", " + message);
      }
      if (message == null) {
        return;
      }
      if (message.length() <= MAX_CHUNK_LENGTH) {
        logByLevel(level, tag, message);
        return;
      }
      // Example: a 7200-character message gives chunkCount 2, and the loop logs [0,3500),
      // [3500,7000) and then the 200-character tail [7000,7200).
      int chunkCount = message.length() / MAX_CHUNK_LENGTH;
      for (int i = 0; i <= chunkCount; i++) {
        int max = MAX_CHUNK_LENGTH * (i + 1);
        // The first branch is taken when a full window fits; otherwise the else branch logs
        // whatever remains up to the end.
        if ((MAX_CHUNK_LENGTH * i < message.length()) && (max <= message.length())) {
          logByLevel(level, tag, message.substring(MAX_CHUNK_LENGTH * i, max));
        } else {
          logByLevel(level, tag, message.substring(MAX_CHUNK_LENGTH * i, message.length()));
        }
      }
    }

    /**
     * Append log.
     *
     * @param message message to be appended to the log.
     */
    public synchronized static void appendLog(String message) {
      // The file is chosen once per process, and the calendar is captured once, so the date in the
      // file name is the date of the first call.
      if (logFile == null) {
        String dir = Environment.getExternalStorageDirectory() + "/Download/Panasonic/";
        File directory = new File(dir);
        // mkdirs() returns false when the directory already exists, so isDirectory() is what lets
        // an existing folder through.
        if (directory.mkdirs() || directory.isDirectory()) {
          if (calendar == null) {
            calendar = Calendar.getInstance();
          }
          // Calendar.MONTH is zero-based, hence the +1; numbers carry no leading zeros, so day 5
          // of month index 2 gives "panasonic_log5_3_" plus the year.
          logFile = new File(Environment.getExternalStorageDirectory()
            + "/Download/Panasonic/"
            + "panasonic_log"+ calendar.get(Calendar.DAY_OF_MONTH) + "_"
            + (calendar.get(Calendar.MONTH)+1) + "_" + calendar.get(Calendar.YEAR) + ".txt");
          if (!logFile.exists()) {
            try {
              logFile.createNewFile();
            } catch (IOException e) {
              e.printStackTrace();
            }
          }
        }
      }
      if (logFile == null) {
        return;
      }
      try {
        // The writer is opened once without the append flag, so the first call in a process
        // truncates the file; later calls add to it.
        if (logWriter == null) {
          logWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(logFile), "UTF-8"));
        }
        logWriter.append(message);
        logWriter.newLine();
        // Flushing after every line puts each message in the file at once; the method is
        // synchronized because all callers share this one static writer.
        logWriter.flush();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    /**
     * Logs a debug message.
     *
     * @param tag     tag of the logger.
     * @param message debug message.
     */
    public static void d(String tag, String message) {
      if (currentLogLevel.ordinal() <= LOG_LEVEL.DEBUG.ordinal()) {
        logChunked(android.util.Log.DEBUG, tag, message);
      }
    }

    /**
     * Logs an error message.
     *
     * @param tag     tag of the logger.
     * @param message error message.
     */
    public static void e(String tag, String message) {
      if (currentLogLevel.ordinal() <= LOG_LEVEL.ERROR.ordinal()) {
        logChunked(android.util.Log.ERROR, tag, message);
      }
    }

    /**
     * Logs the given exception.
     *
     * @param e Exception that caused an error.
     */
    public static void exception(Exception e) {
      if (currentLogLevel.ordinal() <= LOG_LEVEL.ERROR.ordinal()) {
        // Below ERROR, the full stack trace goes to standard error instead of logcat. At ERROR,
        // only the class name (as tag) and the message are logged, and "" + turns a null message
        // into "null".
        if (currentLogLevel.ordinal() < LOG_LEVEL.ERROR.ordinal()) {
          e.printStackTrace();
        } else {
          logChunked(android.util.Log.ERROR, e.getClass().getSimpleName(), "" + e.getMessage());
        }
      }
    }

    /**
     * Returns default log level.
     *
     * @return default log level.
     */
    public static LOG_LEVEL getDefaultLogLevel() {
      return DEFAULT_LOG_LEVEL;
    }

    /**
     * Returns current log level.
     *
     * @return current log level.
     */
    public static LOG_LEVEL getLogLevel() {
      return currentLogLevel;
    }

    /**
     * Logs an info message.
     *
     * @param tag     tag of the logger.
     * @param message info message.
     */
    public static void i(String tag, String message) {
      if (currentLogLevel.ordinal() <= LOG_LEVEL.INFO.ordinal()) {
        logChunked(android.util.Log.INFO, tag, message);
      }
    }

    /**
     * Sets log level.
     *
     * @param logLevel current log level.
     */
    public static void setLogLevel(LOG_LEVEL logLevel) {
      // This is logged under the old level, so it appears only when the previous level was
      // VERBOSE.
      v("Log", "setLogLevel(): " + logLevel);
      currentLogLevel = logLevel;

    }

    /**
     * Sets portal version.
     *
     * @param version portal version.
     */
    public static void setPortalVersion(String version) {
      portalVersion = version;
      // Goes through d(), so the version is logged only at DEBUG or VERBOSE.
      d("ShellAppV1 Log", "PORTAL VERSION: " + portalVersion);

    }

    /**
     * Logs a verbose message.
     *
     * @param tag     tag of the logger.
     * @param message verbose message.
     */
    public static void v(String tag, String message) {
      if (currentLogLevel.ordinal() <= LOG_LEVEL.VERBOSE.ordinal()) {
          logChunked(android.util.Log.VERBOSE, tag, message);
      }
    }

    /**
     * Logs a warning message.
     *
     * @param tag     tag of the logger.
     * @param message warning message.
     */
    public static void w(String tag, String message) {
      if (currentLogLevel.ordinal() <= LOG_LEVEL.WARNING.ordinal()) {
        logChunked(android.util.Log.WARN, tag, message);
      }
    }
 }
