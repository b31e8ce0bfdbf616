// Stand-in for the MPAndroidChart library (not served by any registry here): a part of the chart; the stand-in draws no legend, description or axis labels.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {

    public void setEnabled(boolean enabled) {
    }
}
