package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson reads an id and a name by key. Here id is a String, not an int.
 */
public class CategoryResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
