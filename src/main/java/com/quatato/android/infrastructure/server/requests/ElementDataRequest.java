package com.quatato.android.infrastructure.server.requests;

import com.quatato.android.infrastructure.server.entitys.Property;

/** JSON body of the element-data call. */
public class ElementDataRequest extends BaseRequest {
    public ElementDataRequest(Property[] properties) {
        super(properties);
    }
}
