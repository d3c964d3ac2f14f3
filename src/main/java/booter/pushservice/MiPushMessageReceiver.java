/*
 * Receives callbacks from the Xiaomi push SDK and logs each one under the tag "mipush-torvedor".
 * Only two callbacks do more: a successful register command passes its first argument to
 * PushRegistrationHandler.register, and a received message passes its content and the context to
 * PushMessageHandler.handle.
 */
package booter.pushservice;

import android.content.Context;

import cn.velmeria.lmkit.debug.AppLogger;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;

public class MiPushMessageReceiver extends PushMessageReceiver {

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
        AppLogger.v("mipush-torvedor", "onReceiveRegisterResult: " + message.toString());
        String command = message.getCommand();
        List<String> arguments = message.getCommandArguments();
        // Other commands and non-zero result codes are only logged. On success, arguments.get(0)
        // expects at least one command argument.
        if ("register".equals(command) && message.getResultCode() == 0L) {
            PushRegistrationHandler.register(arguments.get(0));
        }
    }

    @Override
    public void onReceiveMessage(Context context, MiPushMessage message) {
        AppLogger.v("mipush-torvedor", "onReceiveMessage: " + message.toString());
        // Only this callback forwards the message. Pass-through, clicked and arrived messages are
        // only logged.
        PushMessageHandler.handle(message.getContent(), context);
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage message) {
        AppLogger.v("mipush-torvedor", "onCommandResult: " + message.toString());
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
        AppLogger.v("mipush-torvedor", "onReceivePassThroughMessage: " + message.toString());
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
        AppLogger.v("mipush-torvedor", "onNotificationMessageClicked: " + message.toString());
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
        AppLogger.v("mipush-torvedor", "onNotificationMessageArrived: " + message.toString());
    }
}
