// Stand-in for the Poolakey SDK (not served by any registry here): receiver of purchaseProduct's block.
package ir.cafebazaar.poolakey;

import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PurchaseCallback {

    Function1<Throwable, Unit> failedToBeginFlow = throwable -> Unit.INSTANCE;
    Function0<Unit> purchaseCanceled = () -> Unit.INSTANCE;
    Function1<Throwable, Unit> purchaseFailed = throwable -> Unit.INSTANCE;

    PurchaseCallback() {
    }

    public void failedToBeginFlow(Function1<Throwable, Unit> block) {
        failedToBeginFlow = block;
    }

    public void purchaseCanceled(Function0<Unit> block) {
        purchaseCanceled = block;
    }

    public void purchaseFailed(Function1<Throwable, Unit> block) {
        purchaseFailed = block;
    }

    /**
     * The block is dropped, so purchaseSucceed never runs in this stub.
     */
    public void purchaseSucceed(Function1<PurchaseInfo, Unit> block) {
    }
}
