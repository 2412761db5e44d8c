package com.radaee.pdf;

import android.content.ContextWrapper;

/**
 * Stand-in for the vendor PDF engine's global settings (not served by any registry). Only the
 * members the reader calls. The engine's licence activation [a] refuses every licence, as an
 * engine without its activation would, so the reader's PDF path stops at its licence check.
 */
public final class Global {

    /** The engine's temporary folder. */
    public static String k = "";

    private Global() {
    }

    /** Licence activation: always refused. */
    public static boolean a(ContextWrapper context, String company, int type, String email, String path) {
        return false;
    }

    /** Releases the engine's global resources; nothing is held. */
    public static void b() {
    }

    public static void setAnnotTransparency(int transparency) {
    }
}
