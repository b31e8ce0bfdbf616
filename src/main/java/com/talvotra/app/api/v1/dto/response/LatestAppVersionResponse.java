/*
 * Carries the version data that Gson reads from the server. It holds the latest version as text,
 * its build number as an int, a minimum supported value and a list of links, each with a plain
 * getter and setter.
 */
package com.talvotra.app.api.v1.dto.response;

import com.google.gson.annotations.SerializedName;
import com.talvotra.app.api.v1.dto.Link;

import java.util.List;

public class LatestAppVersionResponse {
    @SerializedName("latestVersion")
    private String latestVersion;

    @SerializedName("latestBuildNumber")
    private int latestBuildNumber;

    /**
     * This is an int like latestBuildNumber, not text like latestVersion, so it can be compared
     * numerically with a build number. It is 0 when the key is missing.
     */
    @SerializedName("minSupportedVersion")
    private int minSupportedVersion;

    @SerializedName("links")
    private List<Link> links;

    public String getLatestVersion() {
        return latestVersion;
    }

    public void setLatestVersion(String latestVersion) {
        this.latestVersion = latestVersion;
    }

    public int getLatestBuildNumber() {
        return latestBuildNumber;
    }

    public void setLatestBuildNumber(int latestBuildNumber) {
        this.latestBuildNumber = latestBuildNumber;
    }

    public int getMinSupportedVersion() {
        return minSupportedVersion;
    }

    public void setMinSupportedVersion(int minSupportedVersion) {
        this.minSupportedVersion = minSupportedVersion;
    }

    public List<Link> getLinks() {
        return links;
    }

    public void setLinks(List<Link> links) {
        this.links = links;
    }
}
