/*
 * Base class with a started flag and empty stop/resume hooks.
 */
package com.velmeria.video.base;

public class VideoStateBase {

	protected boolean started = false;

	public boolean isStarted() {
		return started;
	}
	
	public void onStop() {
	}
	
	public void onResume() {
	}
}
