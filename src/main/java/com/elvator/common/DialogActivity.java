/*
 * Builds its layout in code, with the prompt above two equal-width buttons, then speaks the prompt
 * followed by instructions. Every way out goes through close, which sets the result before calling
 * finish so the caller receives RESULT_OK or RESULT_CANCELED.
 */
package com.elvator.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks a yes/no question: extra PromptString is shown and spoken. OK (the button or the enter
 * key) returns RESULT_OK; cancel (the button or back) returns RESULT_CANCELED.
 */
public class DialogActivity extends Activity {

    /**
     * Added to the spoken prompt only, never shown; it tells the user which key or button confirms
     * and that back cancels.
     */
    private static final String HINT = "，确定请按确认键或点击确定，取消请按返回键";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String prompt = getIntent().getStringExtra("PromptString");
        // A missing extra shows an empty prompt, and then only the hint is spoken.
        if (prompt == null) {
            prompt = "";
        }
        // 16 dp converted to pixels, used both for the padding and for the gap above the buttons.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        root.setPadding(padding, padding, padding, padding);

        TextView promptView = new TextView(this);
        promptView.setText(prompt);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        promptView.setGravity(Gravity.CENTER);
        root.addView(promptView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(this);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button okButton = new Button(this);
        okButton.setText("确定");
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(RESULT_OK);
            }
        });
        Button cancelButton = new Button(this);
        cancelButton.setText("取消");
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close(RESULT_CANCELED);
            }
        });
        // Zero width with weight 1 on each button splits the row equally between them.
        buttons.addView(okButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        buttons.addView(cancelButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f));
        LinearLayout.LayoutParams buttonsParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        buttonsParams.topMargin = padding;
        root.addView(buttons, buttonsParams);

        setContentView(root);
        SpeechManager.getInstance().speak(prompt + HINT);
    }

    /**
     * The enter key confirms unless a focused button took it first.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press confirms; the repeats of a held key, with a repeat count above 0,
        // fall through to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_ENTER || keyCode == KeyEvent.KEYCODE_DPAD_CENTER)
                && event.getRepeatCount() == 0) {
            close(RESULT_OK);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back goes through close, just like the cancel button.
        close(RESULT_CANCELED);
    }

    private void close(int resultCode) {
        // The result must be set before finish for the caller to receive it.
        setResult(resultCode);
        finish();
    }
}
