/*
 * Binds a list of TimelineItem entries into recycler_timeline rows, each showing the item's date,
 * title and an icon chosen by the adapter's single GrowthTypes value. Each row's more button opens
 * a bottom sheet with delete and, only for HEAD, HEIGHT and WEIGHT, edit. Delete runs the delete
 * listener only after a second confirmation dialog. The adapter never removes an item itself: both
 * listeners receive the bound item, and the only change to the list comes through setItems, which
 * refills the constructor's list in place without notifying the RecyclerView.
 */
package com.talvotra.app.ui.activity.growth;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvotra.app.R;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.model.TimelineItem;

import java.util.List;

public class TimelineAdapter extends RecyclerView.Adapter<TimelineAdapter.TimelineViewHolder> {

    /**
     * The caller's list is kept as is and later cleared and refilled by setItems, so it must be
     * mutable; a null list binds nothing and counts as zero rows.
     */
    private final List<TimelineItem> items;
    private final OnDeleteClickListener onDeleteClickListener;
    private final OnEditClickListener onEditClickListener;

    /**
     * One type covers every row: it picks the icon and decides whether the edit option is offered.
     */
    private final GrowthTypes type;

    public TimelineAdapter(List<TimelineItem> items,
                           OnDeleteClickListener onDeleteClickListener,
                           OnEditClickListener onEditClickListener,
                           GrowthTypes type) {
        this.items = items;
        this.onDeleteClickListener = onDeleteClickListener;
        this.onEditClickListener = onEditClickListener;
        this.type = type;
    }

