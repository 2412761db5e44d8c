/*
 * Builds OkHttp clients whose single interceptor signs each outgoing request with the given OAuth
 * consumer and sends the signed request in place of the original.
 */
package com.quatato.connectivity.transport;

import com.quatato.connectivity.transport.retrofitv2.oauth.Retrofit2HttpOAuthConsumer;

import java.io.IOException;

import oauth.signpost.exception.OAuthException;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/** HTTP clients of the runtime apis: each request goes out signed by the OAuth 1 consumer. */
public final class OkClientFactory {

    private OkClientFactory() {
    }

    public static OkHttpClient getRuntimeHttpClient(final Retrofit2HttpOAuthConsumer consumer) {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    try {
                        // sign wraps the Request in an adapter, and unwrap returns the signed
                        // OkHttp Request, so the cast holds.
                        return chain.proceed((Request) consumer.sign(chain.request()).unwrap());
                    } catch (OAuthException e) {
                        // An interceptor may only throw IOException, so a signing failure reaches
                        // the caller as a failed call.
                        throw new IOException("Unable to sign request", e);
                    }
                })
                .build();
    }
}
