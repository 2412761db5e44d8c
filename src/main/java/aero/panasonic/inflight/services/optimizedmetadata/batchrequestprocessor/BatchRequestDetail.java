/*
 * Holds the state of one sub-request in a batch: the request, its id, its JSON response and
 * whether it is still pending. Each detail starts pending with an empty response. The batch
 * manager stores the response and clears the flag when the result arrives, and that flag decides
 * whether a batch still has work outstanding.
 */
package aero.panasonic.inflight.services.optimizedmetadata.batchrequestprocessor;

import aero.panasonic.inflight.services.optimizedmetadata.request.MetadataBaseRequest;

import org.json.JSONObject;

public class BatchRequestDetail {
    private String requestId;
    private MetadataBaseRequest batchRequest;
    private JSONObject response;
    private boolean pending;

    public BatchRequestDetail(MetadataBaseRequest request) {
        // The id is copied once here; setBatchRequest does not update it.
        this.requestId = request.getRequestId();
        this.batchRequest = request;
        this.response = new JSONObject();
        this.pending = true;
    }


    public MetadataBaseRequest getBatchRequest() {
        return batchRequest;
    }

    public void setBatchRequest(MetadataBaseRequest batchRequest) {
        this.batchRequest = batchRequest;
    }

    public String getBatchRequestId() {
        return requestId;
    }

    public void setBatchRequestId(String batchRequestId) {
        this.requestId = batchRequestId;
    }

    public JSONObject getResponse() {
        return response;
    }

    public void setResponse(JSONObject response) {
        this.response = response;
    }

    public boolean isPending() {
        return pending;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
