/*
 * Coordinates application start-up and shutdown through static state. The version code is set
 * synchronously first. startInit then runs on the dispatcher's single thread and, in the main
 * process, brings up the client, configuration, local databases, login, audio and the timing alarm
 * in a fixed order, sets sInitialized, and hands lazy work and the version-upgrade check to a new
 * thread. AppEventHandlerImpl receives the onInit, onLazyInit and onUpgrade calls from that
 * sequence, and its timing methods forward to TimingTrigger. sCurrentUser caches the tab
 * configuration: it is read lazily from AppSettings and replaced by the server result in
 * refreshCurrentUser.
 */
package booter.app;

import android.content.Intent;
import android.os.Process;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.webapi.CommonWebApi;

import app.AppState;

import booter.gk.GkDomain;
import booter.netstate.NetworkType;
import booter.pes.PesAddressManager;
import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;
import booter.timing.TimingTrigger;
import booter.upgrade.UpgradeHelper;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.manager.UserCardManager2;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.device.PhoneIdentifierUtil;

import com.facebook.drawee.backends.pipeline.Fresco;

import common.audio.mode.AudioModeManager;
import common.base.ConfigTableManager;
import common.config.AppSettings;
import common.log.LogUtil;
import common.config2.SecurityQuotaConfig;
import common.stat.MessageRegistrar;
import common.timer.TaskScheduler;
import common.util.NotificationHelper;
import common.util.UserCardProvider;
import common.util.VersionManager;

import database.DbConfig;
import database.FunctionDb;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import app.device.HashUtil;

import home.rank.RadarConfig;

import login.auth.LoginManager;

import message.manager.MessageUtils;

import moment.data.MomentListManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;

public class AppManager {
    /**
     * Set true at the end of the main-process sequence, or at once in the tools process, and reset
     * by exitApp. It is read by isReady and isAppStarted, and TimingTrigger.onAlarmReceived
     * ignores alarms while it is false.
     */
    private static boolean sInitialized = false;
    /**
     * Cached tab configuration. It stays null until getCurrentUser builds it or a refresh callback
     * assigns it.
     */
    private static RadarConfig sCurrentUser;
    /**
     * Starts true and is overwritten from isGroupMode of the configuration whenever
     * refreshCurrentUser ends with a non-null sCurrentUser.
     */
    public static boolean sIsGuest = true;

    private static final AppEventHandler sEventHandler = new AppEventHandlerImpl();

    /**
     * Synchronous part of the start, on the main thread of the application's onCreate.
     */
    public static void init() {
        setCurrentVersion();
    }

    /**
     * Starts the initialization off the main thread; isReady turns true when it is done.
     */
    public static void start() {
        // Returns at once; startInit is queued on the single dispatcher thread, so isReady may
        // still be false right after this call.
        Dispatcher.runOnSingleThread(() -> startInit());
    }

    public static boolean isReady() {
        return isAppStarted();
    }

    /**
     * The tab configuration of the current user (see getCurrentUser).
     */
    public static RadarConfig getInstance() {
        return getCurrentUser();
    }

    /**
     * 异步初始化(面向主进程)
     */
    public static void startInitAsync() {
        // Sets the version synchronously before queuing startInit, so VersionManager already holds
        // the current code when upgradeIfNeeded later compares it with the stored one.
        setCurrentVersion();
        Dispatcher.runOnSingleThread(() -> startInit());
    }

