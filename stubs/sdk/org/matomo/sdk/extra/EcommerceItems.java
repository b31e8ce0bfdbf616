// Stand-in for the Matomo SDK (not served by any registry here): the items of an ecommerce order.
package org.matomo.sdk.extra;

import java.util.ArrayList;
import java.util.List;

public class EcommerceItems {

    private final List<Item> items = new ArrayList<>();

    public void addItem(Item item) {
        items.add(item);
    }

    @Override
    public String toString() {
        StringBuilder json = new StringBuilder("[");
        for (Item item : items) {
            if (json.length() > 1)
                json.append(',');
            // Each item is written as [sku, name, category, price, quantity], and the name is
            // always empty because this stub has no name setter.
            json.append("[\"").append(item.sku).append("\",\"\",\"").append(item.category).append("\",")
                    .append(item.price).append(',').append(item.quantity).append(']');
        }
        return json.append(']').toString();
    }

    public static class Item {
        private final String sku;
        private String category = "";
        private int price;
        private int quantity;

        public Item(String sku) {
            this.sku = sku;
        }

        public Item category(String category) {
            this.category = category;
            return this;
        }

        public Item price(int price) {
            this.price = price;
            return this;
        }

        public Item quantity(int quantity) {
            this.quantity = quantity;
            return this;
        }
    }
}
