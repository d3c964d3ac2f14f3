/*
 * Lazily starts one background thread running a Looper and hands out a Handler bound to it, along
 * with a Handler for the main looper. init blocks the caller until that thread has created its
 * Handler, signalled through the shared lock. Messages sent to the events handler are only logged.
 */
package com.velmeria.video.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class LooperManager {

	private static final LooperManager INSTANCE = new LooperManager();
	public static LooperManager getInstance() {return INSTANCE;}

	private boolean initialized = false;
	private Handler mainHandler = null;
	private final Object lock = new Object();
	private Handler eventsHandler = null;
	private EventsThread eventsThread = null;

	

	public Handler getEventsHandler() {
		if(!initialized) init();
		return eventsHandler;
	}

	public Handler getMainHandler() {
		if(!initialized) init();
		return mainHandler;
	}

	/**
	 * Synchronized so that concurrent first calls start one thread; later calls return false. The
	 * while loop re-checks the handler after each wakeup.
	 */
	public synchronized boolean init() {
		if(!initialized) {
			eventsThread = new EventsThread();
			eventsThread.start();
			synchronized(lock) {

				while(eventsThread.handler == null) {
					try {
						lock.wait();
					} catch (InterruptedException e) {
						VideoLog.error("Can not start events looper thread!");
					}
				}
			}
			VideoLog.debug("Events looper thread handler is ready!");
			eventsHandler = eventsThread.handler;
			mainHandler = new Handler(Looper.getMainLooper());		
			initialized = true;
			VideoLog.info("LMVLooperMgr init OK!");
			return true;
		}
		return false;
	}

	private class EventsThread extends Thread {

		public Handler handler = null;

		public void run() {
			// Looper.prepare must come before the Handler is created so that the Handler binds to
			// this thread's looper. notify is issued while holding the lock that init waits on.
			Looper.prepare();
			synchronized(lock) {
				handler = new Handler() {
					public void handleMessage(Message msg) {
						VideoLog.debug("handleMessage in LMVideoEventsNotifyThread");
					}
				};
				lock.notify();
				VideoLog.debug("Events looper thread started!");
			}
			Looper.loop();
		}
	}
}
