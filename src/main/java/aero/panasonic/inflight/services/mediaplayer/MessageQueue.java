/*
 * Queues requests per controller and hands them out one at a time in arrival order. Each
 * controller owns an insertion-ordered map from request type to request data, so it holds at most
 * one pending request of each type. Controllers are served in the order they were first queued.
 * addMessage applies the merge rules for repeated types, and nextRequest takes the oldest request
 * of the first controller, dropping the controller once it has none left.
 */
package aero.panasonic.inflight.services.mediaplayer;

import aero.panasonic.inflight.services.utils.Log;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

class MessageQueue {
    private String TAG = MessageQueue.class.getSimpleName();
    /**
     * Outer key order is the order in which controllers are served; inner key order is the order
     * in which that controller's requests are served.
     */
    private LinkedHashMap<MediaManagerController, LinkedHashMap<Integer, RequestData>> queue;

    public MessageQueue() {
        queue = new LinkedHashMap<>();
    }

    //Method to print queue data
    private void printQueue() {
        if (!queue.isEmpty()) {
            Log.d(TAG, "-------PRINTQUEUE-----------");
            for (Map.Entry<MediaManagerController, LinkedHashMap<Integer, RequestData>> entry : queue.entrySet()) {
                MediaManagerController mmref = entry.getKey();
                Log.d(TAG, "mmRef returned is: " + mmref);
                LinkedHashMap<Integer, RequestData> value = entry.getValue();
                Set<Map.Entry<Integer, RequestData>> myset = value.entrySet();
                for (Map.Entry<Integer, RequestData> entry1 : myset) {
                    Log.d(TAG, "msg type is: " + entry1.getKey());
                    Log.d(TAG, "msg value is: " + entry1.getValue());
                }
            }
        }
    }

    /**
     * Folds the single entry in value into every pending load (1) or lookup (4) request of the
     * controller, whatever reqType is passed. The type lists and the URI lists are each joined
     * with a comma and the URI is rebuilt. The existing RequestData is changed in place, so the
     * request keeps its place in the queue.
     */
    private void combineMessages(MediaManagerController mmc, LinkedHashMap<Integer, RequestData> value, int reqType) {

        // Apply the same logic from load and lookup
        LinkedHashMap<Integer, RequestData> lookup_list = queue.get(mmc);
        Set<Map.Entry<Integer, RequestData>> temp_list = lookup_list.entrySet();
        for (Map.Entry<Integer, RequestData> temp_entry : temp_list) {
            int key = temp_entry.getKey();
            // 1 = load, 4 = lookup
            if ((key == 1) || (key == 4)) {
                RequestData msgData = temp_entry.getValue();
                Set<Map.Entry<Integer, RequestData>> msg_to_comine_list = value.entrySet();
                Map.Entry<Integer, RequestData> entry = msg_to_comine_list.iterator().next();
                Integer key_to_add = entry.getKey();
                RequestData reqDataToAdd = value.get(key_to_add);
                String mReqURITypeList;
                Log.d(TAG, "Key received is: " + key_to_add);
                Log.d(TAG, "reqDataToAdd received is: " + reqDataToAdd.reqUri);
                // Example: pending lists "a" and "u1" with incoming "b" and "u2" become "a,b" and
                // "u1,u2".
                String tempStr_mReqTypeList = msgData.reqUriTypeList + ",";
                mReqURITypeList = tempStr_mReqTypeList + reqDataToAdd.reqUriTypeList;
                Log.d(TAG, "msgData.mReqURITypeList: " + msgData.reqUriList);
                String tempStr_mUrlList = msgData.reqUriList + ",";
                String mReqURIList = tempStr_mUrlList + reqDataToAdd.reqUriList;
                String reqURI = msgData.buildRequestUri(reqType, msgData.uriBase, mReqURITypeList, mReqURIList);
                RequestData lookupData = msgData;
                // The merged request takes over the incoming request's value and the passed
                // reqType.
                lookupData.requestValue = reqDataToAdd.requestValue;
                lookupData.reqUri = reqURI;
                lookupData.reqUriTypeList = mReqURITypeList;
                lookupData.reqUriList = mReqURIList;
                lookupData.reqType = reqType;
            }
        }
    }

