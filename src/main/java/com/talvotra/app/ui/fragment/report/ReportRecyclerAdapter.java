/*
 * Adapter for the report list, where each row is an expandable card holding five category bars and
 * a nested list of warnings. An empty report list is shown as a single placeholder row prompting
 * the user to take the test, so getItemCount and onBindViewHolder must agree on that case. Holders
 * are recycled between the placeholder and real reports, so each bind method resets every bar and
 * the warning views it touches before filling them.
 */
package com.talvotra.app.ui.fragment.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.talvotra.app.R;
import com.talvotra.app.model.Report;
import com.talvotra.app.model.ReportItem;
import com.talvotra.app.model.ReportStatus;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.ui.activity.main.MainActivity;
import com.talvotra.app.ui.activity.tests.TestListActivity;
import com.talvotra.app.ui.view.ExpandableViewRecyclerViewAdapter;
import com.talvotra.app.ui.widget.BarView;

import java.util.List;

public class ReportRecyclerAdapter extends ExpandableViewRecyclerViewAdapter<ReportRecyclerAdapter.ViewHolder> {

    private final List<Report> reports;
    private final ProfileManager manager;

    public ReportRecyclerAdapter(ProfileManager manager, List<Report> reports) {
        this.reports = reports;
        this.manager = manager;
    }

    @Override
    public ViewHolder createViewHolder(View view) {
        return new ViewHolder(view);
    }

    @Override
    public View inflateView(Context context, ViewGroup parent, int viewType) {
        return LayoutInflater.from(context)
                .inflate(R.layout.recycler_report, parent, false);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        if (reports.isEmpty()) {
            holder.bindEmptyView();
            return;
        }
        holder.bindView(reports.get(position));
    }

    @Override
    public int getItemCount() {
        // Reports one row for an empty list so the placeholder is bound at position 0; for three
        // reports it returns 3.
        return reports.isEmpty() ? 1 : reports.size();
    }

    public class ViewHolder extends ExpandableViewRecyclerViewAdapter.ViewHolder {

        /**
         * Field initializers run after super(view) returns, so the parent holder must have set
         * cardView by then; the views are looked up once per holder.
         */
        private final BarView personalBar = cardView.getView().findViewById(R.id.personal_bar);
        private final BarView largeBar = cardView.getView().findViewById(R.id.large_bar);
        private final BarView smallBar = cardView.getView().findViewById(R.id.small_bar);
        private final BarView solvingBar = cardView.getView().findViewById(R.id.solving_bar);
        private final BarView communicationBar = cardView.getView().findViewById(R.id.communication_bar);
        private final RecyclerView warningRecycler = cardView.getView().findViewById(R.id.recycler_warnings);
        private final LinearLayout warningLayout = cardView.getView().findViewById(R.id.warning_layout);

        public ViewHolder(View view) {
            super(view);
        }

        public void bindEmptyView() {
            cardView.setTitle("گزارش پرسشنامه رشد و تکامل");
            personalBar.setDisabled();
            largeBar.setDisabled();
            smallBar.setDisabled();
            solvingBar.setDisabled();
            communicationBar.setDisabled();

            TextView message = warningLayout.findViewById(R.id.main_message);
            message.setText(cardView.getContext().getString(R.string.you_do_not_pass_test, manager.getBabyName()));

            // Opens the test list tagged as coming from the growth report; the context is cast to
            // MainActivity, so the list must be hosted in that activity for the launch to work.
            warningLayout.findViewById(R.id.tv_link).setOnClickListener(v -> {
                Intent intent = new Intent(itemView.getContext(), TestListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("from", "growth");
                intent.putExtras(bundle);
                ((MainActivity) itemView.getContext())
                        .getNavigationResultLauncher()
                        .launch(intent);
            });

            warningLayout.setVisibility(View.VISIBLE);
            // Clears any warnings left from a report this holder showed before.
            warningRecycler.setAdapter(null);
        }

        public void bindView(Report report) {
            cardView.setTitle(report.getTitle());
            // A holder that showed the placeholder keeps its take-the-test message, so it is hidden.
            warningLayout.setVisibility(View.GONE);
            // All bars start disabled, so a category with no item in this report stays disabled
            // instead of showing values from a recycled row.
            personalBar.setDisabled();
            largeBar.setDisabled();
            smallBar.setDisabled();
            solvingBar.setDisabled();
            communicationBar.setDisabled();

            // With no items, the bars stay disabled and no warning list is shown.
            if (report.getItems() == null || report.getItems().isEmpty()) {
                warningRecycler.setAdapter(null);
                return;
            }

            for (ReportItem reportItem : report.getItems()) {
                // Category codes map to bars: 1 communication, 2 large, 3 small, 4 solving, 5
                // personal. Other codes are ignored, and if two items share a code the later one
                // wins.
                switch (reportItem.getCategory()) {
                    case 1:
                        bindBar(communicationBar, reportItem);
                        break;
                    case 2:
                        bindBar(largeBar, reportItem);
                        break;
                    case 3:
                        bindBar(smallBar, reportItem);
                        break;
                    case 4:
                        bindBar(solvingBar, reportItem);
                        break;
                    case 5:
                        bindBar(personalBar, reportItem);
                        break;
                }
            }

            warningRecycler
                    .setLayoutManager(new LinearLayoutManager(cardView.getContext()));
            // The nested adapter keeps only WARNING and DANGER items, so a report with none shows
            // an empty list.
            warningRecycler.setAdapter(new WarningRecyclerAdapter(manager, report.getItems()));
        }

        private void bindBar(BarView bar, ReportItem reportItem) {
            bar.setPercentages(reportItem.getPercentages());
            bar.setBarPercentage(reportItem.getAchieved());
            // Values are set even for NOT_GIVEN items; the bar is then disabled rather than
            // cleared.
            if (reportItem.getStatus() == ReportStatus.NOT_GIVEN) {
                bar.setDisabled();
            } else {
                bar.setEnabled();
            }
        }
    }
}
