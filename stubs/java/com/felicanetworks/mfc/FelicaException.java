package com.felicanetworks.mfc;

/** Stand-in for the FeliCa vendor exception (see Felica): carries a numeric type. */
public class FelicaException extends Exception {
    public static final int TYPE_NOT_ACTIVATED = 1;

    private final int type;

    public FelicaException(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
