/*
 * Builds a single-line text input on the owner fragment's activity, shows it and speaks the
 * prompt. OK sends the trimmed text to Callback. The cancel button and back both end in
 * OnCancelCallback.close().
 */
package com.elvator.support.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.widget.EditText;

import com.elvator.support.Fusion;
import com.elvator.support.ui.CommonListFragment;

/**
 * A one-line text input over the owner's activity.
 */
public final class InputDialog {

    /**
     * Gets the typed text with its outer blanks trimmed, so it may be empty.
     */
    public interface Callback {
        void onOK(String text);
    }

    public interface OnCancelCallback {
        void close();
    }

    public interface IInputHandler {
        void onInput(String text);
    }

    private InputDialog() {
    }

    /**
     * Shows the prompt as the title and speaks it. OK hands the typed text to callback; the
     * cancel button or back calls cancel. init may be null, and maxLength above 0 limits the
     * input to that many characters.
     */
    public static void openInput(CommonListFragment owner, String prompt, String init,
            int maxLength, final Callback callback, final OnCancelCallback cancel) {
        Activity activity = owner.mActivity;
        final EditText input = new EditText(activity);
        input.setSingleLine(true);
        if (maxLength > 0) {
            input.setFilters(new InputFilter[] { new InputFilter.LengthFilter(maxLength) });
        }
        if (init != null) {
            input.setText(init);
            // Puts the cursor after the initial text so typing adds to it; init "abc" leaves the
            // cursor at 3.
            input.setSelection(input.getText().length());
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(prompt)
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (callback != null) {
                            // Trimming turns "  ab " into "ab".
                            callback.onOK(input.getText().toString().trim());
                        }
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // cancel() is used rather than dismiss() so the cancel listener runs, and
                        // the button reaches close() the same way back does.
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (cancel != null) {
                            cancel.close();
                        }
                    }
                })
                .create();
        dialog.show();
        // Speaks only after show(), cutting off current speech. A blank prompt is not spoken,
        // because syncForceTTS skips empty text.
        Fusion.syncForceTTS(prompt);
    }
}
