package aero.panasonic.inflight.services.optimizedmetadata.request;

import aero.panasonic.inflight.services.data.fs.volley.JsonRequest;
import aero.panasonic.inflight.services.data.fs.volley.JsonRequestListener;
import aero.panasonic.inflight.services.data.fs.volley.RequestListener;
import aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor.BatchRequestDetail;
import aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor.MediaMetadataListBatchManager;
import aero.panasonic.inflight.services.optimizedmetadata.batchresponseprocessor.BatchResponseMapper;
import aero.panasonic.inflight.services.service.DataError;
import aero.panasonic.inflight.services.utils.Log;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base class for Metadata Request.
 */
public abstract class MetadataBaseRequest extends JsonRequest{

    private static final String TAG = "MetadataBaseRequest";
    // Identifier of the request
    private String requestId;
    // Batch request identifier
    private String batchRequestId;
    //flag indicating whether this is a batch request or not
    private boolean batchRequest;

    private Map<String,BatchRequestDetail> batchRequestList;

    private int batchRequestCount;

    // Map<RequestId, BatchRequestId>
    private Map<String, String> pendingBatchRequests;

    private MediaMetadataListBatchManager batchManager;
    // Stores the Batch response.
    private JSONObject batchResponse;
    // List of parent MediaUri's in the response
    protected List<String> parentMediaUriList;
    protected MetadataReceivedListener metadataReceivedListener;
    private BatchResponseMapper responseMapper;
    private String batchResponseText="";
    /**
     * Request listener for network responses.
     */
    private final JsonRequestListener responseListener = new JsonRequestListener() {
        /**
         * Method onError invoked if an error occurs during the data loading.
         *
         * @param code integer error code
         */
        @Override
        public void onError(int code) {
            // This path mirrors onDataReceived. The error is turned into error JSON and stored as
            // this part's response, so a failed part still completes the batch. Changes to one
            // branch should be made to both.
            if(batchRequest){
                JSONObject response = getFileOffset(code);
                batchManager.setBatchResponse(requestId,batchRequestId,response);
                // Only the call that finds no pending parts left for requestId merges the batch.
                // Earlier parts only store their response.
                if(!batchManager.hasPendingBatchRequest(requestId) && batchManager.getBatchRequestMaster(requestId)!=null) {
                    MetadataBaseRequest mediaMetadataBatchRequest = batchManager.getBatchRequestMaster(requestId);
                    if (mediaMetadataBatchRequest != null) {
                        for (Map.Entry<String, BatchRequestDetail> entry : batchManager.get(requestId).entrySet()) {
                            if (entry != null && entry.getValue() != null) {
                                BatchRequestDetail batchRequestDetail = entry.getValue();
                                if (batchRequestDetail != null) {
                                    try{
                                        Log.v(TAG, "notifyResponseParser: " + batchRequestDetail.getBatchRequestId());
                                        // An OutOfMemoryError on one part is logged and only that
                                        // part is skipped. The others are still added and
                                        // processBatchResponse still runs.
                                        batchResponseText=batchRequestDetail.getResponse().toString();
                                        responseMapper.put(requestId,batchResponseText);
                                    }catch (OutOfMemoryError e)
                                    {
                                        Log.e(TAG, "OOM encountered: "+ requestId);
                                    }
                                }
                            }
                        }
                        responseMapper.processBatchResponse(requestId,mediaMetadataBatchRequest);
                    }
                }
            }else {
                if (metadataReceivedListener != null) {
                    // The listener gets a DataError ordinal, not the HTTP code. After onStop the
                    // listener is null and the error is dropped.
                    metadataReceivedListener.onError(requestId, getPacketSize(code));
                }
            }
        }

        /**
         * Method onDataReceived invoked upon successful retrieval of the service data.
         *
         * @param requestHeaders headers sent with the response
         * @param data           a json object representing the requested data
         */
        @Override
        public void onDataReceived(final Bundle requestHeaders, final JSONObject data) {
            Log.v(TAG, "onDataReceived: is batch request: " + batchRequest);
            if(batchRequest){
                /**
                 * Store this part of the batch and process the whole batch once no parts are pending.
                 */
                batchManager.setBatchResponse(requestId,batchRequestId,data);
                if(!batchManager.hasPendingBatchRequest(requestId) && batchManager.getBatchRequestMaster(requestId)!=null) {
                    MetadataBaseRequest mediaMetadataBatchRequest = batchManager.getBatchRequestMaster(requestId);
                    if (mediaMetadataBatchRequest != null) {
                        for (Map.Entry<String, BatchRequestDetail> entry : batchManager.get(requestId).entrySet()) {
                            if (entry != null && entry.getValue() != null) {
                                BatchRequestDetail batchRequestDetail = entry.getValue();
                                if (batchRequestDetail != null) {
                                    try {
                                        Log.v(TAG, "notifyResponseParser: " + batchRequestDetail.getBatchRequestId());
                                        batchResponseText = batchRequestDetail.getResponse().toString();
                                        responseMapper.put(requestId, batchResponseText);
                                    }catch (OutOfMemoryError e)
                                    {
                                        Log.e(TAG, "OOM encountered: "+ requestId);
                                    }
                                }
                            }
                        }
                        responseMapper.processBatchResponse(requestId, mediaMetadataBatchRequest);
                    }
                }
            }else {
                if (metadataReceivedListener != null) {
                    // After onStop the listener is null and the data is dropped. Batch parts are
                    // still merged either way.
                    metadataReceivedListener.onMetadataReceived(requestId, data);
                }
            }
        }
    };


