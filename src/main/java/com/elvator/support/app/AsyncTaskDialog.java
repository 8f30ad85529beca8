package com.elvator.support.app;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A progress dialog shown while a background task runs. content names the task, for example
 * "获取新闻列表", and is shown next to the spinner.
 */
public class AsyncTaskDialog extends Dialog {
    public String content;
    private final TextView messageView;

    public AsyncTaskDialog(Activity activity, String title, String content) {
        super(activity);
        this.content = content;
        if (title == null || title.length() == 0) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } else {
            setTitle(title);
        }
        int padding = (int) (16 * activity.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        ProgressBar progress = new ProgressBar(activity);
        progress.setIndeterminate(true);
        layout.addView(progress, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        messageView = new TextView(activity);
        messageView.setPadding(padding, 0, 0, 0);
        layout.addView(messageView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(layout);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // content is public and may change after construction, so it is read on every show.
        messageView.setText(content == null ? "" : content);
    }

    /**
     * Dismisses the dialog when it is showing. A window that is already gone with its activity
     * is ignored.
     */
    public void safeDismiss() {
        try {
            if (isShowing()) {
                dismiss();
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
