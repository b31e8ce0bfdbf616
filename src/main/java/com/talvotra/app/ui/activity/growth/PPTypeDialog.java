/*
 * A rounded dialog without a title that shows the dialog_pp_type layout and closes from its close
 * icon.
 */
package com.talvotra.app.ui.activity.growth;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

import androidx.annotation.NonNull;

import com.talvotra.app.R;

public class PPTypeDialog extends Dialog {
    public PPTypeDialog(@NonNull Context context) {
        super(context, R.style.RoundedDialogStyle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_pp_type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.img_close).setOnClickListener(view -> dismiss());
    }
}
