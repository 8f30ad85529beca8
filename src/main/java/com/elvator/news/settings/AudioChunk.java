/*
 * Holds one queued block of audio bytes for AudioPlayer.
 */
package com.elvator.news.settings;

final class AudioChunk {
    final byte[] data;

    AudioChunk(byte[] data) {
        this.data = data;
    }
}
