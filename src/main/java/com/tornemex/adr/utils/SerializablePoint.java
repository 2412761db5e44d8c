package com.tornemex.adr.utils;

import java.io.Serializable;

/** A point (tile position in pixels, or tile column and row) that can be kept in a saved state. */
public class SerializablePoint implements Serializable {
    public int x;
    public int y;

    public SerializablePoint(int x, int y) {
        this.x = x;
        this.y = y;
    }
}
