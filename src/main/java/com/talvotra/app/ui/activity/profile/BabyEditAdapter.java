/*
 * Shows the babies in a list where each row's edit icon opens an action sheet for editing or
 * deleting that child. The sheet's edit entry starts NewChildActivity in EDIT mode for the row's
 * baby id. Its delete entry opens a confirmation Dialog, and only a confirmed delete reaches the
 * caller's OnChildDeleteListener. The adapter never changes childrenList itself, so removing the
 * item and notifying the adapter happens outside this class.
 */
package com.talvotra.app.ui.activity.profile;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvotra.app.R;
import com.talvotra.app.date.Duration;
import com.talvotra.app.date.TodayDateTime;
import com.talvotra.app.model.Baby;
import com.talvotra.app.ui.activity.child.NewChildActivity;

import java.util.List;

public class BabyEditAdapter extends RecyclerView.Adapter<BabyEditAdapter.ViewHolder> {

    private final List<Baby> childrenList;
    /**
     * Receives the baby the user confirmed for deletion; it is called from the accept button's
     * click handler.
     */
    private final OnChildDeleteListener deleteListener;

    public BabyEditAdapter(List<Baby> childrenList, OnChildDeleteListener deleteListener) {
        this.childrenList = childrenList;
        this.deleteListener = deleteListener;
    }

    public interface OnChildDeleteListener {
        void onChildDeleteRequested(Baby baby);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_baby_edit_delete, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.childName.setText(childrenList.get(position).getName());
        // Age is the Duration from today to the birthdate, recomputed on each bind.
        holder.age.setText(Duration.betweenPlain(new TodayDateTime().get(), childrenList.get(position).getBirthdate()).print());

        // Each click inflates and shows a fresh bottom sheet; no dialog is kept or reused between
        // clicks.
        holder.editIcon.setOnClickListener(v -> {

            // setup bottom sheet
            View bottomSheetView = LayoutInflater.from(v.getContext())
                    .inflate(R.layout.dialog_edit_growth_data, null, false);
            BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(v.getContext());
            bottomSheetDialog.setContentView(bottomSheetView);
            // A transparent window background keeps the default sheet background from drawing
            // behind the inflated layout.
            if (bottomSheetDialog.getWindow() != null)
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            bottomSheetDialog.show();

            // These ids must exist in dialog_edit_growth_data; a missing one returns null and the
            // setOnClickListener calls below would throw.
            LinearLayout editItem = bottomSheetDialog.findViewById(R.id.edit_item);
            LinearLayout deleteItem = bottomSheetDialog.findViewById(R.id.delete_item);
            TextView cancelBtn = bottomSheetDialog.findViewById(R.id.cancel_button);

            cancelBtn.setOnClickListener(v1 -> bottomSheetDialog.dismiss());

            // The sheet is dismissed before the activity starts, so it is gone when the user
            // returns.
            editItem.setOnClickListener(v2 -> {
                bottomSheetDialog.dismiss();
                Intent intent = new Intent(v2.getContext(), NewChildActivity.class);
                intent.putExtra("action", "EDIT");
                // The baby id comes from the position captured at bind time. The extras select
                // EDIT mode, mark the user as existing and allow going back.
                intent.putExtra("baby_id", childrenList.get(position).getId());
                intent.putExtra("new_user", false);
                intent.putExtra("can_back", true);
                v2.getContext().startActivity(intent);
            });

            deleteItem.setOnClickListener(v2 -> {
                // create dialog and inflate with dialog_continue.xml layout
                Dialog dialog = new Dialog(deleteItem.getContext());
                dialog.setContentView(R.layout.dialog_continue);
                dialog.setCancelable(true);

                TextView continueText = dialog.findViewById(R.id.continue_dialog_txt);
                // The message, title and both button labels are set in code, replacing whatever
                // text dialog_continue defines.
                continueText.setText("آیا از حذف این مورد مطمئن هستید؟");

                TextView dialogTitle = dialog.findViewById(R.id.dialog_title);
                dialogTitle.setText("توجه");

                // setup reject button
                AppCompatButton rejectButton = dialog.findViewById(R.id.btn_reject);
                rejectButton.setText("خیر، منصرف شدم");
                // Reject closes both the confirmation and the sheet, returning straight to the
                // list. The isShowing check makes a second tap after dismissal do nothing.
                rejectButton.setOnClickListener(v3 -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        bottomSheetDialog.dismiss();
                    }
                });

                // setup accept button
                AppCompatButton acceptButton = dialog.findViewById(R.id.btn_accept);
                acceptButton.setText("بله، حذف کن");
                acceptButton.setOnClickListener(v3 -> {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        // The position is read again at confirm time because the list may have
                        // changed while the dialogs were open. On NO_POSITION the listener is
                        // skipped, but the sheet still closes.
                        int adapterPosition = holder.getAdapterPosition();
                        if (adapterPosition != RecyclerView.NO_POSITION) {
                            deleteListener.onChildDeleteRequested(childrenList.get(adapterPosition));
                        }
                        bottomSheetDialog.dismiss();
                    }
                });

                dialog.show();
            });
        });
    }

    @Override
    public int getItemCount() {
        return childrenList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView childName;
        TextView age;
        ImageView babyIcon;
        ImageView editIcon;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            childName = itemView.findViewById(R.id.babyName);
            age = itemView.findViewById(R.id.babyAge);
            babyIcon = itemView.findViewById(R.id.babyIcon);
            editIcon = itemView.findViewById(R.id.edit_icon);
        }
    }
}
