/*
 * Sends analytics to the Matomo tracker held by the App instance passed in. Custom events go out
 * as Matomo events with category "visit" and the event name as the action. Screen views carry the
 * category in custom dimension 1, and purchases become an ecommerce order with one subscription
 * item.
 */
package com.talvotra.app.analytics.impl;

import android.app.Application;

import com.talvotra.app.App;
import com.talvotra.app.analytics.Analytics;
import com.talvotra.app.analytics.AnalyticsEvent;

import org.matomo.sdk.TrackMe;
import org.matomo.sdk.Tracker;
import org.matomo.sdk.extra.EcommerceItems;
import org.matomo.sdk.extra.TrackHelper;

public class MatomoAnalytics implements Analytics {

  private final Tracker tracker;

  public MatomoAnalytics(Application application) {
    // The cast requires the Application to be an App; any other class throws ClassCastException.
    tracker = ((App) application).getTracker();
  }

  @Override
  public void putEvent(AnalyticsEvent event) {

    tracker.addTrackingCallback(new Tracker.Callback() {
      @Override
      public TrackMe onTrack(final TrackMe trackMe) {
        return trackMe;
      }
    });


    // One builder is reused for every property, so the name and value are overwritten on each pass
    // before sending.
    TrackHelper.EventBuilder eventBuilder =
        TrackHelper.track().event("visit", event.eventName());

    // An event holds one name and value, so each property is sent as its own event.
    for (String propertyName : event.properties()) {
      eventBuilder.name(propertyName).value(event.getProperty(propertyName)).with(tracker);
    }

    // An event without properties is sent once, with no name or value.
    if (event.properties().isEmpty()) {
      eventBuilder.with(tracker);
    }
  }

  @Override
  public void trackScreen(String screenName, String category) {
    TrackHelper.track().screen(screenName).dimension(1,category).with(tracker);
  }

  @Override
  public void trackPurchase(String contentName, String category, int price,
             int discount) {
    // A single item whose SKU is the category argument, with quantity 1, at the full price.
    EcommerceItems items = new EcommerceItems();
    items.addItem(
        new EcommerceItems.Item(category)
            .category("subscription")
            .price(price)
            .quantity(1));

    // The order id is the category argument, and both the grand total and the subtotal are the
    // price. For example, price 500 and discount 100 send 500, 500 and 100 unchanged.
    TrackHelper.track().order(category, price)
        .subTotal(price).discount(discount)
        .items(items).with(tracker);
  }
}
