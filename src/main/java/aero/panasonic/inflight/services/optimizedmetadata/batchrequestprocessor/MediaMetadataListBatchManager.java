/*
 * Process-wide registry of batched metadata requests, keyed by the master request's id. For each
 * master id it keeps the master request and a map of its sub-request details. setBatchResponse
 * records results per sub-request, and hasPendingBatchRequest reports whether any sub-request
 * under a master is still waiting. Lookups on unknown ids return an empty map or null instead of
 * throwing.
 */
package aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor;

import aero.panasonic.inflight.services.optimizedmetadata.request.MetadataBaseRequest;
import aero.panasonic.inflight.services.utils.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class MediaMetadataListBatchManager {

    private static final String TAG = MediaMetadataListBatchManager.class.getSimpleName();

    private static MediaMetadataListBatchManager instance;

    /**
     * Maps master id to (sub-request id to detail); LinkedHashMap keeps master ids in insertion
     * order.
     */
    private Map<String, Map<String, BatchRequestDetail>> batchRequests;
    /**
     * Maps master id to the master request; the batch processor fills it before submitting
     * sub-requests.
     */
    private Map<String, MetadataBaseRequest> masterRequests;

    private MediaMetadataListBatchManager() {
        batchRequests = new LinkedHashMap<>();
        masterRequests = new LinkedHashMap<>();
    }

    public static synchronized MediaMetadataListBatchManager getInstance() {
        if (instance == null) {
            instance = new MediaMetadataListBatchManager();
        }
        return instance;
    }

    public void clear() {
        if (batchRequests != null) {
            batchRequests.clear();
        }

        if (masterRequests != null) {
            masterRequests.clear();
        }
    }

    public synchronized Map<String, BatchRequestDetail> get(String masterBatchRequestId) {
        Log.v(TAG, "get: " + masterBatchRequestId + ", is request available: " + batchRequests.containsKey(masterBatchRequestId));
        if (batchRequests != null) {
            if (batchRequests.containsKey(masterBatchRequestId)) {
                return batchRequests.get(masterBatchRequestId);
            } else {
                // A fresh empty map is returned for an unknown id, and writing to it registers
                // nothing with the manager.
                return new ConcurrentHashMap<>();
            }
        } else {
            return new ConcurrentHashMap<>();
        }
    }

    public synchronized MetadataBaseRequest getBatchRequestMaster(String masterBatchRequestId) {
        Log.v(TAG, "getBatchRequestMaster: " + masterBatchRequestId + ", is request available: " + masterRequests.containsKey(masterBatchRequestId));
        if (masterRequests != null && masterRequests.containsKey(masterBatchRequestId)) {
            return masterRequests.get(masterBatchRequestId);
        }
        return null;
    }

    /**
     * Returns true at the first pending detail and false for an unknown id or empty map. Example:
     * {a: done, b: pending} gives true, and after setBatchResponse for b it gives false.
     */
    public boolean hasPendingBatchRequest(String masterBatchRequestId) {
        if (batchRequests != null && batchRequests.containsKey(masterBatchRequestId)) {
            Map<String, BatchRequestDetail> batchRequestDetailMap = batchRequests.get(masterBatchRequestId);
            if (batchRequestDetailMap != null && !batchRequestDetailMap.isEmpty()) {
                for (Map.Entry<String, BatchRequestDetail> requestEntry : batchRequestDetailMap.entrySet()) {
                    if (requestEntry.getValue().isPending()) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Replaces any map already stored under the same id.
     */
    public synchronized void put(String requestId, Map<String, BatchRequestDetail> batchRequestMap) {
        Log.v(TAG, "put: " + requestId + ", request: " + batchRequestMap);
        if (batchRequests != null) {
            batchRequests.put(requestId, batchRequestMap);
        }
    }

    public synchronized void putBatchMasterRequest(String masterBatchRequestId, MetadataBaseRequest masterRequest) {
        Log.v(TAG, "putBatchMasterRequest: " + masterBatchRequestId + ", request: " + masterRequest);
        if (masterRequests != null) {
            masterRequests.put(masterBatchRequestId, masterRequest);
        }
    }

    /**
     * Returns the removed map, or a new empty one for an unknown id, so callers can iterate
     * without a null check; the entry in masterRequests stays.
     */
    public synchronized Map<String, BatchRequestDetail> remove(String requestId) {
        if (batchRequests != null) {
            if (batchRequests.containsKey(requestId)) {
                return batchRequests.remove(requestId);
            } else {
                return new ConcurrentHashMap<>();
            }
        } else {
            return new ConcurrentHashMap<>();
        }
    }

    /**
     * Unknown master or sub-request ids are ignored. Clearing the pending flag here is what lets
     * hasPendingBatchRequest turn false once every sub-request has answered.
     */
    public void setBatchResponse(String masterBatchRequestId, String batchRequestId, JSONObject response) {
        if (batchRequests != null && batchRequests.containsKey(masterBatchRequestId)) {
            Map<String, BatchRequestDetail> batchRequestDetailMap = batchRequests.get(masterBatchRequestId);
            if (batchRequestDetailMap != null && batchRequestDetailMap.containsKey(batchRequestId)) {
                BatchRequestDetail batchRequestDetail = batchRequestDetailMap.get(batchRequestId);
                if (batchRequestDetail != null) {
                    batchRequestDetail.setResponse(response);
                    batchRequestDetail.setPending(false);
                    batchRequestDetailMap.put(batchRequestId, batchRequestDetail);
                }
                batchRequests.put(masterBatchRequestId, batchRequestDetailMap);
            }
        }
    }

}
