/*
 * Reads an Android raw resource fully into a String decoded as UTF-8, copying it in 1024-byte
 * chunks into an in-memory buffer.
 */
package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class RawResourceReader {
    public static String readRawResource(Context context, int resourceId) {
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        ByteArrayOutputStream byteArrayOutputStream = null;

        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            // read returns -1 at end of stream, and only the bytes actually read are copied, so a
            // short final chunk adds no stale data.
            for (int read; (read = inputStream.read(buffer)) != -1; ) {
                byteArrayOutputStream.write(buffer, 0, read);
            }

            return byteArrayOutputStream.toString("UTF-8");

        } catch (IOException e) {
            // Wraps the checked IOException, so callers need no throws clause.
            throw new RuntimeException(e);
        } finally {
            // Both streams are closed whether reading succeeds or throws.
            Closeable.close(byteArrayOutputStream);
            Closeable.close(inputStream);
        }
    }
}
