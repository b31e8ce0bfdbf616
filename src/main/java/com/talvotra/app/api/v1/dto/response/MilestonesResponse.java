/*
 * Gson reads a milestone by key. id and categoryId arrive as Strings, while ageGroupFrom and
 * ageGroupTo are ints that read as 0 when absent, and nothing checks that from is no greater than
 * to.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

public class MilestonesResponse {
    @SerializedName("id")
    private String id;
    @SerializedName("description")
    private String description;
    @SerializedName("categoryId")
    private String categoryId;
    @SerializedName("ageGroupFrom")
    private int ageGroupFrom;
    @SerializedName("ageGroupTo")
    private int ageGroupTo;

    public String getId() {
        return id;
    }

    public String getDescription() {
        return description;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public int getAgeGroupFrom() {
        return ageGroupFrom;
    }

    public int getAgeGroupTo() {
        return ageGroupTo;
    }
}
