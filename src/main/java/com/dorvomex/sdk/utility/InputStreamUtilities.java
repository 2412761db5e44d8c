/*
 * Reads an input stream to its end and decodes all of it as one UTF-8 string.
 */
package com.dorvomex.sdk.utility;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public class InputStreamUtilities {
    /** Reads the whole stream as UTF-8 and closes it. */
    public static String readAll(InputStream inputStream) throws IOException {
        // Try-with-resources closes the stream even when a read throws. Decoding the gathered
        // bytes at once keeps multi-byte characters whole across 8 KB reads.
        try (InputStream in = inputStream) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
