/*
 * Sends a list of sleep sign type strings under the key sleepSignTypes.
 */
package com.talvotra.app.api.v1.dto.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PostSleepSignRequest {

    @SerializedName("sleepSignTypes")
    private List<String> sleepSignTypes;

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in this
     * request.
     */
    public PostSleepSignRequest(List<String> sleepSignTypes) {
        this.sleepSignTypes = sleepSignTypes;
    }

    public List<String> getSleepSignTypes() {
        return sleepSignTypes;
    }

    public void setSleepSignTypes(List<String> sleepSignTypes) {
        this.sleepSignTypes = sleepSignTypes;
    }
}
