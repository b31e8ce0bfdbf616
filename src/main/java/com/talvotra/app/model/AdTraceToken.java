/*
 * Gives twenty-two fixed string tokens constant names so callers can refer to them by name; every
 * value is a distinct six-character string of lowercase letters and digits.
 */
package com.talvotra.app.model;

import androidx.annotation.Keep;

@Keep
public interface AdTraceToken {

    /**
     * Interface fields are implicitly public static final, so each token is a compile-time
     * constant that is inlined into the code that uses it.
     */
    String welcomePage = "jhj3f6";
    String homePage = "rjydj9";
    String homePageBanner = "oqh2zr";
    String openTheApp = "ao16bp";
    String growthStagesPage = "0dvh2t";

    String useBookmark_page = "7ovwd1";

    String makeBaby = "efhf4x";

    String createBaby = "0khyar";

    String growthAccessed = "6vc2f2";

    String progressAccessed = "ghyne0";

    String articleAccessed = "rbsp0m";

    String gameAccessed = "nx26mw";

    String gameBookmarked = "e66u8v";

    String gameCatAccessed = "m85hqj";

    String gamePlayed = "k8pbe8";

    String seenOlderStages = "w9zeaq";
    String subscription_purchase = "3l3kz1";

    String subscriptionPurchaseFailed = "38pjzv";
    String purchase = "6fddl9";

    String growth_test_continued = "1zvrnp";
    String growthTestEntered = "ce7msl";
    String growthTestTextbox = "bfkqk5";

}
