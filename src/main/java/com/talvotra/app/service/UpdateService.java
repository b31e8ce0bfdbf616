/*
 * Lists available versions and checks for an Update, each result wrapped in a Response.
 */
package com.talvotra.app.service;

import com.talvotra.app.model.Update;
import com.talvotra.app.model.VersionPath;

import java.util.List;

public interface UpdateService {
    Response<List<VersionPath>> getAvailableVersions();

    Response<Update> checkUpdate();
}
