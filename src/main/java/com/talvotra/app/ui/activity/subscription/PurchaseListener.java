package com.talvotra.app.ui.activity.subscription;

import com.talvotra.app.model.Plan;

/**
 * Receives purchase outcomes with the plan, whether a discount applied and a gateway label such as
 * "bazaar" or "zibal".
 */
public interface PurchaseListener {
    void onFinished(Plan plan, boolean hasDiscount, String gateway);

    void onFailed(Plan plan, boolean hasDiscount, String gateway);

    void onCanceled();
}
