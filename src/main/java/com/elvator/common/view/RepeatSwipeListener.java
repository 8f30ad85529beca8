/*
 * Gesture callback for a SwipeView: touches in the top zone fire the target's onTopRepeat, and all
 * other touches go to SwipeView.onRawY with their raw Y.
 */
package com.elvator.common.view;

import android.view.MotionEvent;

import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;

final class RepeatSwipeListener implements GestureListener {
    final SwipeView owner;
    
    RepeatSwipeListener(SwipeView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onTouchActionPerformed(MotionEvent event, GestureInfo gestureInfo) {
        // Skips any event within 300 ms of lastTouchTime on either side, because the difference is
        // taken as an absolute value.
        if( Math.abs(System.currentTimeMillis() - owner.lastTouchTime) < 300L ) return;
        if( SwipeView.inTopZone(owner, event.getRawY())) {
            // at most once per second while staying in the top zone
            if( Math.abs(System.currentTimeMillis() - owner.lastRepeatTime) > 1000L ) {
                owner.lastRepeatTime = System.currentTimeMillis();
                owner.target.onTopRepeat();
            }
        } else SwipeView.onRawY(owner, event.getRawY());
    }
    
}
