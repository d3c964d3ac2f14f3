/*
 * Delivers one server loss report on the events handler, passing the notifier's fields to
 * onServerLostrate when a listener is still set.
 */
package com.velmeria.video.chat;

class LostrateDispatch implements Runnable {
	final LostrateNotifier	notifier;

	LostrateDispatch(LostrateNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void run() {
		if (this.notifier.mgr.mVideoEventCallback == null)
			return;

		this.notifier.mgr.mVideoEventCallback.onServerLostrate(notifier.host, notifier.port, notifier.info, notifier.infoCode);
	}
}
