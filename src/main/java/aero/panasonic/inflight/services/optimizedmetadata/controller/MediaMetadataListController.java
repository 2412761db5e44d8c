/*
 * Sends a media-metadata-list request either straight to the network queue or, when its media URI
 * list is longer than MetadataService.MAX_REQUEST_LIMIT, through a batch processor. One lazily
 * created controller holds the request queue and the batch processor, both obtained from the
 * context passed on the first call. processRequest builds the request and gives it an id from a
 * shared counter. When batching, it splits the URI list, and a parent URI list of equal length,
 * into consecutive slices, with one GetBatchedMediaMetadataListRequest per slice. The parent
 * request is returned in every case, even when nothing was submitted.
 */
package aero.panasonic.inflight.services.optimizedmetadata.controller;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataFilterParcelable;
import aero.panasonic.inflight.services.ifedataservice.aidl.MetadataRequestParcelable;
import aero.panasonic.inflight.services.optimizedmetadata.MetadataService;
import aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor.BatchRequestDetail;
import aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor.MediaMetadataListBatchProcessor;
import aero.panasonic.inflight.services.optimizedmetadata.request.GetBatchedMediaMetadataListRequest;
import aero.panasonic.inflight.services.optimizedmetadata.request.GetMediaMetadataListRequest;
import aero.panasonic.inflight.services.optimizedmetadata.request.MetadataBaseRequest;
import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.RequestType;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MediaMetadataListController extends MetadataBaseController {
    private static final String TAG = MediaMetadataListController.class.getSimpleName();

    /**
     * Shared controller; getInstance creates it on the first call only, so contexts passed on
     * later calls are ignored.
     */
    private static MediaMetadataListController instance = null;

    private RequestQueue requestQueue;

    private final MediaMetadataListBatchProcessor batchProcessor;

    // Counters for generated request ids
    private static volatile int requestCounter = 0;
    /**
     * Separate counters that only grow, so "…-3" and "…-batch-3" can both exist; they are read and
     * incremented only inside the synchronized generateRequestId.
     */
    private static volatile int batchCounter = 0;

    public static synchronized MediaMetadataListController getInstance(
            Context context) {
        if (instance == null) {
            Log.v(TAG, "Creating a new instance.");
            instance = new MediaMetadataListController(context);
        }

        return instance;
    }

    private MediaMetadataListController(Context context) {
        requestQueue = RequestQueue.getInstance(context, InFlightServices
                .METADATA_V1_SERVICE);
        batchProcessor = MediaMetadataListBatchProcessor.getInstance(context);
    }

    /**
     * Synchronized on the class so that two threads never get the same id. Example: the first
     * plain call yields REQUEST_MEDIA_METADATA_LIST-0, and the first batch slice yields
     * REQUEST_MEDIA_METADATA_LIST-batch-0.
     */
    private static synchronized String generateRequestId(boolean isBatch) {
        return isBatch ? RequestType.REQUEST_MEDIA_METADATA_LIST.name()
                + "-batch-" + batchCounter++ : RequestType
                .REQUEST_MEDIA_METADATA_LIST.name() + "-" + requestCounter++;
    }

    /**
     * Stops the batch processor and clears the shared instance, so the next getInstance builds a
     * fresh controller with a new queue and processor.
     */
    @Override
    protected void finalize() throws Throwable {
        Log.v(TAG, "onStop()");
        // Let's make sure, we clear everything here.
        if (batchProcessor != null) batchProcessor.onStop();
        instance = null;
        super.finalize();
    }

    /**
     * The id is assigned before any check, so a null parcelable, a null filter or an empty URI
     * list still returns an identified request, but nothing is submitted.
     */
    @Override
    public MetadataBaseRequest processRequest(int controllerType,
                                              MetadataRequestParcelable requestParcelable,
                                              boolean allowTestData) {

        // Create the Request object
        GetMediaMetadataListRequest getMediaListRequest = new
                GetMediaMetadataListRequest(requestParcelable, allowTestData);
        // Generate request id from a counter
        getMediaListRequest.setRequestId(generateRequestId(false));

        if (requestParcelable != null && requestParcelable
                .getMetadataFilterParcelable() != null) {

            MetadataFilterParcelable filterParcelable = requestParcelable.
                    getMetadataFilterParcelable();

            if (filterParcelable.getMediaUriList() != null && !filterParcelable
                    .getMediaUriList().isEmpty()) {

                // The comparison is strict, so a list exactly at the limit goes out as one
                // ordinary request.
                if (filterParcelable.getMediaUriList()
                        .size() > MetadataService.MAX_REQUEST_LIMIT) {
                    // Send this request for batching.

                    if (filterParcelable.getMediaUriList().size()
                            % MetadataService.MAX_REQUEST_LIMIT > 0) {
                        // Rounds the division up. If the limit were 100, then 250 URIs give
                        // 250/100 + 1 = 3 batches, while 200 URIs divide evenly and give exactly
                        // 2.
                        getMediaListRequest.setBatchRequestCount(
                                filterParcelable.getMediaUriList()
                                        .size()
                                        / MetadataService.MAX_REQUEST_LIMIT + 1);
                    } else {
                        getMediaListRequest.setBatchRequestCount(
                                filterParcelable.getMediaUriList()
                                        .size()
                                        / MetadataService.MAX_REQUEST_LIMIT);
                    }
                    // LinkedHashMap keeps the batches in slice order, keyed by batch id.
                    Map<String, BatchRequestDetail> batchRequestDetailMap =
                            new LinkedHashMap<>();

                    MetadataFilterParcelable parcelable =
                            getMediaListRequest.getMetadataRequestParcelable()
                            .getMetadataFilterParcelable();
                    List<String> midList = parcelable.getMediaUriList();
                    List<String> parentMidList =
                            parcelable.getParentMediaUriList();
                    // Parent URIs are sliced alongside only when both lists have equal length; a
                    // null parent list counts as length 0. Otherwise every slice gets the same
                    // empty parentMedias list.
                    boolean parentMid = (midList.size() == (parentMidList ==
                            null ? 0 : parentMidList.size()));
                    List<String> parentMedias = new ArrayList<>();
                    List<String> midSubList;
                    Log.v(TAG, "Batch parent mid?  = " + parentMid);
                    for (int count = 0, fromIndex = 0; count < getMediaListRequest.getBatchRequestCount(); count++) {
                        int endIndex;
                        // Clamps the last slice. With 250 URIs and a limit of 100 the slices are
                        // [0,100), [100,200) and [200,250).
                        if ((fromIndex + MetadataService.MAX_REQUEST_LIMIT) > midList.size()) {
                            endIndex = midList.size();
                        } else {
                            endIndex = (fromIndex + MetadataService.MAX_REQUEST_LIMIT);
                        }
                        Log.v(TAG, "getBatchedRequest: count = " + count);
                        Log.v(TAG, "getBatchedRequest: sublist from = " + fromIndex + " to " + endIndex);
                        // subList returns a view backed by midList, so midList must not be
                        // structurally changed while batch requests still hold their slices.
                        midSubList = midList.subList(fromIndex, endIndex);
                        if (parentMid) {
                            parentMedias =
                                    parentMidList.subList(fromIndex, endIndex);
                        }
                        // Advancing by the real slice size keeps fromIndex equal to endIndex for
                        // the next pass.
                        fromIndex = fromIndex + midSubList.size();
                        Log.v(TAG, "getBatchedRequest: sublist = "
                                + midSubList);
                        Log.v(TAG,
                                "getBatchedParentMediaRequest: sublist = "
                                        + parentMedias);

                        GetBatchedMediaMetadataListRequest batchRequest =
                                new GetBatchedMediaMetadataListRequest
                                        (getMediaListRequest.
                                                        getMetadataRequestParcelable(),
                                                allowTestData, midSubList);
                        batchRequest.setParentMediaUriList(parentMedias);
                        // Every slice carries the parent's request id plus its own fresh batch id,
                        // and that batch id is its key in the map.
                        batchRequest.setRequestId(
                                getMediaListRequest.getRequestId());
                        batchRequest.setBatchRequestId(generateRequestId(true));
                        batchRequest.setBatchRequest(true);
                        batchRequestDetailMap
                                .put(batchRequest.getBatchRequestId(),
                                        new BatchRequestDetail(batchRequest));

                    }
                    getMediaListRequest.setBatchRequestList(batchRequestDetailMap);
                    Log.v(TAG,
                            "batchRequest: " + getMediaListRequest);

                    // The parent request is tagged with its id before the whole set of batches
                    // goes to the batch processor.
                    getMediaListRequest.getRequest().setTag(getMediaListRequest.getRequestId());
                    batchProcessor.batchRequest(getMediaListRequest);
                } else {
                    // Unbatched path: the single request is tagged with its id, printed and
                    // submitted directly to the queue.
                    StringRequest stringRequest =
                            getMediaListRequest.getRequest();
                    stringRequest.setTag(getMediaListRequest.getRequestId());
                    JsonRequest.printRequest(stringRequest);
                    requestQueue.submitRequest(stringRequest);
                }
            }
        }

        return getMediaListRequest;
    }
}
