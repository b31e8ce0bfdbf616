/*
 * A Sign that exposes a list of model-layer SleepSign values, fully qualified because it shares
 * this interface's simple name.
 */
package com.talvotra.app.ui.activity.growth;

import java.util.List;

public interface SleepSign extends Sign {
    List<com.talvotra.app.model.SleepSign> signs();
}
