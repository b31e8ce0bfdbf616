// Stand-in for the Poolakey SDK (not served by any registry here): receiver of consumeProduct's block.
package ir.cafebazaar.poolakey;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ConsumeCallback {

    Function1<Throwable, Unit> consumeFailed = throwable -> Unit.INSTANCE;

    ConsumeCallback() {
    }

    public void consumeFailed(Function1<Throwable, Unit> block) {
        consumeFailed = block;
    }
}
