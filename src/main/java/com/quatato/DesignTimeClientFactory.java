package com.quatato;

import okhttp3.OkHttpClient;

/** The HTTP client of the design-time apis, which go out unsigned; one client is shared. */
public final class DesignTimeClientFactory {
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private DesignTimeClientFactory() {
    }

    public static OkHttpClient getHttpClient() {
        return CLIENT;
    }
}
