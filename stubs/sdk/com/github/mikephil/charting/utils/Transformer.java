// Stand-in for the MPAndroidChart library (not served by any registry here): maps chart values onto the content area's pixels.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

public class Transformer {

    private final ViewPortHandler viewPortHandler;
    private final Matrix matrix = new Matrix();

    public Transformer(ViewPortHandler viewPortHandler) {
        this.viewPortHandler = viewPortHandler;
    }

    /**
     * Builds a single matrix from the value range to the content rect, while the library also
     * applies a zoom and pan matrix.
     */
    public void prepareMatrix(float xMin, float xMax, float yMin, float yMax) {
        RectF content = viewPortHandler.getContentRect();
        float xRange = xMax > xMin ? xMax - xMin : 1f;
        float yRange = yMax > yMin ? yMax - yMin : 1f;
        matrix.setTranslate(-xMin, -yMax);
        matrix.postScale(content.width() / xRange, -content.height() / yRange);
        matrix.postTranslate(content.left, content.top);
    }

    public void pathValueToPixel(Path path) {
        path.transform(matrix);
    }

    public void pointValuesToPixel(float[] points) {
        matrix.mapPoints(points);
    }
}
