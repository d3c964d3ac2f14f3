/*
 * Guards the native calls behind one open step. openClient loads four native libraries in a fixed
 * order, then calls initInterface, and sets mclientOpen only if both the gcp library and
 * initInterface succeed. Until then every other public method returns false or does nothing.
 * Calling openClient again after success returns false without reloading anything, and no method
 * here ever clears mclientOpen.
 */
package com.prilerex.manager;

import android.content.Context;
import android.graphics.PointF;
import android.util.Log;

import java.util.ArrayList;

public class GcpInterface extends GCPJNIInterface {

	private boolean mclientOpen = false;

	/**
	 * Tries three sources in turn and stops at the first that loads: libPath followed directly by
	 * the file name, then System.loadLibrary(libName), then /system/lib. For libPath "/data/x/"
	 * and libName "gcp" the first try is "/data/x/libgcp.so", so libPath must end with a
	 * separator.
	 */
	private boolean loadLib(String libPath, String libName) {
		boolean loadresult = false;
		String fullLibName = "lib" + libName + ".so";
		boolean willload = true;
		String loadname = libName;
		try {
			System.load(libPath + fullLibName);
		} catch (Throwable e) {
			Log.d("gcp", "load gcp lib faild:" + libPath + fullLibName);
			willload = false;
		}

		if (!willload) {
			try {
				System.loadLibrary(loadname);
				willload = true;
			} catch (Throwable e) {
				willload = false;
				Log.d("gcp", "loadLibrary gcp lib faild:" + loadname);
			}
		}

		if (!willload) {
			try {
				String loadpath = "/system/lib/" + fullLibName;
				System.load(loadpath);
				willload = true;
			} catch (Throwable e) {
				willload = false;
				Log.d("gcp", "load gcp lib faild:/system/lib/" + fullLibName);
			}
		}

		loadresult = willload;
		return loadresult;
	}

	public boolean StartGraffiti(int memberId, String memberName, int roomId,
			String roomName) {
		boolean result = false;
		if (mclientOpen == false)
			return result;
		result = super.startGraffiti(memberId, memberName, roomId, roomName);
		return result;
	}

	public boolean StopGraffiti() {
		boolean result = false;
		if (mclientOpen == false)
			return result;
		result = super.stopGraffiti();
		return result;
	}

	public boolean openClient(GcpCallbackInterface cbi, String soPath,
			int roomId, Context ctx, String macAddr) {
		boolean result = false;

		if (mclientOpen) {
			return result;
		}

		// These three are loaded before gcp, and their failures are only logged; only a failure to
		// load gcp itself stops openClient.
		boolean loaded = loadLib(soPath, "gnustl_shared");
		if (!loaded) {
			Log.d("gcp", "load gnustl_shared failed");
		}

		loaded = loadLib(soPath, "commonutils");
		if (!loaded) {
			Log.d("gcp", "load commonutils failed");
		}

		loaded = loadLib(soPath, "neteventutils");
		if (!loaded) {
			Log.d("gcp", "load neteventutils failed");
		}

		loaded = loadLib(soPath, "gcp");
		if (!loaded) {
			Log.d("gcp", "load gcp failed");
			return result;
		}

		loaded = super.initInterface(cbi, roomId, ctx, macAddr);
		if (!loaded) {
			Log.d("gcp", "initInterface failed");
			return result;
		} else {
			mclientOpen = true;
			result = true;
		}
		return result;
	}

	public void DisconnectGds() {
		if (mclientOpen == false)
			return;
		// The boolean returned by the native call is discarded.
		super.disconnectGds();
	}

	public void ReconnectGds() {
	}

	public boolean DrawLine(long dataId, int dashStyle, int dashColor,
			ArrayList<PointF> linePoints) {
		boolean result = false;
		if (mclientOpen == false)
			return false;
		result = super.drawLine(dataId, dashStyle, dashColor, linePoints);
		return result;
	}

	public boolean UndoLastline(int memberId) {
		if (mclientOpen == false)
			return false;
		else
			return super.undoLastline(memberId);
	}

	public boolean ClearCanvas(int memberId) {
		boolean result = false;
		if (mclientOpen == false)
			return result;
		else
			return super.clearCanvas(memberId);
	}
}
