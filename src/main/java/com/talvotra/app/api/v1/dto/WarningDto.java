/*
 * Pairs a WarningTypeDto type with its message text, under the JSON keys type and message.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class WarningDto {
    /**
     * By default Gson maps the type key to a WarningTypeDto constant by the constant's name.
     */
    @SerializedName("type")
    private WarningTypeDto type;
    @SerializedName("message")
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WarningTypeDto getType() {
        return type;
    }

    public void setType(WarningTypeDto type) {
        this.type = type;
    }
}
