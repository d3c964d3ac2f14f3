/*
 * Declares static native entry points for a shared drawing session: initialising with a callback
 * object, starting and stopping a session, drawing a line, undoing, clearing the canvas and
 * managing the server connection. Each returns a boolean result.
 */
package com.prilerex.manager;

import android.content.Context;
import android.graphics.PointF;

import java.util.ArrayList;

public class GCPJNIInterface {

	static public native boolean initInterface(GcpCallbackInterface cbi, int memberId, Context ctx, String macAddr);
	
	static public native boolean startGraffiti(int memberId,String memberName,int roomId,String roomName); 
	
	static public native boolean stopGraffiti();
	
	static public native boolean disconnectGds();
	
	static public native boolean reconnectGds();
	
	static public native boolean drawLine(long dataId,int dashStyle,int dashColor,ArrayList<PointF> linePoints);
	
	static public native boolean undoLastline(int memberId);

	static public native boolean clearCanvas(int memberId);
}
