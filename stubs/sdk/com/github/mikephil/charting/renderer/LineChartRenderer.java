// Stand-in for the MPAndroidChart library (not served by any registry here): draws each data set's fill, line and circles.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IFillFormatter;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    protected Path mGenerateFilledPathBuffer = new Path();
    private final Path linePath = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float density = Resources.getSystem().getDisplayMetrics().density;

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void drawData(Canvas c) {
        Transformer trans = mChart.getTransformer();
        float phaseY = mAnimator.getPhaseY();
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            int count = dataSet.getEntryCount();
            if (count == 0)
                continue;
            // Bounds cover the whole data set here, while the library narrows them to the entries
            // visible in the viewport and scales them by the animator's x phase.
            mXBounds.min = 0;
            mXBounds.max = count - 1;
            mXBounds.range = mXBounds.max - mXBounds.min;
            if (dataSet.isDrawFilledEnabled())
                drawLinearFill(c, dataSet, trans, mXBounds);
            if (count < 2)
                continue;
            linePath.reset();
            for (int i = 0; i < count; i++) {
                Entry e = dataSet.getEntryForIndex(i);
                if (i == 0)
                    linePath.moveTo(e.getX(), e.getY() * phaseY);
                else
                    linePath.lineTo(e.getX(), e.getY() * phaseY);
            }
            trans.pathValueToPixel(linePath);
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(dataSet.getColor());
            // The width is taken as dp, floored at 0.2 and converted to pixels here, while the
            // library's setLineWidth already stores pixels and the renderer uses them as they are.
            paint.setStrokeWidth(Math.max(dataSet.getLineWidth(), 0.2f) * density);
            c.drawPath(linePath, paint);
        }
    }

    @Override
    public void drawExtras(Canvas c) {
        Transformer trans = mChart.getTransformer();
        float[] point = new float[2];
        paint.setStyle(Paint.Style.FILL);
        for (ILineDataSet dataSet : mChart.getLineData().getDataSets()) {
            if (!dataSet.isDrawCirclesEnabled())
                continue;
            for (int i = 0; i < dataSet.getEntryCount(); i++) {
                Entry e = dataSet.getEntryForIndex(i);
                point[0] = e.getX();
                point[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(point);
                paint.setColor(dataSet.getCircleColor());
                c.drawCircle(point[0], point[1], dataSet.getCircleRadius() * density, paint);
                if (dataSet.isDrawCircleHoleEnabled() && dataSet.getCircleHoleRadius() < dataSet.getCircleRadius()) {
                    paint.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(point[0], point[1], dataSet.getCircleHoleRadius() * density, paint);
                }
            }
        }
    }

    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        IFillFormatter formatter = dataSet.getFillFormatter();
        float fillMin = formatter != null ? formatter.getFillLinePosition(dataSet, mChart) : 0f;
        Path filled = mGenerateFilledPathBuffer;
        filled.reset();
        Entry first = dataSet.getEntryForIndex(bounds.min);
        Entry last = dataSet.getEntryForIndex(bounds.min + bounds.range);
        filled.moveTo(first.getX(), fillMin);
        for (int i = bounds.min; i <= bounds.min + bounds.range; i++) {
            Entry e = dataSet.getEntryForIndex(i);
            filled.lineTo(e.getX(), e.getY() * mAnimator.getPhaseY());
        }
        filled.lineTo(last.getX(), fillMin);
        filled.close();
        trans.pathValueToPixel(filled);
        Drawable drawable = dataSet.getFillDrawable();
        if (drawable != null)
            drawFilledPath(c, filled, drawable);
        else
            drawFilledPath(c, filled, dataSet.getFillColor(), dataSet.getFillAlpha());
    }

    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        RectF content = mViewPortHandler.getContentRect();
        c.save();
        c.clipPath(filledPath);
        drawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
        drawable.draw(c);
        c.restore();
    }

    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        paint.setStyle(Paint.Style.FILL);
        paint.setColor((fillAlpha << 24) | (fillColor & 0xffffff));
        c.drawPath(filledPath, paint);
    }
}
