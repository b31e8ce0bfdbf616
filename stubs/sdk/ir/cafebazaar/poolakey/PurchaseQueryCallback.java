// Stand-in for the Poolakey SDK (not served by any registry here): receiver of getPurchasedProducts' block.
package ir.cafebazaar.poolakey;

import ir.cafebazaar.poolakey.entity.PurchaseInfo;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class PurchaseQueryCallback {

    Function1<List<PurchaseInfo>, Unit> querySucceed = list -> Unit.INSTANCE;
    Function1<Throwable, Unit> queryFailed = throwable -> Unit.INSTANCE;

    PurchaseQueryCallback() {
    }

    public void querySucceed(Function1<List<PurchaseInfo>, Unit> block) {
        querySucceed = block;
    }

    public void queryFailed(Function1<Throwable, Unit> block) {
        queryFailed = block;
    }
}
