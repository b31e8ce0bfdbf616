// Stand-in for the AdTrace SDK (not served by any registry here): tracking drops every event.
package io.adtrace.sdk;

public final class AdTrace {

    private AdTrace() {
    }

    public static void trackEvent(AdTraceEvent event) {
    }
}
