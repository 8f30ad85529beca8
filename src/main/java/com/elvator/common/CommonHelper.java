package com.elvator.common;

import android.app.Activity;

/**
 * The start-up duties of an app's first screen: the evaluation notice and reloading the settings
 * that another screen changed.
 */
public final class CommonHelper {

    private final String appName;
    private final Activity activity;

    public CommonHelper(String appName, Activity activity) {
        this.appName = appName;
        this.activity = activity;
    }

    /**
     * Speaks, after the screen's prompt, that this is the evaluation version when it is one.
     */
    public void start() {
        if (TouchFormActivity.mStaticIsEvaluation) {
            SpeechManager.getInstance().speak(appName + "试用版");
        }
    }

    public void updateConfig() {
        ConfigLoader.load(activity.getFilesDir().getAbsolutePath() + "/config.data");
    }
}
