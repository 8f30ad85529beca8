/*
 * Plays raw sound resources through one SoundPool. Each sound is loaded on first use, and its
 * sample id is cached by resource id so later calls play at once.
 */
package com.elvator.news.settings;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * 用于播放声音的简单工具类
 */
public final class SoundPlayer {

    private final Context context;
    private final SparseIntArray soundIds = new SparseIntArray();
    final SoundPool soundPool;

    /**
     * 构造
     *
     * @param context 用于加载声音
     */
    public SoundPlayer(Context context) {
        this.context = context;
        // Allows up to 10 simultaneous streams on the music stream.
        soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 5);
    }

    /**
     * 播放一个声音资源，尚未加载时先加载，加载完成后再播放
     */
    public final void playSound(int soundResId) {
        if (soundResId == 0) {
            return;
        }
        // SparseIntArray.get returns 0 for a missing key, so 0 here means the sound was never
        // loaded.
        int sampleId = this.soundIds.get(soundResId);
        if (sampleId != 0) {
            new SoundTask(this.soundPool, sampleId, 1.0f, 1.0f).execute(new Void[0]);
            return;
        }
        // The listener is set before load so the completion cannot be missed. It replaces any
        // earlier listener and plays whichever sample finished, at full volume on both channels.
        this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
            final float leftVolume = 1.0f;
            final float rightVolume = 1.0f;

            @Override
            public final void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                if (sampleId != 0) {
                    new SoundTask(SoundPlayer.this.soundPool, sampleId, this.leftVolume, this.rightVolume).execute(new Void[0]);
                }
            }
        });
        this.soundIds.put(soundResId, this.soundPool.load(this.context, soundResId, 1));
    }
}
