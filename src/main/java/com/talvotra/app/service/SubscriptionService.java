/*
 * Covers subscription state, plan listing, discount checks and purchases. subscribe buys a plan
 * directly. getDiscountToken and verifyBazaar handle an external store purchase, and verifyBazaar
 * sends the purchase token, product id, order id and package name along with any discount code.
 */
package com.talvotra.app.service;

import com.talvotra.app.api.v1.dto.response.BazaarDiscountResponse;
import com.talvotra.app.api.v1.dto.response.BazaarVerifyResponse;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;
import com.talvotra.app.model.Purchase;
import com.talvotra.app.model.Subscription;

import java.util.List;

public interface SubscriptionService {
    Response<Subscription> getSubscription();

    Response<Purchase> subscribe(String planCode, String discountCode);
    Response<BazaarDiscountResponse> getDiscountToken(String planCode, String discountCode);

    Response<List<Plan>> getPlans();

    Response<Discount> checkDiscount(String code);

    Response<BazaarVerifyResponse> verifyBazaar(String purchaseToken, String productId, String orderId, String packageName, String discountCode);
}
