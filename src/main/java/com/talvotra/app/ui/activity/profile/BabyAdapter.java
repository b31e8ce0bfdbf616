/*
 * Shows the list of babies and lets the user pick one as the active profile. The constructor finds
 * the row whose id matches the ProfileManager's selected id and stores it in selectedPosition.
 * onBindViewHolder draws that row as selected and every other row as plain. A row click moves
 * selectedPosition, writes the chosen baby's fields to the ProfileManager, and redraws all rows so
 * the old row loses its highlight.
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
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.profile.ProfileManager;

import java.util.List;

public class BabyAdapter extends RecyclerView.Adapter<BabyAdapter.BabyViewHolder> {
    private final List<Baby> babyList;
    private final ProfileManager manager;
    /**
     * Index of the highlighted row. It stays 0 when no saved id matches, so the first baby is
     * drawn as selected; if the saved id belongs to the third baby it becomes 2.
     */
    int selectedPosition = 0;

    public BabyAdapter(List<Baby> babyList, ProfileManager manager) {
        this.babyList = babyList;
        this.manager = manager;
        // The search runs only when a baby is already selected. Each baby's id must be non-null,
        // since equals is called on it.
        if (manager.selectedBabyId() != null) {
            for (int i = 0; i < babyList.size(); i++) {
                if (babyList.get(i).getId().equals(manager.selectedBabyId())) {
                    selectedPosition = i;
                    break;
                }
            }
        }
    }

    @NonNull
    @Override
    public BabyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_baby, parent, false);
        return new BabyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BabyViewHolder holder, int position) {
        Baby baby = babyList.get(position);
        holder.name.setText(baby.getName());
        // The age text is the Duration from today back to the birthdate, computed at bind time so
        // it follows the current date each time the row is bound.
        holder.age.setText(Duration.betweenPlain(new TodayDateTime().get(), baby.getBirthdate()).print());

        // Both branches set every styled property because ViewHolders are recycled; otherwise a
        // row once drawn as selected would keep the primary colors and checked icon.
        if (position == selectedPosition) {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary));
            holder.age.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary));
            holder.babyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), R.color.primary_dark)));
            holder.selectionIcon.setImageResource(R.drawable.select_profile_checked);
            holder.itemView.setBackgroundResource(R.drawable.drw_round_about_intro_outro_16dp);
        } else {
            holder.name.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            holder.age.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
            holder.babyIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(holder.itemView.getContext(), R.color.black)));
            holder.selectionIcon.setImageResource(R.drawable.select_profile_circle);
            holder.itemView.setBackgroundResource(R.drawable.dialog_rounded_background);
        }

        holder.itemView.setOnClickListener((View v) -> {
            // The position is read at click time rather than taken from the bind-time position,
            // since rows may have shifted. NO_POSITION means the holder is no longer bound, so the
            // click is ignored.
            int pos = holder.getBindingAdapterPosition();
            if (pos != RecyclerView.NO_POSITION) {
                selectedPosition = pos;
                manager.selectBaby(baby.getId(), baby.getName(), baby.getBirthdate(), baby.getPregnancyWeeks(), baby.getGender().getValue());
                // A full refresh rebinds both the old and the new selected rows in one call.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return babyList.size();
    }

    /**
     * Holds the four views, looked up once for each inflated item_baby layout.
     */
    static class BabyViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView age;
        ImageView selectionIcon;
        ImageView babyIcon;

        public BabyViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.babyName);
            age = itemView.findViewById(R.id.babyAge);
            selectionIcon = itemView.findViewById(R.id.selectionIcon);
            babyIcon = itemView.findViewById(R.id.babyIcon);
        }
    }
}
