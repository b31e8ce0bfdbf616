/*
 * Gson reads a token string and its expiresAt, parsed into java.util.Date, and each is null when
 * absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.Date;

public class VerifyResponse {
    @SerializedName("token")
    private String token;
    @SerializedName("expiresAt")
    private Date expiresAt;

    public String getToken() {
        return token;
    }

    public Date getExpiresAt() {
        return expiresAt;
    }
}
