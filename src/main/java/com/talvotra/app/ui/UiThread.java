/*
 * Posts a Runnable to the main thread's message queue from any thread.
 */
package com.talvotra.app.ui;

import android.os.Handler;
import android.os.Looper;

public final class UiThread {

    private UiThread() {
    }

    public static void runOnUi(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
