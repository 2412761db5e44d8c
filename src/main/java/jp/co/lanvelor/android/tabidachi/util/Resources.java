/*
 * Reads a raw resource completely into memory and decodes it as UTF-8 text.
 */
package jp.co.lanvelor.android.tabidachi.util;

import java.lang.String;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class Resources {
    public static java.lang.String loadRawResource(Context context, int rawId) {
        final InputStream inputStream = context.getResources().openRawResource(rawId);
        ByteArrayOutputStream stream = null;
        try {
            stream = new ByteArrayOutputStream();

            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
            while ((length = inputStream.read(buffer)) != -1) {
                stream.write(buffer, 0, length);
            }

            return stream.toString("UTF-8");
        } catch (IOException e) {
            // I/O failures surface as an unchecked exception wrapping the cause; in either case
            // the finally block passes both streams to Closeable.close.
            throw new RuntimeException(e);
        } finally {
            Closeable.close(stream);
            Closeable.close(inputStream);
        }
    }
}
