/*
 * Routes requests to per-service queues: each static method looks up the RequestQueueManager
 * registered in ComponentRegistry for a ServiceType and forwards an enqueue or a cancel to it.
 */
package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;
import aero.panasonic.inflight.services.utils.ServiceType;

class FileUpload {

    private static String TAG = FileUpload.class.getSimpleName();

    /**
     * Request Adapter Controller Constructor
     */
    public FileUpload(){
        Log.v(TAG, "RequestAdapter constructor called");
    }

    /**
     * When no queue is registered for the type, the cancel does nothing.
     */
    protected static void cancelByRemoteRefId(int remoteRefId, ServiceType type){
        RequestQueueManager queue = (RequestQueueManager) ComponentRegistry.getInstance().get(type);
        if (null != queue)
            queue.cancelByRemoteRefId(remoteRefId);
    }

    protected static void cancelRequest(ServiceType type, String requestId){
        RequestQueueManager queue = (RequestQueueManager) ComponentRegistry.getInstance().get(type);
        if (null != queue)
            queue.cancelRequest(requestId);
    }

    /**
     * The queue is chosen by the job's own service type, and if no queue is registered the job is
     * dropped after an error log.
     */
    protected static void enqueue(ServiceRequest job){
        Log.v(TAG, "job == null ? " + (null == job));
        Log.v(TAG, "job.getServiceType() = " + job.getServiceType());
        RequestQueueManager queue = (RequestQueueManager) ComponentRegistry.getInstance().get(job.getServiceType());
        if (null != queue) {
            Log.v(TAG, "addToRequestQueue()");
            queue.enqueue(job);
        }
        else
            Log.e(TAG, "request queue is null");
    }
}
