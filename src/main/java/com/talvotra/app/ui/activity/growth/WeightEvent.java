/*
 * An Event that carries a baby id and a weight split into whole kilos and grams.
 */
package com.talvotra.app.ui.activity.growth;

public interface WeightEvent extends Event {
    int babyId();
    int kilos();
    int grams();
}
