/*
 * Starts CoreService on every broadcast it receives; the action is only logged and never checked,
 * so any delivered action starts the service.
 */
package booter.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import booter.service.CoreService;

import common.log.LogUtil;

public class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.d4("BootReceiver RECV ACTION: " + intent.getAction());

        CoreService.start(context);
    }
}
