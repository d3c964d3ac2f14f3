/*
 * Declares the call-control contract: queries for the current call's start time, type, direction,
 * duration, state and members, plus commands that place, answer, extend, move to the background,
 * hang up and clean up a call.
 */
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import java.util.List;

public interface CallMgrInterface {
	public abstract int getCallDT();
	public abstract int getCallType();
	public abstract int getCallDirection();
	public abstract int getCallDuration();
	public abstract boolean isCallActive();
	public abstract boolean isMultiCall();
	public abstract boolean isServiceCall();

	public abstract List<CallUnit> getCallMemberHistoryList();
	public abstract int getCallMemberCount();

	public abstract void callInBackground();
	public abstract void deleteInstance();
	/**
	 * In CallMgrInterfaceConvert, every method except isCallActive sends through the connector
	 * stored here, so this call has to come first.
	 */
	public abstract void setCallDelegate(PpcpInterface connector, CallbackInterface callDelegate);
	public abstract void selfInterrupted(int type, int isAutoAccept);
	public abstract void setJoinChannelParam(String level, int streamType, int bufferTime, String server_header, char fastJoin, char forceTURN, int TURNLocalMinPort);
	public abstract void callAnswer();
	public abstract void callHangUp();
	public abstract void callCleanUp();
	public abstract void callOut(int calltype, List<CallUnit> memberList, int isVideo);
	public abstract void inviteAnother(List<CallUnit> _list);
	public abstract void speaker(int type);
}
