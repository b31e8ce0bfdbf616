package com.talvotra.app.model;

/**
 * Immutable purchase record: id, payment URL and price.
 */
public class Purchase {
    private final String purchaseId;
    private final String url;
    private final int price;

    public Purchase(String purchaseId, String url, int price) {
        this.purchaseId = purchaseId;
        this.url = url;
        this.price = price;
    }

    public String getUrl() {
        return url;
    }
}
