package com.quatato.android.infrastructure.server.requests;

import com.quatato.android.infrastructure.server.entitys.Property;

/** JSON body of the properties call. */
public class PropertiesRequest extends BaseRequest {
    public PropertiesRequest(Property[] properties) {
        super(properties);
    }
}
