/*
 * Runs in the background as a started service and listens for system broadcasts: boot, user
 * present and storage media events, date and time changes, connectivity changes, and the app's own
 * "ACTION_TIMING_ALARM" action. onCreate hands registerReceivers to Dispatcher, so the receivers
 * may be registered after onCreate returns. The registered flag ties that step to onDestroy, which
 * unregisters the receivers only when the flag is set. onStartCommand returns START_STICKY, so the
 * system restarts the service after killing it. Binding is not offered, and callers start the
 * service through the static start method.
 */
package booter.service;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.IBinder;

import booter.receiver.AlarmReceiver;
import booter.receiver.BootReceiver;
import booter.receiver.DateReceiver;
import booter.receiver.NetworkReceiver;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.log.LogUtil;

public class CoreService extends Service {
    private boolean registered = false;
    private BootReceiver bootReceiver;
    private DateReceiver dateReceiver;
    private NetworkReceiver networkReceiver;
    private AlarmReceiver alarmReceiver;

    private void registerReceivers(){
         /* boot broadcast */
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addCategory(Intent.CATEGORY_LAUNCHER);
        intentFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        intentFilter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
        intentFilter.addAction(Intent.ACTION_MEDIA_REMOVED);
        intentFilter.addAction(Intent.ACTION_MEDIA_CHECKING);
        intentFilter.addAction(Intent.ACTION_MEDIA_EJECT);
        // With a data scheme present, an IntentFilter only matches intents that carry data, so
        // actions sent without a file URI will not match this filter.
        intentFilter.addDataScheme("file");
        // The same BootReceiver instance is registered again below. A single unregisterReceiver
        // call removes every filter registered for a receiver, so one call in unregisterReceivers
        // covers both registrations.
        registerReceiver(bootReceiver = new BootReceiver(), intentFilter);
        // Boot and user-present broadcasts carry no data, so they need a filter without a scheme.
        IntentFilter plainFilter = new IntentFilter();
        plainFilter.addAction(Intent.ACTION_BOOT_COMPLETED);
        plainFilter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(bootReceiver, plainFilter);

         /* Date broadcast */
        intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED);
        registerReceiver(dateReceiver = new DateReceiver(), intentFilter);

         /* Network broadcast */
        intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(networkReceiver = new NetworkReceiver(), intentFilter);

         /* Alarm broadcast */
        intentFilter = new IntentFilter();
        // This is a plain string, not a platform constant, so only broadcasts whose action is
        // exactly "ACTION_TIMING_ALARM" reach AlarmReceiver.
        intentFilter.addAction("ACTION_TIMING_ALARM");
        registerReceiver(alarmReceiver = new AlarmReceiver(), intentFilter);

        // The flag is set only after all four registrations succeed. If any registerReceiver call
        // throws first, the flag stays false and onDestroy skips unregistering.
        registered = true;
        LogUtil.info("===== CoreService.registerReceivers() done =====", false);
    }

    /**
     * Any RuntimeException from startService is caught and dropped, so callers cannot tell whether
     * the service actually started.
     */
    public static void start(Context context) {
        LogUtil.info("start CoreService", false);
        try {
            Intent intent = new Intent(context, CoreService.class);
            context.startService(intent);
        } catch (RuntimeException e) {
        }
    }

    /**
     * unregisterReceiver throws IllegalArgumentException for a receiver that is not registered, so
     * this method must run only while registered is true.
     */
    private void unregisterReceivers() {
        unregisterReceiver(alarmReceiver);
        unregisterReceiver(bootReceiver);
        unregisterReceiver(dateReceiver);
        unregisterReceiver(networkReceiver);
        registered = false;
    }

    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.info("===== CoreService.onBind() =====", false);
        // Returning null means bind requests get no interface; the service is meant to be started,
        // not bound.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Dispatcher.runOnNewThread(this::registerReceivers);
        LogUtil.info("===== CoreService.onCreate() =====", false);
    }



    @Override
    public void onDestroy() {
        super.onDestroy();

        // onDestroy can run before the dispatched registration has finished; in that case the flag
        // is still false and nothing is unregistered.
        if (registered)
            this.unregisterReceivers();
        LogUtil.info("===== CoreService.onDestroy() =====", false);
    }


    @Override
    public void onLowMemory() {
        super.onLowMemory();
        LogUtil.info("===== CoreService.onLowMemory() =====", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.info("===== CoreService.onStartCommand() =====", false);
        // START_STICKY asks the system to recreate the service after killing it; onCreate then
        // registers the receivers again.
        return START_STICKY;
    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        LogUtil.info("===== CoreService.onTrimMemory(), level:" + level + " =====", false);
    }
}
