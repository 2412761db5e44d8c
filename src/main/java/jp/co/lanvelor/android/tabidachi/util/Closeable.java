package jp.co.lanvelor.android.tabidachi.util;

import java.io.IOException;

/** Closes streams in finally blocks, where a failure to close has nothing left to undo. */
public final class Closeable {
    private Closeable() {
    }

    /** A null stream is skipped; an IOException from close is dropped. */
    public static void close(java.io.Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
