/*
 * Wraps the authenticated subscription and Bazaar purchase endpoints. Each method builds a Request
 * that carries the stored bearer token, sends it through a fresh SynchronizedRequestHandler and
 * HttpClient, and decodes the reply with the shared Gson. If the send itself fails, the exception
 * is rethrown as a RuntimeException with the cause kept. On a reply that is not successful, every
 * method except getSubscriptionPlans returns null for status 404 and throws for any other status.
 * Callers must therefore handle both a null result and an unchecked exception.
 */
package com.talvotra.app.api.v1;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.talvotra.app.api.v1.dto.SubscriptionDiscount;
import com.talvotra.app.api.v1.dto.SubscriptionPlan;
import com.talvotra.app.api.v1.dto.SubscriptionPurchase;
import com.talvotra.app.api.v1.dto.request.SubscribeRequest;
import com.talvotra.app.api.v1.dto.response.BazaarDiscountResponse;
import com.talvotra.app.api.v1.dto.response.BazaarVerifyResponse;
import com.talvotra.app.api.v1.dto.response.SubscriptionResponse;
import com.talvotra.app.client.HttpClient;
import com.talvotra.app.client.HttpMethod;
import com.talvotra.app.client.HttpResponse;
import com.talvotra.app.client.Request;
import com.talvotra.app.client.SynchronizedRequestHandler;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

public class SubscriptionApi implements Path{

    private final Gson gson =new Gson();
    /**
     * Sent as "Bearer " + token in the authorization header of every request. It is never checked
     * here, and a null token produces the header value Bearer null.
     */
    private final String token;

    public SubscriptionApi(String token) {
        this.token = token;
    }

    /**
     * Reads the subscription with a GET to SUBSCRIPTION; subscribe sends its POST to the same
     * path.
     */
    public SubscriptionResponse getSubscription(){

        Request subscriptionResponseRequest = new Request.Builder<String>()
                .baseUrl("https://api.babytracker.example")
                .path(SUBSCRIPTION)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        // The success decoder parses the reply into a SubscriptionResponse with Gson. The second
        // decoder keeps the raw reply as a String, the second type of the response.
        HttpClient<SubscriptionResponse, String> client = new HttpClient<>(subscriptionResponseRequest, requestHandler,
                bytes -> gson.fromJson(new String(bytes), SubscriptionResponse.class),
                bytes -> new String(bytes));
        HttpResponse<SubscriptionResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute subscription api", e);
        }

        if (response.isSuccessful()) {
            return response.getBody();
        }

        // getResponse() is compared with 404 as a status code. A 404 returns null rather than
        // throwing, so callers must treat null as its own outcome.
        if (response.getResponse() == 404) {
            return null;
        }

