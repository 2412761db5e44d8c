package com.radaee.pdf;

/** Stand-in for the vendor PDF engine's render matrix (not served by any registry). */
public class Matrix {
    private final float scaleX;
    private final float scaleY;
    private final float x;
    private final float y;

    public Matrix(float scaleX, float scaleY, float x, float y) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.x = x;
        this.y = y;
    }

    /** Releases the matrix. */
    public void a() {
    }
}
