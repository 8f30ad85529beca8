/*
 * Streams synthesized audio from the speak service into the manager's current AudioPlayer. Audio
 * blocks are queued as they arrive, and the end of synthesis marks the player finished so its
 * thread can drain the queue and exit.
 */
package com.elvator.news.settings;

import com.elvator.tts.SynthesisCallback;

import java.util.Arrays;

final class AudioCallback extends SynthesisCallback {
    final TtsManager manager;

    AudioCallback(TtsManager ttsManager) {
        this.manager = ttsManager;
    }

    @Override
    public final void onFinished() {
        if (this.manager.player != null) {
            this.manager.player.finish();
        }
        if (TtsManager.textProvider != null) {
            TextProvider textProvider = TtsManager.textProvider;
        }
    }

    @Override
    public final void onAudioData(byte[] data, int offset, int length) {
        if (this.manager.player != null) {
            // copyOfRange keeps just the given span in a new array, so later writes to the
            // caller's buffer do not reach the queue.
            this.manager.player.enqueue(Arrays.copyOfRange(data, offset, offset + length));
        }
    }
}
