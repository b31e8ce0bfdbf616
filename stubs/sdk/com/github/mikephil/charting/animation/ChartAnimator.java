// Stand-in for the MPAndroidChart library (not served by any registry here): no animation; every value shows at full phase.
package com.github.mikephil.charting.animation;

public class ChartAnimator {

    public float getPhaseY() {
        return 1f;
    }
}
