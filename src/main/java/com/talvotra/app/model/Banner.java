/*
 * Immutable title, text and URL for one banner entry; Home and HomeV2 hold these in lists that
 * their constructors reverse.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public class Banner {
    private final String title;
    private final String text;
    /**
     * Kept as a plain String; nothing checks that it is a well-formed URL.
     */
    private final String bannerUrl;

    public Banner(String title, String text, String bannerUrl) {
        this.title = title;
        this.text = text;
        this.bannerUrl = bannerUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

}
