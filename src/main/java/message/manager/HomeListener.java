/*
 * Reports presses of the Home key to one HomeKeyListener. register stores the listener and
 * registers a receiver for the system close-dialogs broadcast. The receiver calls the listener
 * only when that broadcast carries the reason extra "homekey". unregister removes the receiver and
 * must follow a matching register.
 */
package message.manager;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class HomeListener {
	private static class HomeReceiver extends BroadcastReceiver {
		/**
		 * The receiver reads owner.callback at delivery time, so the listener in effect is the one
		 * passed to the latest register.
		 */
		private HomeListener owner;

		public HomeReceiver(HomeListener owner) {
            this.owner = owner;
		}

		@Override
		public void onReceive(Context context, Intent intent) {
            if (intent == null) {
                return;
            }

            final String action = intent.getAction();
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                final String reason = intent.getStringExtra("reason");
                if (owner != null
                        && owner.callback != null
                        && "homekey".equals(reason)) {
                    owner.callback.onHomeKeyPressed();
                }
            }
		}
	}

    public interface HomeKeyListener {
        void onHomeKeyPressed();
    }

    private Context context;
	private HomeReceiver receiver;
    private HomeKeyListener callback;

	public HomeListener(Context context) {
		this.context = context;
        receiver = new HomeReceiver(this);
	}

	public void register(HomeKeyListener callback) {
        this.callback = callback;

		if (receiver != null) {
			final IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.registerReceiver(receiver, filter);
		}
	}

	public void unregister() {
		if (receiver != null) {
			// Calling this without a prior register makes Android throw IllegalArgumentException
			// for an unknown receiver.
			context.unregisterReceiver(receiver);
		}
	}
}
