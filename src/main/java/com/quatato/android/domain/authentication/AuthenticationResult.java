/*
 * Abstract authentication outcome exposing an access token, a numeric code and an error, each
 * nullable.
 */
package com.quatato.android.domain.authentication;

import androidx.annotation.Nullable;

public abstract class AuthenticationResult {
    @Nullable
    public abstract AuthenticationAccessToken token();

    @Nullable
    public abstract Integer code();

    @Nullable
    public abstract Throwable error();

}
