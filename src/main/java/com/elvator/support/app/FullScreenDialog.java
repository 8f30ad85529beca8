package com.elvator.support.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.ViewGroup;

import com.elvator.support.Fusion;

/**
 * A yes/no question that fills the screen and speaks itself when shown. The listener gets
 * exactly one answer: OK gives true, the cancel button or back gives false.
 */
public class FullScreenDialog extends AlertDialog {
    /**
     * The answer of a FullScreenDialog: true for OK, false for cancel.
     */
    public interface onResultListener {
        void onResult(boolean ok);
    }

    private final String prompt;
    private final onResultListener listener;
    private boolean answered = false;

    public FullScreenDialog(Activity activity, String prompt, onResultListener listener) {
        super(activity);
        this.prompt = prompt;
        this.listener = listener;
        setMessage(prompt);
        setButton(BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(true);
            }
        });
        setButton(BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                answer(false);
            }
        });
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                answer(false);
            }
        });
    }

    @Override
    public void show() {
        super.show();
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        Fusion.syncForceTTS(prompt);
    }

    final void answer(boolean ok) {
        if (answered) {
            return;
        }
        answered = true;
        if (listener != null) {
            listener.onResult(ok);
        }
    }
}
