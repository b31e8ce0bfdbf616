/*
 * Adapts UpdateApi's update endpoints to UpdateService and turns each reply into app models. A
 * success returns Response(data, null). Any exception, from the network call or from mapping,
 * returns Response(null, error) with the exception wrapped in an Error.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.BuildConfig;
import com.talvotra.app.api.v1.UpdateApi;
import com.talvotra.app.api.v1.dto.Link;
import com.talvotra.app.api.v1.dto.response.LatestAppVersionResponse;
import com.talvotra.app.api.v1.dto.response.UpdateInfoResponse;
import com.talvotra.app.model.Update;
import com.talvotra.app.model.UpdateType;
import com.talvotra.app.model.VersionPath;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.UpdateService;

import java.util.ArrayList;
import java.util.List;

public class ApiV1UpdateService implements UpdateService {
    private final UpdateApi updateApi;

    public ApiV1UpdateService(UpdateApi updateApi) {
        this.updateApi = updateApi;
    }


    @Override
    public Response<Update> checkUpdate() {
        try {
            // The installed build's version code is the only value sent.
            UpdateInfoResponse updateInfoResponse = updateApi.getAppUpdateInfo(BuildConfig.VERSION_CODE);
            // UpdateType.valueOf needs the returned text to match a constant name exactly,
            // including case. Any other text throws IllegalArgumentException, which the catch
            // turns into an error response.
            Update update = new Update(UpdateType.valueOf(updateInfoResponse.getUpdateInfo().getUpdateType()),
                    updateInfoResponse.getUpdateInfo().getUpdateText());
            return new Response<>(update, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<List<VersionPath>> getAvailableVersions() {
        try {
            LatestAppVersionResponse versions = updateApi.getLatestAppVersion();
            List<Link> links = versions.getLinks();
            List<VersionPath> paths = new ArrayList<>();
            // Each link becomes one VersionPath of its type and link text, kept in server order.
            // An empty list gives an empty, successful result, while a null list throws and ends
            // in the catch.
            for (Link link : links) {
                VersionPath versionPath = new VersionPath(link.getType(), link.getLink());
                paths.add(versionPath);
            }
            return new Response<>(paths, null);

        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
