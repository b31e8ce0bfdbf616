/*
 * Adapts the subscription API to the app's models. Each method makes one API call, then maps the
 * reply into a model or passes it through, and wraps it in a Response. Where a method checks for a
 * null reply, it returns a response with both sides null; any exception instead gives null data
 * with a wrapped Error. Dates go through one shared converter, and purchases get a payment address
 * built from a fixed base and the returned track id.
 */
package com.talvotra.app.service.impl.apiv1;

import com.talvotra.app.api.v1.SubscriptionApiNew;
import com.talvotra.app.api.v1.dto.SubscriptionDiscount;
import com.talvotra.app.api.v1.dto.SubscriptionPlan;
import com.talvotra.app.api.v1.dto.SubscriptionPurchase;
import com.talvotra.app.api.v1.dto.response.BazaarDiscountResponse;
import com.talvotra.app.api.v1.dto.response.BazaarVerifyResponse;
import com.talvotra.app.api.v1.dto.response.SubscriptionResponse;
import com.talvotra.app.date.DateToDatetimeConverter;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;
import com.talvotra.app.model.Purchase;
import com.talvotra.app.model.Subscription;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.SubscriptionService;

import java.util.ArrayList;
import java.util.List;

public class ApiV1SubscriptionService implements SubscriptionService {

    private final SubscriptionApiNew subscriptionApi;
    private final DateToDatetimeConverter converter;

    public ApiV1SubscriptionService(SubscriptionApiNew subscriptionApi) {
        this.subscriptionApi = subscriptionApi;
        // One converter instance serves both dates in getSubscription.
        this.converter = new DateToDatetimeConverter();
    }

    @Override
    public Response<Subscription> getSubscription() {
        try {
            SubscriptionResponse subscription = this.subscriptionApi.getSubscription();
            // A null reply means there is no subscription. Data and error are both null, unlike
            // the failure case, which carries an Error.
            if(subscription == null) return new Response<>(null,null);
            return new Response<>(new Subscription(this.converter.convert(subscription.getStartDate()), this.converter.convert(subscription.getExpireDate())), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<List<Plan>> getPlans() {
        try {
           List<SubscriptionPlan> subscriptionPlans = this.subscriptionApi.getSubscriptionPlans();
           List<Plan> list = new ArrayList<>();
           for (SubscriptionPlan subscriptionPlan: subscriptionPlans) {
               // The numeric plan id is turned into a string, and plans keep the order the API
               // returned.
               list.add(new Plan(subscriptionPlan.getName(), subscriptionPlan.getPrice(), String.valueOf(subscriptionPlan.getId()), subscriptionPlan.getSku(),subscriptionPlan.isSuggested()));
           }
           return new Response<>(list, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<Discount> checkDiscount(String code) {
        try {
            SubscriptionDiscount discount = this.subscriptionApi.getDiscount(code);
            // A null reply means the code gave no discount; no error is attached.
            if(discount == null) {
                return new Response<>(null, null);
            }
            // The code as entered is kept in the Discount, together with the id, percent and cap.
            return new Response<>(new Discount(String.valueOf(discount.getId()), discount.getPercent(), discount.getMaxDiscount(), code), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<Purchase> subscribe(String id, String discountCode) {
        try {
            // Always sends the fixed "GATEWAY" value first; discountCode is forwarded as given.
            SubscriptionPurchase subscribe = this.subscriptionApi.subscribe("GATEWAY",id, discountCode);
            if(subscribe == null)
                return new Response<>(null, null);
            // The payment address is a fixed base with the track id appended; purchase id and
            // price pass through unchanged.
            return new Response<>(new Purchase(subscribe.getPurchaseId(),"https://gateway.zibal.ir/start/"+subscribe.getTrackId(), subscribe.getPrice()), null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<BazaarVerifyResponse> verifyBazaar(String packageName, String productId, String purchaseToken, String payload, String signature) {
        try {
            BazaarVerifyResponse bazaarVerifyResponse = this.subscriptionApi.bazaarVerify(packageName, productId, purchaseToken, payload, signature);
            // A null reply becomes a response with neither data nor error, the same shape as the
            // empty case in getSubscription.
            if(bazaarVerifyResponse == null)
                return new Response<>(null, null);
            return new Response<>(bazaarVerifyResponse, null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }

    @Override
    public Response<BazaarDiscountResponse> getDiscountToken(String productId, String discountCode) {
        try {
            // getPayload receives the product id and discount code, and its reply is returned
            // unchanged.
            BazaarDiscountResponse bazaarDiscountResponse = this.subscriptionApi.getPayload(productId, discountCode);
            if(bazaarDiscountResponse == null)
                return new Response<>(null, null);
            return new Response<>(bazaarDiscountResponse,null);
        } catch (Exception e) {
            return new Response<>(null, new Error(e));
        }
    }
}
