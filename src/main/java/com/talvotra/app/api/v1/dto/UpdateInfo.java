/*
 * Holds an update's text and its type, both as plain strings, under the keys updateText and
 * updateType.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class UpdateInfo {

    @SerializedName("updateText")
    private String updateText;

    /**
     * Kept as a String rather than an enum, so any type value the JSON carries is stored as is.
     */
    @SerializedName("updateType")
    private String updateType;

    public String getUpdateText() {
        return updateText;
    }

    public void setUpdateText(String updateText) {
        this.updateText = updateText;
    }

    public String getUpdateType() {
        return updateType;
    }

    public void setUpdateType(String updateType) {
        this.updateType = updateType;
    }
}
