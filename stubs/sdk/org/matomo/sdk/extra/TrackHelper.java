// Stand-in for the Matomo SDK (not served by any registry here): builds TrackMe requests and hands them to the Tracker.
package org.matomo.sdk.extra;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;

public class TrackHelper {

    private TrackHelper() {
    }

    public static TrackHelper track() {
        return new TrackHelper();
    }

    public EventBuilder event(String category, String action) {
        return new EventBuilder(category, action);
    }

    public Screen screen(String path) {
        return new Screen(path);
    }

    public Order order(String orderId, int grandTotal) {
        return new Order(orderId, grandTotal);
    }

    /** What every builder shares: the hit it fills, handed to the tracker by with(). */
    public abstract static class Builder {
        final TrackMe trackMe = new TrackMe();

        public void with(Tracker tracker) {
            tracker.track(trackMe);
        }
    }

    public static class EventBuilder extends Builder {
        EventBuilder(String category, String action) {
            trackMe.set("e_c", category).set("e_a", action);
        }

        public EventBuilder name(String name) {
            trackMe.set("e_n", name);
            return this;
        }

        public EventBuilder value(Float value) {
            trackMe.set("e_v", value);
            return this;
        }
    }

    public static class Screen extends Builder {
        Screen(String path) {
            trackMe.set("url", path);
        }

        public Screen dimension(int index, String value) {
            trackMe.set("dimension" + index, value);
            return this;
        }
    }

    public static class Order extends Builder {
        Order(String orderId, int grandTotal) {
            trackMe.set("ec_id", orderId).set("revenue", grandTotal);
        }

        public Order subTotal(int subTotal) {
            trackMe.set("ec_st", subTotal);
            return this;
        }

        public Order discount(int discount) {
            trackMe.set("ec_dt", discount);
            return this;
        }

        public Order items(EcommerceItems items) {
            trackMe.set("ec_items", items);
            return this;
        }
    }
}
