/*
 * Sells a subscription plan through the Poolakey payment library, with an optional discount.
 * purchase() starts a query for already owned products and consumes each one, but it does not wait
 * for that query before launchFlow begins. A 100 percent discount skips the store and subscribes
 * on the server. Any other discount first gets a discount token from the server and puts it in the
 * purchase request. A successful store purchase is then verified on the server, and outcomes reach
 * the PurchaseListener with the gateway label "bazaar". init() opens the library connection and
 * destroy() closes it.
 */
package com.talvotra.app.ui.activity.subscription;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;

import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;
import com.talvotra.app.ui.UiThread;

import ir.cafebazaar.poolakey.Connection;
import ir.cafebazaar.poolakey.Payment;
import ir.cafebazaar.poolakey.config.PaymentConfiguration;
import ir.cafebazaar.poolakey.config.SecurityCheck;
import ir.cafebazaar.poolakey.entity.PurchaseInfo;
import ir.cafebazaar.poolakey.request.PurchaseRequest;

import java.util.ArrayList;
import java.util.List;

public class BazaarPurchaseWithDiscount implements PurchaseGateway {
    private final AppCompatActivity context;

    private final Payment payment;
    private final SubscriptionController controller;
    private final PurchaseListener listener;
    PaymentConfiguration paymentConfiguration;
    SecurityCheck securityCheck;
    private Connection connection = null;

    public BazaarPurchaseWithDiscount(AppCompatActivity context, SubscriptionController controller, PurchaseListener listener) {
        this.context = context;
        this.controller = controller;
        this.listener = listener;

        // Enables the library's own check of purchase data against the public key from
        // ConstVariable.
        securityCheck = new SecurityCheck.Enable(ConstVariable.BAZAAR_PUBLIC_KEY);
        paymentConfiguration = new PaymentConfiguration(securityCheck, false);
        payment = new Payment(context, paymentConfiguration);
    }

    public void init() {
        // The connection is kept so that destroy() can close it. Each callback returns null
        // because the library expects a Unit-returning block.
        connection = payment.connect(connectionMaker -> {
            connectionMaker.connectionSucceed(() -> null);
            connectionMaker.connectionFailed(throwable -> {
                // A connection failure has no plan, so it reports a null plan, hasDiscount false
                // and the label "not installed" in place of a gateway name.
                listener.onFailed(null, false, "not installed");
                return null;
            });
            connectionMaker.disconnect();
            return null;
        });
    }

    public void destroy() {
        // The connection is still null if init() was never called.
        if (connection != null)
            connection.disconnect();
    }

    public void purchase(Plan plan, Discount discount, String ignore) {
        payment.getPurchasedProducts(getPurchasedProductMaker -> {
            // Collects the tokens of every product the query returns, so they can be consumed
            // before the same SKU is bought again.
            List<String> purchaseToken = new ArrayList<>();
            getPurchasedProductMaker.querySucceed(list -> {
                for (PurchaseInfo purchaseInfo : list)
                    purchaseToken.add(purchaseInfo.getPurchaseToken());
                consume(purchaseToken, plan, discount);
                return null;
            });
            // A failed query is dropped silently, and the purchase flow below is still launched.
            getPurchasedProductMaker.queryFailed(throwable -> null);
            return null;
        });

        // Runs right away, not after the query or consume callbacks, so store calls from both
        // paths can overlap.
        launchFlow(plan, discount, ignore);
    }

    // Consumes earlier purchases so the product can be bought again
    private void consume(List<String> purchaseToken, Plan plan, Discount discount) {
        // Each token is consumed on its own. Every failed consume sends a separate onFailed, and a
        // successful consume sends nothing.
        for (String token : purchaseToken) {
            payment.consumeProduct(token, consumeResultMaker -> {
                consumeResultMaker.consumeFailed(throwable -> {
                    // Library callbacks are not assumed to be on the main thread, so listener
                    // calls are posted to the UI thread.
                    UiThread.runOnUi(() ->
                            listener.onFailed(plan, discount != null, "bazaar"));
                    return null;
                });
                return null;
            });
        }
    }

    private void launchFlow(Plan plan, Discount discount, String name) {
        if (discount != null) {
            // Only an exact 100 takes this path, with no store payment. For example, 100 calls
            // subscribe(planId, discountId), while 50 goes to the discount-token path.
            if (discount.getPercentage() == 100) {
                controller.subscribe(plan.getId(), discount.getId(), (ticket, error) -> {
                    if (error != null) {
                        UiThread.runOnUi(() ->
                                listener.onFailed(plan, true, "bazaar"));
                    } else {
                        UiThread.runOnUi(() ->
                                listener.onFinished(plan, true, "bazaar"));
                    }
                });
            } else {
                // The cast drops any fractional part of the price. On success the server's
                // discount token and the discount code go into flow(), where the code becomes
                // main.
                controller.getBazaarDiscount(discount.getCode(), plan.getName(), plan.getSku(), (long) plan.getPrice(), "", (bazaarDiscountResponse, e) -> {
                    if (e != null)
                        UiThread.runOnUi(() ->
                                listener.onFailed(plan, true, "bazaar"));
                    else
                        flow(plan, bazaarDiscountResponse.getDiscountToken(), discount.getCode());
                });
            }
        } else
            flow(plan, null, null);
    }

    /**
     * token is the store discount token, or null when there is none. hasDiscount is always
     * reported as token != null. main is passed to verifyBazaar as its discountId argument.
     */
    private void flow(Plan plan, String token, String main) {
        // The developer payload is the fixed string "PAYLOAD", and the discount token is attached
        // as the request's third argument.
        PurchaseRequest purchaseRequest = new PurchaseRequest(plan.getSku(), "PAYLOAD", token);
        payment.purchaseProduct(context.getActivityResultRegistry(), purchaseRequest, purchaseResultMaker -> {
            purchaseResultMaker.failedToBeginFlow(throwable -> {
                UiThread.runOnUi(() ->
                        listener.onFailed(plan, token != null, "bazaar"));
                return null;
            });
            // A user cancel is reported through onFailed, the same as a failure, and not through
            // onCanceled.
            purchaseResultMaker.purchaseCanceled(() -> {
                UiThread.runOnUi(() ->
                        listener.onFailed(plan, token != null, "bazaar"));
                return null;
            });
            purchaseResultMaker.purchaseFailed(throwable -> {
                UiThread.runOnUi(() ->
                        listener.onFailed(plan, token != null, "bazaar"));
                return null;
            });
            purchaseResultMaker.purchaseSucceed(purchaseInfo -> {
                // The store's purchase token is sent to the server for verification. Inside the
                // AsyncUICallback wrapper the listener is called directly, without
                // UiThread.runOnUi.
                controller.verifyBazaar(context.getPackageName(), plan.getId(), plan.getSku(), purchaseInfo.getPurchaseToken(), main, new AsyncUICallback<>((ticket, error) -> {
                    if (error != null) {
                        listener.onFailed(plan, token != null, "bazaar");
                    } else {
                        listener.onFinished(plan, token != null, "bazaar");
                    }
                }));
                return null;
            });
            return null;
        });
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The purchase result comes back through the ActivityResultRegistry passed to
        // purchaseProduct, so there is never an onActivityResult result to claim here.
        return false;
    }
}
