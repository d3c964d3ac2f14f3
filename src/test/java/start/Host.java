package start;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Choreographer;
import android.webkit.MimeTypeMap;

import androidx.test.platform.app.InstrumentationRegistry;

import booter.app.AppManager;
import booter.gk.GkDomain;

import common.ServerUrls;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The device's part beside Robolectric's: on installing the app, before it is started, it grants
 * the install-time (normal) permissions that the manifest asks for (install() is called before
 * the Application is made: the classes that use it load the app lazily); runtime permissions are
 * asked for through the system's dialog, which allow() answers as the user. Its shared storage is
 * mounted, and a file put there is indexed in the media store as the device's scanner does (scan).
 */
public final class Host {
    /** The action and extras of the system's permission request (PackageManager, hidden). */
    public static final String REQUEST_PERMISSIONS = "android.content.pm.action.REQUEST_PERMISSIONS";
    private static final String EXTRA_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
    private static final String EXTRA_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";
    /** Android's install-time permissions. */
    private static final List<String> NORMAL = Arrays.asList(Manifest.permission.INTERNET,
            Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE,
            Manifest.permission.CHANGE_WIFI_STATE, Manifest.permission.MODIFY_AUDIO_SETTINGS,
            Manifest.permission.WAKE_LOCK, Manifest.permission.VIBRATE,
            Manifest.permission.RECEIVE_BOOT_COMPLETED, Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.BLUETOOTH, Manifest.permission.BLUETOOTH_ADMIN);

    private Host() {
    }

    public static void install() throws Exception {
        Properties config = new Properties();
        try (InputStream in = Host.class.getResourceAsStream("/com/android/tools/test_config.properties")) {
            config.load(in);
        }
        String manifest = new String(Files.readAllBytes(Paths.get(config.getProperty("android_merged_manifest"))), StandardCharsets.UTF_8);
        Matcher pkg = Pattern.compile("package=\"([^\"]+)\"").matcher(manifest);
        pkg.find();
        Matcher m = Pattern.compile("<uses-permission android:name=\"([^\"]+)\"").matcher(manifest);
        // A thread that an earlier test left running (the app's pools keep running with its
        // statics) may ask for the current Application now, and Robolectric then makes the lazy
        // Application on that thread. While it is made, Robolectric sets the process's uid to 0 for
        // a moment (ShadowOverlayConfig, the zygote's overlay config), and a grant in that moment
        // would go to uid 0, not to the app: the Application is not made while the grants are made.
        synchronized (ReflectionHelpers.<Object>getStaticField(RuntimeEnvironment.class, "supplierLock")) {
            while (m.find()) {
                if (NORMAL.contains(m.group(1))) {
                    grant(pkg.group(1), m.group(1));
                }
            }
        }
        mountStorage();
    }

    /**
     * The device's shared storage: mounted, and the one root that holds the public folders (Music,
     * Pictures, ...) and the apps' external folders. Robolectric reports it removed and keeps
     * getExternalStorageDirectory() in a folder of its own, apart from the others.
     */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(null).toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The device's media scanner: a file put on the shared storage gets its row in the media store
     * with the columns the scanner fills from the file. Robolectric's media store names the file
     * itself and leaves media_type, _size and bucket_id empty.
     */
    public static Uri scan(Context context, File file) {
        String root = Environment.getExternalStorageDirectory().getPath() + "/";
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(file.getName()));
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, mime);
        values.put(MediaStore.MediaColumns.RELATIVE_PATH, file.getParent().substring(root.length()) + "/");
        Uri uri = context.getContentResolver().insert(MediaStore.Files.getContentUri("external"), values);
        ContentValues scanned = new ContentValues();
        scanned.put(MediaStore.MediaColumns.DATA, file.getPath());
        scanned.put(MediaStore.MediaColumns.SIZE, file.length());
        scanned.put(MediaStore.Files.FileColumns.MEDIA_TYPE, mime.startsWith("image/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                : mime.startsWith("audio/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO
                : mime.startsWith("video/") ? MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO : MediaStore.Files.FileColumns.MEDIA_TYPE_NONE);
        scanned.put(MediaStore.MediaColumns.BUCKET_ID, file.getParent().toLowerCase(Locale.ROOT).hashCode());
        scanned.put(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        context.getContentResolver().update(uri, scanned, null, null);
        return uri;
    }

    /**
     * The system's permission dialog, started by Activity.requestPermissions: the user allows
     * them all, and the answer goes back to the activity that asked.
     */
    public static void allow(Activity activity, Intent request) {
        String[] names = request.getStringArrayExtra(EXTRA_NAMES);
        int[] results = new int[names.length];
        for (String name : names) {
            grant(activity.getPackageName(), name);
        }
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent().putExtra(EXTRA_NAMES, names).putExtra(EXTRA_RESULTS, results);
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * Android's task: an intent for an activity declared singleTop or singleTask, whose instance
     * is the current screen, goes to that instance's onNewIntent instead of making a second one.
     */
    public static boolean goesToCurrent(Activity current, Intent intent) throws PackageManager.NameNotFoundException {
        if (!current.getClass().getName().equals(intent.getComponent().getClassName())) {
            return false;
        }
        int mode = current.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode;
        return mode == ActivityInfo.LAUNCH_SINGLE_TOP || mode == ActivityInfo.LAUNCH_SINGLE_TASK;
    }

    /**
     * Waits for the app's start and for its web configuration: the start sets the GK domain twice
     * (lazy init, and again with the GK config's IPs), each time asking getWebCfg, whose answer
     * sets every web host again. A test that points a host at its own server does so after this,
     * once no domain has been set for a second.
     */
    public static void awaitWebConfig() throws InterruptedException {
        long set = -1;
        for (int quiet = 0, t = 0; (quiet < 1000 || !AppManager.isAppStarted()) && t < 30_000; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
            boolean configured = GkDomain.getLastSetTime() == 0
                    || ServerUrls.getHostConfig().getWsUrl().startsWith("http://127.0.0.1");
            quiet = configured && GkDomain.getLastSetTime() == set ? quiet + 20 : 0;
            set = GkDomain.getLastSetTime();
        }
    }

    /**
     * Pauses the main thread's Choreographer, for a screen that animates without end: its frames
     * then run only as the test moves the clock. Under Robolectric every Choreographer's vsync
     * receiver listens to the one clock and the first in the list takes the one next-frame time,
     * asked for or not; the audio player's (ExoPlayer's frame-release thread, made once for the
     * process by an earlier test) would take every frame the main thread asks for, so it is
     * released first.
     */
    public static void pauseFrames() throws InterruptedException {
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            if (t instanceof HandlerThread && t.getName().equals("ExoPlayer:FrameReleaseChoreographer")) {
                CountDownLatch done = new CountDownLatch(1);
                new Handler(((HandlerThread) t).getLooper()).post(() -> {
                    ReflectionHelpers.callInstanceMethod(ReflectionHelpers.getField(Choreographer.getInstance(), "mDisplayEventReceiver"), "dispose");
                    done.countDown();
                });
                done.await(5, TimeUnit.SECONDS);
            }
        }
        ShadowChoreographer.setPaused(true);
    }

    private static void grant(String pkg, String permission) {
        InstrumentationRegistry.getInstrumentation().getUiAutomation().grantRuntimePermission(pkg, permission);
    }
}
