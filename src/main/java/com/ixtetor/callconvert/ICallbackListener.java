/*
 * Declares the raw event receiver, whose methods each get an event's JSON text unchanged. When one
 * is registered, CallbackListener forwards every event here instead of decoding it for
 * CallbackInterface.
 */
package com.ixtetor.callconvert;

public interface ICallbackListener {
	/**
	 * This method and onPreCallIn return a boolean that CallbackListener hands back unchanged as
	 * its own result.
	 */
	public abstract boolean onBackgroundMode(String params);
	public abstract void onCallAccept(String params);
	public abstract void onCallAudioDeviceError(String params);
	public abstract void onCallCleanUpDone(String params);
	public abstract void onCallEnd(String params);
	public abstract void onCallFault(String params);
	public abstract void onCallIn(String params);
	public abstract void onCallMemberSpeaking(String params);
	public abstract void onCallOut(String params);
	public abstract void onCallServiceFault(String params);
	public abstract void onCallUnitLeave(String params);
	public abstract void onCallUnitStateChanged(String params);
	public abstract void onInviteAnother(String params);
	public abstract void onNewCallUnit(String params);
	public abstract boolean onPreCallIn(String params);
	public abstract void onPreStartVoice(String params);
	public abstract void onRingback(String params);
	public abstract void onTalkBegin(String params); 
	public abstract void onUserInterrupted(String params);
	public abstract void onUserNetworkBad(String params);
	public abstract void onWaitToTalk(String params);
	public abstract void onWriteCallLog(String params); 
}
