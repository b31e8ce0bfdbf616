/*
 * Runs each SubscriptionService request on a shared background pool and returns immediately. Each
 * method follows the same pattern: it makes the service call on a pool thread. If the call fails,
 * the error is reported silently to ACRA and the callback gets (null, error). Otherwise the
 * callback gets (response, null). The callback therefore runs on a pool thread, so UI callers wrap
 * it with UiThread.runOnUi or AsyncUICallback. Separate calls can run in parallel and finish in
 * any order.
 */
package com.talvotra.app.ui.activity.subscription;

import com.talvotra.app.AsyncCallback;
import com.talvotra.app.api.v1.dto.response.BazaarDiscountResponse;
import com.talvotra.app.api.v1.dto.response.BazaarVerifyResponse;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;
import com.talvotra.app.model.Purchase;
import com.talvotra.app.service.Response;
import com.talvotra.app.service.SubscriptionService;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.acra.ACRA;

public class SubscriptionController {
    private final SubscriptionService subscriptionService;
    /**
     * The work-stealing pool sizes itself to the available processors, so concurrent requests are
     * not serialized.
     */
    private final ExecutorService executor = Executors.newWorkStealingPool();

    public SubscriptionController(SubscriptionService subscriptionService) {
        this.subscriptionService = subscriptionService;
    }

    public void getPlans(AsyncCallback<List<Plan>> callback) {
        // The Future from submit is discarded. If the service call or the callback throws, the
        // exception stays in that Future and no callback result is delivered.
        executor.submit(() -> {
            Response<List<Plan>> response = subscriptionService.getPlans();
            if (response.isError()) {
                // Reports the failure to ACRA without crashing, then hands the same error to the
                // caller.
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    public void getDiscount(String discountCode, AsyncCallback<Discount> callback) {
        executor.submit(() -> {
            Response<Discount> response = subscriptionService.checkDiscount(discountCode);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * discountId may be null; ZibalPurchase passes null when there is no discount.
     */
    public void subscribe(String planId, String discountId, AsyncCallback<Purchase> callback) {
        executor.submit(() -> {
            Response<Purchase> response = subscriptionService.subscribe(planId, discountId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * The Bazaar flow passes the discount code, or null, as discountId.
     */
    public void verifyBazaar(String packageName, String planId, String productId, String purchaseToken, String discountId, AsyncCallback<BazaarVerifyResponse> callback) {
        executor.submit(() -> {
            Response<BazaarVerifyResponse> response = subscriptionService.verifyBazaar(packageName, planId, productId, purchaseToken, discountId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }

    /**
     * The response's discount token is what BazaarPurchaseWithDiscount puts into its store
     * purchase request.
     */
    public void getBazaarDiscount(String discountCode, String name, String productId, Long price, String type, AsyncCallback<BazaarDiscountResponse> callback) {
        executor.submit(() -> {
            Response<BazaarDiscountResponse> response = subscriptionService.getDiscountToken(discountCode, productId);
            if (response.isError()) {
                ACRA.getErrorReporter().handleSilentException(response.getError());
                callback.onResult(null, response.getError());
            } else
                callback.onResult(response.getResponse(), null);
        });
    }
}
