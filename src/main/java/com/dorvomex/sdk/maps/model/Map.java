package com.dorvomex.sdk.maps.model;

import java.util.ArrayList;
import java.util.List;

/** A map of a venue (a building or terminal) with its floors. */
public class Map {
    private String id;
    private String name;
    private String defaultFloorId;
    private List<Floor> floors = new ArrayList<>();

    public String getId() { return id; }

    public String getName() { return name; }

    public List<Floor> getFloors() { return floors; }

    public Floor getFloor(String floorId) {
        for (Floor floor : floors) {
            if (floor.getId().equals(floorId)) {
                return floor;
            }
        }
        return null;
    }

    /** The floor named as default, else the first one listed. */
    public Floor getDefaultFloor() {
        Floor floor = defaultFloorId == null ? null : getFloor(defaultFloorId);
        if (floor == null && !floors.isEmpty()) {
            floor = floors.get(0);
        }
        return floor;
    }
}
