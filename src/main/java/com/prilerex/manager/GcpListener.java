/*
 * Declares one callback per session event, receiving the same arguments that GcpCallbackInterface
 * forwards from its matching On method.
 */
package com.prilerex.manager;

import android.graphics.PointF;

import java.util.ArrayList;

public interface GcpListener {

	public void onStartGraffiti(int memberId,String memberName);
	
	public void onServerDisconnected();
	
	public void onMemberDrawLine(int memberId,long dataId,int dashStyle,int dashColor,ArrayList<PointF> linePoints);

	public void onMemberUndo(int memberId,long dataId);
	
	public void onMemberClearCanvas(int memberId);
	
	public void onCacheRecvFinish(long dataId);
}
