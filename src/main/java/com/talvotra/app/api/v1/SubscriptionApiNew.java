/*
 * Wraps the subscription endpoints of one backend host for a single bearer token, using two
 * transports. A Retrofit proxy built in the constructor serves the plan, subscription, discount
 * and subscribe calls, while bazaarVerify and getPayload build their requests by hand and send
 * them through the project's HttpClient with a SynchronizedRequestHandler. Each method returns the
 * parsed body on success and reports failures as RuntimeException; some of them map a 404 to null
 * instead. The token is fixed at construction and shared by all six calls.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.talvotra.app.api.v1.dto.SubscriptionDiscount;
import com.talvotra.app.api.v1.dto.SubscriptionPlan;
import com.talvotra.app.api.v1.dto.SubscriptionPurchase;
import com.talvotra.app.api.v1.dto.request.DiscountRequest;
import com.talvotra.app.api.v1.dto.request.SubscribeRequest;
import com.talvotra.app.api.v1.dto.response.BazaarDiscountResponse;
import com.talvotra.app.api.v1.dto.response.BazaarVerifyResponse;
import com.talvotra.app.api.v1.dto.response.SubscriptionResponse;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;

public class SubscriptionApiNew implements Path {

    /**
     * Package-private, so code in the same package can reach the Retrofit proxy directly; it is
     * created once in the constructor and reused by the four Retrofit-backed methods.
     */
    final SubscriptionProvider restApi;
    /**
     * Raw token without a prefix: each method prepends "Bearer ", so an already-prefixed value
     * would be sent as "Bearer Bearer ...".
     */
    private final String token;
    /**
     * Used only by the deserializer lambdas of bazaarVerify and getPayload; the Retrofit calls
     * parse through their own GsonConverterFactory.
     */
    private final Gson gson = new Gson();

    /**
     * The leading slash in each path resolves it from the root of the base URL, and the token
     * argument is sent verbatim as the Authorization header.
     */
    public interface SubscriptionProvider {

        @POST("/v1/subscription/discount")
        Call<SubscriptionDiscount> getDiscount(@Header("Authorization") String token, @Body DiscountRequest discountRequest);

        @GET("/v1/subscription")
        Call<SubscriptionResponse> getSubscription(@Header("Authorization") String token);

        @GET("/v1/subscription/plan")
        Call<List<SubscriptionPlan>> getSubscriptionPlans(@Header("Authorization") String token);

        @POST("/v1/subscription")
        Call<SubscriptionPurchase> subscribe(@Header("Authorization") String token, @Body SubscribeRequest subscribeRequest);
    }

    public SubscriptionApiNew(String token) {
        this.token = token;

        // With all three timeouts at 15 seconds, a stalled connection surfaces from execute() as a
        // SocketTimeoutException.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://api.app-backend.example")
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();

        restApi = retrofit.create(SubscriptionProvider.class);
    }

    /**
     * Returns null on 404; any other non-2xx status throws with the HTTP reason phrase. The token
     * check sits outside the try, so it throws IllegalArgumentException before any network
     * traffic.
     */
    public SubscriptionResponse getSubscription() {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }

        try {
            // execute() runs the call synchronously on the calling thread.
            Response<SubscriptionResponse> response = restApi.getSubscription("Bearer " + token).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else if (response.code() == 404) {
                return null;
            } else {
                throw new RuntimeException("Failed to fetch Subscription : " + response.message());
            }
        } catch (SocketTimeoutException e) {
            // SocketTimeoutException is a subclass of IOException, so its handler must come first;
            // in the other order this catch would be unreachable and fail to compile.
            throw new RuntimeException("Request timed out while fetching getSubscription", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching getSubscription", e);
        }

    }

    /**
     * Unlike getSubscription, a 404 here is not special and throws like any other non-2xx status.
     */
    public List<SubscriptionPlan> getSubscriptionPlans() {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }

        try {
            Response<List<SubscriptionPlan>> response = restApi.getSubscriptionPlans("Bearer " + token).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to fetch getSubscriptionPlans: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching getSubscriptionPlans", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching getSubscriptionPlans", e);
        }

    }

    /**
     * Posts discountCode, which is not validated here, and returns the discount or null when the
     * server answers 404.
     */
    public SubscriptionDiscount getDiscount(String discountCode) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }

        try {
            DiscountRequest request = new DiscountRequest(discountCode);
            Response<SubscriptionDiscount> response = restApi.getDiscount("Bearer " + token, request).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else if (response.code() == 404) {
                return null;
            } else {
                throw new RuntimeException("Failed to fetch getDiscount: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching getDiscount", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching getDiscount", e);
        }
    }

    /**
     * subscribeToken travels in the body while the instance token authorizes the call. For planId
     * "12" and discountCodeId null the request gets 12 and null; for discountCodeId "7" it gets 7.
     * A non-numeric or null planId, or an empty discountCodeId, throws NumberFormatException,
     * which is not an IOException and so escapes the catches unwrapped.
     */
    public SubscriptionPurchase subscribe(String subscribeToken, String planId, String discountCodeId) {
        if (token == null || token.isEmpty()) {
            throw new IllegalArgumentException("Authorization token is missing.");
        }

        try {
            SubscribeRequest subscribeRequest = new SubscribeRequest(subscribeToken,
                    Integer.parseInt(planId), discountCodeId == null ? null : Integer.valueOf(discountCodeId));
            Response<SubscriptionPurchase> response = restApi.subscribe("Bearer " + token, subscribeRequest).execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                throw new RuntimeException("Failed to fetch subscribe: " + response.message());
            }
        } catch (SocketTimeoutException e) {
            throw new RuntimeException("Request timed out while fetching subscribe", e);
        } catch (IOException e) {
            throw new RuntimeException("Network error while fetching subscribe", e);
        }
    }


    /**
     * Sends every argument as a query parameter, with discountCode going out under the name
     * discountCodeId. No token check is made here. Any exception from sendRequest is wrapped, a
     * 404 yields null, and any other unsuccessful reply throws without a cause.
     */
    public BazaarVerifyResponse bazaarVerify(String packageName, String planId,
                                             String productId, String purchaseToken, String discountCode) {

        // The builder is typed on String bodies and the serializer encodes them as UTF-8; this GET
        // sets no body.
        Request request = new Request.Builder<String>()
                .baseUrl("https://api.app-backend.example").path("/v1/bazaar/verify")
                .addQueryParams("packageName", packageName)
                .addQueryParams("planId", planId)
                .addQueryParams("productId", productId)
                .addQueryParams("purchaseToken", purchaseToken)
                .addQueryParams("discountCodeId", discountCode)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer((body -> body.getBytes(StandardCharsets.UTF_8)))
                .build();

        SynchronizedRequestHandler responseFuture = new SynchronizedRequestHandler();

        // The first lambda parses the body into BazaarVerifyResponse with the shared Gson; the
        // second turns the raw bytes into a String for the client's second type parameter.
        HttpClient<BazaarVerifyResponse, String> httpClient = new HttpClient<>(request, responseFuture,
                (bytes -> gson.fromJson(new String(bytes), BazaarVerifyResponse.class)), (bytes -> new String(bytes)));

        HttpResponse<BazaarVerifyResponse, String> response;

        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute subscription api", e);
        }

        // getResponse() is compared with 404 as the status code.
        if (response.isSuccessful()) {
            return response.getBody();
        } else if (response.getResponse() == 404) {
            return null;
        }
        throw new RuntimeException("failed to execute subscription api");
    }

    /**
     * Same flow as bazaarVerify, sending discountCode and sku as query parameters and parsing
     * BazaarDiscountResponse.
     */
    public BazaarDiscountResponse getPayload(String discountCode, String sku) {

        Request request = new Request.Builder<String>()
                .baseUrl("https://api.app-backend.example").path("/v1/bazaar/getDiscountToken")
                .addQueryParams("discountCode", discountCode)
                .addQueryParams("sku", sku)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer((body -> body.getBytes(StandardCharsets.UTF_8)))
                .build();

        SynchronizedRequestHandler responseFuture = new SynchronizedRequestHandler();

        HttpClient<BazaarDiscountResponse, String> httpClient = new HttpClient<>(request, responseFuture,
                (bytes -> gson.fromJson(new String(bytes), BazaarDiscountResponse.class)), (bytes -> new String(bytes)));

        HttpResponse<BazaarDiscountResponse, String> response;

        try {
            response = httpClient.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute BazaarDiscountResponse api", e);
        }

        if (response.isSuccessful()) {
            return response.getBody();
        } else if (response.getResponse() == 404) {
            return null;
        }
        throw new RuntimeException("failed to execute subscription api");
    }
}
