/*
 * Carries one server loss report. Running on the main handler, it checks that a session is active,
 * then posts a LostrateDispatch holding itself to the events handler for delivery.
 */
package com.velmeria.video.chat;

import com.velmeria.video.util.LooperManager;

class LostrateNotifier implements Runnable {
	final LMVideoMgr				mgr;
	final String					host;
	final int						port;
	final String					info;
	final int						infoCode;

	LostrateNotifier(LMVideoMgr mgr, String host, int port, String info, int infoCode) {
		this.mgr = mgr;
		this.host = host;
		this.port = port;
		this.info = info;
		this.infoCode = infoCode;
	}

	@Override
	public void run() {
		if (!this.mgr.mSessionInit)
			return;

		LooperManager.getInstance().getEventsHandler().post(new LostrateDispatch(this));
	}
}
