/*
 * Completion listener for the platform engine on devices below API 15, set by TtsManager.initTts.
 * It follows the same steps as TtsProgressListener.onDone: stamp the completion time for the
 * current id, then either hand over to fetchAndPlay after a too-fast finish or speak the
 * provider's next text under a fresh utterance id.
 */
package com.elvator.news.settings;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.elvator.common.SpeechManager;

final class TtsUtteranceListener implements TextToSpeech.OnUtteranceCompletedListener {
    final TtsManager manager;

    TtsUtteranceListener(TtsManager ttsManager) {
        this.manager = ttsManager;
    }

    @Override
    public final void onUtteranceCompleted(String utteranceId) {
        // Only the current id counts: when utteranceSeq is 5, a callback for id 4 leaves
        // lastCompleteTime unchanged.
        if (String.valueOf(TtsManager.utteranceSeq).equals(utteranceId)) {
            TtsManager.lastCompleteTime = System.currentTimeMillis();
        }
        String content = TtsManager.textProvider.getText();
        if (content != null) {
            if (TtsManager.lastCompleteTime > TtsManager.lastSpeakTime
                    && TtsManager.lastCompleteTime - TtsManager.lastSpeakTime < 500
                    && TtsManager.lastTextLength > 10) {
                this.manager.stopTts();
                this.manager.fetchAndPlay();
            } else {
                Log.d("Util_", "Enter into this ttsSpeakNextContent == >");
                TtsManager.utteranceParams.clear();
                TtsManager.utteranceSeq = (TtsManager.lastTextLength + 1) % 10;
                // The length is counted after utteranceSeq is derived, so the id reflects the
                // previous text's length.
                TtsManager.lastTextLength = content.replaceAll("(?i)[^a-zA-Z0-9\u4e00-\u9fa5]", "").length();
                TtsManager.utteranceParams.put("utteranceId", String.valueOf(TtsManager.utteranceSeq));
                TtsManager.lastSpeakTime = System.currentTimeMillis();
                // An ERROR result plays a fixed spoken notice and releases the engine.
                if (this.manager.tts.speak(content, TextToSpeech.QUEUE_FLUSH, TtsManager.utteranceParams) == TextToSpeech.ERROR) {
                    SpeechManager.getInstance().speakNow("\u6b64\u8bed\u97f3\u5e93\u52a0\u8f7d\u5f02\u5e38\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u8bed\u97f3\u5e93\uff01");
                    this.manager.stopTts();
                }
            }
        }
    }
}
