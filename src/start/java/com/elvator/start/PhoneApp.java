package com.elvator.start;

import android.app.Application;
import android.app.QueuedWork;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ServiceInfo;
import android.os.IBinder;

import com.elvator.news.NewsApp;
import com.elvator.phoneapp.SpeakServiceForApp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.Comparator;
import java.util.Locale;
import java.util.stream.Stream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app as the phone creates it: before NewsApp.onCreate binds the speech service, the host
 * apps it talks to are installed on the phone, and its media player learns to open HTTP audio.
 */
public class PhoneApp extends NewsApp {

    /** Package of the clock app. */
    public static final String CLOCK_PACKAGE = "com.elvator.clock";
    /** Version code of the clock app. */
    public static final int CLOCK_VERSION_CODE = 3039;
    /** The clock app's service that timed reading starts. */
    public static final String CLOCK_SERVICE = "com.elvator.clock.AlarmService";

    /**
     * System property naming a folder that keeps the app's data (files, preferences) from one
     * start to the next, as a phone's storage does; without it the app starts with no data.
     */
    public static final String DATA_PROPERTY = "phone.data";

    @Override
    public void onCreate() {
        registerHosts(this);
        registerMedia();
        String saved = System.getProperty(DATA_PROPERTY);
        if (saved != null && new File(saved).isDirectory()) {
            copyTree(new File(saved).toPath(), getDataDir().toPath());
        }
        super.onCreate();
    }

    /** Copies the app's data into the folder named by {@link #DATA_PROPERTY}, if any. */
    public void saveData() {
        String saved = System.getProperty(DATA_PROPERTY);
        if (saved == null) {
            return;
        }
        // Preferences written with apply() reach their files first.
        QueuedWork.waitToFinish();
        Path target = new File(saved).toPath();
        try {
            if (Files.exists(target)) {
                try (Stream<Path> paths = Files.walk(target)) {
                    for (Path path : (Iterable<Path>) paths.sorted(Comparator.reverseOrder())::iterator) {
                        Files.delete(path);
                    }
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        copyTree(getDataDir().toPath(), target);
    }

    private static void copyTree(Path from, Path to) {
        try (Stream<Path> paths = Files.walk(from)) {
            for (Path path : (Iterable<Path>) paths::iterator) {
                Path copy = to.resolve(from.relativize(path).toString());
                if (Files.isDirectory(path)) {
                    Files.createDirectories(copy);
                } else {
                    Files.copy(path, copy, StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Installs the screen reader (com.elvator.phoneapp, whose speech service answers the intent
     * com.elvator.phoneapp.SpeakServiceForApp) and the clock app (com.elvator.clock with its
     * AlarmService) on the phone of the application, whose system speech engine speaks Chinese.
     */
    public static void registerHosts(Application app) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.installPackage(packageInfo(SpeakServiceForApp.PACKAGE_NAME, SpeakServiceForApp.VERSION_CODE));
        pm.installPackage(packageInfo(CLOCK_PACKAGE, CLOCK_VERSION_CODE));

        ComponentName speaker = new ComponentName(SpeakServiceForApp.PACKAGE_NAME,
                SpeakServiceForApp.class.getName());
        ServiceInfo speakerInfo = pm.addServiceIfNotPresent(speaker);
        speakerInfo.exported = true;
        pm.addServiceIfNotPresent(new ComponentName(CLOCK_PACKAGE, CLOCK_SERVICE)).exported = true;

        // The app may name the service by its action alone, with the package, or by component.
        // The phone's own speech engine speaks Chinese.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);

        Intent intent = new Intent(SpeakServiceForApp.ACTION);
        IBinder binder = Robolectric.setupService(SpeakServiceForApp.class).onBind(intent);
        for (Intent form : new Intent[] { intent, new Intent(intent).setPackage(speaker.getPackageName()),
                new Intent(intent).setComponent(speaker), new Intent().setComponent(speaker) }) {
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(form, speaker, binder);
        }
    }

    /**
     * Lets the phone's media player open what the app points it at over HTTP, as a phone finds a
     * stream: Robolectric's player plays only sources it has media info for, so for an http(s) URL
     * the phone fetches it and takes the duration from its WAV header. Other sources stay unknown
     * (setDataSource refuses them).
     */
    public static void registerMedia() {
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            String url = ReflectionHelpers.getField(source, "dataSource");
            int duration = url != null && url.matches("https?://.*") ? wavDuration(url) : -1;
            return duration < 0 ? null : new ShadowMediaPlayer.MediaInfo(duration, 0);
        });
    }

    /** The duration in ms of the WAV file at the URL, or -1 when it can't be had. */
    static int wavDuration(String url) {
        try (InputStream in = new URL(url).openStream()) {
            byte[] bytes = in.readAllBytes();
            ByteBuffer wav = ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
            if (bytes.length < 44 || !new String(bytes, 0, 12, StandardCharsets.US_ASCII).matches("RIFF....WAVE")) {
                return -1;
            }
            int byteRate = wav.getInt(28);
            // The chunks that follow: a 4-letter id, a size, the bytes (padded to an even size).
            for (int at = 12, size; at + 8 <= bytes.length && (size = wav.getInt(at + 4)) >= 0; at += 8 + size + size % 2) {
                if (new String(bytes, at, 4, StandardCharsets.US_ASCII).equals("data") && byteRate > 0) {
                    return (int) (size * 1000L / byteRate);
                }
            }
        } catch (IOException e) {
            // unreachable or unreadable: unknown
        }
        return -1;
    }

    private static PackageInfo packageInfo(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        info.setLongVersionCode(versionCode);
        info.versionName = String.valueOf(versionCode);
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.enabled = true;
        return info;
    }
}
