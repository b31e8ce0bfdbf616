// Stand-in for the AdTrace SDK (not served by any registry here): an event token with its parameters.
package io.adtrace.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdTraceEvent {

    private final String eventToken;
    private final Map<String, String> parameters = new LinkedHashMap<>();

    public AdTraceEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addEventParameter(String key, String value) {
        parameters.put(key, value);
    }
}
