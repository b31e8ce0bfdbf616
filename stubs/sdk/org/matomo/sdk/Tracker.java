// Stand-in for the Matomo SDK (not served by any registry here): runs the tracking callbacks, then drops the request.
package org.matomo.sdk;

import java.util.ArrayList;
import java.util.List;

public class Tracker {

    private final List<Callback> callbacks = new ArrayList<>();

    public Tracker() {
    }

    public void addTrackingCallback(Callback callback) {
        callbacks.add(callback);
    }

    public void track(TrackMe trackMe) {
        for (Callback callback : callbacks) {
            trackMe = callback.onTrack(trackMe);
            if (trackMe == null)
                return;
        }
    }

    public interface Callback {
        TrackMe onTrack(TrackMe trackMe);
    }
}
