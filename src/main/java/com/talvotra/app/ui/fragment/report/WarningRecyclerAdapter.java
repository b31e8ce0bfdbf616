/*
 * Nested list of a report's problem categories, where each row opens games for that category or,
 * without a subscription, the subscription screen. The constructor copies only WARNING and DANGER
 * items into its own list, and getItemViewType picks a layout from the status: danger rows use
 * recycler_danger_warning, warning rows recycler_warning.
 */
package com.talvotra.app.ui.fragment.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.model.ReportItem;
import com.talvotra.app.model.ReportStatus;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.ui.activity.games.GamesActivity;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;

import java.util.ArrayList;
import java.util.List;

public class WarningRecyclerAdapter extends RecyclerView.Adapter<WarningRecyclerAdapter.ViewHolder> {

    private final List<ReportItem> reports;
    private final ProfileManager manager;

    public WarningRecyclerAdapter(ProfileManager manager, List<ReportItem> reports) {
        // Filtering into a new list leaves the caller's list untouched; for statuses [DANGER,
        // NOT_GIVEN, WARNING] the adapter holds two rows. The input list must be non-null.
        this.reports = new ArrayList<>();
        this.manager = manager;
        for (ReportItem reportItem : reports) {
            if(reportItem.getStatus() != ReportStatus.WARNING && reportItem.getStatus() != ReportStatus.DANGER){
                continue;
            }
            this.reports.add(reportItem);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int layout;
        // View type 0 is returned only for DANGER items; every other kept item is 1.
        if(viewType == 0){
            layout = R.layout.recycler_danger_warning;
        } else {
            layout = R.layout.recycler_warning;
        }
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ReportItem reportItem = reports.get(position);
        holder.bindView(reportItem);
    }

    @Override
    public int getItemCount() {
        return reports.size();
    }

    @Override
    public int getItemViewType(int position) {
        ReportItem reportItem = reports.get(position);
        if(reportItem.getStatus() == ReportStatus.DANGER){
            return 0;
        }
        return 1;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtType;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtType = itemView.findViewById(R.id.txt_type);
        }

        public void bindView(ReportItem reportItem) {
            txtType.setText(reportItem.getTitle());

            // The listener is set on every bind, replacing the one from the row this holder showed
            // before, and subscription is checked at click time, not at bind time.
            itemView.setOnClickListener(view -> {
                // Unsubscribed users go to the subscription screen, tagged with the same source as
                // the games launch.
                if(!manager.isSubscribed()){
                    Intent intent = new Intent(itemView.getContext(), SubscriptionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "analysing_growth_diagram");
                    intent.putExtras(bundle);
                    itemView.getContext().startActivity(intent);
                    return;
                }

                Intent intent = new Intent(itemView.getContext(), GamesActivity.class);
                Bundle bundle = new Bundle();
                bundle.putBoolean("is_warning", true);
                // Extras tell the games screen it is opened for a warning, its severity as the
                // string danger or warning, and which category to use.
                bundle.putString("warning", reportItem.getStatus() == ReportStatus.DANGER ? "danger" : "warning");
                bundle.putInt("category_id", reportItem.getCategory());
                bundle.putString("from", "analysing_growth_diagram");
                intent.putExtras(bundle);
                itemView.getContext().startActivity(intent);
            });
        }
    }
}
