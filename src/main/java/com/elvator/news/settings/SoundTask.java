package com.elvator.news.settings;

import android.media.SoundPool;
import android.os.AsyncTask;

/**
 * Plays one loaded sample of the pool once, at normal rate, off the UI thread.
 */
final class SoundTask extends AsyncTask<Void, Void, Void> {
    private final SoundPool soundPool;
    private final int sampleId;
    private final float leftVolume;
    private final float rightVolume;

    SoundTask(SoundPool soundPool, int sampleId, float leftVolume, float rightVolume) {
        this.soundPool = soundPool;
        this.sampleId = sampleId;
        this.leftVolume = leftVolume;
        this.rightVolume = rightVolume;
    }

    @Override
    protected final Void doInBackground(Void... params) {
        this.soundPool.play(this.sampleId, this.leftVolume, this.rightVolume, 1, 0, 1.0f);
        return null;
    }
}
