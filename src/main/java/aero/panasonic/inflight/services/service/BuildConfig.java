package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.utils.Log;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Queue;

/**
 * ServiceQueue that holds metadata requests back while too many requests are active.
 */
class BuildConfig extends ServiceQueue{

    private static final String TAG = BuildConfig.class.getSimpleName();

    private final Map<String, Queue<ServiceJob>> stagedRequests = new HashMap<String, Queue<ServiceJob>>();

    public BuildConfig(Context context){
        super(context);
    }

    @Override
    protected final void enqueue(ServiceJob job) {
        if (!serviceStarted) {
            ContentDiscoveryService.start();
            serviceStarted = true;
        }
        synchronized (stagedRequests) {
            int count = activeRequests().size();
            if (count > 3) {
                Log.v(TAG, "Request " + job.getRequestId() + " is put on hold. Queue exceeded max limit " + count);
                Queue<ServiceJob> queue = stagedRequests.get("MetadataRequest");
                if (null == queue)
                    queue = new LinkedList<ServiceJob>();
                queue.add(job);
                Log.v(TAG, "Adding to stagedRequests " + job.getRequestId());
                stagedRequests.put("MetadataRequest", queue);
            }
            else
                dispatch(job);
        }
    }

    @Override
    protected final void cancelRequest(String requestId) {
        super.cancelRequest(requestId);
        synchronized (stagedRequests){
            if (stagedRequests.containsKey("MetadataRequest")){
                Queue<ServiceJob> queue = stagedRequests.get("MetadataRequest");
                Log.v(TAG, "Staged Request " + queue.size());
                if (queue.size() > 0){
                    Iterator<ServiceJob> iterator = queue.iterator();
                    while (iterator.hasNext()){
                        if (iterator.next().getRequestId().equals(requestId))
                            iterator.remove();
                    }
                }

            }
        }
    }

    @Override
    protected final void clear() {
        super.clear();
        synchronized (stagedRequests) {
            stagedRequests.clear();
        }
    }

    @Override
    protected final void drain(ServiceJob item){
        super.drain(item);
        synchronized (stagedRequests) {
            if (stagedRequests.containsKey("MetadataRequest")) {
                Queue<ServiceJob> queue = stagedRequests.get("MetadataRequest");
                if (null != queue){
                    if (queue.size() > 0) {
                        Log.v(TAG, "Staged Request " + queue.size());
                        int count = activeRequests().size();
                        if (count < 3) {
                            for (int i = 0; i < 3; i++) {
                                item = queue.poll();
                                if (null != item) {
                                    Log.v(TAG, "Processing staged requests for job=" + item.getRequestId() + ".Outstanding Request count=" + queue.size());
                                    dispatch(item);
                                    if (queue.size() == 0)
                                        break;
                                }
                                else // no more elements
                                    break;
                            }
                        }

                    }
                }
            }
        }
    }

    @Override
    protected final void cancelByRemoteRefId(int remoteRefId) {
        super.terminate(remoteRefId);
        synchronized (stagedRequests){
            if (stagedRequests.containsKey("MetadataRequest")){
                Queue<ServiceJob> queue = stagedRequests.get("MetadataRequest");
                Log.v(TAG, "Staged Request " + queue.size());
                if (queue.size() > 0){
                    Iterator<ServiceJob> iterator = queue.iterator();
                    while (iterator.hasNext()){
                        if (iterator.next().getRemoteRefId() == remoteRefId)
                            iterator.remove();
                    }
                }
            }
        }
    }
}
