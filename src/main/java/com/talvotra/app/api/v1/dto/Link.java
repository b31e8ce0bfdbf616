/*
 * Gson fills a type string and a link string by key, with no checks on either.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

public class Link {
    @SerializedName("type")
    private String type;
    @SerializedName("link")
    private String link;

    public String getType() {
        return type;
    }

    public String getLink() {
        return link;
    }
}
