/*
 * Holds pending media manager requests per controller and hands them out one at a time. add()
 * folds each new request into its controller's existing entry according to the request type,
 * merging lookups into queued loads or lookups through queueOptimize(). getNextRequest() pops the
 * oldest request of the earliest queued controller. Both map levels are LinkedHashMaps, so
 * insertion order decides which controller and which request type come out first.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

class RequestQueue {

    private static final long serialVersionUID = -2747235371321675234L;
    /**
     * The outer map keeps controllers in insertion order. Each inner map holds at most one request
     * per type code, in the order the types were first queued, because a repeated put on a
     * LinkedHashMap overwrites the value but keeps its position.
     */
    private LinkedHashMap<MediaManagerController, LinkedHashMap<Integer, MediaManagerRequestData>> mRequestQueue;
    private String TAG = RequestQueue.class.getSimpleName();

    protected RequestQueue() {
        mRequestQueue = new LinkedHashMap<MediaManagerController, LinkedHashMap<Integer, MediaManagerRequestData>>();
    }

    protected void add(MediaManagerController mmRef, int reqType, MediaManagerRequestData MMRData) {

        printQueue();
		/*
		 * If the controller already has queued messages: a lookup (4) is
		 * combined with a queued lookup or load, a load (1) replaces all
		 * queued messages of the controller and a stop (2) is added.
		 * Other request types are not queued in that case.
		 */

        LinkedHashMap<Integer, MediaManagerRequestData> dataTemp = null;
        // When the controller already has an entry, a new lookup is never stored by itself. It
        // only contributes its URI lists and job ID to queued loads or lookups, and it is dropped
        // if neither is queued.
        if (mRequestQueue.containsKey(mmRef)) {
            Log.d(TAG, "Key exists already.Adding to the list");
            switch (reqType) {
                case 4:
                    Log.d(TAG, "ReqType is lookup.Combine lookups and load.");
                    if (mRequestQueue.get(mmRef).containsKey(4)) {
                        Log.d(TAG, "Already lookup exists.Combine them.");
                        dataTemp = new LinkedHashMap<Integer, MediaManagerRequestData>();
                        dataTemp.put(reqType, MMRData);
                        LinkedHashMap<Integer, MediaManagerRequestData> dataToCompare =
                                mRequestQueue.get(mmRef);
                        queueOptimize(mmRef, dataTemp, 4);
                    }
                /* check for load and optimization */
                    if (mRequestQueue.get(mmRef).containsKey(1)) {
                        Log.d(TAG, "Already load exists.Combine them.");
                        dataTemp = new LinkedHashMap<Integer, MediaManagerRequestData>();
                        dataTemp.put(reqType, MMRData);
                        queueOptimize(mmRef, dataTemp, 1);
                    }
                    break;
                case 1:
                    Log.d(TAG,
                            "ReqType is load.Remove all the messages in the queue for this controller");
                    dataTemp = new LinkedHashMap<Integer, MediaManagerRequestData>();
                    dataTemp.put(reqType, MMRData);
                    // Removing before putting moves the controller to the end of the outer order;
                    // a put alone would keep its old position.
                    mRequestQueue.remove(mmRef);
                    mRequestQueue.put(mmRef, dataTemp);
                    break;
                case 2:
                    Log.d(TAG, "ReqType is Stop.");
                    LinkedHashMap<Integer, MediaManagerRequestData> map = mRequestQueue
                            .get(mmRef);
                    // A second stop overwrites the queued stop in place rather than adding a new
                    // entry.
                    map.put(reqType, MMRData);
                    break;
                // Any other type is discarded for a controller that already has pending requests.
                default:
                    break;
            }
        } else {
            Log.d(TAG,
                    "Key does not exist.Create a new entry in the list: "
                            + reqType);
            // A controller not yet queued is appended at the end of the outer order.
            dataTemp = new LinkedHashMap<Integer, MediaManagerRequestData>();
            dataTemp.put(reqType, MMRData);
            mRequestQueue.put(mmRef, dataTemp);
        }

        printQueue();
    }

    protected Boolean empty() {
        return mRequestQueue.isEmpty();
    }

    /**
     * Only the first entry of reqDataToAdd is read. For every queued entry keyed 1 or 4, the URI
     * list becomes the queued list, a comma, then the new list, so "a" and "b" give "a,b"; the
     * URI-type list is joined the same way. The request URL is rebuilt from these lists with
     * mReqType, and the job ID and request type are taken over from the new request, while the map
     * keys stay unchanged.
     */
    protected void queueOptimize(MediaManagerController mmRef,
                                 LinkedHashMap<Integer, MediaManagerRequestData> reqDataToAdd,
                                 int mReqType) {

        Iterator<Map.Entry<Integer, MediaManagerRequestData>> entries = mRequestQueue
                .get(mmRef).entrySet().iterator();
        String url = "", urlList = "", urlTypeList = "";
        Integer msgType = 0;
        MediaManagerRequestData msgData = null;

        while (entries.hasNext()) {

            Map.Entry<Integer, MediaManagerRequestData> entry = entries.next();
            msgType = entry.getKey();
            if (msgType == 1
                    || msgType == 4) {

                if (urlList.length() >= 1) {
                    urlList = urlList + ",";
                }
                if (urlTypeList.length() >= 1) {
                    urlTypeList = urlTypeList + ",";
                }
                // Message data
                msgData = entry.getValue();

                Iterator<Integer> optimizeListKeys = reqDataToAdd.keySet()
                        .iterator();
                Integer key = optimizeListKeys.next();

                MediaManagerRequestData reqDataNew = reqDataToAdd.get(key);
                Log.d(TAG, "Key received is: " + key);
                Log.d(TAG, "reqDataToAdd received is: "
                        + reqDataNew.mMMReqURL);
                urlList = msgData.mReqURIList + ",";
                urlList = urlList + reqDataNew.mReqURIList;
                Log.d(TAG, "msgData.mReqURITypeList: "
                        + msgData.mReqURITypeList);
                urlTypeList = msgData.mReqURITypeList + ",";
                urlTypeList = urlTypeList
                        + reqDataNew.mReqURITypeList;
                url = msgData.formMMReqURL(mReqType,
                        msgData.mRegisteredInstances, urlList, urlTypeList);
                msgData.mJobID = reqDataNew.mJobID;
                msgData.mMMReqURL = url;
                msgData.mReqURIList = urlList;
                msgData.mReqURITypeList = urlTypeList;
                msgData.mReqType = mReqType;
            }//end of if
        }// end of while
    }// end of method

    /**
     * Returns null when the queue is empty. Otherwise it returns a one-entry map of the
     * earliest-inserted controller and that controller's oldest queued request, which is removed
     * from the queue. The controller keeps its position until its inner map is empty, so all of
     * its requests are handed out before any from the next controller.
     */
    protected Map<MediaManagerController, MediaManagerRequestData> getNextRequest() {

        Log.d(TAG, "Get next Request from the Queue");
        Map<MediaManagerController, MediaManagerRequestData> requestMap;
        requestMap = new LinkedHashMap<MediaManagerController, MediaManagerRequestData>();
        LinkedHashMap<Integer, MediaManagerRequestData> msgMapTemp = null;
        if (mRequestQueue.isEmpty()) {
            Log.d(TAG, "Queue empty");
            requestMap = null;
        } else {
            Iterator<Map.Entry<MediaManagerController, LinkedHashMap<Integer, MediaManagerRequestData>>> Queue = mRequestQueue
                    .entrySet().iterator();
            MediaManagerController mmRef = Queue.next().getKey();
            msgMapTemp = mRequestQueue.get(mmRef);
            Integer msgType = msgMapTemp.entrySet().iterator().next().getKey();
            requestMap.put(mmRef, msgMapTemp.get(msgType));
            msgMapTemp.remove(msgType);
            // Dropping the emptied controller keeps every inner map non-empty, which the unchecked
            // next() call above relies on.
            if (mRequestQueue.get(mmRef).isEmpty()) {
                Log.d(TAG, "No more msg for the MMCRef: " + mmRef);
                mRequestQueue.remove(mmRef);
            }
        }
        return requestMap;
    }

    /**
     * Logs every controller with its queued type codes and values; add() calls it before and after
     * each change.
     */
    protected void printQueue() {
        if (!mRequestQueue.isEmpty()) {

            Log.d(TAG, "-------PRINTQUEUE-----------");
            // Iterate through the queue to print the messages of each
            // MMController
            for (Map.Entry<MediaManagerController, LinkedHashMap<Integer, MediaManagerRequestData>> Q1 : mRequestQueue
                    .entrySet()) {

                MediaManagerController mmRef = Q1
                        .getKey();
                Log.d(TAG, "mmRef returned is: " + mmRef);
                for (Map.Entry req : Q1.getValue().entrySet()) {
                    Log.d(TAG, "msg type is: " + req.getKey());
                    Log.d(TAG, "msg value is: " + req.getValue());
                }
            }
        }
    }
}
