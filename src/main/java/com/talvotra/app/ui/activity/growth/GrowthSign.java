/*
 * Runs the add-sign bottom sheet for one growth entry. It hosts an AddSign view that
 * AddSignFactory builds for the given type and id, and it drives a single action button through
 * two phases. While isNext is true, the button advances the AddSign; once register() is called,
 * the button becomes a submit button that sends addSign.sign() through PutSign. PutSign reports
 * back through the AddEventStatus methods here: onLoading locks the sheet, onError unlocks it, and
 * onDone closes the sheet and asks the controller to reload the growth list.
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
import com.talvotra.app.AsyncCallback;
import com.talvotra.app.AsyncUICallback;
import com.talvotra.app.R;
import com.talvotra.app.api.v1.dto.response.BabyLogResponse;
import com.talvotra.app.model.Growth;
import com.talvotra.app.model.GrowthType;
import com.talvotra.app.model.GrowthTypes;
import com.talvotra.app.ui.widget.LoadingButton;

public class GrowthSign implements EventDialogListener, View.OnClickListener, AddEventStatus {

    private final Context context;
    private final AddSign addSign;
    private final BottomSheetDialog addSignDialog;
    private final LoadingButton button;
    private final LinearLayoutCompat linearLayout;
    private final PutSign putSign;
    private final GrowthController controller;
    private final GrowthTypes growthTypes;
    /**
     * True until register() is called; decides whether a click advances the AddSign or submits it.
     */
    private boolean isNext = true;

    public GrowthSign(Context context, GrowthType type, GrowthTypes growthTypes, GrowthController controller, String id) {
        this.context = context;
        this.putSign = new PutSign(controller, this);
        this.controller = controller;
        this.growthTypes = growthTypes;
        addSignDialog = new BottomSheetDialog(context);
        addSignDialog.setContentView(R.layout.dialog_add_sign);
        button = addSignDialog.findViewById(R.id.btn_set);
        addSignDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        linearLayout = addSignDialog.findViewById(R.id.lyt_add_dialog);
        button.setOnClickListener(this);
        addSign = new AddSignFactory(context).generate(type, this, id);
        linearLayout.addView(addSign);
    }

    void show() {
        addSignDialog.show();
    }

    @Override
    public void enableNext() {
        button.setEnabled(true);
    }

    @Override
    public void disableNext() {
        button.setEnabled(false);
    }

    @Override
    public void register() {
        isNext = false;
        button.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_check));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        button.setText("ثبت");
    }

    @Override
    public void onClick(View v) {
        if (isNext) {
            addSign.next();
        } else {
            putSign.putSign(addSign.sign());
        }
    }

    /**
     * Returns the button to its submit state and lets the sheet be dismissed again, so the user
     * can retry.
     */
    @Override
    public void onError(Error error) {
        button.setIcon(AppCompatResources.getDrawable(context, R.drawable.ic_check));
        button.setIconGravity(MaterialButton.ICON_GRAVITY_TEXT_START);
        button.setStatus(0);
        button.setText("ثبت");
        addSignDialog.setCancelable(true);
    }

    @Override
    public void onDone(Growth growth) {
        addSignDialog.dismiss();
        // The reload result goes to the host context, which must implement AsyncCallback or the
        // cast throws ClassCastException.
        controller.getNeedsGrowth(growthTypes, new AsyncUICallback<>((AsyncCallback) context));
    }

    @Override
    public void onDone(BabyLogResponse babyLog) {
        addSignDialog.dismiss();
    }

    /**
     * While the request runs, the sheet cannot be dismissed and the button shows its loading
     * status.
     */
    @Override
    public void onLoading() {
        addSignDialog.setCancelable(false);
        button.setStatus(1);
        button.setIcon(null);
    }
}
