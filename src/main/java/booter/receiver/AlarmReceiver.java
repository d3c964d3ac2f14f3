/*
 * Logs each alarm broadcast and hands it, with its context and intent, to
 * TimingTrigger.onAlarmReceived on the Dispatcher's single thread rather than the broadcast
 * thread.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booter.timing.TimingTrigger;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.log.LogUtil;

public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        LogUtil.d4("alarm happen.");
        Dispatcher.runOnSingleThread(() -> TimingTrigger.onAlarmReceived(context, intent));
    }

}
