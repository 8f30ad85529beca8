/*
 * Stand-in for outside code: the callback type of the screen reader host app's synthesizer
 * (host app com.elvator.phoneapp), passed to SpeakService.synthesize. The app's AudioCallback
 * (com.elvator.news.settings) extends it.
 */
package com.elvator.tts;

/**
 * Receives the audio of one SpeakService.synthesize call: 16 kHz, 16-bit little-endian, mono
 * PCM, in order, from a thread of the service, then one onFinished.
 */
public abstract class SynthesisCallback {

    public SynthesisCallback() {
    }

    /**
     * One chunk of audio: bytes offset to offset + length of data. The service hands over a fresh
     * array for each chunk and does not touch it afterwards, so the receiver may keep it.
     */
    public abstract void onAudioData(byte[] data, int offset, int length);

    /** Called once after the last chunk (also when the text gave no audio). */
    public abstract void onFinished();
}
