package com.elvator.common;

import android.media.ToneGenerator;

/**
 * Short sound effects, each a system tone and its length.
 */
public enum EffectType {
    EFFECT_TYPE_LINE_SWITCH(ToneGenerator.TONE_PROP_BEEP, 60);

    final int tone;
    final int durationMs;

    EffectType(int tone, int durationMs) {
        this.tone = tone;
        this.durationMs = durationMs;
    }
}
