/*
 * Shared contract for payment gateways: init and destroy bracket the gateway's lifetime, and
 * purchase starts buying a plan with an optional discount.
 */
package com.talvotra.app.ui.activity.subscription;

import android.content.Intent;

import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;

public interface PurchaseGateway {
    void init();
    void destroy();
    void purchase(Plan plan, Discount discount, String ignore);
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);
}