    /**
     * Being synchronized, concurrent calls run one after another, and the flag check makes every
     * call after a completed start return immediately. In a process that is neither the main nor
     * the tools process nothing runs and the flag stays false, so isReady stays false there.
     */
    private static synchronized void startInit() {
        if (sInitialized) {
            return;
        }

        if (AppState.isToolsProcess()) {
            // The tools process counts as started without any of the main-process setup.
            sInitialized = true;
            return;
        }

        if (AppState.isMainProcess()) {
            LogUtil.logTagged("start_init", "App Initialization -- initJni");
            PpcpClient.initClient();

            LogUtil.logTagged("start_init", "App Initialization -- initResponses");
            PpcpResponseRegistry.registerResponseMappers();

            LogUtil.logTagged("start_init", "App Initialization -- DomainManager.loadDefaultConfigs");
            GkDomain.loadDefaultConfigs();

            LogUtil.logTagged("start_init", "App Initialization -- PesIPConfigManager.loadCacheConfig");
            PesAddressManager.loadCachedConfig();

            LogUtil.logTagged("start_init", "App Initialization -- StatManager.onEventStart");
            MessageRegistrar.onEventStart(AppState.getApplication(), "sys_start_service", "Service启动");

            LogUtil.logTagged("start_init", "App Initialization -- updateNetworkStatus");
            NetworkType.isNetworkConnected();

            LogUtil.logTagged("start_init", "App Initialization -- setUserOnline(false)");
            // The user is marked offline before the databases are opened and before auto-login
            // runs.
            MasterManager.setUserOnline(false);

            LogUtil.logTagged("start_init", "App Initialization -- initLocalDatabase");
            // Runs before the event handler and auto-login, so the last logged-in user's databases
            // and master data are loaded by the time those steps execute.
            initLocalDatabase();

            LogUtil.logTagged("start_init", "App Initialization -- ConfigTableManager.init");
            cn.velmeria.common.torvedor.config.configtable.ConfigTableManager.init(null);

            LogUtil.logTagged("start_init", "App Initialization -- MessageHelper.initSeqId");
            MessageUtils.initSeqId();

            LogUtil.logTagged("start_init", "App Initialization -- sAppEventHandler.onInit");
            sEventHandler.onInit();

            LogUtil.logTagged("start_init", "App Initialization -- autoLoginIfNetworkConnected");
            autoLoginIfConnected();

            LogUtil.logTagged("start_init", "App Initialization -- LocalNotificationManager.cancelAll");
            NotificationHelper.cancelMainNotifications();

            LogUtil.logTagged("start_init", "App Initialization -- AudioAdapterManager.init");
            AudioModeManager.resetAdapter(-1);

            LogUtil.logTagged("start_init", "App Initialization -- TimingTrigger.start");
            TimingTrigger.scheduleAlarm(-1);

            LogUtil.logTagged("start_init", "App Initialization -- UserCardManager2.setDelegate");
            UserCardManager2.setDelegate(new UserCardProvider());

            LogUtil.logTagged("start_init", "App Initialization -- onWorkerBinded");
            // A missing SecurityQuotaConfig table leaves the quotas uninitialized without failing
            // the start.
            initQuotas();

            LogUtil.logTagged("start_init", "App Initialization -- StatManager.onEventEnd");
            MessageRegistrar.onEventEnd(AppState.getApplication(), "sys_start_service", "Service启动");

            LogUtil.logTagged("start_init", "App Initialization -- MarketGrade");
            AppSettings.incrementMarketGradeAppStart();
            AppSettings.setMarketGradeHasShown(false);

            LogUtil.logTagged("start_init", "App Initialization -- sIsAppStarted = true");
            // The flag is set before the lazy thread starts, so isReady turns true without waiting
            // for onLazyInit or the upgrade check.
            sInitialized = true;

            MessageProxy.sendEmptyMessage(40000002);

            // Any exception is only logged. If onLazyInit throws, upgradeIfNeeded is skipped for
            // this start and the stored client version is not updated.
            Dispatcher.runOnNewThread(() -> {
                try {
                    sEventHandler.onLazyInit();
                    upgradeIfNeeded();
                } catch (Exception e) {
                    LogUtil.logError("LazyTask failed.");
                }
            });
        }
    }

    public static void autoLoginIfConnected() {
        // Connectivity is checked once here. When offline nothing is retried by this method; the
        // timing tick's autoLoginIfOffline attempts login later.
        if (NetworkHelper.isConnected(AppState.getApplication())) {
            LogUtil.logLine("network is connected, ready auto login. (maybe guest or user)");

            Dispatcher.runOnSingleThread(() -> {
                LoginManager.autoLogin();
            });
        } else {
            LogUtil.logLine("network is not connected");
        }
    }

    public static void exitApp() {
        LogUtil.logModule("AppManager", "exiting app...");
        // Outside the main process this method only logs.
        if (AppState.isMainProcess()) {
            /* 取消所有通知 */
            NotificationHelper.cancelMainNotifications();

            LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(new Intent("ACTION_ON_DESTORY_SERVICE"));

            Fresco.getImagePipeline().clearMemoryCaches();

            // Clearing the flag makes isAppStarted false, so alarms delivered before the process
            // dies are ignored.
            sInitialized = false;

            /* 延迟1.5秒结束当前进程 */
            new TaskScheduler().scheduleDelayed(new TimerTask() {
                @Override
                public void run() {
                    LogUtil.logModule("AppManager", "===== KILL WORKER PROCESS"
                            + ", PID:" + Process
                            .myPid() + " =====");
                    Process.killProcess(Process.myPid());
                }
            }, 1500);
        }
    }

    public static AppEventHandler getEventHandler() {
        return sEventHandler;
    }

    public static RadarConfig getCurrentUser() {
        // Built only once. A null or empty cached string gives RadarConfig.createDefault(). Later
        // changes to the setting are not seen until refreshCurrentUser replaces the cached object.
        if (sCurrentUser == null) {
            String tabbarModuleInfo = AppSettings.getTabbarModuleInfo();
            if (TextUtils.isEmpty(tabbarModuleInfo)) {
                sCurrentUser = RadarConfig.createDefault();
            } else {
                sCurrentUser = new RadarConfig(tabbarModuleInfo);
            }
        }
        return sCurrentUser;
    }

