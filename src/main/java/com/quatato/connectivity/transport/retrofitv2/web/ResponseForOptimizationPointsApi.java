package com.quatato.connectivity.transport.retrofitv2.web;

import androidx.annotation.Nullable;

import com.quatato.android.infrastructure.server.requests.ResponseForOptimizationPointsRequest;
import com.quatato.android.infrastructure.server.responses.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit interface to send Optimization points api
 */

public interface ResponseForOptimizationPointsApi {
    /**
     * Call to send responses for Optimization points
     *
     * @param sk             value as String for sk name used as query parameter
     * @param capturingPlace value as String for pv name used as optional query parameter
     * @param trackingId     value as String for tid name used as optional query parameter
     * @param request        object as JSON body
     */
    @Headers("Datamimetype: application/json")
    @PUT("one/oauth1/rt/api/2.0/interaction")
    Call<BaseResponse> sendResponseForOptimizationPointsWithTid(@Query("sk") String sk,
                                                                @Nullable @Query("pv") String capturingPlace,
                                                                @Nullable @Query("tid") String trackingId,
                                                                @Body ResponseForOptimizationPointsRequest request);
}
