package com.quatato.connectivity.transport.retrofitv2.web;

import androidx.annotation.Nullable;

import com.quatato.android.infrastructure.server.requests.PropertiesRequest;
import com.quatato.android.infrastructure.server.responses.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Retrofit interface for properties send api
 */

public interface PropertiesApi {

    /**
     * Call to send properties to server
     *
     * @param sk            value as String for sk name used as query parameter
     * @param placeOfCapture value as String for pv name used as optional query parameter
     * @param trackingId    value as String for tid name used as optional query parameter
     * @param request       object as JSON body
     */
    @Headers("Datamimetype: application/json")
    @PUT("one/oauth1/rt/api/2.0/interaction")
    Call<BaseResponse> sendProperties(@Query("sk") String sk,
                                      @Nullable @Query("pv") String placeOfCapture,
                                      @Nullable @Query("tid") String trackingId,
                                      @Body PropertiesRequest request);
}
