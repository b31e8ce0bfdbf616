/*
 * Carries a subset of Article's keys: id, title, coverImageId and tags, with no body or
 * publishDate. Gson fills it the same way, by key.
 */
package com.talvotra.app.api.v1.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ArticleTitle {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("coverImageId")
    private String coverImageId;
    @SerializedName("tags")
    private List<Tag> tags;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getCoverImageId() {
        return coverImageId;
    }

    public List<Tag> getTags() {
        return tags;
    }
}
