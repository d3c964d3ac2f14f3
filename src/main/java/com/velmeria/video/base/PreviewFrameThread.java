/*
 * Runs a polling worker thread that hands queued VideoFrames, oldest first, to a weakly held
 * listener and then moves each one to a free list for reuse. Producers call obtainFrame, fill the
 * buffer and pass it to queueFrame. inputFrames and freeFrames each lock on their own list, so
 * producers and the worker can touch them concurrently. startThread starts the loop once, and
 * stopThread clears the flag and joins the thread.
 */
package com.velmeria.video.base;

import android.os.SystemClock;

import com.velmeria.video.util.VideoLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class PreviewFrameThread extends Thread {

	public interface FrameListener {
		public void onFrameReady(VideoFrame frame);
	}

	/**
	 * Held weakly so the thread does not keep the listener alive; run exits once the listener has
	 * been collected.
	 */
	private WeakReference<FrameListener> listenerRef = null;

	protected ArrayList<VideoFrame> inputFrames = null;
	protected ArrayList<VideoFrame> freeFrames = null;

	private boolean running = false;

	public PreviewFrameThread(FrameListener l) {
		this.listenerRef = new WeakReference<FrameListener>(l);
		this.inputFrames = new ArrayList<VideoFrame>();
		this.freeFrames = new ArrayList<VideoFrame>();
	}

	public void queueFrame(VideoFrame frame) {
		synchronized (inputFrames) {
			inputFrames.add(frame);
		}
	}

	public VideoFrame obtainFrame(int inWidth, int inHeight) {

		try {
			// One full-size plane plus half as much again: a 640x480 request gives 460800 bytes.
			int outFrameLength = inWidth * inHeight * 3 / 2;

			VideoFrame frame = null;
			synchronized (freeFrames) {
				if (freeFrames.size() > 0) {
					frame = freeFrames.get(0);
					freeFrames.remove(0);
				}
			}

			// A pooled frame is kept only if its recorded width and height are at least the
			// requested ones; otherwise a fresh buffer of outFrameLength bytes is allocated.
			if (frame == null || (frame.width < inWidth || frame.height < inHeight)) {
				frame = new VideoFrame();
				frame.data = new byte[outFrameLength];
			}

			return frame;

		} catch (Exception e) {

			VideoLog.error("get frame fail, " + e.toString());
			return null;
		}
	}

	public void startThread() {
		if (!running) {
			running = true;
			start();
		}
	}

	public void stopThread() {
		if (running) {
			running = false;
			try {
				join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
		VideoLog.debug("Capture preview thread priority: "
				+ android.os.Process.getThreadPriority(android.os.Process.myTid()));
		while (running) {
			VideoFrame frame = null;

			if (inputFrames == null)
				break;

			synchronized (inputFrames) {
				if (inputFrames.size() > 0) {
					frame = inputFrames.get(0);
					inputFrames.remove(0);
				}
			}

			// An empty queue sleeps 10 ms per pass, which also bounds how long stopThread's join
			// waits.
			if (frame == null) {
                SystemClock.sleep(10);
			} else {
				if (listenerRef.get() != null) {
					listenerRef.get().onFrameReady(frame);
					synchronized (freeFrames) {
						// A frame is recycled only after the listener returns, so the listener
						// must not keep the frame past the callback.
						freeFrames.add(frame);
					}
				} else {
					break;
				}

			}
		}
		running = false;
	}
}
