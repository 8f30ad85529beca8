package com.elvator.common.gesture;

import android.content.Context;
import android.view.View;

/**
 * The same recognizer as GestureHelper, with register as the name for setListener.
 */
public class GestureManager extends GestureHelper {

    public GestureManager(Context context, View view) {
        super(context, view);
    }

    public void register(int code, GestureListener listener) {
        setListener(code, listener);
    }
}
