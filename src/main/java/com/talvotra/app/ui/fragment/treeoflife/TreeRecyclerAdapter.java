/*
 * Binds each tree-of-life group to an expandable card and each milestone in it to a checkbox row.
 * The adapter keeps the group list, the controller, the baby id, the initially expanded position
 * and the baby's name. bindView inflates fresh child rows on every bind, and checking or
 * unchecking a row sends a mark or unmark request through the controller. A failed request
 * restores the checkbox and the item's done flag while shouldTriggerListener is off, so the
 * restore does not send another request. Expanding a group other than the initial one, through
 * either click handler, fires one analytics event for the adapter's lifetime.
 */
package com.talvotra.app.ui.fragment.treeoflife;

import android.content.Context;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.R;
import com.talvotra.app.model.TreeOfLife;
import com.talvotra.app.model.TreeOfLifeItem;

import io.adtrace.sdk.AdTrace;
import io.adtrace.sdk.AdTraceEvent;

import java.util.List;

public class TreeRecyclerAdapter extends RecyclerView.Adapter<TreeRecyclerAdapter.TreeOfLifeParentViewHolder> {


    private final List<TreeOfLife> treeOfLives;
    private final TreeOfLifeController controller;
    private final int babyID;
    private final int expandedPosition;
    private final String babyName;
    /**
     * Shared by every row in every holder. It is false only during a programmatic rollback of a
     * checkbox, so the listener ignores that change.
     */
    private boolean shouldTriggerListener = true;

    public TreeRecyclerAdapter(List<TreeOfLife> treeOfLives, TreeOfLifeController controller, int babyID, int expandedPosition, String babyName) {
        this.treeOfLives = treeOfLives;
        this.controller = controller;
        this.babyID = babyID;
        this.expandedPosition = expandedPosition;
        this.babyName = babyName;
    }

