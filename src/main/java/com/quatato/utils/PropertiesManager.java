/*
 * Keeps a map of string properties together with a URL and an interaction id, and turns the map
 * into Property objects appended to a caller's array. The constructor copies the given map into a
 * new HashMap, skipping null keys and storing null values as empty strings. addPropertiesMap and
 * remove then grow or clear that same map, and addCustomProperties reads it on each call, so
 * entries added later show up in later calls.
 */
package com.quatato.utils;

import androidx.annotation.NonNull;

import com.quatato.android.infrastructure.server.entitys.Property;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds the custom properties, the URL and the id of a single interaction
 */
public class PropertiesManager implements Serializable {

    /**
     * Never null once constructed, because the constructor always assigns a new HashMap before any
     * early return.
     */
    private HashMap<String, String> propertiesMap = null;

    private String url = "";

    private String interactionId = "";



    public PropertiesManager(String url, @NonNull Map<String, String> propertiesMap) {
        this.url = url;
        this.propertiesMap = new HashMap<>();

        // A null map leaves the object with an empty map instead of failing.
        if(propertiesMap == null) {
            return;
        }

        for(Map.Entry<String, String> e : propertiesMap.entrySet()) {
            String key = e.getKey();
            String value = e.getValue();
            if(key == null) {
                QuatatoLogger.d("Send custom properties array: key is null");
                continue;
            }

            if(value == null) {
                value = "";
            }

            this.propertiesMap.put(key, value);
        }
    }

    /**
     * Attaches single interaction properties to QuataTo properties array
     *
     * @param properties a custom QuataTo properties array
     *
     * @return QuataTo properties array with attached single interaction properties
     */
    public Property[] addCustomProperties(Property[] properties) {
        ArrayList<Property> propList = new ArrayList<>();
        if(properties != null) {
            Collections.addAll(propList, properties);
        }

        // Appended properties come after the caller's ones, in HashMap iteration order rather than
        // insertion order.
        for(Map.Entry<String, String> entry : propertiesMap.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            propList.add(new Property(key, value));
        }

        return propList.isEmpty() ? new Property[]{} : propList.toArray(new Property[propList.size()]);
    }


    /**
     * Unlike the constructor, this stores entries as given, without skipping null keys or
     * replacing null values.
     */
    public void addPropertiesMap(@NonNull Map<String, String> map) {
        propertiesMap.putAll(map);
    }



    /**
     * @see #interactionId
     */
    public String getInteractionId() {
        return interactionId;
    }

    /**
     * @see #propertiesMap
     */
    public Map<String, String> getPropertiesMap() {
        // Returns the internal map itself, so changes made by the caller change what
        // addCustomProperties emits.
        return propertiesMap;
    }

    /**
     * @see #url
     */
    public String getUrl() {
        return url;
    }

    /**
     * Clears only the properties; url and interactionId keep their values.
     */
    public void remove() {
        propertiesMap.clear();
    }


    /**
     * @see #interactionId
     */
    public void setInteractionId(@NonNull String interactionId) {
        this.interactionId = interactionId;
    }

    /**
     * @see #url
     */
    public void setUrl(String url) {
        this.url = url;
    }
}
