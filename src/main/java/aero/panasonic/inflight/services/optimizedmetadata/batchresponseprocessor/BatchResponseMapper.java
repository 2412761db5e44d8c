/*
 * Holds, for each request id, the queue of raw response strings gathered for a batch request until
 * BatchResponseController's handler takes them. put appends to an existing queue or creates a new
 * one. remove hands over the whole queue and forgets the id. processBatchResponse passes the
 * request to the controller once the strings are in place.
 */
package aero.panasonic.inflight.services.optimizedmetadata.batchresponseprocessor;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.utils.Log;

import java.util.Map;
import java.util.Queue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

public class BatchResponseMapper {
    private static String TAG = BatchResponseMapper.class.getSimpleName();
    /**
     * Concurrent map and queues, because put runs on the callers' threads while remove runs on the
     * controller's handler thread.
     */
    private Map<String, Queue<String>> queuesByRequestId;
    private static BatchResponseMapper instance;

    private BatchResponseMapper() {
        queuesByRequestId = new ConcurrentHashMap<>();
    }

    public synchronized static BatchResponseMapper getInstance() {
        if (instance == null) {
            instance = new BatchResponseMapper();
        }
        return instance;
    }

    public boolean isEmpty() {
        return queuesByRequestId.isEmpty();
    }

    public void clear() {
        if (queuesByRequestId != null) {
            queuesByRequestId.clear();
        }
    }

    public Queue<String> get(String requestId) {
        return (queuesByRequestId != null) ? queuesByRequestId.get(requestId) : null;
    }

    /**
     * Example: put("r1","a") then put("r1","b") leave r1 mapped to one queue holding "a" then "b".
     */
    public void put(String requestId, String data) {
        if ((queuesByRequestId != null) &&  (queuesByRequestId.get(requestId) != null)) {
            Log.v(TAG, "Queue already exists");
            queuesByRequestId.get(requestId).add(data);
        } else {
            Log.v(TAG, "New queue instantiated");
            Queue<String> dataQueue = new ConcurrentLinkedQueue<>();
            dataQueue.add(data);
            queuesByRequestId.put(requestId, dataQueue);
        }
    }

    public Queue<String> remove(String requestId) {
        return (queuesByRequestId != null) ? queuesByRequestId.remove(requestId) : null;
    }

    /**
     * Call this only after every part for requestId has been put; the controller's handler removes
     * the queue when its message runs.
     */
    public void processBatchResponse(String requestId, JsonRequest request)
    {
        BatchResponseController.getInstance().onBatchResponseMapperReady(requestId, request);
    }
}
