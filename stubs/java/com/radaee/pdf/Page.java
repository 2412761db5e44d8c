package com.radaee.pdf;

import android.graphics.Bitmap;

/** Stand-in for the vendor PDF engine's page (not served by any registry): called members only. */
public class Page {

    /** Closes the page. */
    public void a() {
    }

    /** Annotation count. */
    public int b() {
        return 0;
    }

    /** The link at a point; none. */
    public a_2 c(float x, float y) {
        return null;
    }

    /** Loads the page's objects. */
    public void d() {
    }

    /** Renders into the bitmap; nothing to draw. */
    public boolean e(Bitmap bitmap, Matrix matrix) {
        return false;
    }

    /** A link on a page. */
    public static class a_2 {
        /** Destination page. */
        public int a() {
            return -1;
        }

        /** Destination URI. */
        public String b() {
            return null;
        }
    }
}
