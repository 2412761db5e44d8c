/*
 * Checks that the push-token call made through ServiceInterfaceProviderImpl reaches an
 * InteractionServer holding a consumer key and secret. The server accepts the call and records the
 * body, and a provider built with a different secret is answered 401. The server is opened in
 * try-with-resources, so it closes even when an assertion fails.
 */
package com.quatato.connectivity.transport.retrofitv2;

import static org.junit.Assert.assertEquals;

import com.quatato.android.infrastructure.server.entitys.Property;
import com.quatato.android.infrastructure.server.requests.BaseRequest;
import com.quatato.android.infrastructure.server.responses.BaseResponse;

import org.junit.Test;

import retrofit2.Response;
import stubserver.quatato.InteractionServer;

/** The connectivity transport: runtime calls go out OAuth-signed with the provider's consumer. */
public class SharedQuatatoTransportTest {

    @Test
    public void pushTokenIsSentSignedAndAWrongSecretIsRefused() throws Exception {
        try (InteractionServer server = new InteractionServer("key-1", "secret-1")) {
            BaseRequest request = new BaseRequest(new Property[]{new Property("pushToken", "token-1")});
            ServiceInterfaceProviderImpl provider = new ServiceInterfaceProviderImpl(server.baseUrl(), "key-1", "secret-1");

            Response<BaseResponse> response = provider.getSendPushTokenApi().sendPushToken("sk-1", "t 1", null, request).execute();

            assertEquals(200, response.code());
            assertEquals("accepted", response.body().getMessage());
            // The server keeps each received body keyed by the first sendPushToken argument. The
            // token is read back as the value of the first element of its properties array.
            assertEquals("token-1", server.interactions.get("sk-1").getAsJsonArray("properties")
                    .get(0).getAsJsonObject().get("value").getAsString());

            ServiceInterfaceProviderImpl wrong = new ServiceInterfaceProviderImpl(server.baseUrl(), "key-1", "other");
            // The consumer key is the same but the secret differs, and the server refuses the call
            // with 401.
            assertEquals(401, wrong.getSendPushTokenApi().sendPushToken("sk-2", null, null, request).execute().code());
        }
    }
}
