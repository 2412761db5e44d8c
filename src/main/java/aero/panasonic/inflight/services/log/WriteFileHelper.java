/*
 * Collects log text in a memory buffer and appends it to a rotating set of files named "log-" plus
 * a millisecond timestamp in a Download/Panasonic directory on external storage. saveLog fills the
 * buffer. A flush, or a log that does not fit, writes through getNextFile. getNextFile reuses the
 * newest file while it is under the size cap, otherwise it creates a new uniquely named file. Each
 * lookup through getLastLogFile deletes the oldest files beyond the kept count, so the file list
 * and the size cap together bound disk use.
 */
package aero.panasonic.inflight.services.log;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WriteFileHelper {
    private static final String TAG = WriteFileHelper.class.getSimpleName();
    private static final String panasonicPath = Environment.getExternalStorageDirectory() + "/Download/Panasonic";
    public File panasonicDirectory;
    private String directoryPath = panasonicPath;
    /**
     * Sets both the per-file cap and the buffer size: 500 * 1024 = 512,000 bytes.
     */
    private int maxFileKb = 500;
    private int maxLogFiles = 5;
    private byte[] buffer = new byte[maxFileKb * 1024];
    /**
     * Count of bytes at the front of buffer that are still waiting to be written.
     */
    private int bufferLength = 0;

    /**
     * Creates the directory when it is missing; the result of mkdirs is not checked.
     */
    public WriteFileHelper() {
        panasonicDirectory = new File(directoryPath);

        if (!panasonicDirectory.exists()) {
            panasonicDirectory.mkdirs();
        }
    }

    /**
     * Finds the newest log file by timestamp and prunes old ones. A name after the "log-" prefix
     * that does not parse counts as 0, so the pruning step never finds that file by its rebuilt
     * name.
     */
    private File getLastLogFile() {
        Log.v(TAG, "deleteRedundantFilesAndGetLastFile()");

        List<File> files = getLogFiles();
        Log.v(TAG, "deleteRedundantFilesAndGetLastFile(): files size = " + files.size());

        if (files.size() <= 0) {
            return null;
        }

        long[] timeStamps = new long[files.size()];
        for (int i = 0; i < files.size(); i++) {
            try {
                timeStamps[i] = Long.parseLong(files.get(i).getName().substring(4));
                Log.v(TAG, "deleteRedundantFilesAndGetLastFile(): timeStamps[" + i + "] = " + timeStamps[i]);
            } catch (NumberFormatException e) {
                e.printStackTrace();
                timeStamps[i] = 0;
            }
        }
        // Ascending order puts the oldest timestamps first and the newest last.
        Arrays.sort(timeStamps);

        // With seven files and a limit of five, the two smallest timestamps are deleted.
        for (int i = 0; i < timeStamps.length - maxLogFiles; i++) {
            File fileToDelete = new File(directoryPath, "log-" + timeStamps[i]);
            if (fileToDelete.exists()) {
                fileToDelete.delete();
            }
        }

        return new File(directoryPath, "log-" + timeStamps[timeStamps.length - 1]);
    }

    private File getNextFile() throws IOException {
        Log.v(TAG, "getNextFile()");

        File lastFile = getLastLogFile();
        Log.v(TAG, "getNextFile(): lastFile" + (lastFile == null ? "null" : lastFile.getName()));

        // A last file of 400,000 bytes is reused; one at 512,000 bytes or more forces a new file.
        if (lastFile != null && lastFile.length() < maxFileKb * 1024) {
            return lastFile;
        } else {
            long time = System.currentTimeMillis();
            // Adds one millisecond at a time until the name is unused, so an existing file is
            // never reused as a new one.
            while (logExists(time)) {
                time += 1;
            }
            File newFile = new File(directoryPath, "log-" + time);
            newFile.createNewFile();
            // Pruning again after creation leaves at most maxLogFiles files, counting the new one.
            getLastLogFile();
            return newFile;
        }
    }

    private boolean logExists(long time) {
        File existingFile = new File(directoryPath, "log-" + time);
        return existingFile.exists();
    }

    /**
     * Appends byteNum bytes starting at startBufferIndex to an existing file. It returns byteNum
     * on success and 0 when the input is rejected, the file is missing or the write throws, so
     * callers can tell whether anything was written.
     */
    private static int saveBytes(File outputFile, byte[] bytes, int startBufferIndex, int byteNum) {
        Log.v(TAG, "saveBytes()");

        if (bytes == null || byteNum < 0)
            return 0;

        if (!outputFile.exists())
            return 0;

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(outputFile, true);
            fileOutputStream.write(bytes, startBufferIndex, byteNum);
            Log.v(TAG, "saveBytes(): fileOutputStream = "
                    + bytes[startBufferIndex]
                    + " - "
                    + bytes[startBufferIndex + byteNum - 1]);
            fileOutputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException ignored) {
                }
            }
            return 0;
        }

        return byteNum;
    }

    /**
     * Writes the pending buffer. For example, with the current file at 500,000 bytes and 20,000
     * buffered, 12,000 bytes fill it, then getNextFile sees the file full, creates another and
     * receives the other 8,000.
     */
    public void flush() {
        Log.v(TAG, "flush()");

        if (bufferLength <= 0) {
            return;
        }
        File logFile;
        try {
            logFile = getNextFile();
            int remainingLogFileLength = (maxFileKb * 1024 - (int) logFile.length());
            if (bufferLength > remainingLogFileLength) {
                int written = saveBytes(logFile, buffer, 0, remainingLogFileLength);
                logFile = getNextFile();
                saveBytes(logFile, buffer, written, bufferLength - written);
            } else {
                saveBytes(logFile, buffer, 0, bufferLength);
            }
            // Reached only when no IOException was thrown, so on failure the buffered bytes stay
            // for the next flush.
            bufferLength = 0;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns only regular files with the "log-" prefix; the list is empty when the directory is
     * gone.
     */
    public List<File> getLogFiles() {
        List<File> files = new ArrayList<>();
        if (panasonicDirectory.exists()) {
            for (File file : panasonicDirectory.listFiles()) {
                if (file.isFile() && file.getName().startsWith("log-"))
                    files.add(file);
            }
        }
        return files;
    }

    public void saveLog(String log) {
        Log.v(TAG, "saveLog(): log = " + log);

        byte[] logBytes = log.getBytes();
        // Strict comparison means a log that would exactly fill the free space goes to the
        // direct-write path.
        if (logBytes.length < buffer.length - bufferLength) {
            System.arraycopy(logBytes, 0, buffer, bufferLength, logBytes.length);
            bufferLength += logBytes.length;
        } else {
            // Flushing first keeps earlier buffered text ahead of this log in the files.
            flush();
            Log.v(TAG, "saveLog(): the log is longer than free buffer");

            File logFile = null;
            try {
                int logLength = logBytes.length;
                Log.v(TAG, "saveLog(): log length = " + logLength);
                int index = 0;
                // Writes in chunks of at most the current file's free space. A 1,200,000-byte log
                // with no files becomes 512,000, 512,000 and 176,000 bytes in three new files.
                while (index < logLength) {
                    Log.v(TAG, "saveLog(): index = " + index);
                    logFile = getNextFile();
                    Log.v(TAG, "saveLog(): nextFile is " + logFile.getName());
                    int remainingLogFileLength = (maxFileKb * 1024 - (int) logFile.length());
                    int written = saveBytes(logFile, logBytes, index, Math.min(remainingLogFileLength, logLength - index));
                    // Stops when a write fails instead of retrying the same index forever.
                    if (written <= 0) {
                        break;
                    }
                    index += written;
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
