/*
 * Application base that runs startup separately in each process. It hooks ProcessUtils, ends the
 * process early when the environment checks fail, then sets up image loading and screen helpers.
 * After that it starts different subsystems depending on whether the current process is the main
 * or the service process. The memory callbacks later release image caches, but only in the
 * processes that set them up.
 */
package booter;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;

import app.AppState;

import booter.app.AppManager;
import booter.app.ProcessUtils;
import booter.app.SessionManager;
import booter.lifecycle.ActivityTracker;
import booter.service.CoreService;

import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.imagepreview.ImagePreview;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.lmkit.utils.RxJavaUtils;

import com.facebook.drawee.backends.pipeline.Fresco;

import common.audio.focus.BluetoothAudioRouter;
import common.audio.session.AppEnvUtil;
import common.audio.session.ScreenUtils;
import common.config.AppSettings;
import common.debug.ui.ApiCompat;
import common.log.LogUtil;
import common.stat.MessageRegistrar;
import common.util.StoragePaths;

import framework.core.CoreApplication;

import message.cache.EmoticonImageCache;

public abstract class BaseApplication extends CoreApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        ProcessUtils.onAttachBaseContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化Vita
        com.androidisland.vita.b.e(this);
        // 初始化
        AppState.init(this);
        // Agreement counts as given once the protocol dialog has been shown or the user has logged
        // in before; AppState.init must run first because every later AppState call depends on it.
        AppState.setAgreed(AppSettings.isUserProtocolDialogShown() || AppSettings.isLoginOnce());
        ProcessUtils.init(this);
        LogUtil.fatal("========== App.onCreate() start ===========" + AppState.getProcessName());

        RxJavaUtils.initRxJavaErrorHandler();
        ApiCompat.init();
        // Setup continues only when isTorvedorPackage holds and isEmulatorDevice does not;
        // otherwise the process kills itself and onCreate returns before any later step.
        if (AppEnvUtil.isTorvedorPackage(this)) {
            if (AppEnvUtil.isEmulatorDevice()) {
                android.os.Process.killProcess(android.os.Process.myPid());
                return;
            }
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            return;
        }
        ProcessUtils.prepare();
        ProcessUtils.setup();
        // From Android P, WebView processes may not share one data directory, so each non-main
        // process uses its own process name as the suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && !AppState.isMainProcess()) {
            WebView.setDataDirectorySuffix(AppState.getProcessName());
        }
        FrescoUtils.initialize(this, StoragePaths.getImageCacheDir());
        ScreenUtils.init(this);
        // Only the main process tracks activities, registers messages, starts AppManager and
        // CoreService and sets up Bluetooth routing; the service process gets only
        // initProcess(true), and other processes get neither.
        if (AppState.isMainProcess()) {
            registerActivityLifecycleCallbacks(new ActivityTracker());
            MessageRegistrar.register(this);
            AppManager.init();
            AppManager.start();
            ProcessUtils.initProcess(false);
            CoreService.start(this);
            BluetoothAudioRouter.getInstance().init(this);
        } else if (AppState.isServiceProcess()) {
            ProcessUtils.initProcess(true);
        }
        // A saved user session is loaded in whichever process is starting, not only the main one.
        if (AppState.hasUser()) {
            SessionManager.load(this, AppState.getUserId());
        }
        ProcessUtils.onInitFinished();
        // 初始化图片预览库
        ImagePreview.initialize(this, false);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.log("memory", "========== App.onLowMemory() ==========");
        if (AppState.isMainProcess() || AppState.isServiceProcess()) {
            FrescoHelper.clearBitmapCache();
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.log("memory", "========== App.onTrimMemory(), level: " + level + " ==========");
        LogUtil.error("memory", "======= ProcessName: " + AppState.getProcessName() + " ========", false);
        // Only these four levels release caches, and only in the main process; System.gc below
        // still runs for every level in every process.
        if (level == TRIM_MEMORY_UI_HIDDEN || level == TRIM_MEMORY_COMPLETE
                || level == TRIM_MEMORY_MODERATE || level == TRIM_MEMORY_BACKGROUND) {
            if (AppState.isMainProcess()) {
                // 仅在主进程中释放图片内存缓存
                Fresco.getImagePipeline().clearMemoryCaches();
                EmoticonImageCache.clearMemory();
            }
        }
        System.gc();
    }
}
