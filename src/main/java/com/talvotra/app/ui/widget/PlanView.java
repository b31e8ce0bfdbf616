/*
 * Shows one Plan as a card with its name, a formatted price and a choose button, styled for one of
 * three PlanViewStatus values. Taps on the background, the button or the blur view all reach
 * onClick. onClick toggles between SELECTED and NONE, tells the listener the new status and then
 * applies it. A tap never produces NOT_SELECTED; only a direct setStatus call sets it, and that
 * state shows the blur view. getPlan returns null until setPlan is called.
 */
package com.talvotra.app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.talvotra.app.R;
import com.talvotra.app.model.Plan;

import java.text.DecimalFormat;

public class PlanView extends FrameLayout implements View.OnClickListener {

    private Plan plan;
    /**
     * Not null after construction, because initView sets NONE; a null passed to setStatus is
     * stored without changing the views.
     */
    private PlanViewStatus status;
    private OnPlanClickListener planClickListener;

    private LinearLayout lytBackground;
    private AppCompatButton btnSelect;
    private TextView txtPrice,txtName;
    private ImageView imgSuggest;
    private View blurView;

    public PlanView(@NonNull Context context) {
        this(context,null);
    }

    public PlanView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context,attrs);
    }

    public PlanView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        this(context,attrs);
    }

    private void initView(){
        View view=inflate(getContext(),R.layout.widget_plan,this);
        lytBackground=view.findViewById(R.id.lyt_background);
        btnSelect=view.findViewById(R.id.btn_choose);
        txtPrice=view.findViewById(R.id.txt_price);
        txtName=view.findViewById(R.id.txt_name);
        imgSuggest=view.findViewById(R.id.img_suggested);
        blurView=view.findViewById(R.id.view_blur);

        lytBackground.setOnClickListener(this);
        btnSelect.setOnClickListener(this);
        blurView.setOnClickListener(this);

        // Applies the NONE styling, so a new card starts unselected with the blur view hidden.
        setStatus(PlanViewStatus.NONE);

    }

    public void setStatus(PlanViewStatus status) {
        this.status = status;
        if (status==PlanViewStatus.NONE){
            txtPrice.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.gold_dark)
            );
            txtName.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.gold_dark)
            );
            btnSelect.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.gold_dark)
            );
            lytBackground.setBackground(
                    ContextCompat.getDrawable(getContext(),R.drawable.drw_plan_background_none)
            );
            // Clearing all four compound drawables removes the check icon that SELECTED adds.
            btnSelect.setCompoundDrawables(null,null,null,null);
            btnSelect.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            blurView.setVisibility(GONE);
        }

        if (status==PlanViewStatus.SELECTED){
            txtPrice.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.gold_dark)
            );
            txtName.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.gold_dark)
            );
            btnSelect.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.white)
            );
            lytBackground.setBackground(
                    ContextCompat.getDrawable(getContext(),R.drawable.drw_plan_background_selected)
            );
            // The right padding leaves room for the check icon placed on the button's right side.
            btnSelect.setPadding(0,0,15,0);
            btnSelect.setCompoundDrawablesWithIntrinsicBounds(
                    null,null, ContextCompat.getDrawable(getContext(),R.drawable.ic_check),null
            );
            btnSelect.setCompoundDrawableTintList(ColorStateList.valueOf(Color.WHITE));
            btnSelect.setBackgroundTintList(ColorStateList.valueOf(
                    ContextCompat.getColor(getContext(), R.color.gold_dark)
            ));
            blurView.setVisibility(GONE);
        }

        if (status==PlanViewStatus.NOT_SELECTED){
            txtPrice.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.black)
            );
            txtName.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.black)
            );
            btnSelect.setTextColor(
                    ContextCompat.getColor(getContext(),R.color.black)
            );
            lytBackground.setBackground(
                    ContextCompat.getDrawable(getContext(),R.drawable.drw_plan_background_none)
            );
            btnSelect.setCompoundDrawables(null,null,null,null);
            btnSelect.setBackgroundTintList(ColorStateList.valueOf(Color.WHITE));
            // Only NOT_SELECTED shows the blur view, and it still receives clicks, so tapping such
            // a card selects it.
            blurView.setVisibility(VISIBLE);
        }
    }

    public void setPlan(Plan plan) {
        this.plan = plan;

        txtName.setText(plan.getName());
        // The price is divided by ten before formatting, using integer division since the result
        // passes as a long, so 12345 becomes 1234.
        txtPrice.setText(formatCurrency(plan.getPrice()/10));
        // The suggestion badge is hidden on every call, whatever the plan.
        imgSuggest.setVisibility(GONE);
    }

    public PlanViewStatus getStatus() {
        return status;
    }

    public Plan getPlan() {
        return plan;
    }

    public void setPlanClickListener(OnPlanClickListener planClickListener) {
        this.planClickListener = planClickListener;
    }

    /**
     * Divides by 1000 while the value is at least 1000 and a larger unit word remains. It then
     * prints the number with grouping and up to three decimals, followed by the chosen unit word
     * and the currency word. For 2500000 the loop runs twice, giving 2.5 with the third unit word.
     * For 999 it does not run, and the unit is the empty first entry.
     */
    public String formatCurrency(long toman) {
        String[] persianUnits = {"", "هزار", "میلیون", "میلیارد", "تریلیون"};

        double formattedValue = toman;
        int index = 0;

        // The index bound stops at the last unit, so values beyond its range keep growing as a
        // number instead of gaining a larger unit.
        while (formattedValue >= 1000 && index < persianUnits.length - 1) {
            formattedValue /= 1000;
            index++;
        }

        DecimalFormat formatter = new DecimalFormat("#,##0.###");
        String formattedString = formatter.format(formattedValue);

        return formattedString + " " + persianUnits[index] + " تومان";
    }

    @Override
    public void onClick(View view) {

        PlanViewStatus newStatus;

        if (status==PlanViewStatus.SELECTED)
            newStatus=PlanViewStatus.NONE;
        else
            newStatus=PlanViewStatus.SELECTED;

        // The listener runs before setStatus, so during the callback getStatus still returns the
        // old status.
        if (planClickListener!=null)
            planClickListener.onClicked(this,newStatus);

        setStatus(newStatus);
    }

    public enum PlanViewStatus{
        NONE,SELECTED,NOT_SELECTED
    }

    public interface OnPlanClickListener{
        void onClicked(PlanView planView,PlanViewStatus newStatus);
    }
}