    @NonNull
    @Override
    public TimelineViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_timeline, parent, false);
        return new TimelineViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TimelineViewHolder holder, int position) {
        // Guards against a bind arriving while the list is null or empty, in which case the holder
        // keeps whatever it showed before.
        if (items == null || items.isEmpty()) {
            Log.d("TimelineAdapter", "No items to bind.");
            return;
        }

        TimelineItem item = items.get(position);
        Log.d("TimelineAdapter", "Binding item at position: " + position + ", Title: " + item.getTitle());

        holder.txtTime.setText(item.getDate().printDate());
        holder.txtTitle.setText(item.getTitle());
        holder.txtDescription.setText(item.getDescription());
        // Any GrowthTypes value other than the three listed falls through to the milk icon.
        switch (type) {
            case HEAD:
                holder.imgIcon.setImageResource(R.drawable.ic_head_timeline);
                break;
            case HEIGHT:
                holder.imgIcon.setImageResource(R.drawable.ic_height_timeline);
                break;
            case WEIGHT:
                holder.imgIcon.setImageResource(R.drawable.ic_weight_timeline);
                break;
            default:
                holder.imgIcon.setImageResource(R.drawable.ic_growth_milk);
                break;
        }

        // Holders are recycled, so every optional part is reset on each bind; otherwise warnings
        // or sign chips from an earlier row would stay visible.
        holder.okWarning.setVisibility(View.GONE);
        holder.yellowWarning.setVisibility(View.GONE);
        holder.dangerWarning.setVisibility(View.GONE);
        holder.yellowWarningPremium.setVisibility(View.GONE);
        holder.flexboxLayout.removeAllViews();
        holder.btnSigns.setVisibility(View.GONE);
        // The description text is assigned above, but the view stays hidden after this reset.
        holder.txtDescription.setVisibility(View.GONE);
        holder.txtSigns.setVisibility(View.GONE);
        holder.circle.setVisibility(View.GONE);

        // The listener is replaced on every bind and captures this bind's item, so a recycled
        // holder always acts on the item it currently shows.
        holder.imgMore.setOnClickListener(view -> {
            final BottomSheetDialog dialog = new BottomSheetDialog(view.getContext());
            dialog.setContentView(R.layout.dialog_edit_growth_data);
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
            LinearLayout editItem = dialog.findViewById(R.id.edit_item);
            LinearLayout deleteItem = dialog.findViewById(R.id.delete_item);
            TextView cancelButton = dialog.findViewById(R.id.cancel_button);
            View separator = dialog.findViewById(R.id.separator);
            // Uses the same three types that get their own icons; for the others the edit row and
            // its separator are hidden.
            boolean isEditable = type == GrowthTypes.HEAD || type == GrowthTypes.HEIGHT || type == GrowthTypes.WEIGHT;
            editItem.setVisibility(isEditable ? View.VISIBLE : View.GONE);
            separator.setVisibility(isEditable ? View.VISIBLE : View.GONE);
            dialog.show();
            cancelButton.setOnClickListener(v -> dialog.dismiss());
            // The sheet closes before the edit listener runs, so any screen the listener opens is
            // not covered by the sheet.
            editItem.setOnClickListener(v -> {
                dialog.dismiss();
                onEditClickListener.onEditClicked(item);
            });
            // The bottom sheet stays open under the confirmation dialog until the user accepts or
            // rejects.
            deleteItem.setOnClickListener(v -> {
                final Dialog confirmDialog = new Dialog(view.getContext());
                confirmDialog.setContentView(R.layout.dialog_continue);
                confirmDialog.setCancelable(true);

                TextView continueDialogText = confirmDialog.findViewById(R.id.continue_dialog_txt);
                continueDialogText.setText("آیا از حذف این مورد مطمئن هستید؟");
                TextView dialogTitle = confirmDialog.findViewById(R.id.dialog_title);
                dialogTitle.setText("توجه");

                AppCompatButton btnReject = confirmDialog.findViewById(R.id.btn_reject);
                btnReject.setText("خیر، منصرف شدم");
                // Reject closes both dialogs; the isShowing check makes extra taps after dismissal
                // do nothing.
                btnReject.setOnClickListener(button -> {
                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                        dialog.dismiss();
                    }
                });

                AppCompatButton btnAccept = confirmDialog.findViewById(R.id.btn_accept);
                btnAccept.setText("بله، حذف کن");
                // Accept closes the confirmation, hands the item to the delete listener, then
                // closes the sheet; removing the row is left to the listener.
                btnAccept.setOnClickListener(button -> {
                    if (confirmDialog.isShowing()) {
                        confirmDialog.dismiss();
                        onDeleteClickListener.onDeleteClicked(item);
                        dialog.dismiss();
                    }
                });
                confirmDialog.show();
            });
        });
    }

    @Override
    public int getItemCount() {
        // Logged on every call; RecyclerView may query this often, so it can be noisy.
        int count = items != null ? items.size() : 0;
        Log.d("TimelineAdapter", "Item count: " + count);
        return count;
    }

    /**
     * The list is cleared before copying, so passing the adapter's own list leaves it empty;
     * callers must notify the adapter after this.
     */
    public void setItems(List<TimelineItem> items) {
        this.items.clear();
        this.items.addAll(items);
    }

    public interface OnDeleteClickListener {
        void onDeleteClicked(TimelineItem item);
    }

    public interface OnEditClickListener {
        void onEditClicked(TimelineItem item);
    }

    /**
     * Caches every findViewById result once per inflated row so binds don't search the view tree.
     */
    public static class TimelineViewHolder extends RecyclerView.ViewHolder {
        private final TextView txtTime;
        private final TextView txtTitle;
        private final TextView txtDescription;
        private final TextView btnSigns;
        private final ImageView imgIcon;
        private final FlexboxLayout flexboxLayout;
        private final ImageView imgMore;
        private final View warnings;

        private final View circle;
        private final View dangerWarning;
        private final View okWarning;
        private final View yellowWarning;
        private final View txtSigns;
        private final View txtShowSubscription;
        private final View yellowWarningPremium;
        private final TextView yellowText;
        private final TextView yellowTextMore;
        private final TextView redText;
        private final TextView greenText;
        private final ImageView imgContinueReading;

        TimelineViewHolder(View itemView) {
            super(itemView);

            txtTime = itemView.findViewById(R.id.txt_time);
            txtTitle = itemView.findViewById(R.id.txt_title);
            txtDescription = itemView.findViewById(R.id.txt_description);
            btnSigns = itemView.findViewById(R.id.btn_signs);
            imgIcon = itemView.findViewById(R.id.img_timeline_icon);
            flexboxLayout = itemView.findViewById(R.id.flex_signs);
            imgMore = itemView.findViewById(R.id.img_more);
            warnings = itemView.findViewById(R.id.frm_warnings);
            dangerWarning = itemView.findViewById(R.id.layout_danger);
            okWarning = itemView.findViewById(R.id.layout_ok);
            yellowWarning = itemView.findViewById(R.id.layout_warning);
            circle = itemView.findViewById(R.id.img_circle_signs);
            txtSigns = itemView.findViewById(R.id.txt_signs);
            txtShowSubscription = itemView.findViewById(R.id.btn_show_subscription);
            yellowWarningPremium = itemView.findViewById(R.id.layout_warning_premium);
            yellowText = itemView.findViewById(R.id.txt_yellow_text);
            yellowTextMore = itemView.findViewById(R.id.txt_yellow_text_2);
            redText = itemView.findViewById(R.id.txt_red_text);
            greenText = itemView.findViewById(R.id.txt_green_text);
            imgContinueReading = itemView.findViewById(R.id.img_yellow_continue_reading);
        }
    }
}
