/*
 * Plays queued audio blocks on its own thread through the static AudioTrack shared in TtsManager.
 * Producers call enqueue as audio arrives, finish when synthesis ends, and stop to cancel. run
 * pulls blocks through takeChunk under one lock and condition, and writes them until takeChunk
 * returns null. After a drain that ends with finish, while the manager is still active, run asks
 * the manager to fetch and play the next text, so reading chains from one text to the next.
 */
package com.elvator.news.settings;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public final class AudioPlayer implements Runnable {
    private final Lock lock = new ReentrantLock();
    private final Condition notEmpty = this.lock.newCondition();
    private final LinkedList<AudioChunk> queue = new LinkedList<>();
    /**
     * stopped throws away whatever is still queued, while finished lets the queue drain first;
     * both are volatile because run reads stopped outside the lock.
     */
    private volatile boolean stopped;
    private volatile boolean finished = false;

    AudioPlayer() {
    }

    /**
     * Blocks until a block arrives or the player is stopped or finished. On stop it returns null
     * even if data remains. After finish it returns null once the queue is empty, which ends run's
     * loop.
     */
    private byte[] takeChunk() throws InterruptedException {
        try {
            this.lock.lock();
            // The loop re-checks its condition after every wakeup, because await can return
            // spuriously.
            while (this.queue.size() == 0 && !this.stopped && !this.finished) {
                this.notEmpty.await();
            }
            if (this.stopped) {
                return null;
            }
            AudioChunk chunk = this.queue.poll();
            return chunk != null ? chunk.data : null;
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Sets stopped and wakes the waiting thread, then halts the shared track if it is playing;
     * enqueue calls made after this are ignored.
     */
    final void stop() {
        try {
            this.lock.lock();
            this.stopped = true;
            this.notEmpty.signal();
        } finally {
            this.lock.unlock();
        }
        if (TtsManager.audioTrack != null && TtsManager.audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) {
            TtsManager.audioTrack.stop();
        }
    }

    public final void enqueue(byte[] data) {
        try {
            this.lock.lock();
            if (this.stopped) {
                return;
            }
            this.queue.add(new AudioChunk(data));
            // signal wakes a single waiter, and fetchAndPlay starts exactly one thread per player.
            this.notEmpty.signal();
        } finally {
            this.lock.unlock();
        }
    }

    final void finish() {
        try {
            this.lock.lock();
            this.finished = true;
            this.notEmpty.signal();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public final void run() {
        // The track is created once and reused by later players: mono 16-bit PCM at sampleRate,
        // with a buffer of bufferBytes.
        if (TtsManager.audioTrack == null) {
            TtsManager.audioTrack = new AudioTrack(TtsManager.streamType, TtsManager.sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT, TtsManager.bufferBytes, AudioTrack.MODE_STREAM);
        }
        if (TtsManager.audioTrack.getState() == AudioTrack.STATE_INITIALIZED) {
            try {
                // Holding the manager's monitor makes a newly started player wait until the
                // previous player's thread has left this block.
                synchronized (TtsManager.getInstance()) {
                    while (true) {
                        byte[] chunk = takeChunk();
                        if (chunk != null) {
                            try {
                                if (TtsManager.audioTrack.getPlayState() != AudioTrack.PLAYSTATE_PLAYING) {
                                    TtsManager.audioTrack.play();
                                }
                                int offset = 0;
                                // write can accept fewer bytes than requested, so offset advances
                                // until the whole block is written; a zero or negative result
                                // drops the rest of the block.
                                while (offset < chunk.length) {
                                    int written = TtsManager.audioTrack.write(chunk, offset, chunk.length - offset);
                                    if (written <= 0) {
                                        break;
                                    }
                                    offset += written;
                                }
                            } catch (Exception e) {
                            }
                        } else {
                            break;
                        }
                    }
                    // A run that ended through stop does not chain; only a drain after finish,
                    // with the manager still active, moves on to the next text.
                    if (!this.stopped && TtsManager.getInstance().active && TtsManager.textProvider != null) {
                        TtsManager.getInstance().fetchAndPlay();
                    }
                }
            } catch (InterruptedException e) {
            }
        }
    }
}
