package com.elvator.common;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

/**
 * Base of the spoken screens: the key codes of the device's keys, the text spoken on entering the
 * screen (mEnterString, or mContextHelpString when no enter text is set) and the evaluation flag.
 */
public class TouchFormActivity extends Activity {

    /**
     * True until the screen reader confirms a licence.
     */
    public static boolean mStaticIsEvaluation = true;

    protected Context mContext;
    protected String mEnterString;
    protected String mContextHelpString;
    private boolean entered;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!entered) {
            entered = true;
            String text = mEnterString != null ? mEnterString : mContextHelpString;
            if (text != null && text.length() > 0) {
                SpeechManager.getInstance().speak(text);
            }
        }
    }

    public int getEnterKeyCode() {
        return KeyEvent.KEYCODE_ENTER;
    }

    public int getCenterKeyCode() {
        return KeyEvent.KEYCODE_DPAD_CENTER;
    }

    public int getUpKeyCode() {
        return KeyEvent.KEYCODE_DPAD_UP;
    }

    public int getDownKeyCode() {
        return KeyEvent.KEYCODE_DPAD_DOWN;
    }

    public int getLeftKeyCode() {
        return KeyEvent.KEYCODE_DPAD_LEFT;
    }

    public int getRightKeyCode() {
        return KeyEvent.KEYCODE_DPAD_RIGHT;
    }
}
