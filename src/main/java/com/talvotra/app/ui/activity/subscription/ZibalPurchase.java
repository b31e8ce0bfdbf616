/*
 * Buys a plan by asking the server to subscribe and then opening the returned URL in an external
 * viewer. The outcome reaches the listener through AsyncUICallback with the label "zibal". init,
 * destroy and handleActivityResult do nothing, because no store connection or activity result is
 * involved.
 */
package com.talvotra.app.ui.activity.subscription;

import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AppCompatActivity;

import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.model.Discount;
import com.talvotra.app.model.Plan;

public class ZibalPurchase implements PurchaseGateway {
    private final SubscriptionController controller;
    private final PurchaseListener listener;
    private final AppCompatActivity context;

    public ZibalPurchase(AppCompatActivity context, SubscriptionController controller, PurchaseListener listener) {
        this.controller = controller;
        this.listener = listener;
        this.context = context;
    }


    @Override
    public void init() {

    }

    @Override
    public void destroy() {

    }

    public void purchase(Plan plan, Discount discount, String ignore) {
        // Without a discount the discount id is null, and hasDiscount is reported as false.
        controller.subscribe(plan.getId(), discount != null ? discount.getId() : null, new AsyncUICallback<>((purchase, error) -> {
            if (error != null) {
                listener.onFailed(plan, discount != null, "zibal");
            } else {
                // onFinished fires as soon as the server subscribe succeeds, before any payment
                // page opens. So it signals an accepted request, not a completed payment.
                listener.onFinished(plan, discount != null, "zibal");
                // A "-1" url means no payment page has to be opened
                if (purchase.getUrl().contains("-1"))
                    return;
                // ACTION_VIEW lets the system choose a handler for the URL. startActivity throws
                // ActivityNotFoundException if nothing can open it.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(purchase.getUrl()));
                context.startActivity(intent);
            }
        }));
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
