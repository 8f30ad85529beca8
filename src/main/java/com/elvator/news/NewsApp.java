/*
 * Application singleton that holds the sound player and the connection to a speech service hosted
 * by another package. If that service is already connected, bindSpeakService calls the listener at
 * once. Otherwise it stores the listener, prepares utilities, config and speech, and binds to the
 * host's service when both this package and the host are installed. serviceConnection gives
 * SpeechManager the service, or null on disconnect, and then calls the stored listener. The return
 * value tells whether the listener has already been called.
 */
package com.elvator.news;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.elvator.common.AppUtil;
import com.elvator.common.ConfigLoader;
import com.elvator.common.SpeechManager;
import com.elvator.news.settings.SoundPlayer;
import com.elvator.speak.SpeakService;
import com.elvator.speak.SpeakServiceStub;

/**
 * 类描述：新闻应用
 */
public class NewsApp extends Application {

    /**
     * Set in onCreate, so getInstance returns null before the application is created.
     */
    private static NewsApp instance;

    private SoundPlayer soundPlayer;

    public static NewsApp getInstance(){
        return instance;
    }

    public SoundPlayer getSoundPlayer() {
        return soundPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // At start-up speakService is still null, so this takes the binding path with no listener,
        // and the result is ignored.
        bindSpeakService(null);
        soundPlayer = new SoundPlayer(this);
    }

    /**
     * Public; News reads it to decide whether to unbind.
     */
    public SpeakService speakService = null;
    public ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder iBinder) {
            Log.d("Util_", "Enter into this onServiceConnected ===>");
            speakService = SpeakServiceStub.asInterface(iBinder);
            SpeechManager.getInstance().setSpeakService(speakService, AppUtil.speakConfig,
                    serviceConnection);
            // pendingCallback runs once and is cleared, so a later connect or disconnect does not
            // call it again.
            if (pendingCallback != null) {
                pendingCallback.onFinished();
                pendingCallback = null;
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
            Log.d("Util_", "Enter into this onServiceDisconnected ===>");
            speakService = null;
            SpeechManager.getInstance().setSpeakService(speakService, AppUtil.speakConfig,
                    serviceConnection);
            if (pendingCallback != null) {
                pendingCallback.onFinished();
            }
        }
    };
    NewsFinishListener pendingCallback;

    public boolean bindSpeakService(NewsFinishListener listener) {
        boolean finished = true;
        if (speakService != null) {
            listener.onFinished();
        } else {
            // Replaces any earlier pending listener, so only the latest caller is notified.
            pendingCallback = listener;

            AppUtil.prepare(this);
            ConfigLoader.load(getFilesDir().getAbsolutePath() + "/config.data");
            SpeechManager.getInstance().init(this);

            boolean bNews = AppUtil.checkPackage(
                    NewsApp.this, getPackageName());
            boolean bPhoneApp = AppUtil.checkPackage(
                    NewsApp.this, "com.elvator.phoneapp");
            // If either package is missing, no bind is tried, the listener stays pending, and
            // false is still returned.
            if (bNews && bPhoneApp) {
                Intent intent = new Intent("com.elvator.phoneapp.SpeakServiceForApp");
                // Since Android 5 a service must be named explicitly; the package is the host's.
                intent.setPackage("com.elvator.phoneapp");
                bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
            }
            // false means the listener can only be called later from serviceConnection.
            finished = false;
        }
        return finished;
    }
}
