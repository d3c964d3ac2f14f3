/*
 * Declares the typed event receiver for calls. When no raw-string ICallbackListener is registered,
 * CallbackListener decodes each JSON event into CallUnit objects, ints or a JSONArray and calls
 * these methods.
 */
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;

import java.util.List;

import org.json.JSONArray;

public interface CallbackInterface {
	/**
	 * The boolean results of this method and onPreCallIn are passed back through CallbackListener
	 * as the result of the event.
	 */
	public abstract boolean onBackgroundMode(CallUnit unit);
	public abstract void onCallAccept();
	public abstract void onCallCleanUpDone();
	public abstract void onCallEnd(int reason_param);
	public abstract void onCallFault(CallUnit unit, int fault, boolean isMultiCall);
	public abstract void onCallIn();
	public abstract void onCallMemberSpeaking(JSONArray speakIdList);
	public abstract void onCallOut(int userCallType, int currentCallType,int isLastCall);
	public abstract void onCallServiceFault();
	public abstract void onCallUnitLeave(CallUnit _unit);
	public abstract void onCallUnitStateChanged(CallUnit _unit);
	public abstract void onInviteAnother();
	public abstract void onNewCallUnit(CallUnit _unit);
	public abstract boolean onPreCallIn(int isVideo);
	public abstract void onPreStartVoice();
	public abstract void onRingback(CallUnit _unit);
	public abstract void onTalkBegin();
	public abstract void onUserNetworkBad(int type);
	public abstract void onWaitToTalk();
	/**
	 * Receives the member history, direction, start time and duration, all fetched from the call
	 * manager at the moment the log event arrives.
	 */
	public abstract void onWriteCallLog(List<CallUnit> _list, int callDirect, int callDT, int callDuration);
	public abstract void onCallAudioDeviceError(int type);
	public abstract void onUserInterrupted(int type, int isAutoAccept);
}
