/*
 * Static helpers around a few shared statics: prepare, initContext, initActivity and attach store
 * the application context and the current screen, and promptEvaluationVersion later reads that
 * screen to choose between a toast with speech or speech alone. Package checks all go through
 * getVersionCode, where an installed package always counts as at least 1, so isAppInstalled and
 * checkPackage reduce to a test for a positive number. The remaining helpers keep no state:
 * network status, time texts for display and speech, device strings and a short vibration.
 */
package com.elvator.common;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Vibrator;
import android.util.Log;

/**
 * App-wide helpers: packages installed, network, the current screen, time texts and the device.
 */
public final class AppUtil {

    /**
     * The caller's identity handed to the speech service: this app's package name.
     */
    public static String speakConfig;

    private static Context appContext;
    /**
     * The screen last passed to initActivity or attach; promptEvaluationVersion shows its notice
     * on it.
     */
    private static Activity currentActivity;

    private AppUtil() {
    }

    /**
     * speakConfig stays null until this runs.
     */
    public static void prepare(Context context) {
        initContext(context);
        speakConfig = context.getPackageName();
    }

    public static void initContext(Context context) {
        // Falls back to the given context itself only when it has no application context.
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static void initActivity(Activity activity) {
        currentActivity = activity;
        initContext(activity);
    }

    public static void attach(Activity activity) {
        initActivity(activity);
    }

    /**
     * The volume keys of the screen change the media volume that speech plays on.
     */
    public static void init(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    public static boolean checkPackage(Context context, String packageName) {
        return isAppInstalled(context, packageName);
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return getVersionCode(context, packageName) > 0;
    }

    /**
     * 0 when the package is not installed.
     */
    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            // A version code of 0 is reported as 1, so an installed package is never taken for a
            // missing one by the > 0 test in isAppInstalled.
            return info.versionCode == 0 ? 1 : info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both give false.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void promptEvaluationVersion() {
        String text = "当前为试用版本，该功能不可用，请购买正式版本";
        // With no screen recorded there is nowhere to show a toast, so the notice is only spoken.
        if (currentActivity != null) {
            MessageHelper.show(currentActivity, text);
        } else {
            SpeechManager.getInstance().speak(text);
        }
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    /**
     * 125000 ms gives "2分5秒".
     */
    public static String formatTimeForSpeech(int ms) {
        // Negative times count as 0, and milliseconds under a whole second are dropped: 59999
        // gives "59秒".
        int seconds = Math.max(ms, 0) / 1000;
        int minutes = seconds / 60;
        seconds %= 60;
        if (minutes == 0) {
            return seconds + "秒";
        }
        return minutes + "分" + seconds + "秒";
    }

    /**
     * 125000 ms gives "02:05".
     */
    public static String formatTime(int ms) {
        int seconds = Math.max(ms, 0) / 1000;
        // Minutes are not capped: 3725000 ms gives "62:05".
        return String.format("%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getDeviceName() {
        // Both device strings join Build fields with underscores and differ only in the last one:
        // DEVICE here, BRAND in getDeviceModel.
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.DEVICE;
    }

    public static String getDeviceModel() {
        return Build.MANUFACTURER + "_" + Build.MODEL + "_" + Build.BRAND;
    }

    public static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            // A 40 ms buzz; nothing happens when the vibrator service is missing.
            vibrator.vibrate(40);
        }
    }
}
