package com.quatato.android.domain.authentication;

/** The OAuth 1 access token (token and secret) the SDK signs its calls with. */
public class AuthenticationAccessToken {
    private final String token;
    private final String tokenSecret;

    public AuthenticationAccessToken(String token, String tokenSecret) {
        this.token = token;
        this.tokenSecret = tokenSecret;
    }

    public String getToken() { return token; }

    public String getTokenSecret() { return tokenSecret; }
}
