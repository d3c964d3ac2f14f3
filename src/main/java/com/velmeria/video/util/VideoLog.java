/*
 * Forwards each message at its level to the matching native logging method of VideoPortJni.
 */
package com.velmeria.video.util;

import com.velmeria.video.VideoPortJni;

public class VideoLog {

	public static void debug(String log) {
		VideoPortJni.LogDebug(log);
	}

	public static void error(String log) {
		VideoPortJni.LogError(log);
	}

	public static void fine(String log) {
		VideoPortJni.LogFine(log);
	}

	public static void info(String log) {
		VideoPortJni.LogInfo(log);
	}

	public static void warning(String log) {
		VideoPortJni.LogWarning(log);
	}
	
}
