package aero.panasonic.inflight.services.service;

import aero.panasonic.inflight.services.common.v2.PagingOption;
import aero.panasonic.inflight.services.utils.RequestType;
import aero.panasonic.inflight.services.utils.ServiceType;

import java.util.Map;

/**
 * One queued request to the on-board server: the client's reference id, the request token handed
 * back to the client, the URL built by ServerRequestGenerator, the request type, the query or POST
 * parameters and the service type whose queue runs it.
 */
class ServiceRequest {

    private final int remoteRefId;
    private final String requestId;
    private final String requestUrl;
    private final RequestType requestType;
    private final Map<String, String> params;
    private final ServiceType serviceType;
    private PagingOption pagingOption;

    ServiceRequest(int remoteRefId, String requestId, String requestUrl, RequestType requestType,
                   Map<String, String> params, ServiceType serviceType) {
        this.remoteRefId = remoteRefId;
        this.requestId = requestId;
        this.requestUrl = requestUrl;
        this.requestType = requestType;
        this.params = params;
        this.serviceType = serviceType;
    }

    final int getRemoteRefId() {
        return remoteRefId;
    }

    final String getRequestId() {
        return requestId;
    }

    final String getRequestUrl() {
        return requestUrl;
    }

    final RequestType getRequestType() {
        return requestType;
    }

    final Map<String, String> getParams() {
        return params;
    }

    final ServiceType getServiceType() {
        return serviceType;
    }

    final PagingOption getPagingOption() {
        return pagingOption;
    }

    final void setPagingOption(PagingOption pagingOption) {
        this.pagingOption = pagingOption;
    }

    @Override
    public String toString() {
        return "ServiceRequest[" + requestId + ", " + requestType + ", " + requestUrl + "]";
    }
}
