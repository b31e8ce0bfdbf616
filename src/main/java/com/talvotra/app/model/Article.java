/*
 * Immutable article record built once through the constructor. Nothing is copied, so the tags list
 * and the date are the caller's own objects.
 */
package com.talvotra.app.model;

import java.util.Date;
import java.util.List;

public class Article {

    private final String id;
    private final String title;
    private final List<String> tags;
    private final String cover;
    private final String html;
    /**
     * java.util.Date is mutable and getPublishDate returns this same instance, so calling setTime
     * on it changes the article.
     */
    private final Date publishDate;

    public Article(String id, String title, List<String> tags, String cover, String html,
                   Date publishDate) {
        this.id = id;
        this.title = title;
        this.tags = tags;
        this.cover = cover;
        this.html = html;
        this.publishDate = publishDate;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getCover() {
        return cover;
    }

    public String getHtml() {
        return html;
    }

    public Date getPublishDate() {
        return publishDate;
    }
}
