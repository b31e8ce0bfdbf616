/*
 * Pages through the children, one inflated page each, showing the child's name, the age from
 * birthdate to today, and a select button. The child whose id matches the stored selection,
 * compared ignoring case, gets the primary tint and a disabled button; every other child gets gray
 * and an enabled button. Pressing select stores that child's details in the ProfileManager and
 * refreshes every page.
 */
package com.talvotra.app.ui.activity.profile;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.google.android.material.button.MaterialButton;
import com.talvotra.app.R;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.profile.ProfileManager;

import java.util.List;

public class ProfilePagerAdapter extends PagerAdapter {

    private final List<Baby> babies;
    private final ProfileManager manager;

    public ProfilePagerAdapter(List<Baby> babies, ProfileManager manager) {
        this.babies = babies;
        this.manager = manager;
    }

    @Override
    public int getCount() {
        return babies.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Each page is its own key object, because instantiateItem returns the inflated view
        // itself.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // Inflated with attachToRoot false because the view is added to the container explicitly
        // before returning.
        View view = inflater.inflate(R.layout.viewgroup_profile, container, false);
        ImageView imgProfile = view.findViewById(R.id.img_profile);
        TextView txtName = view.findViewById(R.id.txt_name);
        TextView txtAge = view.findViewById(R.id.txt_age);
        MaterialButton btnSelect = view.findViewById(R.id.btn_select);

        Baby baby = babies.get(position);

        txtName.setText(baby.getName());
        txtAge.setText(Duration.betweenPlain(new TodayDateTime().get(), baby.getBirthdate()).print());
        if (baby.getId().equalsIgnoreCase(manager.selectedBabyId())) {
            imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(container.getContext(), R.color.primary)));
            btnSelect.setEnabled(false);
        } else {
            imgProfile.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(container.getContext(), R.color.gray)));
            btnSelect.setEnabled(true);
        }
        btnSelect.setOnClickListener(v -> {
            manager.selectBaby(baby.getId(), baby.getName(), baby.getBirthdate(), baby.getPregnancyWeeks(), baby.getGender().getValue());
            // Makes the pager rebuild its pages so the tint and button state follow the new
            // selection; this works together with getItemPosition.
            notifyDataSetChanged();
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged destroy and re-create the pages,
        // so none keeps the old selection styling.
        return POSITION_NONE;

    }

}
