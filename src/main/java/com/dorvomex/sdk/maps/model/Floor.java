package com.dorvomex.sdk.maps.model;

/** One level of a map, as the venue data lists it. */
public class Floor {
    private String id;
    private String name;
    private int ordinal;

    public String getId() { return id; }

    public String getName() { return name; }

    public int getOrdinal() { return ordinal; }
}
