/*
 * Holds one key and value pair, fixed once built and Serializable, so Java serialization can write
 * it.
 */
package com.quatato.android.infrastructure.server.entitys;

import java.io.Serializable;

/** A key/value property sent with an interaction. */
public class Property implements Serializable {
    private final String key;
    private final String value;

    public Property(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() { return key; }

    public String getValue() { return value; }
}