    //Method to get if the Queue is empty or not
    protected final Boolean isQueueEmpty() {
        Boolean result;
        result = queue.isEmpty();
        return result;
    }


    //Method to deQueue the queued messages
    protected final Map<MediaManagerController, RequestData> nextRequest() {
        Log.d(TAG, "Get next Request from the Queue");
        Map<MediaManagerController, RequestData> record = new LinkedHashMap<>();
        //Until all the keys are exhausted, continue removing messages from the Queue
        if (!queue.isEmpty()) {
            //Take the first controller in the queue
            MediaManagerController tempMMContoller = queue.keySet().iterator().next();
            LinkedHashMap<Integer, RequestData> lookup_ref = queue.get(tempMMContoller);
            Integer tempKey = lookup_ref.keySet().iterator().next();
            RequestData msgData = lookup_ref.get(tempKey);
            record.put(tempMMContoller, msgData);
            lookup_ref.remove(tempKey);

            //Remove the key from the queue if all the messages are exhausted
            LinkedHashMap<Integer, RequestData> tempVal = queue.get(tempMMContoller);
            // Dropping an emptied controller keeps isQueueEmpty accurate and lets the controller's
            // next request start a fresh entry at the end of the queue.
            if (tempVal.isEmpty()) {
                Log.d(TAG, "No more msg for the MMCRef: " + tempMMContoller);
                queue.remove(tempMMContoller);
            }
        } else {
            Log.d(TAG, "Queue empty");
            return null;
        }
        return record;
    }

    //Method to add messages to the Queue based on the client(MM Controller) reference
    protected final void addMessage(MediaManagerController mmc, int reqType, RequestData msgData) {
        printQueue();
        //Check if the key(MM C client) exists
        if (queue.containsKey(mmc)) {
            Log.d(TAG, "Key exists already.Adding to the list");
            switch (reqType) {
                case 2: // stop
                    Log.d(TAG, "ReqType is Stop.");
                    // A second stop replaces the pending stop's data but keeps its original
                    // position, since LinkedHashMap.put on an existing key does not reorder.
                    queue.get(mmc).put(reqType, msgData);
                    break;
                case 1: // load
                    Log.d(TAG, "ReqType is load.Remove all the messages in the queue for this controller");
                    LinkedHashMap<Integer, RequestData> val = new LinkedHashMap<>();
                    val.put(reqType, msgData);
                    // Removing before putting moves the controller to the end of the queue, behind
                    // other controllers, with only this load pending.
                    queue.remove(mmc);
                    queue.put(mmc, val);
                    break;
                case 4: // lookup
                    Log.d(TAG, "ReqType is lookup.Combine lookups and load.");

                    // A new lookup is merged into any pending lookup and any pending load. When
                    // neither is pending, it is not queued at all.
                    if (queue.get(mmc).containsKey(4)) {
                        Log.d(TAG, "Already lookup exists.Combine them.");
                        LinkedHashMap<Integer, RequestData> val_to_combine = new LinkedHashMap<>();
                        val_to_combine.put(reqType, msgData);
                        queue.get(mmc);
                        combineMessages(mmc, val_to_combine, 4);
                    }

                    if (queue.get(mmc).containsKey(1)) {
                        Log.d(TAG, "Already load exists.Combine them.");
                        LinkedHashMap<Integer, RequestData> val_to_combine = new LinkedHashMap<>();
                        val_to_combine.put(reqType, msgData);
                        combineMessages(mmc, val_to_combine, 1);
                    }

                    break;

                // Other request types are not queued for a controller that already has pending
                // requests.
                default:
                    break;
            }
        }
        //If does not exist, enter the key and create a new list
        else {
            // A controller with nothing pending gets its request queued, whatever the type.
            Log.d(TAG, "Key does not exist.Create a new entry in the list: " + reqType);
            LinkedHashMap<Integer, RequestData> val = new LinkedHashMap<>();
            val.put(reqType, msgData);
            queue.put(mmc, val);
        }
        printQueue();
    }
}
