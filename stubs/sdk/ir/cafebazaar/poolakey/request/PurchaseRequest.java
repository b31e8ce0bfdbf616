// Stand-in for the Poolakey SDK (not served by any registry here): what to buy.
package ir.cafebazaar.poolakey.request;

public class PurchaseRequest {

    private final String productId;
    private final String payload;
    private final String dynamicPriceToken;

    public PurchaseRequest(String productId, String payload, String dynamicPriceToken) {
        this.productId = productId;
        this.payload = payload;
        this.dynamicPriceToken = dynamicPriceToken;
    }

    public String getProductId() {
        return productId;
    }
}
