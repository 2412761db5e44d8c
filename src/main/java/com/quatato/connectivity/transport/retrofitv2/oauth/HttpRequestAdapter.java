package com.quatato.connectivity.transport.retrofitv2.oauth;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import oauth.signpost.http.HttpRequest;

import okhttp3.Request;

import okio.Buffer;

/**
 * An Adapter for Retrofits Request to Signpost Request
 */
public class HttpRequestAdapter implements HttpRequest {

    /**
     * OkHttp requests are immutable, so the setters replace this field. Read the signed request
     * from unwrap() after signing, not from the object passed in.
     */
    private Request request;

    private static final String DEFAULT_CONTENT_TYPE = "application/json";

    public HttpRequestAdapter(Request request) {
        this.request = request;
    }

    /**
     * util method for getting all headers
     *
     * @return headers
     */
    public Map<String, String> getAllHeaders() {
        // Keeps only one value per header name, and Headers.get returns the last one. A repeated
        // header therefore loses its earlier values.
        Map<String, String> headers = new HashMap<>();
        for (String headerName : request.headers().names()) {
            headers.put(headerName, request.headers().get(headerName));
        }
        return headers;
    }

    /**
     * Get the content type of this HTTP message. For POST and PUT request, this should correspond to
     * the content type of the body.
     *
     * @return the content type of the HTTP message.
     */
    @Override
    public String getContentType() {
        // Returns null both when there is no body and when the body has no media type.
        if(request.body() == null || request.body().contentType() == null) {
            return null;
        }
        return request.body().contentType().toString();
    }

    /**
     * For POST and PUT request, get the message payload. Note: OAuth requires that the payload is
     * not consumed before it is passed to this method.
     *
     * @return the message payload or null if there is none (e.g. for GET requests).
     */
    @Override
    public InputStream getMessagePayload() throws IOException {
        if(request.body() == null) {
            return null;
        }
        // Writes the body into an in-memory copy and leaves the request's body in place. Each call
        // serializes the body again.
        Buffer buffer = new Buffer();
        request.body().writeTo(buffer);
        return buffer.inputStream();
    }

    /**
     * Get the HTTP method of the message. Example: GET, POST.
     */
    @Override
    public String getMethod() {
        return request.method();
    }

    /**
     * Get the request URL for the HTTP message.
     */
    @Override
    public String getRequestUrl() {
        return request.url().toString();
    }

    @Override
    public String getHeader(String name) {
        return request.header(name);
    }

    @Override
    public void setHeader(String name, String value) {
        request = request.newBuilder().header(name, value).build();
    }

    /**
     * Set the request URL.
     */
    @Override
    public void setRequestUrl(String url) {
        request = request.newBuilder().url(url).build();
    }

    /**
     * Get the underlying message object. This method allows you to access the underlying request
     * object (e.g. HttpMessageRequest or HttpGet). It is useful if you need to sign the request
     * using some lower level API. The return type of this method depends on the adapter
     * implementation.
     *
     * @return the underlying message object
     */
    @Override
    public Object unwrap() {
        return request;
    }

    // The second argument is not used.
    public HttpRequestAdapter(Request request, String contentType) {
        this.request = request;
    }
}
