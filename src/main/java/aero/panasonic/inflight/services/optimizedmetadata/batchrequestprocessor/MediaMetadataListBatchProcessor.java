/*
 * Sends the sub-requests of a batched metadata request through a shared Volley-based queue.
 * batchRequest registers the master request with the batch manager and then queues the string
 * request of each sub-request, tagged with the master's id. One instance is created lazily, and
 * onStop discards it so the next getInstance builds a new one and looks the queue up again.
 */
package aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor;

import aero.panasonic.inflight.services.InFlightServices;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.RequestQueue;
import aero.panasonic.inflight.services.optimizedmetadata.request.MetadataBaseRequest;
import aero.panasonic.inflight.services.utils.Log;
import com.android.volley.toolbox.StringRequest;

import android.content.Context;

import java.util.Map;

public class MediaMetadataListBatchProcessor {

    private static MediaMetadataListBatchProcessor INSTANCE;
    private RequestQueue requestQueue;
    private MediaMetadataListBatchManager batchManager;

    private static String TAG = MediaMetadataListBatchProcessor.class.getSimpleName();

    private MediaMetadataListBatchProcessor(Context context) {
        this.requestQueue = RequestQueue.getInstance(context, InFlightServices.METADATA_V1_SERVICE);
        this.batchManager = MediaMetadataListBatchManager.getInstance();
    }

    public static synchronized MediaMetadataListBatchProcessor getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new MediaMetadataListBatchProcessor(context);
        }

        return INSTANCE;
    }

    public synchronized void batchRequest(MetadataBaseRequest request) {
        // A master with no sub-requests is neither registered nor submitted.
        Log.v(TAG, "batchRequest: " + request.getBatchRequestList().isEmpty());
        if (!request.getBatchRequestList().isEmpty()) {
            // Registering first means the master can be found by its id from the moment the first
            // sub-request is queued.
            batchManager.putBatchMasterRequest(request.getRequestId(), request);
            submitBatch(request);
        }
    }

    private void submitBatch(MetadataBaseRequest request) {
        for (Map.Entry<String, BatchRequestDetail> batchRequestEntry : request.getBatchRequestList().entrySet()) {
            BatchRequestDetail batchRequestDetail = batchRequestEntry.getValue();
            // Entries with no detail or no request are skipped, not submitted.
            if (batchRequestDetail != null && batchRequestDetail.getBatchRequest() != null) {
                // Each MetadataBaseRequest is a JsonRequest, whose getRequest supplies the Volley
                // StringRequest that is queued.
                JsonRequest batchRequest = batchRequestDetail.getBatchRequest();
                Log.v(TAG, "submitRequest: " + batchRequest);
                StringRequest stringRequest = batchRequest.getRequest();
                // All sub-requests of one batch share a single tag in the queue: the master's id.
                stringRequest.setTag(request.getRequestId());
                JsonRequest.printRequest(stringRequest);
                requestQueue.submitRequest(stringRequest);
            }
        }
    }

    public void onStop() {
        Log.v(TAG, "onStop()");
        // Only the static reference is cleared; requests already queued are left as they are.
        INSTANCE = null;
    }
}
