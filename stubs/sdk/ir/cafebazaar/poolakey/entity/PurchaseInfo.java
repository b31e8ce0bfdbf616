// Stand-in for the Poolakey SDK (not served by any registry here): a purchase owned in the store.
package ir.cafebazaar.poolakey.entity;

public class PurchaseInfo {

    private final String purchaseToken;

    public PurchaseInfo(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
