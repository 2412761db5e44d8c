package aero.panasonic.inflight.services.optimizedmetadata.controller;

import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.optimizedmetadata.request.MetadataBaseRequest;
import aero.panasonic.inflight.services.utils.RequestType;

import android.content.Context;

/**
 * Base of the optimized metadata controllers: each turns a request parcelable into a request and
 * sends it. getInstance picks the controller for a request type.
 */
public abstract class MetadataBaseController {

    /**
     * The controller for the request type; media metadata lists are the only type served, so any
     * other type gives null.
     */
    public static MetadataBaseController getInstance(Context context, RequestType requestType) {
        if (requestType == RequestType.REQUEST_MEDIA_METADATA_LIST) {
            return MediaMetadataListController.getInstance(context);
        }
        return null;
    }

    public abstract MetadataBaseRequest processRequest(int controllerType,
                                                       MetadataRequestParcelable requestParcelable,
                                                       boolean allowTestData);
}
