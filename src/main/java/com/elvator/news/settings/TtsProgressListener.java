/*
 * Progress listener for the platform engine on API 15 and later. When an utterance ends, it stamps
 * the completion time if the id is the current one. It then either speaks the provider's next text
 * through the same engine or, after a too-fast finish, hands over to the synthesis path. Errors
 * only produce a fixed spoken notice.
 */
package com.elvator.news.settings;

import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.util.Log;

import com.elvator.common.SpeechManager;

final class TtsProgressListener extends UtteranceProgressListener {
    final TtsManager manager;

    TtsProgressListener(TtsManager ttsManager) {
        this.manager = ttsManager;
    }

    @Override
    public final void onStart(String utteranceId) {
    }

    @Override
    public final void onError(String utteranceId) {
        SpeechManager.getInstance().speakNow("\u7b2c\u4e09\u65b9\u8bed\u97f3\u5e93\u51fa\u73b0\u5f02\u5e38");
    }

    @Override
    public final void onDone(String utteranceId) {
        // Ids from earlier utterances leave the time unchanged, so the fast-finish test looks only
        // at the current utterance.
        if (String.valueOf(TtsManager.utteranceSeq).equals(utteranceId)) {
            TtsManager.lastCompleteTime = System.currentTimeMillis();
        }
        String content = TtsManager.textProvider.getText();
        // A null text ends the chain, and nothing more is spoken.
        if (content != null) {
            // Example: sent at 10000 ms and done at 10200 ms with 30 counted characters gives 200
            // < 500, so the engine is shut down and fetchAndPlay takes over.
            if (TtsManager.lastCompleteTime > TtsManager.lastSpeakTime
                    && TtsManager.lastCompleteTime - TtsManager.lastSpeakTime < 500
                    && TtsManager.lastTextLength > 10) {
                this.manager.stopTts();
                this.manager.fetchAndPlay();
            } else {
                Log.d("Util_", "Enter into this ttsSpeakNextContent == >");
                TtsManager.utteranceParams.clear();
                TtsManager.utteranceSeq = (TtsManager.lastTextLength + 1) % 10;
                TtsManager.lastTextLength = content.replaceAll("(?i)[^a-zA-Z0-9\u4e00-\u9fa5]", "").length();
                TtsManager.utteranceParams.put("utteranceId", String.valueOf(TtsManager.utteranceSeq));
                TtsManager.lastSpeakTime = System.currentTimeMillis();
                if (this.manager.tts.speak(content, TextToSpeech.QUEUE_FLUSH, TtsManager.utteranceParams) == TextToSpeech.ERROR) {
                    SpeechManager.getInstance().speakNow("\u6b64\u8bed\u97f3\u5e93\u52a0\u8f7d\u5f02\u5e38\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u8bed\u97f3\u5e93\uff01");
                    this.manager.stopTts();
                }
            }
        }
    }
}
