/*
 * Builds Retrofit service proxies for the SDK's web APIs and picks one of two HTTP clients for
 * each interface. The constructor only stores the host URL and an OAuth consumer made from the key
 * and secret. Each getter then builds a fresh Retrofit with that base URL, a Gson converter for
 * JSON bodies and responses, and the chosen client, and creates the proxy from it. Five getters
 * (interaction, properties, optimization-point responses, captured data, push token) use the
 * runtime client, which receives the consumer. The other fourteen use the design-time client,
 * which gets nothing from this class.
 */
package com.quatato.connectivity.transport.retrofitv2;

import com.quatato.DesignTimeClientFactory;
import com.quatato.connectivity.transport.OkClientFactory;
import com.quatato.connectivity.transport.retrofitv2.oauth.Retrofit2HttpOAuthConsumer;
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

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Provides accessor properties to fully initialized\configured service api interfaces
 */

class ServiceInterfaceProviderImpl implements ServiceInterfaceProvider {
    /**
     * Created once per provider and handed to every runtime client, so all runtime calls from this
     * instance share the same key and secret.
     */
    private Retrofit2HttpOAuthConsumer oneRetrofit2HttpOAuthConsumer;
    /**
     * Not checked here; Retrofit rejects a bad value only when a getter builds a Retrofit, and it
     * must end in "/" so that relative paths such as one/oauth1/rt/api/2.0/interaction resolve
     * beneath it.
     */
    private String baseHostUrl;

    /**
     * Only stores its arguments; nothing is validated or connected until a getter runs.
     */
    ServiceInterfaceProviderImpl(String hostUri, String oneBaseConsumerKey, String oneBaseConsumerSecret) {
        oneRetrofit2HttpOAuthConsumer = new Retrofit2HttpOAuthConsumer(oneBaseConsumerKey, oneBaseConsumerSecret);
        baseHostUrl = hostUri;
    }

    /**
     * No caching: each call asks the factory for a client and builds a new Retrofit, so a getter
     * called twice returns two distinct proxies.
     */
    private Retrofit getDesignTimeRetrofit() {
        OkHttpClient httpClient = DesignTimeClientFactory.getHttpClient();
        return new Retrofit.Builder()
                .baseUrl(baseHostUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }

    /**
     * Same build as the design-time path except for the client, which is obtained with the shared
     * OAuth consumer; every interface routed here declares its paths under one/oauth1/rt.
     */
    private Retrofit getRuntimeRetrofit() {
        OkHttpClient httpClient = OkClientFactory.getRuntimeHttpClient(oneRetrofit2HttpOAuthConsumer);
        return new Retrofit.Builder()
                .baseUrl(baseHostUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(httpClient)
                .build();
    }


    @Override
    public GetActivityTypesApi getActivityTypesApi() {
        return getDesignTimeRetrofit().create(GetActivityTypesApi.class);
    }

    @Override
    public AddCapturePointApi getAddCapturePointApi() {
        return getDesignTimeRetrofit().create(AddCapturePointApi.class);
    }

    @Override
    public AddNewDataAttributeApi getAddNewDataAttributeApi() {
        return getDesignTimeRetrofit().create(AddNewDataAttributeApi.class);
    }

    @Override
    public AddTrackingPointApi getAddTrackingPointApi() {
        return getDesignTimeRetrofit().create(AddTrackingPointApi.class);
    }

    @Override
    public GetAllReleasesApi getAllReleasesApi() {
        return getDesignTimeRetrofit().create(GetAllReleasesApi.class);
    }

    @Override
    public AuthenticationApi getAuthenticationApi() {
        return getDesignTimeRetrofit().create(AuthenticationApi.class);
    }

    @Override
    public CreateInteractionRegionApi getCreateInteractionRegionApi() {
        return getDesignTimeRetrofit().create(CreateInteractionRegionApi.class);
    }

    @Override
    public GetDataAttributesListApi getDataAttributesListApi() {
        return getDesignTimeRetrofit().create(GetDataAttributesListApi.class);
    }

    @Override
    public EditCapturePointApi getEditCapturePointApi() {
        return getDesignTimeRetrofit().create(EditCapturePointApi.class);
    }

    @Override
    public EditInteractionRegionNameApi getEditInteractionRegionNameApi() {
        return getDesignTimeRetrofit().create(EditInteractionRegionNameApi.class);
    }

    @Override
    public EditTrackingPointApi getEditTrackingPointApi() {
        return getDesignTimeRetrofit().create(EditTrackingPointApi.class);
    }

    @Override
    public InteractionApi getInteractionApi() {
        // Runtime client, unlike the design-time getters around it; moving an interface between
        // the two paths changes which client sends its requests.
        return getRuntimeRetrofit().create(InteractionApi.class);
    }

    @Override
    public GetInteractionContextApi getInteractionContextApi() {
        return getDesignTimeRetrofit().create(GetInteractionContextApi.class);
    }

    @Override
    public PropertiesApi getPropertiesApi() {
        return getRuntimeRetrofit().create(PropertiesApi.class);
    }

    @Override
    public GetPropositionsApi getPropositionsApi() {
        return getDesignTimeRetrofit().create(GetPropositionsApi.class);
    }

    @Override
    public ResponseForOptimizationPointsApi getResponseForOptimizationPointsApi() {
        return getRuntimeRetrofit().create(ResponseForOptimizationPointsApi.class);
    }

    @Override
    public CapturedDataApi getSendCapturedDataApi() {
        return getRuntimeRetrofit().create(CapturedDataApi.class);
    }

    /**
     * Like captured data and properties, this interface sends a JSON body to the interaction path
     * with a Datamimetype header, so it stays on the runtime client with them.
     */
    @Override
    public PushTokenApi getSendPushTokenApi() {
        return getRuntimeRetrofit().create(PushTokenApi.class);
    }

    @Override
    public GetWorkspaceApi getWorkspaceApi() {
        return getDesignTimeRetrofit().create(GetWorkspaceApi.class);
    }

}