    @NonNull
    @Override
    public TreeOfLifeParentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.viewgroup_tree_of_life, parent, false);
        return new TreeOfLifeParentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TreeOfLifeParentViewHolder holder, int position) {
        holder.bindView(treeOfLives.get(position),position);
    }

    @Override
    public int getItemCount() {
        return treeOfLives.size();
    }

    /**
     * Set on the first expansion of a non-initial group in any holder; after that, no expansion
     * sends the event again.
     */
    private boolean hasSentEvent = false;

    public class TreeOfLifeParentViewHolder extends RecyclerView.ViewHolder {
        /**
         * Reset on each bind from expandedPosition, so a group the user opened or closed returns
         * to its initial state once the holder is rebound.
         */
        private boolean isExpanded = false;
        private TextView titleText;
        private ImageView btnMore;
        private LinearLayout childContainer;
        private LinearLayout wholeView;
        private MaterialCardView cardView;
        private TextView ageDetection;
        private LinearLayout titleLinear;
        private Vibrator vibrator;

        public TreeOfLifeParentViewHolder(@NonNull View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.titleText);
            btnMore = itemView.findViewById(R.id.btnMore);
            childContainer = itemView.findViewById(R.id.childContainer);
            wholeView = itemView.findViewById(R.id.whole_view);
            cardView = itemView.findViewById(R.id.material_card);
            ageDetection = itemView.findViewById(R.id.age_detect);
            titleLinear = itemView.findViewById(R.id.title_linear);
            // getSystemService can return null, so the success path checks for null and calls
            // hasVibrator before vibrating.
            vibrator = (Vibrator) itemView.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        }


        public void bindView(TreeOfLife treeOfLife, int position) {
            titleText.setText(treeOfLife.getTitle());
            // A recycled holder still carries rows from its previous group, so they are cleared
            // before the new rows are added.
            childContainer.removeAllViews();
            // Only the initially expanded group shows the age label with the baby's name and gets
            // a stroke of width 2; every other group resets these, because holders are reused.
            if (position == expandedPosition) {
                childContainer.setVisibility(View.VISIBLE);
                ageDetection.setVisibility(View.VISIBLE);
                ageDetection.setText(" سن " + babyName);
                btnMore.setImageResource(R.drawable.ic_caret_up);
                cardView.setStrokeWidth(2);
                isExpanded = true;
            } else {
                cardView.setStrokeWidth(0);
                childContainer.setVisibility(View.GONE);
                ageDetection.setVisibility(View.GONE);
                btnMore.setImageResource(R.drawable.ic_caret_down);
                isExpanded = false;
            }
            for (TreeOfLifeItem item : treeOfLife.getItems()) {
                LayoutInflater inflater = LayoutInflater.from(itemView.getContext());
                View childView = inflater.inflate(R.layout.recycler_tree_of_life_item, childContainer, false);
                TextView txtTree = childView.findViewById(R.id.tree_txt);
                TextView txtTag = childView.findViewById(R.id.tree_tag);
                CheckBox checkBox = childView.findViewById(R.id.chk_tree);
                txtTree.setText(item.getText());
                txtTag.setText(item.getTag());
                // The checked state is set before the listener is attached, so restoring the
                // stored state never sends a request.
                checkBox.setChecked(item.isDone());
                checkBox.setOnCheckedChangeListener((CompoundButton compoundButton, boolean isChecked) -> {
                    if (shouldTriggerListener) {
                        if (isChecked) {

                            // Marking counts as successful only with no error and a non-null
                            // response. On failure the box is unticked and the item reset, so a
                            // later rebind shows it as not done.
                            controller.markMilestoneDone(babyID, item.getMilestoneId(),new AsyncUICallback<>((result, error)->{
                                if(error!=null||result==null){
                                    Snackbar snackbar = Snackbar.make(itemView,"خطا در ارسال اطلاعات!",Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction("متوجه شدم",(view)->snackbar.dismiss());
                                    snackbar.show();
                                    // setChecked fires the listener synchronously, so the flag is
                                    // lowered around it; otherwise the rollback would send an
                                    // unmark request.
                                    shouldTriggerListener = false;
                                    checkBox.setChecked(false);
                                    item.setDone(false);
                                    shouldTriggerListener = true;
                                    return;
                                }
                                if (vibrator != null && vibrator.hasVibrator()) {
                                    // A 50 ms one-shot vibration confirms a successful mark.
                                    // VibrationEffect requires API level 26.
                                    VibrationEffect vibrationEffect = VibrationEffect.createOneShot(50, VibrationEffect.DEFAULT_AMPLITUDE);
                                    vibrator.vibrate(vibrationEffect);
                                }
                                // The item's done flag changes only after the controller answers,
                                // so until then the model lags behind the checkbox.
                                item.setDone(true);

                            }));
                        } else {
                            controller.markMilestoneNotDone(babyID, item.getMilestoneId(),new AsyncUICallback<>((result, error)->{
                                // Unlike the mark path, only the error decides failure here; a
                                // null or false result still counts as success.
                                if(error!=null){
                                    Snackbar snackbar = Snackbar.make(itemView,"خطا در ارسال اطلاعات!",Snackbar.LENGTH_INDEFINITE);
                                    snackbar.setAction("متوجه شدم",(view)->snackbar.dismiss());
                                    snackbar.show();
                                    shouldTriggerListener = false;
                                    // Rolls back to checked with the flag lowered, for the same
                                    // reason as in the mark path.
                                    checkBox.setChecked(true);
                                    item.setDone(true);
                                    shouldTriggerListener = true;
                                    return;
                                }
                                item.setDone(false);
                            }));
                        }

                    }
                });
                childContainer.addView(childView);
            }

            // Toggles this group both open and closed. position is the index captured at bind
            // time.
            btnMore.setOnClickListener(view -> {
                isExpanded = !isExpanded;
                childContainer.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
                btnMore.setImageResource(isExpanded ? R.drawable.ic_caret_up : R.drawable.ic_caret_down);
                
                // For example, with expandedPosition 2, opening group 0 fires the event and
                // opening group 2 does not. After one send, no group fires it again.
                if (isExpanded && position != expandedPosition && !hasSentEvent) {
                    AdTraceEvent event = new AdTraceEvent("w9zeaq");
                    AdTrace.trackEvent(event);
                    hasSentEvent = true;
                }
            });

            // Tapping the card only expands the group; collapsing is left to btnMore. Unlike the
            // bind-time expansion, this does not show the age label or change the stroke.
            wholeView.setOnClickListener(view -> {
                if (!isExpanded) {
                    childContainer.setVisibility(View.VISIBLE);
                    btnMore.setImageResource(R.drawable.ic_caret_up);
                    isExpanded = true;
                    
                    if (position != expandedPosition && !hasSentEvent) {
                        AdTraceEvent event = new AdTraceEvent("w9zeaq");
                        AdTrace.trackEvent(event);
                        hasSentEvent = true;
                    }
                }
            });
        }
    }
}
