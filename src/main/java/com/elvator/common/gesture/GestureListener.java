package com.elvator.common.gesture;

import android.view.MotionEvent;

/**
 * Called for one recognised gesture. Both arguments may be null when a key press stands in for
 * the gesture.
 */
public interface GestureListener {
    void onTouchActionPerformed(MotionEvent event, GestureInfo info);
}
