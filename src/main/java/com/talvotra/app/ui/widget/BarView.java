/*
 * Vertical bar widget built from the widget_bar layout, in which a MultiColorView draws coloured
 * segments and an image serves as a marker moved along the bar. It starts disabled, as one gray
 * segment with no marker; setPercentages fills three segments with the good, warning and bad
 * colors, and setBarPercentage places the marker.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvotra.app.R;

public class BarView extends FrameLayout {

    private MultiColorView colorView;
    private ImageView imgBar;

    public BarView(@NonNull Context context) {
        super(context);
        initView();
    }

    public BarView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public BarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public BarView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        View view = inflate(getContext(), R.layout.widget_bar, this);

        colorView = view.findViewById(R.id.bar_color);
        imgBar = view.findViewById(R.id.bar_img);

        setDisabled();
    }

    /**
     * This only shows the marker; the segments stay as they were until setPercentages is called.
     */
    public void setEnabled() {
        imgBar.setVisibility(VISIBLE);
    }

    public void setDisabled() {
        colorView.setPercentages(new int[]{100});
        colorView.setColors(new int[]{Color.GRAY});
        imgBar.setVisibility(GONE);
    }

    public void setPercentages(int[] percentages) {
        // It needs exactly three values, matched in order to the three colors below.
        if (percentages.length != 3) {
            throw new IllegalArgumentException("you should enter exactly 3 value");
        }
        colorView.setPercentages(percentages);
        colorView.setColors(new int[]{
                getContext().getColor(R.color.bar_good),
                getContext().getColor(R.color.bar_warning),
                getContext().getColor(R.color.bar_bad)
        });
    }

    public void setBarPercentage(int percent) {
        if (percent > 100 || percent < 0)
            throw new IllegalArgumentException("Invalid percent!");
        // 100% is the top: the marker's centre goes that fraction of the way down the bar, and the
        // result is clamped between one marker height and the bar height minus one marker height.
        // Both heights come from layout params, so they must be fixed pixel sizes. Example: a
        // 200px bar, a 20px marker and 75% give 200*25/100 - 10 = 40; 100% gives -10, which is
        // clamped to 20.
        float targetYPosition = (getLayoutParams().height * (100 - percent)) / 100f - (imgBar.getLayoutParams().height / 2f);
        targetYPosition = Math.max(imgBar.getLayoutParams().height, Math.min(getLayoutParams().height - imgBar.getLayoutParams().height, (int) targetYPosition));
        imgBar.setTranslationY(targetYPosition);
        invalidate();
    }
}