        throw new RuntimeException("failed to execute subscription api");
    }

    /**
     * Has no 404 branch, so a 404 throws like any other unsuccessful status instead of returning
     * null.
     */
    public List<SubscriptionPlan> getSubscriptionPlans() {
        Request subscriptionResponseRequest = new Request.Builder<String>()
                .baseUrl("https://api.babytracker.example")
                .path(SUBSCRIPTION_PLAN)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        // The decoder needs a TypeToken because List<SubscriptionPlan>.class cannot be written
        // under type erasure. The anonymous subclass keeps the element type, so Gson builds
        // SubscriptionPlan objects instead of generic maps.
        HttpClient<List<SubscriptionPlan>, String> client = new HttpClient<>(subscriptionResponseRequest, requestHandler,
                bytes -> gson.fromJson(new String(bytes), new TypeToken<List<SubscriptionPlan>>() {}.getType()),
                bytes -> new String(bytes));
        HttpResponse<List<SubscriptionPlan>, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute subscription api", e);
        }

        if (response.isSuccessful()) {
            return response.getBody();
        }

        throw new RuntimeException("failed to execute subscription api");
    }

    public SubscriptionDiscount getDiscount(String discountCode) {
        // The request is a POST whose body is {"code": discountCode}, although the constant is
        // named GET_DISCOUNT.
        Request subscriptionDiscountRequest = new Request.Builder<String>()
                .body(gson.toJson(Collections.singletonMap("code", discountCode)))
                .baseUrl("https://api.babytracker.example")
                .path(GET_DISCOUNT)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();
        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        HttpClient<SubscriptionDiscount, String> client = new HttpClient<>(subscriptionDiscountRequest, requestHandler,
                bytes -> gson.fromJson(new String(bytes), SubscriptionDiscount.class),
                bytes -> new String(bytes));
        HttpResponse<SubscriptionDiscount, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute subscription api", e);
        }
        if (response.isSuccessful()) {
            return response.getBody();
        }
        if (response.getResponse() == 404) {
            return null;
        }
        throw new RuntimeException("failed to execute subscription api");
    }
    /**
     * Posts to SUBSCRIPTION with the purchase token and the numeric plan and discount ids.
     */
    public SubscriptionPurchase subscribe(String purchaseToken, String planId, String discountId) {

        // planId must be decimal integer text, since Integer.parseInt throws NumberFormatException
        // on null or non-numeric input before any request is sent. A non-null discountId must
        // parse too; for example "12" becomes 12. A null discountId is passed as a null Integer,
        // and Gson's default settings leave null fields out of the JSON.
        Request subscriptionPurchaseRequest = new Request.Builder<String>()
                .body(gson.toJson(new SubscribeRequest(purchaseToken, Integer.parseInt(planId) ,discountId==null? null :Integer.valueOf(discountId))))
                .baseUrl("https://api.babytracker.example")
                .path(SUBSCRIPTION)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.POST)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();
        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        HttpClient<SubscriptionPurchase, String> client = new HttpClient<>(subscriptionPurchaseRequest, requestHandler,
                bytes -> gson.fromJson(new String(bytes), SubscriptionPurchase.class),
                bytes -> new String(bytes));
        HttpResponse<SubscriptionPurchase, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute subscription api", e);
        }
        if (response.isSuccessful()) {
            return response.getBody();
        }
        if (response.getResponse() == 404) {
            return null;
        }
        throw new RuntimeException("failed to execute subscription api");

    }

    public BazaarVerifyResponse bazaarVerify(String packageName, String planId, String productId, String purchaseToken, String discountCodeId) {
        // Sends all five values as query parameters on a GET with no body, and the Content-type
        // header is still set.
        Request getPayloadResponseRequest = new Request.Builder<String>()
                .baseUrl("https://api.babytracker.example")
                .path(BAZAAR_VERIFY)
                .addQueryParams("packageName",packageName)
                .addQueryParams("planId",planId)
                .addQueryParams("productId",productId)
                .addQueryParams("purchaseToken",purchaseToken)
                .addQueryParams("discountCodeId",discountCodeId)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        HttpClient<BazaarVerifyResponse, String> client = new HttpClient<>(getPayloadResponseRequest, requestHandler,
                bytes -> gson.fromJson(new String(bytes), BazaarVerifyResponse.class),
                bytes -> new String(bytes));
        HttpResponse<BazaarVerifyResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception e) {
            throw new RuntimeException("failed to execute subscription api", e);
        }
        if (response.isSuccessful()) {
            return response.getBody();
        }
        if (response.getResponse() == 404) {
            return null;
        }
        throw new RuntimeException("failed to execute subscription api");

    }

    public BazaarDiscountResponse getPayload(String discountCode,String sku) {

        // Requests the discount payload with discountCode and sku as query parameters, using the
        // shared bearer token like bazaarVerify does.
        Request getPayloadResponseRequest = new Request.Builder<String>()
                .baseUrl("https://api.babytracker.example")
                .path(BAZAAR_PAYLOAD)
                .addQueryParams("discountCode",discountCode)
                .addQueryParams("sku",sku)
                .addHeader("Content-type", "application/json")
                .addHeader("authorization", "Bearer " + token)
                .method(HttpMethod.GET)
                .serializer(it -> it.getBytes(StandardCharsets.UTF_8))
                .build();

        SynchronizedRequestHandler requestHandler = new SynchronizedRequestHandler();

        HttpClient<BazaarDiscountResponse, String> client = new HttpClient<>(getPayloadResponseRequest, requestHandler,
                bytes -> gson.fromJson(new String(bytes), BazaarDiscountResponse.class),
                bytes -> new String(bytes));
        HttpResponse<BazaarDiscountResponse, String> response;
        try {
            response = client.sendRequest();
        } catch (Exception e) {
            // This message names BazaarDiscountResponse, while the non-success message below says
            // subscription api. The two failure cases can therefore be told apart in logs.
            throw new RuntimeException("failed to execute BazaarDiscountResponse api", e);
        }
        if (response.isSuccessful()) {
            return response.getBody();
        }
        if (response.getResponse() == 404) {
            return null;
        }
        throw new RuntimeException("failed to execute subscription api");
    }
}
