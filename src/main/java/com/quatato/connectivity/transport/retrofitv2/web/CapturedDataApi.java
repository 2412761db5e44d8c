package com.quatato.connectivity.transport.retrofitv2.web;

import androidx.annotation.Nullable;

import com.quatato.android.infrastructure.server.requests.BaseRequest;
import com.quatato.android.infrastructure.server.responses.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit interface to call the send captured data api
 */

public interface CapturedDataApi {

    /**
     * Call to send captured data to server
     *
     * @param sk           value as String for sk name used as query parameter
     * @param trackingId   value as String for tid name used as optional query parameter
     * @param capturePlace value as String for pv name used as optional query parameter
     * @param baseRequest  object as JSON body
     */
    @Headers("Datamimetype: application/json")
    @PUT("one/oauth1/rt/api/2.0/interaction")
    Call<BaseResponse> sendCapturedData(@Query("sk") String sk,
                                        @Nullable @Query("tid") String trackingId,
                                        @Nullable @Query("pv") String capturePlace,
                                        @Body BaseRequest baseRequest);
}
