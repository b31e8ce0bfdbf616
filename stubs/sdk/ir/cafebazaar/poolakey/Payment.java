// Stand-in for the Poolakey SDK (not served by any registry here): a store that owns nothing and sells nothing; callbacks run on the calling thread.
package ir.cafebazaar.poolakey;

import android.content.Context;

import androidx.activity.result.ActivityResultRegistry;

import ir.cafebazaar.poolakey.config.PaymentConfiguration;
import ir.cafebazaar.poolakey.request.PurchaseRequest;

import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class Payment {

    private final Context context;
    private final PaymentConfiguration config;

    public Payment(Context context, PaymentConfiguration config) {
        this.context = context;
        this.config = config;
    }

    public Connection connect(Function1<ConnectionCallback, Unit> callback) {
        ConnectionCallback connection = new ConnectionCallback();
        callback.invoke(connection);
        // Reports success at once on the calling thread, while the library connects to the store
        // service asynchronously.
        connection.connectionSucceed.invoke();
        return connection;
    }

    public void getPurchasedProducts(Function1<PurchaseQueryCallback, Unit> callback) {
        PurchaseQueryCallback query = new PurchaseQueryCallback();
        callback.invoke(query);
        query.querySucceed.invoke(Collections.emptyList());
    }

    public void consumeProduct(String purchaseToken, Function1<ConsumeCallback, Unit> callback) {
        ConsumeCallback consume = new ConsumeCallback();
        callback.invoke(consume);
        consume.consumeFailed.invoke(new IllegalStateException("The Bazaar store stand-in owns no purchase " + purchaseToken));
    }

    public void purchaseProduct(ActivityResultRegistry registry, PurchaseRequest request, Function1<PurchaseCallback, Unit> callback) {
        PurchaseCallback purchase = new PurchaseCallback();
        callback.invoke(purchase);
        // Every purchase fails at once without opening the store's purchase flow.
        purchase.purchaseFailed.invoke(new IllegalStateException("The Bazaar store stand-in sells nothing: " + request.getProductId()));
    }
}
