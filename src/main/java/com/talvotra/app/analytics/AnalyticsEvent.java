/*
 * A named analytics event that holds float properties keyed by name, which implementations of
 * Analytics read back when sending.
 */
package com.talvotra.app.analytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class AnalyticsEvent {

  private final String eventName;

  /**
   * A repeated key replaces its earlier value, and key iteration order is unspecified.
   */
  private final Map<String, Float> properties = new HashMap<>();

  public AnalyticsEvent(String eventName) {
    this.eventName = eventName;
  }

  public void put(String key, Float value) {
    this.properties.put(key, value);
  }

  public String eventName() {
    return eventName;
  }

  public Float getProperty(String key) {
    return properties.get(key);
  }

  /**
   * Returns the map's live key view, so later puts appear in it.
   */
  public Set<String> properties() {
    return properties.keySet();
  }
}
