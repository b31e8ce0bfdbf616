/*
 * Fills the area between a line chart data set and a second boundary data set rather than down to
 * a fixed line. drawLinearFill splits the visible index range into chunks of 128 entries. For each
 * chunk, generateFilledPath builds a closed path in value coordinates, which is then mapped to
 * pixels. The path is filled with the set's fill drawable if it has one, or else with its fill
 * colour and alpha. The set's fill formatter must be a MyFillFormatter whose boundary set has an
 * entry at every index drawn.
 */
package com.talvotra.app.ui.helper;

import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.BarLineScatterCandleBubbleRenderer;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class MyLineLegendRenderer extends LineChartRenderer {

    public MyLineLegendRenderer(LineDataProvider chart, ChartAnimator animator,
                                ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawLinearFill(Canvas canvas, ILineDataSet dataSet,
                                  Transformer trans, BarLineScatterCandleBubbleRenderer.XBounds bounds) {

        // The renderer's shared path buffer is reset and refilled for each chunk.
        Path filled = mGenerateFilledPathBuffer;

        int startingIndex = bounds.min;
        // The ending index is inclusive.
        int endingIndex = bounds.range + bounds.min;
        int indexInterval = 128;
        int currentStartIndex = 0;
        int currentEndIndex = 0;
        int iterations = 0;

        // Fill the area in chunks of indexInterval entries.
        do {
            // For example, with min 0 and range 300 the chunks are 0–128, 128–256 and 256–300; the
            // next start, 384, is past 300, so nothing is drawn and the loop ends. Neighbouring
            // chunks share an index, so their fills meet.
            currentStartIndex = startingIndex + (iterations * indexInterval);
            currentEndIndex = currentStartIndex + indexInterval;
            currentEndIndex = currentEndIndex > endingIndex ? endingIndex : currentEndIndex;

            if (currentStartIndex <= currentEndIndex) {
                generateFilledPath(dataSet, currentStartIndex, currentEndIndex, filled);

                // The conversion to pixels happens in place, so the path cannot be reused in value
                // coordinates afterwards.
                trans.pathValueToPixel(filled);

                final Drawable drawable = dataSet.getFillDrawable();
                if (drawable != null) {

                    drawFilledPath(canvas, filled, drawable);
                } else {

                    drawFilledPath(canvas, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
                }
            }

            iterations++;
        } while (currentStartIndex <= currentEndIndex);
    }

    private void generateFilledPath(final ILineDataSet dataSet, final int startIndex, final int endIndex, final Path outputPath) {
        IFillFormatter formatter = dataSet.getFillFormatter();

        // A formatter of any other type raises ClassCastException with the class name found.
        if (!(formatter instanceof MyFillFormatter)) {
            throw new ClassCastException(
                    "Expected MyFillFormatter but found " + formatter.getClass().getName());
        }

        MyFillFormatter fillFormatter = (MyFillFormatter) formatter;
        // Boundary entries are read with the same indices as the data set, so entry i of one pairs
        // with entry i of the other.
        List<Entry> boundaryEntries = fillFormatter.getFillLineBoundary();

        final float phaseY = mAnimator.getPhaseY();
        outputPath.reset();

        Entry entry = dataSet.getEntryForIndex(startIndex);
        // The path starts on the boundary at the first entry's x, with the boundary's y not
        // scaled, and then rises to the data point, whose y is scaled by the animator's Y phase.
        outputPath.moveTo(entry.getX(), boundaryEntries.get(startIndex).getY());
        outputPath.lineTo(entry.getX(), entry.getY() * phaseY);

        Entry entry2;
        for (int x = startIndex + 1; x <= endIndex; x++) {
            entry2 = dataSet.getEntryForIndex(x);
            outputPath.lineTo(entry2.getX(), entry2.getY() * phaseY);
        }

        // Walk back along the boundary data set to close the fill area
        for (int x = endIndex; x > startIndex; x--) {
            // The walk stops above startIndex because close() draws the last edge back to the
            // starting boundary point.
            entry2 = boundaryEntries.get(x);
            outputPath.lineTo(entry2.getX(), entry2.getY() * phaseY);
        }

        outputPath.close();
    }
}
