/*
 * Stand-in for outside code: the speech service interface of the screen reader host app
 * (package com.elvator.phoneapp), as its AIDL compiler would have generated it. Only the calls
 * that this app makes (NewsApp, TtsManager, SpeechManager) are declared.
 */
package com.elvator.speak;

import android.os.IInterface;
import android.os.RemoteException;

import com.elvator.tts.SynthesisCallback;

/**
 * Speech service of the screen reader. The client gets it from the binder of the bound service
 * through {@link SpeakServiceStub#asInterface(android.os.IBinder)}.
 */
public interface SpeakService extends IInterface {

    /**
     * Synthesizes the text (it may start with engine tags such as "[s6][v8]") without playing it.
     * The PCM audio (16 kHz, 16-bit, mono) arrives through {@link SynthesisCallback#onAudioData}
     * in chunks, then {@link SynthesisCallback#onFinished()} is called once. The call returns at
     * once; the callbacks come from another thread.
     */
    void synthesize(String text, SynthesisCallback cb) throws RemoteException;

    /**
     * Speaks the text through the screen reader's own voice. With flush, queued speech is
     * dropped first; otherwise the text is queued after it.
     */
    void speak(String text, boolean flush) throws RemoteException;

    /** Stops the speech started by {@link #speak(String, boolean)}. */
    void stop() throws RemoteException;

    /** Whether the screen reader holds a confirmed licence (the full version). */
    boolean isLicensed() throws RemoteException;
}
