package com.quatato.android.infrastructure.server.requests;

import com.quatato.android.infrastructure.server.entitys.Property;

/** JSON body of the optimization-point response call. */
public class ResponseForOptimizationPointsRequest extends BaseRequest {
    public ResponseForOptimizationPointsRequest(Property[] properties) {
        super(properties);
    }
}
