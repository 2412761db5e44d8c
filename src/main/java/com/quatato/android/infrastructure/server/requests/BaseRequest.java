package com.quatato.android.infrastructure.server.requests;

import com.quatato.android.infrastructure.server.entitys.Property;

/** JSON body of the interaction calls: the properties sent with it. */
public class BaseRequest {
    private final Property[] properties;

    public BaseRequest(Property[] properties) {
        this.properties = properties;
    }

    public Property[] getProperties() { return properties; }
}
