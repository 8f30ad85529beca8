package com.elvator.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvator.common.view.CommonPicker;

/**
 * Picks one or two numbers, one CommonPicker after the other, and returns them as SelectResult1
 * and SelectResult2 with RESULT_OK. Back returns RESULT_CANCELED.
 * Extras: Selectors (1 or 2); for N = 1, 2: StartValueN, EndValueN, CurrentValueN (clamped into
 * the range), CounterPromptN and PromptSuffixN (spoken around the value); NextValueWithLimit
 * (true: the value stops at the ends, else it goes round); SpecialForVoiceSpeed_b,
 * SpecialForVoiceVolume and SpecialForVoicePitch (each value is spoken at that speed, volume or
 * pitch).
 */
public class SelectorWidget extends Activity implements CommonPicker.OnSelectListener {

    private static final String HINT = "，上下滑动或按上下键调整，点击或按确认键确定";

    private CommonPicker[] pickers;
    private String[] prompts;
    private int[] results;
    private TextView promptView;
    /** The picker being set. */
    private int current = 0;
    /** Values given by select, by picker; null when none are waiting. */
    private int[] pendingValues;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int count = Math.max(1, Math.min(2, intent.getIntExtra("Selectors", 1)));
        boolean limited = intent.getBooleanExtra("NextValueWithLimit", false);
        char voiceTag = 0;
        if (intent.getBooleanExtra("SpecialForVoiceSpeed_b", false)) {
            voiceTag = 's';
        } else if (intent.getBooleanExtra("SpecialForVoiceVolume", false)) {
            voiceTag = 'v';
        } else if (intent.getBooleanExtra("SpecialForVoicePitch", false)) {
            voiceTag = 't';
        }

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        promptView = new TextView(this);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        root.addView(promptView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));

        pickers = new CommonPicker[count];
        prompts = new String[count];
        results = new int[count];
        for (int i = 0; i < count; i++) {
            int n = i + 1;
            int start = intent.getIntExtra("StartValue" + n, 0);
            int end = intent.getIntExtra("EndValue" + n, start);
            CommonPicker picker = new CommonPicker(this);
            picker.setRange(start, end);
            picker.setValue(intent.getIntExtra("CurrentValue" + n, start));
            picker.setSuffix(intent.getStringExtra("PromptSuffix" + n));
            picker.setLimited(limited);
            picker.setVoiceTag(voiceTag);
            picker.setOnSelectListener(this);
            picker.setVisibility(View.GONE);
            String prompt = intent.getStringExtra("CounterPrompt" + n);
            prompts[i] = prompt == null ? "" : prompt;
            pickers[i] = picker;
            root.addView(picker, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        }
        setContentView(root);
        activate(0);
    }

    /**
     * Sets the pickers, from the first, to the values and confirms each, as a user would; each
     * value is clamped to its picker's range. Pickers past the last value are left to the user.
     */
    public void select(int... values) {
        pendingValues = values;
        applyPending(current);
    }

    @Override
    public void onSelected(CommonPicker picker, int value) {
        int index = indexOf(picker);
        if (index < 0) {
            return;
        }
        results[index] = value;
        if (index + 1 < pickers.length) {
            activate(index + 1);
            return;
        }
        Intent data = new Intent();
        for (int i = 0; i < results.length; i++) {
            data.putExtra("SelectResult" + (i + 1), results[i]);
        }
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Keys reach the picker being set even when it does not have the focus.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_BACK && pickers[current].onKeyDown(keyCode, event)) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the picker and speaks its prompt: CounterPrompt, the value, PromptSuffix, then how to
     * use it.
     */
    private void activate(int index) {
        current = index;
        CommonPicker picker = pickers[index];
        picker.setVisibility(View.VISIBLE);
        picker.requestFocus();
        promptView.setText(prompts[index]);
        SpeechManager.getInstance().speakNow(prompts[index] + picker.getSpeakText() + HINT);
        applyPending(index);
    }

    private void applyPending(int index) {
        if (pendingValues == null || pickers[index].isDismissed()) {
            return;
        }
        if (index >= pendingValues.length) {
            pendingValues = null;
            return;
        }
        pickers[index].setValue(pendingValues[index]);
        pickers[index].confirm();
    }

    private int indexOf(CommonPicker picker) {
        for (int i = 0; i < pickers.length; i++) {
            if (pickers[i] == picker) {
                return i;
            }
        }
        return -1;
    }
}
