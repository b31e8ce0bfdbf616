/*
 * Fetches the HOME_V2 resource for one baby with a Bearer token and decodes it into
 * HomeResponseV2. The request is sent synchronously through a new HttpClient. A thrown exception
 * and an unsuccessful status both surface as a RuntimeException with the same message.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.talvotra.app.api.v1.dto.response.HomeResponseV2;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;

import java.nio.charset.StandardCharsets;

public class HomeApi implements Path {

    private final String token;
    private final Gson gson = new Gson();

    public HomeApi(String token) {
        this.token = token;
    }

    /**
     * Returns the token given to the constructor, unchanged.
     */
    public String getToken() {
        return token;
    }

    /**
     * babyId is inserted as the baby_id path segment exactly as given. Nothing here validates it.
     */
    public HomeResponseV2 getHome(String babyId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babycare.example")
                .path(HOME_V2)
                .addRouteParam("baby_id", babyId)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(s -> s.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
        // The body decoder reuses the instance's Gson, so every call shares one parser. An empty
        // body decodes to null rather than failing.
        HttpClient<HomeResponseV2, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> gson.fromJson(new String(bytes), HomeResponseV2.class),
                bytes -> new String(bytes)
        );

        HttpResponse<HomeResponseV2, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            // Any exception thrown by sendRequest is wrapped here, with the original kept as the
            // cause.
            throw new RuntimeException("failed to execute home api", e);
        }

        if (!response.isSuccessful()) {
            // Only the status decides failure. The error text produced by the second lambda is
            // never read.
            throw new RuntimeException("failed to execute home api");
        }

        return response.getBody();
    }
}
