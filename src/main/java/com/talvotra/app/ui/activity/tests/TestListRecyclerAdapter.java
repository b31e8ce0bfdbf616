/*
 * Binds each Test to a row showing its age range, its title and its answer progress as computed by
 * TestPercentage. A status label and a done icon are driven by that same percentage. Clicks on the
 * row or on its inner card pass the test id to the OnClickListener. For partly finished tests, a
 * click also sends a tracking event carrying the "from" value given at construction. The list is
 * used as passed, so getItemCount and binding read it directly.
 */
package com.talvotra.app.ui.activity.tests;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.talvotra.app.R;
import com.talvotra.app.model.Test;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;

public class TestListRecyclerAdapter extends RecyclerView.Adapter<TestListRecyclerAdapter.ViewHolder> {

    private final List<Test> tests;
    private final OnClickListener listener;

    /**
     * Used only as the "from" parameter of the tracking event sent on clicks.
     */
    private final String from;

    public TestListRecyclerAdapter(List<Test> tests, OnClickListener listener, String from) {
        this.tests = tests;
        this.listener = listener;
        this.from = from;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_test_type, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(tests.get(position));
    }

    @Override
    public int getItemCount() {
        return tests.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtRange;
        private final TextView txtStatus;
        private final TextView txtPercent;
        private final TextView txtTitle;
        private final CircularProgressIndicator progressIndicator;
        private final ImageView imgDone;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            txtRange = itemView.findViewById(R.id.txt_range);
            txtStatus = itemView.findViewById(R.id.txt_status);
            txtPercent = itemView.findViewById(R.id.txt_percent);
            txtTitle = itemView.findViewById(R.id.txt_title);
            progressIndicator = itemView.findViewById(R.id.progress);
            imgDone = itemView.findViewById(R.id.img_done);
        }

        void bindView(Test test) {
            txtRange.setText(test.getAgeRange().inMonth() + " ماهگی");
            txtTitle.setText(test.getTitle());

            // progress is computed once per bind and captured by both click lambdas, so a click
            // reports the state as of the most recent bind.
            int progress = new TestPercentage(test).progressPercentage();

            progressIndicator.setProgress(progress);
            txtPercent.setText(progress + "٪");
            // Only at exactly 100 is the percentage text hidden and the done image shown instead;
            // every other value, including 0, shows the text.
            txtPercent.setVisibility(progress == 100 ? View.GONE : View.VISIBLE);
            imgDone.setVisibility(progress == 100 ? View.VISIBLE : View.GONE);

            String statusText;
            // There are three labels: one for 0, one for 100, and one for every value in between.
            // For example, 7 of 12 answered gives 58, which gets the third label.
            if (progress == 0) {
                statusText = "شروع";
            } else if (progress == 100) {
                statusText = "مشاهده";
            } else {
                statusText = "ادامه";
            }
            txtStatus.setText(statusText);


            // The row and the card inside it get identical handlers, so a tap on either opens the
            // test. Nothing happens when listener is null. The event is tracked only after the
            // listener call and only when progress is strictly between 0 and 100, so 58 counts but
            // 0 and 100 do not.
            itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(test.getId());
                    if (progress < 100 && progress > 0) {
                        AdTraceEvent event = new AdTraceEvent("1zvrnp");
                        event.addEventParameter("from", from);
                        AdTrace.trackEvent(event);
                    }
                }
            });
            itemView.findViewById(R.id.card).setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(test.getId());
                    if (progress < 100 && progress > 0) {
                        AdTraceEvent event = new AdTraceEvent("1zvrnp");
                        event.addEventParameter("from", from);
                        AdTrace.trackEvent(event);
                    }
                }
            });
        }
    }

    /**
     * Implemented by TestListActivity, which receives the id of the tapped test.
     */
    public interface OnClickListener {
        void onClick(String id);
    }
}
