/*
 * Gson fills title from the JSON "title" key; getTitle returns it unchanged.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class Tag {
    @SerializedName("title")
    private String title;

    public String getTitle() {
        return title;
    }
}
