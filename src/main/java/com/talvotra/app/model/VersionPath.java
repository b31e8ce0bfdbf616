package com.talvotra.app.model;

/**
 * A download link of the app and the store or platform it belongs to.
 */
public class VersionPath {
    private final String versionName;
    private final String path;

    public VersionPath(String versionName, String path) {
        this.versionName = versionName;
        this.path = path;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getPath() {
        return path;
    }
}
