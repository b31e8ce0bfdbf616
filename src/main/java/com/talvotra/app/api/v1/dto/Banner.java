/*
 * Gson fills the title, message and imageId strings by key, and each getter returns its field as
 * read, or null if the key was absent.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class Banner {
    @SerializedName("title")
    private String title;
    @SerializedName("message")
    private String message;
    @SerializedName("imageId")
    private String imageId;

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImageId() {
        return imageId;
    }
}
