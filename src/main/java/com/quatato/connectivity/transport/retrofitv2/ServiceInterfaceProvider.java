/*
 * Gathers the accessors for the transport's web api interfaces in one place, one method per api
 * type and nineteen in all. The accessors take no arguments and need no order of calls among
 * themselves. The interface is package-private, so only code in the retrofitv2 package can
 * reference or implement it.
 */
package com.quatato.connectivity.transport.retrofitv2;

import com.quatato.connectivity.transport.retrofitv2.web.AddCapturePointApi;
import com.quatato.connectivity.transport.retrofitv2.web.AddNewDataAttributeApi;
import com.quatato.connectivity.transport.retrofitv2.web.AddTrackingPointApi;
import com.quatato.connectivity.transport.retrofitv2.web.AuthenticationApi;
import com.quatato.connectivity.transport.retrofitv2.web.CapturedDataApi;
import com.quatato.connectivity.transport.retrofitv2.web.CreateInteractionRegionApi;
import com.quatato.connectivity.transport.retrofitv2.web.EditCapturePointApi;
import com.quatato.connectivity.transport.retrofitv2.web.EditInteractionRegionNameApi;
import com.quatato.connectivity.transport.retrofitv2.web.EditTrackingPointApi;
import com.quatato.connectivity.transport.retrofitv2.web.GetActivityTypesApi;
import com.quatato.connectivity.transport.retrofitv2.web.GetAllReleasesApi;
import com.quatato.connectivity.transport.retrofitv2.web.GetDataAttributesListApi;
import com.quatato.connectivity.transport.retrofitv2.web.GetInteractionContextApi;
import com.quatato.connectivity.transport.retrofitv2.web.GetPropositionsApi;
import com.quatato.connectivity.transport.retrofitv2.web.GetWorkspaceApi;
import com.quatato.connectivity.transport.retrofitv2.web.InteractionApi;
import com.quatato.connectivity.transport.retrofitv2.web.PropertiesApi;
import com.quatato.connectivity.transport.retrofitv2.web.PushTokenApi;
import com.quatato.connectivity.transport.retrofitv2.web.ResponseForOptimizationPointsApi;

/** The service api interfaces of the connectivity transport, each ready to call. */
interface ServiceInterfaceProvider {
    GetActivityTypesApi getActivityTypesApi();

    AddCapturePointApi getAddCapturePointApi();

    AddNewDataAttributeApi getAddNewDataAttributeApi();

    AddTrackingPointApi getAddTrackingPointApi();

    /**
     * The name drops the Get prefix of its return type, as getDataAttributesListApi and
     * getInteractionContextApi also do.
     */
    GetAllReleasesApi getAllReleasesApi();

    AuthenticationApi getAuthenticationApi();

    CreateInteractionRegionApi getCreateInteractionRegionApi();

    GetDataAttributesListApi getDataAttributesListApi();

    EditCapturePointApi getEditCapturePointApi();

    EditInteractionRegionNameApi getEditInteractionRegionNameApi();

    EditTrackingPointApi getEditTrackingPointApi();

    InteractionApi getInteractionApi();

    GetInteractionContextApi getInteractionContextApi();

    /**
     * Pairs by name with PropertiesRequest, the JSON body class of the properties call.
     */
    PropertiesApi getPropertiesApi();

    GetPropositionsApi getPropositionsApi();

    /**
     * Pairs by name with ResponseForOptimizationPointsRequest, the JSON body class of the
     * optimization-point response call.
     */
    ResponseForOptimizationPointsApi getResponseForOptimizationPointsApi();

    /**
     * The method name adds Send, but the returned type is CapturedDataApi, so search by the type
     * when tracing its uses.
     */
    CapturedDataApi getSendCapturedDataApi();

    /**
     * Same pattern as the captured-data accessor: the name says Send, but the type is
     * PushTokenApi.
     */
    PushTokenApi getSendPushTokenApi();

    GetWorkspaceApi getWorkspaceApi();
}
