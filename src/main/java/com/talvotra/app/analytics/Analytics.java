/*
 * Analytics sink contract for custom events, purchases with price and discount, and screen views
 * with a category.
 */
package com.talvotra.app.analytics;

public interface Analytics {

  void putEvent(AnalyticsEvent event);

  void trackPurchase(String contentName, String category, int price,
              int discount);

  void trackScreen(String screenName, String category);

}
