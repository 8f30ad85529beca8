/*
 * Runs once the platform TextToSpeech engine built by TtsManager.initTts has initialized. If the
 * manager became inactive in the meantime, the engine is shut down. Otherwise the listener checks
 * for Chinese support: with it, the provider's next text is spoken through this engine, and
 * without it, playback falls back to the synthesis path in fetchAndPlay.
 */
package com.elvator.news.settings;

import android.speech.tts.TextToSpeech;
import android.util.Log;

import com.elvator.common.SpeechManager;

import java.util.Locale;

final class TtsInitListener implements TextToSpeech.OnInitListener {
    final TtsManager manager;

    TtsInitListener(TtsManager ttsManager) {
        this.manager = ttsManager;
    }

    @Override
    public final void onInit(int status) {
        // A stop or pause during initialization clears active, so the new engine is released at
        // once.
        if (!this.manager.active) {
            this.manager.stopTts();
            return;
        }
        boolean supportsChinese = false;
        if (status == TextToSpeech.SUCCESS) {
            supportsChinese = true;
        }
        if (supportsChinese) {
            // Locale.CHINA is tried first, then the language-only Locale.CHINESE; any of the three
            // "available" results counts as support.
            int result = this.manager.tts.isLanguageAvailable(Locale.CHINA);
            supportsChinese = result == TextToSpeech.LANG_COUNTRY_AVAILABLE
                    || result == TextToSpeech.LANG_AVAILABLE
                    || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
            if (!supportsChinese) {
                int fallback = this.manager.tts.isLanguageAvailable(Locale.CHINESE);
                supportsChinese = fallback == TextToSpeech.LANG_COUNTRY_AVAILABLE
                        || fallback == TextToSpeech.LANG_AVAILABLE
                        || fallback == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
            }
        }
        if (supportsChinese) {
            this.manager.speaking = true;
        } else {
            this.manager.speaking = false;
        }
        if (this.manager.speaking) {
            String content = TtsManager.textProvider.getText();
            if (content != null) {
                // This is a fast-finish test: the last utterance completed less than 500 ms after
                // it was sent even though it had more than 10 counted characters. initTts resets
                // all three values to zero, so the test fails right after initialization and the
                // first text is spoken.
                if (TtsManager.lastCompleteTime > TtsManager.lastSpeakTime
                        && TtsManager.lastCompleteTime - TtsManager.lastSpeakTime < 500
                        && TtsManager.lastTextLength > 10) {
                    this.manager.stopTts();
                    this.manager.fetchAndPlay();
                } else {
                    Log.d("Util_", "Enter into this ttsSpeakNextContent == >");
                    TtsManager.utteranceParams.clear();
                    // The id comes from the previous text's length before that length is replaced;
                    // for example, a previous length of 24 gives id 5.
                    TtsManager.utteranceSeq = (TtsManager.lastTextLength + 1) % 10;
                    // Only ASCII letters, digits and characters in the CJK ideograph range are
                    // counted.
                    TtsManager.lastTextLength = content.replaceAll("(?i)[^a-zA-Z0-9\u4e00-\u9fa5]", "").length();
                    TtsManager.utteranceParams.put("utteranceId", String.valueOf(TtsManager.utteranceSeq));
                    TtsManager.lastSpeakTime = System.currentTimeMillis();
                    // QUEUE_FLUSH drops anything the engine still had queued. An ERROR result
                    // plays a fixed spoken notice and releases the engine.
                    if (this.manager.tts.speak(content, TextToSpeech.QUEUE_FLUSH, TtsManager.utteranceParams) == TextToSpeech.ERROR) {
                        SpeechManager.getInstance().speakNow("\u6b64\u8bed\u97f3\u5e93\u52a0\u8f7d\u5f02\u5e38\uff0c\u8bf7\u9009\u62e9\u5176\u4ed6\u8bed\u97f3\u5e93\uff01");
                        this.manager.stopTts();
                    }
                }
            }
        } else {
            // Without Chinese support, the text goes through the speak service instead.
            this.manager.fetchAndPlay();
        }
    }
}
