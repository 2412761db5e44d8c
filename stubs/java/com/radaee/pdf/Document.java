package com.radaee.pdf;

/**
 * Stand-in for the vendor PDF engine's document (not served by any registry): only the members
 * the reader calls. Without the engine no document opens: both open forms answer -3 (the
 * engine's "not a PDF it can read" code), and a document that did not open has no pages.
 */
public class Document {

    /** Opens a file; -3: not readable without the engine. */
    public int g(String path, String password) {
        return -3;
    }

    /** Opens from memory; -3: not readable without the engine. */
    public int h(byte[] data, String password) {
        return -3;
    }

    /** The first outline entry; none. */
    public a_2 b() {
        return null;
    }

    public Page c(int pageIndex) {
        throw new IllegalStateException("No document is open");
    }

    /** Page count. */
    public int d() {
        return 0;
    }

    /** Page height. */
    public float e(int pageIndex) {
        return 0f;
    }

    /** Page width. */
    public float f(int pageIndex) {
        return 0f;
    }

    /** Sets the engine's cache file. */
    public boolean i(String path) {
        return false;
    }

    /** An outline entry. */
    public static class a_2 {
        /** First child. */
        public a_2 a() {
            return null;
        }

        /** Destination page index. */
        public int b() {
            return -1;
        }

        /** Next sibling. */
        public a_2 c() {
            return null;
        }

        /** Title. */
        public String d() {
            return "";
        }
    }
}
