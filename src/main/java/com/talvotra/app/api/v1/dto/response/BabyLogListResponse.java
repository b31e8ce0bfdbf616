/*
 * Wraps the "entries" array as a list of BabyLogResponse, which is null when the key is absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BabyLogListResponse {
    @SerializedName("entries")
    private List<BabyLogResponse> entries;

    public List<BabyLogResponse> getEntries() {
        return entries;
    }
}
