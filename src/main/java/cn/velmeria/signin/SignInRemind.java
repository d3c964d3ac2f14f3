/*
 * Keeps the sign-in reminder checkbox in step with AppSettings: a user toggle sends a set-remind
 * request, and the result message 40000029 makes updateView re-read the stored setting.
 * initSignInRemind wires the listener and queries the server value; clear unregisters the handler.
 */
package cn.velmeria.signin;

import android.os.Handler;
import android.os.Message;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.signin.manager.SignInRequest;
import cn.velmeria.signin.ui.SignInRemindView;

import common.config.AppSettings;

public class SignInRemind {
	private SignInRemindView mSignInRemindView;

	// sign-in remind setting result
	private int[] mMessages = {40000029};

	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 40000029:
					updateView();
					break;
				default:
					break;
			}
		}
	};

	public SignInRemind(SignInRemindView signInRemindView) {
		mSignInRemindView = signInRemindView;
		registerMessages();
	}

	private void registerMessages() {
		for (int messageId : mMessages) {
			MessageProxy.register(messageId, mHandler);
		}
	}

	private void unregisterMessages() {
		for (int messageId : mMessages) {
			MessageProxy.unregister(messageId, mHandler);
		}
	}

	private void updateView() {
		mSignInRemindView.getSwitchChekBox().setChecked(AppSettings.isSignInRemind());
	}

	public void clear() {
		unregisterMessages();
	}

	public void initSignInRemind() {
		mSignInRemindView.getSwitchChekBox().setOnCheckedChangeListener((buttonView, isChecked) -> {
			// Only a change away from the stored setting sends a request, so updateView's
			// setChecked to the stored value sends none; e.g. stored off and checked sends 1.
			if (isChecked == !AppSettings.isSignInRemind()) {
				SignInRequest.setAttendRemind(!AppSettings.isSignInRemind() ? 1 : 0);
			}
		});
		updateView();
		SignInRequest.getAttendRemind();
	}
}
