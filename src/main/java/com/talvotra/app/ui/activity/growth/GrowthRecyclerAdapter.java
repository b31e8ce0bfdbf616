/*
 * Shows a day-grouped timeline of growth entries in a RecyclerView, turning a flat list of Growth
 * records into a mixed list of date headers and entry rows. The constructor builds that mixed list
 * once. getItemViewType picks the header or entry layout from whether an item carries a date, and
 * ViewHolder.bindView fills either kind. Entry rows show an icon, a time or date, sign chips and
 * colour-coded warnings, and pass edit, delete and add-sign actions to a GrowthClickListener.
 * Yellow warnings appear in full only when ProfileManager reports a subscription; otherwise a
 * prompt that opens SubscriptionActivity takes their place.
 */
package com.talvotra.app.ui.activity.growth;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.talvotra.app.R;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthWarning;
import com.talvotra.app.model.VomitSign;
import com.talvotra.app.model.Warning;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.ui.activity.subscription.SubscriptionActivity;
import com.talvotra.app.ui.view.Dp;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GrowthRecyclerAdapter extends RecyclerView.Adapter<GrowthRecyclerAdapter.ViewHolder> {

    /**
     * Rows in display order, as built by the constructor: each element holds either a header date
     * or a Growth, never both.
     */
    private final List<GrowthData> data;
    /**
     * Receives every edit, delete and add-sign action; the adapter itself changes no data.
     */
    private final GrowthClickListener listener;
    /**
     * Queried each time a yellow warning is bound, so a subscription change shows once rows are
     * rebound.
     */
    private final ProfileManager manager;

    /**
     * Sorts the passed list in place, oldest first, but only when its first element is a HEAD,
     * WEIGHT or HEIGHT entry; any other list keeps the caller's order. An empty list leaves the
     * adapter with no rows.
     */
    public GrowthRecyclerAdapter(ProfileManager manager, List<Growth> data, GrowthClickListener listener) {
        this.listener = listener;
        this.manager = manager;
        this.data = new ArrayList<>();
        if (!data.isEmpty()) {
            if (data.get(0).getType() == GrowthType.HEAD || data.get(0).getType() == GrowthType.WEIGHT || data.get(0).getType() == GrowthType.HEIGHT) {
                // Compares year, month, day, hour and minute in turn and ignores anything finer.
                // List.sort is stable, so entries that are equal to the minute keep their input
                // order.
                data.sort(Comparator.comparing(Growth::getDateTime, (one, two) -> {
                    if (one.plainYear() != two.plainYear()) {
                        return Integer.compare(one.plainYear(), two.plainYear());
                    }
                    if (one.plainMonth() != two.plainMonth()) {
                        return Integer.compare(one.plainMonth(), two.plainMonth());
                    }
                    if (one.plainDay() != two.plainDay()) {
                        return Integer.compare(one.plainDay(), two.plainDay());
                    }
                    if (one.plainHour() != two.plainHour()) {
                        return Integer.compare(one.plainHour(), two.plainHour());
                    }
                    return Integer.compare(one.plainMinute(), two.plainMinute());
                }));
            }

            // A date header is inserted before the first entry of each day
            DateTime temp = null;
            // Example: entries on day 1, day 1 and day 2 give header(1), entry, entry, header(2),
            // entry, which is five rows. A header is added whenever the day differs from the last
            // header's day, so an unsorted list that returns to an earlier day gets a second
            // header for that day.
            for (Growth growth : data) {
                // The first entry always opens with a header; temp then tracks the day of the
                // latest header.
                if (temp == null) {
                    this.data.add(new GrowthData(growth.getDateTime(), null));
                    temp = growth.getDateTime();

                }
                if (!temp.isSameDay(growth.getDateTime())) {
                    this.data.add(new GrowthData(growth.getDateTime(), null));
                    temp = growth.getDateTime();
                }
                this.data.add(new GrowthData(null, growth));
            }
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is a date header and any other value is an entry row, matching what
        // getItemViewType returns.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_timeline_date, parent, false);
            return new ViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_timeline, parent, false);
            return new ViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bindView(data.get(position));
    }

    @Override
    public int getItemViewType(int position) {
        // A row with a date is a header; every other row holds a Growth and is an entry.
        if (data.get(position).getDate() != null) {
            return 0;
        }
        GrowthType type = data.get(position).getGrowth().getType();
        if (type == GrowthType.WEIGHT || type == GrowthType.HEAD || type == GrowthType.HEIGHT) {
            return 1;
        }
        if (data.get(position).getDate() == null) {
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    /**
     * One adapter row: a header when date is set, an entry when growth is set.
     */
    private static class GrowthData {

        private final DateTime date;
        private final Growth growth;

        private GrowthData(DateTime date, Growth growth) {
            this.date = date;
            this.growth = growth;
        }

        public DateTime getDate() {
            return date;
        }

        public Growth getGrowth() {
            return growth;
        }
    }

    /**
     * Serves both row kinds; the fields of the kind that is not bound stay null.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView txtDate;
        private final TextView txtTime;
        private final TextView txtTitle;
        private final TextView txtDescription;
        private final TextView btnSigns;
        private final ImageView imgIcon;
        private final FlexboxLayout flexboxLayout;
        private final ImageView imgMore;
        private final View warnings;

        private final View dangerWarning;
        private final View okWarning;
        private final View yellowWarning;

        private final View circle;
        private final View txtSigns;
        private final View txtShowSubscription;
        private final View yellowWarningPremium;
        private final TextView yellowText;
        private final TextView yellowTextMore;
        private final TextView greenText;
        private final TextView redText;

        private final ImageView imgContinueReading;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The row kind is told apart only by the root view's class: a LinearLayout root is
            // taken as a header, and only txtDate is looked up. The header layout's root must
            // therefore be a LinearLayout and the entry layout's must not be, or bindView reaches
            // null views.
            if (itemView instanceof LinearLayout) {
                txtDate = itemView.findViewById(R.id.txt_date);
                txtTime = null;
                txtTitle = null;
                txtDescription = null;
                btnSigns = null;
                imgIcon = null;
                flexboxLayout = null;
                imgMore = null;
                warnings = null;
                dangerWarning = null;
                okWarning = null;
                yellowWarning = null;
                circle = null;
                txtSigns = null;
                txtShowSubscription = null;
                yellowWarningPremium = null;
                yellowText = null;
                yellowTextMore = null;
                greenText = null;
                redText = null;
                imgContinueReading = null;
            } else {
                txtDate = null;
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

        /**
         * Runs on every rebind of a recycled holder. It therefore resets chips, visibility and
         * click listeners each time rather than relying on what a previous row left behind.
         */
        public void bindView(GrowthData data) {
            if (data.getDate() != null) {
                txtDate.setText(data.getDate().printDate());
            } else {
                // HEAD, HEIGHT and WEIGHT entries hide the signs button and description, which other
                // entries show. They show a date instead of a time, offer Edit in the menu and skip
                // warnings.
                boolean allowEdit = data.getGrowth().getType() == GrowthType.HEAD || data.getGrowth().getType() == GrowthType.HEIGHT || data.getGrowth().getType() == GrowthType.WEIGHT;
                // Drops the chips of the previously bound row before this row's chips are added.
                flexboxLayout.removeAllViews();
                btnSigns.setVisibility(allowEdit ? View.GONE : View.VISIBLE);
                txtDescription.setVisibility(allowEdit ? View.GONE : View.VISIBLE);

                // Opens a bottom sheet with Edit, Delete and Cancel; Edit and its separator appear
                // only for HEAD, HEIGHT and WEIGHT entries.
                imgMore.setOnClickListener(view -> {
                    BottomSheetDialog bottomBottomSheetDialog = new BottomSheetDialog(view.getContext());
                    bottomBottomSheetDialog.setContentView(R.layout.dialog_edit_growth_data);
                    if (bottomBottomSheetDialog.getWindow() != null) {
                        bottomBottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    }

                    bottomBottomSheetDialog.show();
                    LinearLayout editLayout = bottomBottomSheetDialog.findViewById(R.id.edit_item);
                    LinearLayout deleteLayout = bottomBottomSheetDialog.findViewById(R.id.delete_item);
                    TextView cancelButton = bottomBottomSheetDialog.findViewById(R.id.cancel_button);
                    View separator = bottomBottomSheetDialog.findViewById(R.id.separator);

                    editLayout.setVisibility(allowEdit ? View.VISIBLE : View.GONE);
                    separator.setVisibility(allowEdit ? View.VISIBLE : View.GONE);

                    cancelButton.setOnClickListener(v -> bottomBottomSheetDialog.dismiss());

                    editLayout.setOnClickListener(v -> {
                        bottomBottomSheetDialog.dismiss();
                        // Edit closes the sheet and hands the id, date-time and title to the
                        // listener, which does the editing.
                        listener.onEdit(data.getGrowth().getId(), data.getGrowth().getDateTime(), data.getGrowth().getTitle());
                    });

                    // Delete asks for confirmation in a second dialog before anything reaches the
                    // listener.
                    deleteLayout.setOnClickListener(v -> {
                        Dialog continueDialog = new Dialog(view.getContext());
                        continueDialog.setContentView(R.layout.dialog_continue);
                        continueDialog.setCancelable(true);
                        TextView textView = continueDialog.findViewById(R.id.continue_dialog_txt);
                        textView.setText("آیا از حذف این مورد مطمئن هستید؟");
                        TextView titleDialog = continueDialog.findViewById(R.id.dialog_title);
                        titleDialog.setText("توجه");
                        AppCompatButton btnReject = continueDialog.findViewById(R.id.btn_reject);
                        btnReject.setText("خیر، منصرف شدم");
                        btnReject.setOnClickListener(button -> {
                            // The isShowing check makes a repeated tap after dismissal do nothing.
                            if (continueDialog.isShowing()) {
                                continueDialog.dismiss();
                                bottomBottomSheetDialog.dismiss();
                            }
                        });
                        AppCompatButton btnAccept = continueDialog.findViewById(R.id.btn_accept);
                        btnAccept.setText("بله، حذف کن");
                        btnAccept.setOnClickListener(button -> {
                            // Accept closes the confirmation, reports the id and type to onDelete,
                            // then closes the bottom sheet. The isShowing check limits onDelete to
                            // one call for each confirmation dialog.
                            if (continueDialog.isShowing()) {
                                continueDialog.dismiss();
                                listener.onDelete(data.getGrowth().getId(), data.growth.getType());
                                bottomBottomSheetDialog.dismiss();
                            }
                        });
                        continueDialog.show();
                    });
                });

                if (allowEdit) {
                    txtTime.setText(data.getGrowth().getDateTime().printDate());
                } else {
                    txtTime.setText(data.getGrowth().getDateTime().printTime());
                }
                txtTitle.setText(data.getGrowth().getTitle());
                txtDescription.setText(data.getGrowth().getDescription());

                // The icon is chosen by independent checks, one for each type; at most one matches
                // because a Growth has a single type.
                if (data.getGrowth().getType() == GrowthType.MILK) {
                    imgIcon.setImageResource(R.drawable.ic_milk_mother);
                }
                if (data.getGrowth().getType() == GrowthType.MILKED) {
                    imgIcon.setImageResource(R.drawable.ic_milked);
                }
                if (data.getGrowth().getType() == GrowthType.POWDER_MILK) {
                    imgIcon.setImageResource(R.drawable.ic_powder_milk);
                }
                if (data.getGrowth().getType() == GrowthType.SLEEP) {
                    imgIcon.setImageResource(R.drawable.ic_sleep_growth);
                }
                if (data.getGrowth().getType() == GrowthType.DIAPER_BOTH) {
                    imgIcon.setImageResource(R.drawable.ic_diaper_both);
                }
                if (data.getGrowth().getType() == GrowthType.DIAPER_PEE) {
                    imgIcon.setImageResource(R.drawable.ic_diaper_pee);
                }
                if (data.getGrowth().getType() == GrowthType.DIAPER_PP) {
                    imgIcon.setImageResource(R.drawable.ic_diaper_pp);
                }
                if (data.getGrowth().getType() == GrowthType.WEIGHT) {
                    imgIcon.setImageResource(R.drawable.ic_weight_timeline);
                }
                if (data.getGrowth().getType() == GrowthType.HEIGHT) {
                    imgIcon.setImageResource(R.drawable.ic_height_timeline);
                }
                if (data.getGrowth().getType() == GrowthType.HEAD) {
                    imgIcon.setImageResource(R.drawable.ic_head_timeline);
                }

                // The add-sign button passes this row's id and type to the listener.
                btnSigns.setOnClickListener(view -> listener.onAddSign(data.getGrowth().getId(), data.getGrowth().getType()));

                // Used by the premium yellow-warning panel; the launch carries the extra
                // from=growth_warnings.
                txtShowSubscription.setOnClickListener(view -> {
                    Intent intent = new Intent(itemView.getContext(), SubscriptionActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("from", "growth_warnings");
                    intent.putExtras(bundle);
                    itemView.getContext().startActivity(intent);
                });

                // Each stored sign string becomes a chip. The string must be a constant name of
                // the enum that matches the entry's type: DiaperSign for the diaper types,
                // VomitSign for the milk types and SleepSign for sleep. valueOf throws
                // IllegalArgumentException otherwise. For any other type the chip text stays
                // empty.
                for (String sign : data.getGrowth().getSigns()) {
                    Context context = btnSigns.getContext();
                    TextView txtSign = new TextView(context);
                    String text = "";
                    if (data.getGrowth().getType() == GrowthType.DIAPER_BOTH || data.getGrowth().getType() == GrowthType.DIAPER_PP || data.getGrowth().getType() == GrowthType.DIAPER_PEE) {
                        text = com.talvotra.app.model.DiaperSign.valueOf(sign).getText();
                    }
                    if (data.getGrowth().getType() == GrowthType.MILK || data.getGrowth().getType() == GrowthType.MILKED || data.getGrowth().getType() == GrowthType.POWDER_MILK) {
                        text = VomitSign.valueOf(sign).getText();
                    }
                    if (data.getGrowth().getType() == GrowthType.SLEEP) {
                        text = com.talvotra.app.model.SleepSign.valueOf(sign).getText();
                    }
                    txtSign.setText(text);
                    txtSign.setBackgroundResource(R.drawable.drw_signs_background);
                    txtSign.setTextColor(ContextCompat.getColor(context, R.color.secondary));
                    // Padding of 5dp and a margin of 2dp on every side, converted to pixels for
                    // this screen's density.
                    int padding = new Dp(5f).toPixel(context);
                    int margin = new Dp(2f).toPixel(context);
                    txtSign.setPadding(padding, padding, padding, padding);
                    FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(margin, margin, margin, margin);
                    txtSign.setLayoutParams(layoutParams);
                    txtSign.setTextSize(new Dp(4.7f).toPixel(context));
                    flexboxLayout.addView(txtSign);
                }


                // Every warning panel is hidden first so that a recycled row never keeps panels
                // from its previous entry; the loop below turns on only the panels this entry
                // needs.
                warnings.setVisibility(View.GONE);

                // The signs label and its dot appear only when the entry has at least one sign.
                if (data.getGrowth().getSigns().isEmpty()) {
                    txtSigns.setVisibility(View.GONE);
                    circle.setVisibility(View.GONE);
                } else {
                    txtSigns.setVisibility(View.VISIBLE);
                    circle.setVisibility(View.VISIBLE);
                }

                dangerWarning.setVisibility(View.GONE);
                yellowWarning.setVisibility(View.GONE);
                okWarning.setVisibility(View.GONE);
                yellowWarningPremium.setVisibility(View.GONE);

                // Measurement entries skip warnings entirely, and so does a null warning list.
                if (!allowEdit && data.getGrowth().getWarnings() != null) {
                    if (!data.getGrowth().getWarnings().isEmpty()) {
                        warnings.setVisibility(View.VISIBLE);
                    }
                    // Sorts the entry's own warning list in place by enum declaration order. The
                    // order matters because later warnings can hide panels shown by earlier ones.
                    // A subscribed YELLOW hides GREEN, and RED hides GREEN and both yellow panels,
                    // so the warning processed last decides what stays visible.
                    data.getGrowth().getWarnings().sort(Comparator.comparingInt(one -> one.getGrowthWarning().ordinal()));
                    for (Warning warning : data.getGrowth().getWarnings()) {
                        if (warning.getGrowthWarning() == GrowthWarning.GREEN) {
                            okWarning.setVisibility(View.VISIBLE);
                            greenText.setText(warning.getMessage());
                        }
                        if (warning.getGrowthWarning() == GrowthWarning.YELLOW) {
                            // Subscribers see the full yellow panel with a continue-reading
                            // action; other users see the premium panel instead, whose button
                            // opens SubscriptionActivity.
                            if (manager.isSubscribed()) {
                                okWarning.setVisibility(View.GONE);
                                yellowWarning.setVisibility(View.VISIBLE);
                                yellowWarningPremium.setVisibility(View.GONE);

                                // Opens YellowWarningActivity with the warning message and a title
                                // made from the sign texts joined by commas, using the same enum
                                // lookup as the chips.
                                imgContinueReading.setOnClickListener(view -> {
                                    Intent intent = new Intent(view.getContext(), YellowWarningActivity.class);
                                    Bundle bundle = new Bundle();
                                    String title = "";
                                    for (String sign : data.getGrowth().getSigns()) {
                                        String text = "";
                                        if (data.getGrowth().getType() == GrowthType.DIAPER_BOTH || data.getGrowth().getType() == GrowthType.DIAPER_PP || data.getGrowth().getType() == GrowthType.DIAPER_PEE) {
                                            text = com.talvotra.app.model.DiaperSign.valueOf(sign).getText();
                                        }
                                        if (data.getGrowth().getType() == GrowthType.MILK || data.getGrowth().getType() == GrowthType.MILKED || data.getGrowth().getType() == GrowthType.POWDER_MILK) {
                                            text = VomitSign.valueOf(sign).getText();
                                        }
                                        if (data.getGrowth().getType() == GrowthType.SLEEP) {
                                            text = com.talvotra.app.model.SleepSign.valueOf(sign).getText();
                                        }
                                        title = title.concat(text + ", ");
                                    }
                                    // Drops the trailing ", ": signs A and B build "A, B, ", which
                                    // becomes "A, B". With no signs the title stays empty.
                                    bundle.putString("title", title.length() > 2 ? title.substring(0, title.length() - 2) : title);
                                    bundle.putString("message", warning.getMessage());
                                    intent.putExtras(bundle);
                                    view.getContext().startActivity(intent);
                                });
                            } else {
                                yellowWarning.setVisibility(View.GONE);
                                yellowWarningPremium.setVisibility(View.VISIBLE);
                            }
                        }
                        // RED hides every other panel and shows its own message.
                        if (warning.getGrowthWarning() == GrowthWarning.RED) {
                            okWarning.setVisibility(View.GONE);
                            yellowWarning.setVisibility(View.GONE);
                            yellowWarningPremium.setVisibility(View.GONE);

                            dangerWarning.setVisibility(View.VISIBLE);
                            redText.setText(warning.getMessage());
                        }
                    }
                }
            }
        }
    }

    /**
     * Implemented by the screen that uses the adapter; each callback gets only the row's
     * identifying data.
     */
    public interface GrowthClickListener {
        void onDelete(String id, GrowthType type);

        void onEdit(String id, DateTime dateTime, String title);

        void onAddSign(String id, GrowthType type);
    }
}
