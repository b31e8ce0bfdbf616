/*
 * TextView that underlines the text it shows by wrapping the text given to setText in a span over
 * its whole length.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

public class UnderlineTextView extends AppCompatTextView {

    public UnderlineTextView(Context context) {
        super(context);
    }

    public UnderlineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public UnderlineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // The span covers index 0 up to the text's length, so every character is underlined; flags
        // 0 give the default span behavior.
        SpannableString u = new SpannableString(text);
        u.setSpan(new UnderlineSpan(), 0, text.length(), 0);
        super.setText(u, type);
    }

}
