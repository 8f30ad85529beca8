/*
 * Gesture callback for a SwipeView. A touch in the top zone while canSwitchLine is set vibrates,
 * plays the line-switch effect and switches the target's line, then clears canSwitchLine, which
 * this listener never sets again. Other touches go to SwipeView.onRawY.
 */
package com.elvator.common.view;

import android.view.MotionEvent;

import com.elvator.common.AppUtil;
import com.elvator.common.EffectType;
import com.elvator.common.SpeechManager;
import com.elvator.common.gesture.GestureInfo;
import com.elvator.common.gesture.GestureListener;

final class TopSwipeListener implements GestureListener {
    final SwipeView owner;
    
    TopSwipeListener(SwipeView owner) {
        this.owner = owner;
    }
    
    @Override
    public final void onTouchActionPerformed(MotionEvent event, GestureInfo info) {
        if( SwipeView.inTopZone(owner, event.getRawY()) && owner.canSwitchLine ) {
            AppUtil.vibrate(owner.target.getContext());
            SpeechManager.getInstance().playEffect(EffectType.EFFECT_TYPE_LINE_SWITCH);
            owner.target.switchLine();
            owner.canSwitchLine = false;
            return;
        } 
        // Top-zone touches while canSwitchLine is false also arrive here.
        SwipeView.onRawY(owner, event.getRawY());
    }
    
}
