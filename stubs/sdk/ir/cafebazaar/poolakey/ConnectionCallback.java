// Stand-in for the Poolakey SDK (not served by any registry here): receiver of connect's block; it is also the connection.
package ir.cafebazaar.poolakey;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ConnectionCallback implements Connection {

    Function0<Unit> connectionSucceed = () -> Unit.INSTANCE;
    Function1<Throwable, Unit> connectionFailed = throwable -> Unit.INSTANCE;

    ConnectionCallback() {
    }

    public void connectionSucceed(Function0<Unit> block) {
        connectionSucceed = block;
    }

    public void connectionFailed(Function1<Throwable, Unit> block) {
        connectionFailed = block;
    }

    @Override
    public void disconnect() {
    }
}
