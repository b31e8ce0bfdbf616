package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads a single name string by key, null if absent.
 */
public class BabyOwnerResponse {
    @SerializedName("name")
    private String name;

    public String getName() {
        return name;
    }
}
