package cn.velmeria.pengpeng;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.session.SessionCommands;

import cn.velmeria.lmkit.debug.AppLogger;

import com.huawei.hms.support.api.push.PushReceiver;

import java.io.UnsupportedEncodingException;

/**
 * Push receiver for the HMS channel: forwards a non-empty registration token to the server as the device token and
 * only logs pass-through payloads.
 */
public class HmsPushReceiver extends PushReceiver {
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		super.onToken(context, token, extras);
		AppLogger.e("HMS_PUSH", "onToken: token is " + token);
		// An empty or null token is never forwarded, so a previously stored token is kept.
		if (!TextUtils.isEmpty(token)) {
			SessionCommands.sendDeviceInfo(token);
		}
	}

	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		try {
			String content = new String(msg, "UTF-8");
			AppLogger.e("HMS_PUSH", "收到PUSH透传消息，消息内容为：" + content);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Returns false for every payload, after logging it or after a decoding failure.
		return false;
	}
}
