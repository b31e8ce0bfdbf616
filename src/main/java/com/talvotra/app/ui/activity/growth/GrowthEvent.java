/*
 * Drives the bottom-sheet dialog for adding or editing one growth entry. AddEventFactory builds
 * the type-specific AddEvent view, and the dialog's single button steps through it until
 * register() turns the button into a submit. On submit, the entry goes to a listener when API
 * calls are off, to BabyLogPutEvent for head, height and weight, or to GrowthPutEvent otherwise.
 * Those helpers report back through the AddEventStatus methods here, which lock the dialog while
 * loading, show errors in a Snackbar, and after a save close the dialog and reload the matching
 * list through GrowthController.
 */
package com.talvotra.app.ui.activity.growth;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.LinearLayoutCompat;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.snackbar.Snackbar;
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.date.DateTime;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthLogType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.profile.ProfileManager;
import com.talvotra.app.profile.SharedPrefsProfileManager;
import com.talvotra.app.ui.widget.LoadingButton;

import java.util.List;
import java.util.Objects;

public class GrowthEvent implements EventDialogListener, View.OnClickListener, AddEventStatus {

    /**
     * Starts in step mode, where clicks advance the AddEvent, until register() clears it.
     */
    private boolean isNext = true;
    /**
     * When true, submitting skips the server and only hands the event to submitListener.
     */
    private boolean doNotCallApi = false;

    private final Context context;
    private final GrowthPutEvent growthPutEvent;
    private final BabyLogPutEvent infoPutEvent;
    private final GrowthController controller;
    private final GrowthTypes growthType;
    private final View view;
    private final AsyncCallback<List<Growth>> growthCallback;
    private final BottomSheetDialog addGrowthDialog;

    private final LoadingButton button;
    private final AddEvent addEvent;

    private final ProfileManager manager;
    private OnEventSubmitListener submitListener;

    public interface OnEventSubmitListener {
        void onEventSubmit(Event event);
    }

