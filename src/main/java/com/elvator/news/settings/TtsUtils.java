/*
 * Static helpers around reading aloud: a cached voice-parameter prefix for synthesis requests, a
 * package version lookup, a progress dialog builder, a notice sound, and thin wrappers over the
 * TtsManager singleton for pause, disable, stop and toggle.
 */
package com.elvator.news.settings;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.elvator.common.ConfigLoader;
import com.elvator.common.SpeechManager;
import com.elvator.common.TouchFormActivity;
import com.elvator.news.NewsApp;

public final class TtsUtils {
    /**
     * getParams builds this once and reuses it until clearParams runs, so config changes take
     * effect only after clearParams.
     */
    private static String cachedParams = null;

    /**
     * Returns 0 when the package is not installed.
     */
    public static int getVersionCode(String packageName) {
        int versionCode = 0;
        PackageManager packageManager = NewsApp.getInstance().getPackageManager();
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Shows the dialog at once; the back key cancels it but a touch outside does not, and the
     * caller dismisses the returned dialog.
     */
    public static ProgressDialog showProgress(Context context, String message) {
        ProgressDialog progressDialog = new ProgressDialog(context);
        progressDialog.setTitle("\u63d0\u793a");
        progressDialog.setMessage(message);
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        return progressDialog;
    }

    /**
     * Reads each voice setting from ConfigLoader, falling back to its default, and formats the
     * values as bracketed tags; with all defaults the result is
     * "[s6][v8][t5][n0][e0][m3][f1][h0]".
     */
    public static String getParams() {
        String params;
        if (cachedParams != null) {
            return cachedParams;
        }
        // Speech rate (s) - fixed at 6 in evaluation mode
        int rateValue = ConfigLoader.getInstance().getInt("IvTTSSPEEDValue_b", 6);
        if (TouchFormActivity.mStaticIsEvaluation) {
            rateValue = 6;
        }
        // Volume, pitch, digit reading, word reading, VE mode, role, speaking style
        int volumeValue = ConfigLoader.getInstance().getInt("IvTTSVOLUMEValue_b", 8);
        int pitchValue = ConfigLoader.getInstance().getInt("IvTTSPITCHValue_b", 5);
        int readDigitValue = ConfigLoader.getInstance().getInt("IvTTSREADDIGIT_b", 0);
        int readWordValue = ConfigLoader.getInstance().getInt("IvTTSREADWORD_b", 0);
        int veModeValue = ConfigLoader.getInstance().getInt("IvTTSVEMODE_b", 0);
        int roleValue = ConfigLoader.getInstance().getInt("IvTTSROLEValue_b", 3);
        int speakStyleValue = ConfigLoader.getInstance().getInt("IvTTSSPEAKSTYLE_b", 1);
        // The tag order differs from the read order: speak style fills [f] and word reading fills
        // [h], both after role [m].
        params = String.format("[s%d][v%d][t%d][n%d][e%d][m%d][f%d][h%d]",
                rateValue, volumeValue, pitchValue, readDigitValue, veModeValue, roleValue, speakStyleValue, readWordValue);
        cachedParams = params;
        return params;
    }

    public static void clearParams() {
        cachedParams = null;
    }

    /**
     * Plays a fixed sound, then blocks the calling thread for 1000 ms.
     */
    public static void showNotice() {
        NewsApp.getInstance().getSoundPlayer().playSound(2131034114);
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * pauseTts also clears started, while stopPlayback keeps it.
     */
    public static void pauseTts() {
        TtsManager.getInstance().pause();
    }

    public static void disableTts() {
        TtsManager.getInstance().disable();
    }

    public static void stopPlayback() {
        TtsManager.getInstance().stop();
    }

    /**
     * Switches between stop, followed by a short spoken notice, and resume, which reuses the
     * context saved by start; a NullPointerException from either branch is caught and ignored.
     */
    public static void togglePlayback() {
        try {
            if (TtsManager.getInstance().active) {
                TtsManager.getInstance().stop();
                SpeechManager.getInstance().speak("\u6682\u505c");
            } else {
                TtsManager.getInstance().resume();
            }
        } catch (NullPointerException e) {
        }
    }
}
