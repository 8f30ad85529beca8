package com.elvator.common.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.elvator.common.SpeechManager;
import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;
import com.elvator.common.gesture.GestureManager;

/**
 * A spoken number picker: a value from start to end, raised by the up key or a swipe up and
 * lowered by the down key or a swipe down, and spoken on each change. The enter key or a tap
 * confirms it; the selection completes DISMISS_DELAY later through a PickerDismissTask, unless the
 * value changes in the meantime. Then the listener gets the value and the picker closes.
 */
public class CommonPicker extends android.widget.TextView {

    /**
     * Gets the value a picker completed with.
     */
    public interface OnSelectListener {
        void onSelected(CommonPicker picker, int value);
    }

    /** From the confirm to the end of the selection, in milliseconds. */
    static final long DISMISS_DELAY = 500L;

    /** Guards dismissTask. */
    final Object dismissLock = new Object();
    /** The pending completion; only this task may complete the selection. */
    PickerDismissTask dismissTask = null;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final GestureManager gestureManager;
    private int startValue = 0;
    private int endValue = 0;
    private int value = 0;
    /** False: past one end the value goes on from the other; true: it stops at the ends. */
    private boolean limited = false;
    private String suffix = "";
    /** A voice tag letter (s speed, v volume, t pitch) to speak each value in, or 0 for none. */
    private char voiceTag = 0;
    private OnSelectListener listener;
    private boolean dismissed = false;

    public CommonPicker(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 48);
        setFocusable(true);
        setFocusableInTouchMode(true);
        gestureManager = new GestureManager(context, this);
        gestureManager.register(GestureManager.SWIPE_UP, new GestureListener() {
            @Override
            public void onTouchActionPerformed(MotionEvent event, GestureInfo info) {
                step(1);
            }
        });
        gestureManager.register(GestureManager.SWIPE_DOWN, new GestureListener() {
            @Override
            public void onTouchActionPerformed(MotionEvent event, GestureInfo info) {
                step(-1);
            }
        });
        gestureManager.register(GestureManager.TAP, new GestureListener() {
            @Override
            public void onTouchActionPerformed(MotionEvent event, GestureInfo info) {
                confirm();
            }
        });
        showValue();
    }

    /**
     * The range, both ends included; the value is clamped into it.
     */
    public void setRange(int start, int end) {
        startValue = Math.min(start, end);
        endValue = Math.max(start, end);
        setValue(value);
    }

    /**
     * Sets the value, clamped to the range, without speaking it. A pending confirm is dropped.
     */
    public void setValue(int newValue) {
        cancelDismiss();
        value = Math.max(startValue, Math.min(endValue, newValue));
        showValue();
    }

    public int getValue() {
        return value;
    }

    public void setLimited(boolean limited) {
        this.limited = limited;
    }

    /**
     * The word spoken and shown after the value, such as a unit.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        showValue();
    }

    /**
     * The value is spoken with the synthesizer's tag for this letter set to the value, so the
     * user hears the setting being picked.
     */
    public void setVoiceTag(char tag) {
        this.voiceTag = tag;
    }

    public void setOnSelectListener(OnSelectListener listener) {
        this.listener = listener;
    }

    public boolean isDismissed() {
        return dismissed;
    }

    /**
     * The value as spoken: with the voice tag first when there is one.
     */
    public String getSpeakText() {
        String text = value + suffix;
        if (voiceTag != 0) {
            return "[" + voiceTag + value + "]" + text;
        }
        return text;
    }

    /**
     * Moves the value by delta and speaks it. Past an end it goes on from the other end, or, when
     * limited, stays and the limit is said.
     */
    public void step(int delta) {
        if (dismissed) {
            return;
        }
        int newValue = value + delta;
        String note = "";
        if (newValue > endValue) {
            if (limited) {
                newValue = endValue;
                note = "，已是最大值";
            } else {
                newValue = startValue;
            }
        } else if (newValue < startValue) {
            if (limited) {
                newValue = startValue;
                note = "，已是最小值";
            } else {
                newValue = endValue;
            }
        }
        setValue(newValue);
        SpeechManager.getInstance().speakNow(getSpeakText() + note);
    }

    /**
     * Completes the selection after DISMISS_DELAY; a later confirm or change replaces this one.
     */
    public void confirm() {
        if (dismissed) {
            return;
        }
        PickerDismissTask task;
        synchronized (dismissLock) {
            task = new PickerDismissTask(this);
            dismissTask = task;
        }
        handler.postDelayed(task, DISMISS_DELAY);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_DPAD_UP:
            step(1);
            return true;
        case KeyEvent.KEYCODE_DPAD_DOWN:
            step(-1);
            return true;
        case KeyEvent.KEYCODE_DPAD_CENTER:
        case KeyEvent.KEYCODE_ENTER:
            if (event.getRepeatCount() == 0) {
                confirm();
            }
            return true;
        default:
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Hands the value to the listener. Run by the PickerDismissTask.
     */
    void finishSelection() {
        if (listener != null) {
            listener.onSelected(this, value);
        }
    }

    /**
     * Closes the picker: it hides and takes no more changes.
     */
    static void dismissNow(CommonPicker picker) {
        synchronized (picker.dismissLock) {
            picker.dismissTask = null;
        }
        picker.dismissed = true;
        picker.gestureManager.setEnabled(false);
        picker.setVisibility(GONE);
    }

    private void cancelDismiss() {
        synchronized (dismissLock) {
            dismissTask = null;
        }
    }

    private void showValue() {
        setText(value + suffix);
    }
}
