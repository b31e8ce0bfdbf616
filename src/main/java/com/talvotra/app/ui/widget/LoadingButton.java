/*
 * Wraps a MaterialButton and a small spinner in one frame, so a button can switch between a normal
 * state (status 0) and a loading state (status 1) that hides its label and shows the spinner. The
 * inner button is built from the same XML attributes as the frame. The frame reads its own status
 * attribute first, and initView applies it once both children exist. Taps on the inner button go
 * to the listener given to setOnClickListener, with this frame as the source view. The status and
 * the inner button's state travel through SavedState when the view saves and restores its state.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.talvotra.app.R;

public class LoadingButton extends FrameLayout {

    private MaterialButton appCompatButton;
    private ProgressBar progressBar;
    /**
     * Only 0 and 1 change the views in setStatus; any other value is stored and returned by
     * getStatus but leaves the views untouched.
     */
    private int status = 0;
    /**
     * The label put back when leaving the loading state, read once from the inner button's text in
     * initView.
     */
    private String buttonText = "";
    private OnClickListener clickListener;

    public LoadingButton(Context context) {
        this(context,null);
    }

    public LoadingButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (attrs != null) {
            TypedArray vars = getContext().obtainStyledAttributes(attrs, R.styleable.LoadingButton, 0, 0);
            status = vars.getInt(R.styleable.LoadingButton_status, 0);
            vars.recycle();
        }

        initView(context, attrs);
    }

    /**
     * The style arguments are dropped here and in the four-argument constructor; both fall back to
     * the two-argument one.
     */
    public LoadingButton(Context context, AttributeSet attrs, int defStyle) {
        this(context,attrs);
    }

    public LoadingButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        // Passing attrs lets XML attributes such as text and icon style the inner button.
        appCompatButton=new MaterialButton(context,attrs);
        // The id stays with the frame alone: a second view with it would overwrite the frame's saved
        // state, which holds the inner button's state too.
        appCompatButton.setId(NO_ID);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        setForegroundGravity(Gravity.CENTER);

        LayoutParams buttonParam=new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT);
        buttonParam.gravity=Gravity.CENTER;
        appCompatButton.setLayoutParams(buttonParam);

        LayoutParams progressBarParam=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        progressBarParam.gravity=Gravity.CENTER;
        progressBar.setLayoutParams(progressBarParam);
        // Raising the spinner above the button's elevation makes it draw on top of the button
        // rather than beneath it.
        progressBar.setElevation(appCompatButton.getElevation()+10);
        progressBar.setVisibility(GONE);

        addView(appCompatButton);
        addView(progressBar);

        // Read after the button is built from attrs, so it holds the label given in XML, or an
        // empty string when none is given.
        buttonText = appCompatButton.getText().toString();
        setStatus(status);

        // The frame's own click listener is never set; setOnClickListener below only stores the
        // callback that this forwarder calls.
        appCompatButton.setOnClickListener(view -> {
            if(clickListener != null) {
                clickListener.onClick(this);
            }
        });
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Passed on so the inner button, which receives the touches, is disabled along with the
        // frame.
        appCompatButton.setEnabled(enabled);
    }

    public void setStatus(int status) {
        this.status = status;

        /// 0: OK state
        if(status == 0) {
            progressBar.setVisibility(View.GONE);
            // Clickable is toggled rather than enabled, so while loading the button stays enabled
            // but ignores taps.
            appCompatButton.setClickable(true);
            appCompatButton.setText(buttonText);
        }

        /// 1: Loading state
        if(status == 1) {
            appCompatButton.setText("");
            appCompatButton.setClickable(false);
            progressBar.setVisibility(VISIBLE);
        }
    }

    public void setIcon(Drawable icon) {
        appCompatButton.setIcon(icon);
    }
    public void setIconGravity(int iconGravity) {
        appCompatButton.setIconGravity(iconGravity);
    }

    public void setText(String text) {
        appCompatButton.setText(text);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        clickListener = listener;
    }

    public void setBackgroundTintColor(int color) {
        appCompatButton.setBackgroundTintList(ColorStateList.valueOf(color));
    }

    public void setIconTintColor(int color) {
        appCompatButton.setIconTint(ColorStateList.valueOf(color));
    }

    @Nullable
    @Override
    protected Parcelable onSaveInstanceState() {

        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.status = status;
        // The inner button has no id, so the framework does not save it by itself; its state is
        // nested in this one instead.
        ss.buttonState = appCompatButton.onSaveInstanceState();

        return ss;

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState) state;

        super.onRestoreInstanceState(ss.getSuperState());

        status = ss.status;
        appCompatButton.onRestoreInstanceState(ss.buttonState);

        // Applied after the inner button's state, so the spinner, label and clickability match the
        // restored status.
        setStatus(status);
    }

    static class SavedState extends BaseSavedState {
        int status;
        Parcelable buttonState;


        SavedState(Parcelable superState) {
            super(superState);
        }

        /**
         * Reads the fields in the order writeToParcel writes them: super state, then status, then
         * the button's state.
         */
        private SavedState(Parcel in) {
            super(in);
            status = in.readInt();
            buttonState = in.readParcelable(MaterialButton.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(status);
            dest.writeParcelable(buttonState, flags);
        }

        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    public void setTextColor(int color) {
        appCompatButton.setTextColor(ColorStateList.valueOf(color));
    }

    @Override
    public void setBackgroundResource(int resid) {
        // Overridden so background resources go to the inner button instead of the frame.
        appCompatButton.setBackgroundResource(resid);
    }

    public void setProgressBarColor(int color) {
        if(progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(color));
        }
    }

    public void setProgressBarColorResource(int resId) {
        if(progressBar != null) {
            progressBar.setIndeterminateTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), resId)));
        }
    }

    public void setStrokeColor(ColorStateList color){appCompatButton.setStrokeColor(color);}

    public void setStrokeWidth(int strokeWidth){appCompatButton.setStrokeWidth(strokeWidth); }

    public int getStatus() {
        return status;
    }
}
