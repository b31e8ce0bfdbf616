/*
 * A height measurement event, given as centimeters plus millimeters for a baby id.
 */
package com.talvotra.app.ui.activity.growth;

public interface HeightEvent extends Event {
    int centimeter();

    int millimeter();

    int babyId();
}
