/*
 * Relays screen on, screen off and user-present broadcasts to one ScreenStateListener. register
 * keeps the listener and registers a receiver for those actions. The receiver reads the owner's
 * listener at delivery time and maps each action to its method. unregister removes the receiver
 * and must follow a register. isLockSecure is a separate static check of whether the keyguard is
 * protected by a PIN, pattern or password.
 */
package message.manager;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class ScreenListener {
	private static class ScreenReceiver extends BroadcastReceiver {
		private ScreenListener owner;

		public ScreenReceiver(ScreenListener owner) {
			this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            // Nothing is delivered until a listener has been stored, and actions other than the
            // three matched ones are ignored.
            if (owner != null && owner.callback != null) {
                if (Intent.ACTION_SCREEN_ON.equals(action)) {
                    owner.callback.onScreenOn();
                } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                    owner.callback.onScreenOff();
                } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
                    owner.callback.onUserPresent();
                }
            }
		}
	}

    public interface ScreenStateListener {
        void onScreenOn();
        void onScreenOff();
        void onUserPresent();
    }

	public static boolean isLockSecure(Context context) {
        final KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard.isKeyguardSecure();
	}

    private Context context;
	private ScreenReceiver receiver;
    private ScreenStateListener callback;

	public ScreenListener(Context context) {
		this.context = context;
		receiver = new ScreenReceiver(this);
	}

	public void register(ScreenStateListener callback) {
		// A null argument keeps the listener from an earlier call instead of clearing it.
		if (callback != null) {
            this.callback = callback;
		}

		if (receiver != null) {
			final IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_USER_PRESENT);
            filter.addAction("homekey");
            context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * As with any receiver, calling this without a prior register makes Android throw
	 * IllegalArgumentException.
	 */
	public void unregister() {
		if (receiver != null) {
			context.unregisterReceiver(receiver);
		}
	}

}
