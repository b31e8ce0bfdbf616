// Stand-in for the Matomo SDK (not served by any registry here): the parameters of one tracking request.
package org.matomo.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class TrackMe {

    private final Map<String, String> parameters = new LinkedHashMap<>();

    public TrackMe set(String key, Object value) {
        if (value != null)
            parameters.put(key, String.valueOf(value));
        return this;
    }
}
