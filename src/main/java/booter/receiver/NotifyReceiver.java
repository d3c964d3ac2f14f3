/*
 * Handles two app-defined actions. ACTION_TIMING_ALARM goes straight to
 * TimingTrigger.onAlarmReceived on the receiving thread. ACTION_USER_ONLINE_CHANGED is accepted
 * only from this app's own package; it then copies MasterManager's online flag into
 * NetworkStateManager and posts message 40000003 through MessageProxy.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.device.HashUtil;

import booter.netstate.NetworkStateManager;
import booter.timing.TimingTrigger;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.log.LogUtil;

import java.util.Objects;

public class NotifyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (Objects.equals(intent.getAction(), "ACTION_TIMING_ALARM")) {
            TimingTrigger.onAlarmReceived(context, intent);
        } else if (Objects.equals(intent.getAction(), "ACTION_USER_ONLINE_CHANGED")) {
            String fromPackage = intent.getStringExtra("from_app_package");
            // A missing from_app_package extra yields null, which never equals the package name,
            // so that broadcast is ignored.
            if (!HashUtil.getPackageName(context).equals(fromPackage)) {
                return;
            }

            NetworkStateManager.updateConnectState(MasterManager.isUserOnline());
            LogUtil.d4("connection state:" + NetworkStateManager.getConnectState());
            MessageProxy.sendEmptyMessage(40000003);
            LogUtil.d4("user online changed:" + MasterManager.isUserOnline());
        }

    }

}
