package com.quatato.connectivity.transport.retrofitv2.oauth;

import oauth.signpost.AbstractOAuthConsumer;
import oauth.signpost.http.HttpRequest;

import okhttp3.Request;

/**
 * Signpost OAuth 1 consumer for OkHttp requests: sign() takes a Request and gives back the
 * HttpRequestAdapter whose unwrap() is the signed Request.
 */
public class Retrofit2HttpOAuthConsumer extends AbstractOAuthConsumer {

    public Retrofit2HttpOAuthConsumer(String consumerKey, String consumerSecret) {
        super(consumerKey, consumerSecret);
    }

    @Override
    protected HttpRequest wrap(Object request) {
        if (!(request instanceof Request)) {
            throw new IllegalArgumentException("This consumer expects requests of type " + Request.class.getCanonicalName());
        }
        return new HttpRequestAdapter((Request) request);
    }
}
