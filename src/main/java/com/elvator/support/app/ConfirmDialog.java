package com.elvator.support.app;

import android.app.Activity;
import android.os.Looper;

/**
 * Asks the user to confirm and reports the answer to the listener.
 */
public final class ConfirmDialog {

    private ConfirmDialog() {
    }

    /**
     * Shows the question on the main thread. An activity that is already finishing cannot show
     * it, so the answer is false at once.
     */
    public static void open(final Activity activity, final String prompt,
            final FullScreenDialog.onResultListener listener) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    open(activity, prompt, listener);
                }
            });
            return;
        }
        if (activity.isFinishing()) {
            if (listener != null) {
                listener.onResult(false);
            }
            return;
        }
        new FullScreenDialog(activity, prompt, listener).show();
    }
}
