// Stand-in for the Poolakey SDK (not served by any registry here): a connection to the store.
package ir.cafebazaar.poolakey;

public interface Connection {

    void disconnect();
}
