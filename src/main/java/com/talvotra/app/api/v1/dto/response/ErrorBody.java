/*
 * Gson reads the "message" string from an error response body.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class ErrorBody {
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }
}