    private static void initLocalDatabase() {
        DatabaseManager.init(new DbConfig(AppState.getApplication()));

        int lastLoginId = AppSettings.getLastLoginId();
        // The shared DbConfig setup always runs. The per-user databases and the master are loaded
        // only for a positive last login id; an id of 0 or less skips them.
        if (lastLoginId > 0) {
            List<DatabaseTable> tables = new ArrayList<>();
            tables.add(new CallLogTable());
            tables.add(new InteractionNotifyTable());
            tables.add(new FriendApplyTable());

            List<Database> dbList = new ArrayList<>();
            dbList.add(new DbCommon(AppState.getApplication(), lastLoginId, tables));
            dbList.add(new FunctionDb(AppState.getApplication(), lastLoginId));
            DatabaseManager.init(dbList);
            MasterManager.loadMaster();
        }
    }

    public static void refreshCurrentUser() {
        // Without the read-phone-state permission the method returns early, leaving sCurrentUser
        // and sIsGuest unchanged.
        if (!PhoneIdentifierUtil.hasReadPhoneStatePermission(AppState.getApplication())) {
            return;
        }
        
        // The callback is asynchronous. On success the server result replaces the cache. On
        // failure the cached string is used if it is non-empty; otherwise the previous object is
        // kept.
        CommonWebApi.fetchTabbarModule(result -> {
            if (result.isSuccess()) {
                sCurrentUser = result.getResult();
            } else {
                String tabbarModuleInfo = AppSettings.getTabbarModuleInfo();
                if (!TextUtils.isEmpty(tabbarModuleInfo)) {
                    sCurrentUser = new RadarConfig(tabbarModuleInfo);
                }
            }
            if (sCurrentUser != null) {
                sIsGuest = sCurrentUser.isGroupMode();
            }
        });
    }

    /**
     * 应用是否启动完成
     */
    public static boolean isAppStarted() {
        return sInitialized;
    }

    private static void initQuotas() {
        SecurityQuotaConfig quotaConfig = ConfigTableManager.INSTANCE
                .getTable(SecurityQuotaConfig.class);
        if (quotaConfig != null) {
            // The quota list is copied into a new ArrayList before it is passed on.
            PpcpResponseMapper.initQuotas(new ArrayList<>(quotaConfig.getQuotas()));
        }
    }

    private static void upgradeIfNeeded() {
        int currentVersion = VersionManager.getCurrentVersion();
        int clientVersion = AppSettings.getClientVersion();

        /* 保存最新版本号 */
        AppSettings.setClientVersion(currentVersion);

        // A stored version of 0 or less counts as no previous version, and a lower current version
        // is not treated as an upgrade. Example: stored 45000 and current 46000 calls
        // onUpgrade(45000, 46000), and 46000 is stored.
        if (clientVersion > 0 && clientVersion < currentVersion) {
            /*  版本号不一致 */
            sEventHandler.onUpgrade(clientVersion, currentVersion);
        }
    }

    /**
     * 设置当前版本号
     */
    public static void setCurrentVersion() {
        LogUtil.logTagged("start_init", "App Initialization -- setCurrentVersion");
        // The version name is parsed into the integer code that upgradeIfNeeded and UpgradeHelper
        // compare.
        VersionManager.setCurrentVersion(VersionManager.parseVersionCode(HashUtil.getVersionName(AppState
                .getApplication())));
    }

    /**
     * Callbacks for the start sequence (onInit, onLazyInit), a version change (onUpgrade) and
     * timing scenes.
     */
    public interface AppEventHandler {
        void onInit();

        void onLazyInit();

        void onUpgrade(int oldVersion, int newVersion);

        void onTimingStart(int scene);

        void onTimingStop(int scene);
    }

    /**
     * The app's reactions to its start, upgrade and timing scenes.
     */
    static class AppEventHandlerImpl implements AppEventHandler {
        @Override
        public void onInit() {
            // The cached tab configuration was read at start; ask the server for the current one.
            refreshCurrentUser();
            // refreshCurrentUser only starts an asynchronous fetch, so the moment managers are
            // initialised before the new tab configuration arrives.
            MomentListManager.initManagers();
        }

        @Override
        public void onLazyInit() {
            // Runs on the lazy thread after the app is marked started, so refreshing the domain
            // and the experience-update fetch do not delay isReady.
            GkDomain.updateGkDomain();
            UpgradeHelper.INSTANCE.registerUpgradeCallback();
        }

        @Override
        public void onUpgrade(int oldVersion, int newVersion) {
            LogUtil.logModule("AppManager", "upgraded from " + oldVersion + " to " + newVersion);
            // Receives the previously stored and the current version codes from upgradeIfNeeded.
            UpgradeHelper.INSTANCE.onUpgrade(oldVersion, newVersion);
        }

        /**
         * A scene's own alarm type replaces the configured timing until the scene stops.
         */
        @Override
        public void onTimingStart(int scene) {
            // The scene value goes to scheduleAlarm as the alarm type. A negative scene falls back
            // to resolveAlarmType and does not set manual timing.
            TimingTrigger.startTiming(scene);
        }

        @Override
        public void onTimingStop(int scene) {
            // The elapsed counters are always cleared. The configured alarm (-1) is restored only
            // when a scene alarm is active; otherwise the current alarm is left as it is.
            TimingTrigger.resetTimes();
            if (TimingTrigger.isManualTiming()) {
                TimingTrigger.scheduleAlarm(-1);
            }
        }
    }
}
