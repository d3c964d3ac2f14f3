/*
 * Reschedules the timing alarm through TimingTrigger.scheduleAlarm(-1) when this broadcast
 * arrives, but only once the app has started; earlier broadcasts are dropped.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booter.app.AppManager;
import booter.timing.TimingTrigger;

public class DateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果应用未启动
        if (!AppManager.isAppStarted()) {
            return;
        }

        TimingTrigger.scheduleAlarm(-1); // 重新设置定时触发
    }

}
