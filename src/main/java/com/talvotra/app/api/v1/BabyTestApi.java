/*
 * Calls three authenticated babycare endpoints: one lists a baby's tests, one fetches its test
 * scores as a list of lists, and one posts a single test answer. Each method builds a Request
 * carrying the shared token as a Bearer header and sends it synchronously through a new HttpClient
 * that has its own SynchronizedRequestHandler. A successful body is decoded with Gson. A thrown
 * send failure or an unsuccessful status becomes a RuntimeException. The token and the
 * null-serializing Gson are the only state kept between calls.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvotra.app.api.v1.dto.request.PostBabyTestResultRequest;
import com.talvotra.app.api.v1.dto.response.ErrorBody;
import com.talvotra.app.api.v1.dto.response.GetBabyTestScoreResponse;
import com.talvotra.app.api.v1.dto.response.GetTestResponse;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;
import com.talvotra.app.date.TodayDateTime;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class BabyTestApi implements Path {

    private final String token;
    /**
     * With serializeNulls, null fields are written out as JSON null instead of being dropped. This
     * instance also decodes test lists and error bodies, while the other two decoders create a
     * plain Gson.
     */
    private final Gson gson = new Gson().newBuilder().serializeNulls().create();

    public BabyTestApi(String token) {
        this.token = token;
    }


    public List<GetTestResponse> getBabyTest(int babyId) {
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.babycare.example")
                .path(BABY_TEST)
                .addRouteParam("baby_id", String.valueOf(babyId))
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(s -> s.getBytes(StandardCharsets.UTF_8))
                .build();


        // A fresh handler and client are created on every call, so no connection object is reused
        // between requests.
        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        HttpClient<List<GetTestResponse>, String> httpClient = new HttpClient<>(
                request,
                requestHandler,
                bytes -> {
                    String json = new String(bytes);
                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds GetTestResponse objects rather than generic maps.
                    Type listType = new TypeToken<List<GetTestResponse>>() {
                    }.getType();
                    return gson.fromJson(json, listType);
                },
                bytes -> new String(bytes)
        );

        HttpResponse<List<GetTestResponse>, String> response;
        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            // Any exception thrown by sendRequest is wrapped with this message and keeps the
            // original as its cause.
            throw new RuntimeException("failed to execute get test api" , e);
        }


        if (!response.isSuccessful()) {
            // The error text is decoded as ErrorBody. If that yields null, for example for an
            // empty body, the fallback message is used. Malformed JSON makes Gson throw its own
            // exception instead.
            ErrorBody errorBody = gson.fromJson(response.getErrorBody(),ErrorBody.class);
            throw new RuntimeException(errorBody != null ? errorBody.getMessage() : "failed to execute get test api");
        }

        // This is whatever the deserializer returned, and Gson returns null for an empty body.
        return response.getBody();
    }

    public List<List<GetBabyTestScoreResponse>> getBabyTestResult(int babyId) {
    Request request = new Request.Builder<String>()
        .baseUrl("https://api.babycare.example")
        .path(BABY_SCORE)
        .addRouteParam("baby_id", String.valueOf(babyId))
        .addHeader("Content-type", "application/json")
        .addHeader("authorization", "Bearer " + token)
        .method(HttpMethod.GET)
        .serializer(s -> s.getBytes(StandardCharsets.UTF_8))
        .build();


    SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

    // The type is captured once outside the lambda. A body such as [[{...},{...}],[{...}]] decodes
    // to two inner lists of scores.
    Type listTestType = new TypeToken<List<List<GetBabyTestScoreResponse>>>(){}.getType();
    HttpClient<List<List<GetBabyTestScoreResponse>>, String> httpClient = new HttpClient<>(
        request,
        requestHandler,
        bytes -> {
        String json = new String(bytes);
        return new Gson().fromJson(json, listTestType);
        },
        bytes -> new String(bytes)
    );

    HttpResponse<List<List<GetBabyTestScoreResponse>>, String> response;
    try {
        response = httpClient.sendRequest();
    } catch (Exception e) {
        throw new RuntimeException("failed to execute verify api", e);
    }


    if (!response.isSuccessful()) {
        // Unlike getBabyTest, this method ignores the decoded error body and always throws this
        // fixed message.
        throw new RuntimeException("failed to execute verify api");
    }

    return response.getBody();
    }

        /**
         * testId goes both into the path and into the body. The body carries the caller's
         * description together with the current Gregorian date time, read at call time.
         */
        public Object postBabyTestResult(int testId, int babyId, String answer, String description) {
            // gson.toJson runs with serializeNulls, so a null answer or description is still sent
            // as an explicit null field.
            Request request = new Request.Builder<String>()
                    .baseUrl("https://api.babycare.example")
                    .body(gson.toJson(new PostBabyTestResultRequest(testId, babyId, answer, description, new TodayDateTime().get().printGregorianDateTime())))
                    .path(BABY_TEST_RESULT)
                    .addRouteParam("test_id", String.valueOf(testId))
                    .addHeader("Content-type", "application/json")
                    .addHeader("authorization", "Bearer " + token)
                    .method(HttpMethod.POST)
                    .serializer(s -> s.getBytes(StandardCharsets.UTF_8))
                    .build();


            SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();
            HttpClient<Object, String> httpClient = new HttpClient<>(
                    request,
                    requestHandler,
                    bytes -> {
                        String json = new String(bytes);
                        // Decoding to Object.class gives Gson's generic form: objects become maps,
                        // arrays become lists and numbers become Double, so callers must cast the
                        // result.
                        return new Gson().fromJson(json, Object.class);
                    },
                    bytes -> new String(bytes)
            );

            HttpResponse<Object, String> response;
            try {
                response = httpClient.sendRequest();
            } catch (Exception e) {
                throw new RuntimeException("failed to execute post Baby test result in  BabyTestApi", e);
            }


            if (!response.isSuccessful()) {
                // A non-successful status drops the decoded error body, just as in
                // getBabyTestResult.
                throw new RuntimeException("failed to execute post Baby test result in  BabyTestApi");
            }

            return response.getBody();
        }
}
