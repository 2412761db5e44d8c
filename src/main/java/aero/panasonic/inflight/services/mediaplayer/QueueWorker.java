/*
 * A worker thread that drains a RequestQueue. It takes one request at a time under the queue's
 * lock and sends it with MediaRequest outside the lock. It then posts the result to the
 * MediaManagerClient singleton together with the controller, request type and job id. The thread
 * ends the first time it finds the queue empty.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import android.os.Handler;
import android.os.Looper;

import java.util.Map;

class QueueWorker extends Thread {
    protected boolean running = false;
    private RequestQueue queue;
    private Integer currentReqType = 0;
    private MediaManagerClient responder = null;
    private Integer currentValue = 0;
    private String TAG = QueueWorker.class.getSimpleName();
    private boolean hasPending = false;

    public QueueWorker(RequestQueue waitQueue) {
        queue = waitQueue;
        Log.v(TAG, "Worker thread constructor");
        responder = MediaManagerClient.getInstance();
        new Handler(Looper.getMainLooper());
    }

    @Override
    public void run() {
        Map<MediaManagerController, MediaManagerRequestData> record_to_process;
        MediaManagerController mmRef = null;
        Log.v(TAG, "queueWorker thread started: " + queue);
        running = true;
        String tempReqUri = null;
        while (running) {
            // The queue is the lock shared with producers; holding it makes the empty check and
            // taking the next request a single step.
            synchronized (queue) {
                if (queue.empty()) {
                    Log.d(TAG, "Queue empty.Stop the thead: ");
                    // Clearing running makes the loop test fail, so run returns; requests queued
                    // later are not picked up by this thread.
                    running = false;
                    continue;
                }
                Log.v(TAG, "Obtaining lock for the queue ");
                Log.v(TAG, "Msg available in the Queue");
                record_to_process = queue.getNextRequest();
                if (record_to_process != null) {
                    mmRef = record_to_process.keySet().iterator().next();
                    Log.v(TAG, "mmRef got is: " + mmRef);
                    Log.v(TAG, "mCurrentReqType got is: "
                            + currentReqType);
                    MediaManagerRequestData newMsg = record_to_process.get(mmRef);
                    currentValue = newMsg.mJobID;
                    tempReqUri = newMsg.getMMReqURL();
                    currentReqType = newMsg.mReqType;
                    hasPending = true;
                    // Wakes one thread waiting on the queue's monitor, since a request was just
                    // taken.
                    queue.notify();
                }
            }

            //Send request to to the client specified by mmController
            if (hasPending) {
                hasPending = false;
                // The request is sent to the media manager and its response handed to the client.
                String base64URI = MediaRequest.request(tempReqUri, "");
                Log.v(TAG, "Sending response to media manager client: " + responder);
                Log.v(TAG, "Sending response to media manager client: " + currentValue);
                Log.d(TAG, "Sending response to media manager client: " + base64URI);
                Log.d(TAG, "Sending response to media manager controller: " + mmRef);
                if (responder == null) {
                    responder = MediaManagerClient.getInstance();
                }
                responder.postResponse(base64URI,
                        mmRef, currentReqType, currentValue);
            }
        }
        Log.d(TAG, "Leaving the thread");
    }
}
