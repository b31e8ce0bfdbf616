/*
 * A milk event that carries a numeric value and a Side.
 */
package com.talvotra.app.ui.activity.growth;

import com.talvotra.app.model.Side;

public interface MilkEvent extends Event {
    int value();

    Side side();
}
