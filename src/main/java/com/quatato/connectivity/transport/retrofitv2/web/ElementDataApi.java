package com.quatato.connectivity.transport.retrofitv2.web;

import androidx.annotation.Nullable;

import com.quatato.android.infrastructure.server.requests.ElementDataRequest;
import com.quatato.android.infrastructure.server.responses.BaseResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Query;

/**
 * Same PUT path, Datamimetype header and sk/tid/pv query names as CapturedDataApi; only the body
 * type differs. When tid or pv is null, Retrofit omits that parameter.
 */
public interface ElementDataApi {
    /**
     * Call to send element data
     *
     * @param sk             value as String used as query param
     * @param trackingId     value as String used as optional query param
     * @param capturePlace   value as String used as optional query param
     * @param elementRequest Object as JSON used as body
     */
    @Headers("Datamimetype: application/json")
    @PUT("one/oauth1/rt/api/2.0/interaction")
    Call<BaseResponse> sendElementData(@Query("sk") String sk,
                                       @Nullable @Query("tid") String trackingId,
                                       @Nullable @Query("pv") String capturePlace,
                                       @Body ElementDataRequest elementRequest);
}