    /**
     * Interface MetadataReceivedListener - listeners for Metadata requests.
     */
    public interface MetadataReceivedListener extends RequestListener {

        /**
         * When Metadata received.
         * @param requestId - identifier of the request.
         * @param metadata - Received metadata.
         */
        void onMetadataReceived(String requestId, JSONObject metadata);

        /**
         * When error occurs.
         * @param requestId - identifier of the request.
         * @param status - Error status.
         */
        void onError(String requestId, int status);
    }


    /**
     * Joins without a separator after the last item, for example ["a","b"] gives "a,b". A null or
     * empty list gives "". A list holding one empty string gives ",", because the trailing comma
     * is only removed when the text is longer than one char.
     */
    static String joinWithCommas( List<String> array){
        StringBuilder strBuilder = new StringBuilder();
        if(array != null && !array.isEmpty()) {
            for (String value : array) {
                strBuilder.append(value);
                strBuilder.append(",");
            }
        }

        String str = strBuilder.toString();
        if(str.length() > 1){
            if(str.endsWith(",")) {
                str = str.substring(0,str.length() -1);
            }
        }
        return str;
    }
    /**
     * Methods getFileOffset
     * builds the error JSON for the given response code.
     *
     * @param responseCode The response error code.
     */
    private static JSONObject getFileOffset(int responseCode) {

        // Builds {"error":{"code":n}} with n from getPacketSize. If a put fails, the object is
        // returned with whatever was added so far.
        JSONObject errorObj = new JSONObject();

        try {
            JSONObject error = new JSONObject();
            error.put("code", getPacketSize(responseCode));
            errorObj.put("error", error);
        } catch (JSONException e) {
            Log.exception(e);
        }

        return errorObj;
    }
    /**
     * Method getPacketSize - converts a response code to a DataError ordinal
     *
     * @param responseCode - The response code, to be converted to corresponding error code
     * @return The error code as int
     */
    private static int getPacketSize(final int responseCode) {
        // 403 and 405 both map to forbidden. 500 and any code not listed map to server error. The
        // results are enum ordinals, so reordering DataError changes the numbers reported.
        int dcsError;

        switch (responseCode) {
            case 403:
            case 405:
                dcsError = DataError.DATA_ERROR_ACCESS_FORBIDDEN.ordinal();
                break;
            case 404:
                dcsError = DataError.DATA_ERROR_SERVICE_NOT_FOUND.ordinal();
                break;
            case 401:
                dcsError = DataError.DATA_ERROR_MISSING_INVALID_TOKEN.ordinal();
                break;
            case 400:
                dcsError = DataError.DATA_ERROR_REQUIRED_FIELD_MISSING.ordinal();
                break;
            case 500:
            default:
                dcsError = DataError.DATA_ERROR_SERVER_ERROR.ordinal();
                break;
        }
        return dcsError;
    }
/**
 * Set the list of Parent Media Uri.
 * @param parentMediaUriList - list of Parent media Uri.
 */
    public void setParentMediaUriList(final List<String> parentMediaUriList) {
        this.parentMediaUriList = parentMediaUriList;
    }
/**
 * get the list of Parent Media Uri.
 * @return parentMediaUriList- list of Parent media Uri.
 */
    public List<String> getParentMediaUriList() {
        return parentMediaUriList;
    }



    /**
     * These run before any subclass constructor, so setGroundMode gets mGroundMode as it is at
     * this point. batchManager and responseMapper are shared instances used by every request.
     */
    public MetadataBaseRequest() {
        setListener(responseListener);
        setShouldCache(true);
        setGroundMode(mGroundMode);
        parentMediaUriList=new ArrayList<String>();
        batchResponse = new JSONObject();
        pendingBatchRequests=new ConcurrentHashMap<>();
        batchManager=MediaMetadataListBatchManager.getInstance();
        responseMapper=BatchResponseMapper.getInstance();
    }