    public GrowthEvent(
            Context context,
            GrowthTypes type,
            GrowthController controller,
            View view,
            AsyncCallback<List<Growth>> callback,
            Integer meterSelect,
            Integer centimeterSelect,
            Integer millimeterSelect,
            DateTime dateTime,
            String logId,
            Boolean isBirthEvent,
            boolean doNotCallApi
    ) {
        this.context = context;
        // Both helpers are given this object, so their results come back to onLoading, onError and
        // onDone.
        this.growthPutEvent = new GrowthPutEvent(controller, this);
        this.infoPutEvent = new BabyLogPutEvent(this, controller);
        this.controller = controller;
        this.growthType = type;
        this.view = view;
        this.growthCallback = callback;

        this.addGrowthDialog = new BottomSheetDialog(context);
        this.addGrowthDialog.setContentView(R.layout.dialog_add_growth);
        this.button = addGrowthDialog.findViewById(R.id.btn_set);

        // requireNonNull throws at once if the dialog has no window.
        Objects.requireNonNull(this.addGrowthDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayoutCompat linearLayoutCompat = this.addGrowthDialog.findViewById(R.id.lyt_add_dialog);

        Objects.requireNonNull(this.button).setOnClickListener(this);

        AddEventFactory eventFactory = new AddEventFactory(context);

        // The factory picks the input view from the growth type. The optional metre, centimetre
        // and millimetre selections, date and logId preset it, and a non-null logId later routes a
        // measurement submit to update.
        this.addEvent = eventFactory.generate(type, this, meterSelect, centimeterSelect, millimeterSelect, dateTime, logId, isBirthEvent);

        // The constructor relies on dialog_add_growth containing both lyt_add_dialog and btn_set.
        linearLayoutCompat.addView(this.addEvent);

        manager = new SharedPrefsProfileManager(context);

        this.doNotCallApi = doNotCallApi;
    }

    public void setOnEventSubmitListener(OnEventSubmitListener listener) {
        this.submitListener = listener;
    }


    @Override
    public void enableNext() {
        button.setEnabled(true);
    }

    @Override
    public void disableNext() {
        button.setEnabled(false);
    }

    /**
     * Called at the last step; switches the button from advancing to submitting and restyles it as
     * a confirm button.
     */
    @Override
    public void register() {
        isNext = false;
        button.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_check));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        button.setText("ثبت");
    }

    public void show() {
        addGrowthDialog.show();
    }

    @Override
    public void onClick(View view) {
        if (isNext) {
            addEvent.next();
        } else {

            // Listener mode forwards the event only when a listener is set and the view has
            // produced an event. The dialog closes in either case, with no loading state.
            if (doNotCallApi) {

                if (submitListener != null && addEvent != null && addEvent.event() != null) {
                    submitListener.onEventSubmit(addEvent.event());
                }
                addGrowthDialog.dismiss();
                return;
            }

            // Head, height and weight entries carry a logId when editing: a non-null id goes to
            // update, a null id to a new log.
            boolean isUpdate = false;

            if (addEvent.event() instanceof HeadEvent) {
                HeadEvent headEvent = (HeadEvent) addEvent.event();
                isUpdate = headEvent.logId() != null;
            } else if (addEvent.event() instanceof HeightEvent) {
                HeightEvent heightEvent = (HeightEvent) addEvent.event();
                isUpdate = heightEvent.logId() != null;
            } else if (addEvent.event() instanceof WeightEvent) {
                WeightEvent weightEvent = (WeightEvent) addEvent.event();
                isUpdate = weightEvent.logId() != null;
            }

            if (addEvent.event() instanceof HeadEvent ||
                    addEvent.event() instanceof HeightEvent ||
                    addEvent.event() instanceof WeightEvent) {

                if (isUpdate) {
                    infoPutEvent.update(addEvent.event());
                } else {
                    infoPutEvent.put(addEvent.event());
                }

            } else {

                // Other event types go to GrowthPutEvent, which sets the loading state itself.
                growthPutEvent.put(addEvent.event());
            }
        }
    }

    @Override
    public void onError(Error error) {
        String message = error.getMessage();
        String errorMessage;

        // A null or empty message falls back to a fixed text.
        if (message == null || message.isEmpty()) {
            errorMessage = "خطای ناشناخته";
        } else {
            // Server messages may carry up to two colon-separated prefixes, and the limit of 3
            // keeps only what follows the second colon. For example, "A: B: text: more" shows
            // "text: more", "A: text" shows "text", and a message with no colon is shown whole.
            String[] parts = message.split(":", 3);

            if (parts.length == 3) {
                errorMessage = parts[2].trim();
            } else if (parts.length == 2) {
                errorMessage = parts[1].trim();
            } else {
                errorMessage = message.trim();
            }
        }

        // The Snackbar is indefinite and stays until its action is tapped; it is anchored to the
        // screen view, because the dialog is dismissed before it shows.
        Snackbar snackbar = Snackbar.make(view, errorMessage, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("متوجه شدم", v -> {
            snackbar.dismiss();
        });

        addGrowthDialog.dismiss();
        snackbar.show();
    }


    @Override
    public void onLoading() {
        // Blocks dismissing the dialog while the request runs, puts the button into its loading
        // status and removes its icon.
        addGrowthDialog.setCancelable(false);
        button.setStatus(1);
        button.setIcon(null);
    }

    @Override
    public void onDone(Growth growth) {
        addGrowthDialog.dismiss();

        // Measurement saves reload the measurement log list. The dialog's type maps to a log type,
        // WEIGHT unless it is HEAD or HEIGHT, and the reload asks for all dates with no paging.
        // parseInt throws if no valid baby id is stored.
        if (growth.getType().isMeasurementType()) {
            GrowthLogType type = GrowthLogType.WEIGHT;
            if (growthType == GrowthTypes.HEAD) {
                type = GrowthLogType.HEAD_CIRCUMFERENCE;
            } else if (growthType == GrowthTypes.HEIGHT) {
                type = GrowthLogType.HEIGHT;
            }

            controller.getInfoGrowth(
                    Integer.parseInt(manager.selectedBabyId()),
                    type,
                    null,
                    null,
                    null,
                    null,
                    new AsyncUICallback<>(growthCallback)
            );
        } else {
            // Other saves reload the needs list; the context must implement
            // AsyncCallback<List<Growth>>, or this cast throws ClassCastException.
            controller.getNeedsGrowth(growthType, new AsyncUICallback<>((AsyncCallback<List<Growth>>) context));
        }
    }

    @Override
    public void onDone(BabyLogResponse response) {
    }

}
