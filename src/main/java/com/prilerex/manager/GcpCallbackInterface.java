/*
 * Serves as the object handed to initInterface; each On method forwards its arguments unchanged to
 * the one registered GcpListener.
 */
package com.prilerex.manager;

import android.graphics.PointF;

import java.util.ArrayList;

public class GcpCallbackInterface {

	private GcpListener cbListener;
	
	/**
	 * Must be called before any event arrives, because every On method dereferences cbListener
	 * without a null check and would throw NullPointerException.
	 */
	public void setCallBackListener(GcpListener listener){
		cbListener = listener;
	}
	
	public void OnStartGraffiti(int memberId,String memberName){
		cbListener.onStartGraffiti(memberId, memberName);
	}
	
	public void OnServerDisconnected(){
		cbListener.onServerDisconnected();
	}
	
	public void OnMemberDrawLine(int memberId,long dataId,int dashStyle,int dashColor,ArrayList<PointF> linePoints){
		cbListener.onMemberDrawLine(memberId,dataId,dashStyle,dashColor,linePoints);
	}
	
	public void OnMemberUndo(int memberId,long dataId){
		cbListener.onMemberUndo(memberId, dataId);
	}
	
	public void OnMemberClearCanvas(int memberId){
		cbListener.onMemberClearCanvas(memberId);
	}
	
	public void OnCacheRecvFinish(long dataId){
		cbListener.onCacheRecvFinish(dataId);
	}
}
