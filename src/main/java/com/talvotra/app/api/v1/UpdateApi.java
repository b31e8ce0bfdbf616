/*
 * Fetches app-update information from the backend without any Authorization header, building each
 * GET by hand and sending it through HttpClient with a SynchronizedRequestHandler. Both methods
 * return the Gson-parsed body on success and throw RuntimeException otherwise, with no 404 special
 * case. The request paths come from constants inherited through Path.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvotra.app.api.v1.dto.response.LatestAppVersionResponse;
import com.talvotra.app.api.v1.dto.response.UpdateInfoResponse;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;

import java.nio.charset.StandardCharsets;

public class UpdateApi implements Path {
    private final Gson gson = new Gson();

    /**
     * versionCode is sent as the route parameter app_version in its decimal string form, so 57
     * becomes "57".
     */
    public UpdateInfoResponse getAppUpdateInfo(int versionCode) {

        Request request = new Request.Builder<String>()
                .baseUrl("https://api.app-backend.example").path(CHECK_FOR_UPDATE).addRouteParam("app_version", String.valueOf(versionCode))
                .addHeader("Content-type", "application/json")
                .method(HttpMethod.GET)
                .serializer((body -> body.getBytes(StandardCharsets.UTF_8)))
                .build();

        SynchronizedRequestHandler responseFuture = new SynchronizedRequestHandler();

        // The anonymous TypeToken subclass names UpdateInfoResponse as the target type; for this
        // non-generic class it parses the same way as passing the class itself.
        HttpClient<UpdateInfoResponse, String> httpClient = new HttpClient<>(request, responseFuture,
                (bytes -> gson.fromJson(new String(bytes), new TypeToken<UpdateInfoResponse>() {
                }.getType())), (bytes -> new String(bytes)));

        HttpResponse<UpdateInfoResponse, String> response;

        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get update api", e);
        }

        // Any unsuccessful status throws without a cause, so the status code is not carried in the
        // exception.
        if (response.isSuccessful()) {
            return response.getBody();
        }
        throw new RuntimeException("failed to execute get test api");
    }

    /**
     * Same flow as getAppUpdateInfo but with no route parameter, parsing LatestAppVersionResponse.
     */
    public LatestAppVersionResponse getLatestAppVersion() {

        Request request = new Request.Builder<String>()
                .baseUrl("https://api.app-backend.example").path(GET_LATEST_UPDATE).addHeader("Content-type", "application/json")
                .method(HttpMethod.GET)
                .serializer((body -> body.getBytes(StandardCharsets.UTF_8)))
                .build();

        SynchronizedRequestHandler responseFuture = new SynchronizedRequestHandler();

        HttpClient<LatestAppVersionResponse, String> httpClient = new HttpClient<>(request, responseFuture,
                (bytes -> gson.fromJson(new String(bytes), new TypeToken<LatestAppVersionResponse>() {
                }.getType())), (bytes -> new String(bytes)));

        HttpResponse<LatestAppVersionResponse, String> response;

        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute get latest app path api", e);
        }

        if (response.isSuccessful()) {
            return response.getBody();
        }
        throw new RuntimeException("failed to execute get latest app path api");
    }

}
