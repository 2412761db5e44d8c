package com.quatato.android.infrastructure.server.responses;

/** Reply of the interaction calls: the server's status code and message. */
public class BaseResponse {
    private int statusCode;
    private String message;

    public int getStatusCode() { return statusCode; }

    public String getMessage() { return message; }
}