    /**
     * Stops the request by clearing the metadata listener.
     */
    public void onStop() {
        Log.v(TAG, "onStop()");
        // Only the listener is cleared. Batch responses stored in batchManager are still merged.
        metadataReceivedListener = null;

    }





    /**
     * Get the request as a string
     *
     * @return String containing current request parameters
     */
    @Override
    public String toString() {
        return TAG + ": [ RequestId: " + requestId + ", is Ground mode: " + mGroundMode+", BatchRequestId: "+batchRequestId+", isBatchRequest: "+batchRequest+", Batch Request List: "+ batchRequestList +
                ", response: " + batchResponse;
    }


    /**
     * Set the request Id.
     * @param requestId - Request Identifier.
     */
    public void setRequestId(final String requestId) {
        this.requestId = requestId;
    }
    /**
     * Get the request Id.
     *
     * @return String containing RequestId.
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Get Method of Request.
     * @return int parametara containing data request type.
     */
    @Override
    public abstract int getMethod();

    /**
     * Get the postRequestPath.
     * @return String parametara containing postRequestPath.
     */
    @Override
    protected abstract String getRequestPath();

    /**
     * Sets the metadata received listener.
     * @param metadataReceivedListener - incoming metadata listener.
     * @return MetadataBaseRequest.this
     */
    public MetadataBaseRequest setMetadataReceivedListener(final MetadataReceivedListener metadataReceivedListener) {
        this.metadataReceivedListener = metadataReceivedListener;
        return this;
    }

    /**
     * Set the batch Request Id.
     * @param batchRequestId - Request Identifier.
     */

    public void setBatchRequestId(String batchRequestId) {
        this.batchRequestId = batchRequestId;
    }
    /**
     * Get the batch Request Id.
     *
     * @return String containing RequestId.
     */
    public String getBatchRequestId() {
        return this.batchRequestId;
    }
    /**
     * To set flag if current request is a batch request or not.
     *
     * @param batchRequest
     */
    public void setBatchRequest(boolean batchRequest) {
        this.batchRequest = batchRequest;
    }
    /**
     * To check if current request is a batch request or not.
     *
     * @return boolean
     */
    public boolean isBatchRequest(){
        return this.batchRequest;
    }

    /**
     * Add a batchRequestId corrosponding to MetaRequestId
     * @param metaDatarequestId - MetaDatarequestId
     * @param batchRequestId - batchRequestId
     */

    public void addPendingBatchRequest(final String metaDatarequestId,final String batchRequestId){
        pendingBatchRequests.put(metaDatarequestId,batchRequestId);
    }
    /**
     * get Pending batch request.
     * @return Map of MetaData request with batch request id as a string.
     */
    public  Map<String, String> getPendingBatchRequest(){
        return pendingBatchRequests;
    }
    /**
     * set the Batch Request List
     * @param batchRequestList - batch request details.
     */
    public void setBatchRequestList(final Map<String, BatchRequestDetail>batchRequestList) {
        // requestId must be set before this call, because the list is registered with batchManager
        // under the current requestId.
        this.batchRequestList = batchRequestList;
        batchManager.put(requestId,this.batchRequestList);
    }
    /**
     * get the Batch Request List
     * @return batch request details.
     */
    public Map<String,BatchRequestDetail> getBatchRequestList() {
        return this.batchRequestList;
    }
    /**
     * Finalize the Base request.
     */
    @Override
    protected void finalize() throws Throwable {
        // Clears the listener when the object is collected, like an explicit onStop.
        onStop();
        super.finalize();
    }
    /**
     * The getBatchRequestCount
     *
     * @return int parametara containing the number of batch requests.
     */
    public int getBatchRequestCount() {
        return this.batchRequestCount;
    }
    /**
     * Set the getBatchRequestCount
     *
     * @param batchRequestCount - Number of Batch Request.
     */
    public void setBatchRequestCount(final int batchRequestCount) {
        this.batchRequestCount = batchRequestCount;
    }
    /**
     * Set the batch response.
     * @param batchResponse - JSONObject into response.
     */
    public void setBatchResponse(final JSONObject batchResponse) {
        this.batchResponse=batchResponse;
    }

    /**
     * The getBatchResponse
     *
     * @return JSONObject parametara containing JSONobject.
     */
    public JSONObject getBatchResponse() {

        return this.batchResponse;
    }
}
