/*
 * Wraps the UpdateInfo object found under the key "updateInfo", null when that key is absent.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.UpdateInfo;

public class UpdateInfoResponse {
    @SerializedName("updateInfo")
    private UpdateInfo updateInfo;

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }
}
