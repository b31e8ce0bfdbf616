/*
 * Gson reads one article's JSON into these fields by the key in each @SerializedName, and the
 * getters hand them back unchanged. Keys missing from the JSON leave id at 0 and every other field
 * null.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Article {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("tags")
    private List<Tag> tags;
    @SerializedName("coverImageId")
    private String coverImageId;
    @SerializedName("body")
    private String body;
    /**
     * Stays a plain String. Unlike the Date fields of the response classes, nothing here parses
     * it.
     */
    @SerializedName("publishDate")
    private String publishDate;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<Tag> getTags() {
        return tags;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public String getBody() {
        return body;
    }

    public String getPublishDate() {
        return publishDate;
    }
}
