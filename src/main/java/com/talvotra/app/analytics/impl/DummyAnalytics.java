/*
 * Analytics implementation that only logs each event's name at info level and ignores purchases
 * and screen views.
 */
package com.talvotra.app.analytics.impl;

import android.util.Log;

import com.talvotra.app.analytics.Analytics;
import com.talvotra.app.analytics.AnalyticsEvent;

public class DummyAnalytics implements Analytics {

  @Override
  public void putEvent(AnalyticsEvent event) {
    // Properties are never logged; only the name reaches Logcat.
    Log.i("Analytics-Event", "eventName: " + event.eventName());
  }

  @Override
  public void trackPurchase(String contentName, String category, int price,
             int discount) {

  }

  @Override
  public void trackScreen(String screenName, String category) {

  }
}
