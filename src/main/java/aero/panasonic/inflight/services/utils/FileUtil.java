/*
 * Stateless helpers for streams, files and zip data. They turn streams into strings or byte
 * arrays, compute a file's size and CRC32, format bytes as text, and read the first entry of an
 * in-memory zip. unzip and unzipBytesToString reuse inputStreamToByteArray and inputStreamToString
 * on the zip stream, so their closing and newline behaviour carries over.
 */
package aero.panasonic.inflight.services.utils;

import androidx.annotation.NonNull;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {
    private static final String TAG = FileUtil.class.getSimpleName();

    @NonNull
    public static String inputStreamToString(InputStream in){
        return inputStreamToString(in, true);
    }

    /**
     * Reads line by line with a Scanner that uses the platform default charset. With the flag set,
     * "\n" is added after every line, including the last, so "a\r\nb" becomes "a\nb\n". With the
     * flag off, the lines are joined with no separator. Closing the Scanner also closes the given
     * stream.
     */
    @NonNull
    public static String inputStreamToString(InputStream in, boolean newlineAwaredScanning){
        Scanner s = new Scanner(new BufferedInputStream(in));
        StringBuilder theString = new StringBuilder();
        while (s.hasNextLine()) {
            theString.append(s.nextLine());
            if (newlineAwaredScanning)
                theString.append("\n");
        }
        s.close();

        return theString.toString();
    }

    /**
     * Computes the CRC32 checksum of a file.
     *
     * @return A long array with the file size and the checksum.
     */
    public static long[] computeCRC32Checksum(String file) throws Exception {
        long [] ret = new long[2];

        CheckedInputStream checksum = null;
        File f;
        try {
            // A missing file, or a path that cannot be checked, surfaces as FileNotFoundException,
            // which is rethrown to the caller.
            f = isValidFile(file);
            if (f == null) {
                return new long[]{0, 0};
            }
            checksum = new CheckedInputStream(new BufferedInputStream(new FileInputStream(f)), new CRC32());
            // The size comes from File.length before any reading takes place.
            ret[0] = f.length();
            int length;
            byte[] buffer = new byte[128];
            // The buffer contents are discarded. Each read only pushes bytes through the CRC32,
            // and the loop ends at end of stream (-1).
            while (true) {
                length = checksum.read(buffer);
                if (length < 0) {
                    break;
                }
            }
            ret[1] = checksum.getChecksum().getValue();
            Log.v(TAG, "CheckSum: " + ret[1] + ", FileSize: " + ret[0] + " of :" + file);
        } catch (FileNotFoundException e1) {
            throw e1;
        }catch (IOException e) {
            Log.e(TAG, e.getMessage());
            throw e;
        } finally {
            // Closing the checked stream also closes the underlying file stream, on both success
            // and failure.
            if (checksum != null) {
                checksum.close();
            }
        }
        return ret;
    }

    /**
     * Converts a input stream into byte array
     * Return the result, return null if has exception
     */
    public static byte[] inputStreamToByteArray(InputStream in) {
        byte[] responseByteArray = null;
        try {
            int res = 0;
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];

            while ((res = in.read(buffer)) != -1) {
                bos.write(buffer, 0, res);
            }

            responseByteArray = bos.toByteArray();

        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return responseByteArray;
    }
    /**
     * Any failure, including a null path, is reported as FileNotFoundException. As a result, a
     * non-null File is returned only when the path exists.
     */
    public static  File isValidFile(String file) throws FileNotFoundException{
        File f;
        try {
            f = new File(file);
            if (!f.exists()) {
                throw new FileNotFoundException();
            }
            return f;
        } catch (Exception e) {
            throw new FileNotFoundException();
        }
    }

    /**
     * Formats each byte as a Java byte literal and keeps the trailing comma, so {1, -1} gives
     * "{(byte) 0x01,(byte) 0xFF,}".
     */
    public static String printBytes(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        for(byte b: bytes) {
            builder.append(
                    String.format("(byte) 0x%02X,", b));
        }
        builder.append("}");
        return builder.toString();
    }

    /**
     * Returns the contents of the first entry of the given zip data,
     * or null if there is no entry or reading fails.
     */
    public static byte[] unzip(byte[] resBodyStr) {
        ZipInputStream zin;
        byte[] ret = null;
        try {
            zin = new ZipInputStream(new ByteArrayInputStream(resBodyStr));
            // Only the first entry is read. ZipInputStream reports end of stream at the end of the
            // current entry, so later entries are ignored.
            ZipEntry zipEntry = zin.getNextEntry();
            if (zipEntry != null) {
                ret = FileUtil.inputStreamToByteArray(zin);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }
    /**
     * Returns the contents of the first entry of the given zip data as text,
     * or null if there is no entry or reading fails.
     */
    public static String unzipBytesToString(byte[] resBodyStr) {
        ZipInputStream zin;
        String ret = null;
        try {
            zin = new ZipInputStream(new ByteArrayInputStream(resBodyStr));
            ZipEntry zipEntry = zin.getNextEntry();
            if (zipEntry != null) {
                // The data passes through inputStreamToString, so line breaks come back as "\n"
                // with one after the last line, and the zip stream is closed.
                ret = FileUtil.inputStreamToString(zin);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return ret;
    }

}
