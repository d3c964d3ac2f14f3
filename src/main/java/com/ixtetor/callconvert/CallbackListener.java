/*
 * Dispatches call events, each delivered as a JSON string, to whichever receiver is registered in
 * the two static fields. When an ICallbackListener is set, it gets the raw string unchanged.
 * Otherwise the string is decoded and the matching CallbackInterface method is called with typed
 * values. Several handlers query the CallMgrInterfaceConvert singleton for data the event lacks,
 * so its connector must be set before those events arrive. A parse failure is printed and the
 * typed callback is skipped, except where a default is returned.
 */
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallbackListener implements ICallbackListener{
	/**
	 * Static, so every instance shares the same receivers, which
	 * CallMgrInterfaceConvert.setCallDelegate fills. One of them must be set before any event
	 * arrives, because the fallback branch calls _callbackInterface without a null check.
	 */
	private static CallbackInterface _callbackInterface;
	private static ICallbackListener _callbackListener;
	public static void setDelegate(CallbackInterface callback){
		_callbackInterface = callback;
	}
	public static void setDelegate(ICallbackListener callback){
		_callbackListener = callback;
	}

	/**
	 * Reads only the first entry of the "memberlist" array. On a JSONException the CallUnit is
	 * returned as it stands at that point, with nothing parsed when the array is empty or the text
	 * is not valid JSON.
	 */
	private CallUnit getMemberList(String jsonMemberList) {
		CallUnit unit = new CallUnit();
		try {
			JSONObject json = new JSONObject(jsonMemberList);
			JSONArray memberArray = (JSONArray) json.get("memberlist");
			JSONObject memberObj = (JSONObject) memberArray.get(0);
			unit.parseJson(memberObj); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return unit;
	}

	@Override
	public void onWriteCallLog(String params) {
		if(_callbackListener != null)
			_callbackListener.onWriteCallLog(params);
		else{ 
			List<CallUnit> list= CallMgrInterfaceConvert.getInstance().getCallMemberHistoryList();
			int callDirect = CallMgrInterfaceConvert.getInstance().getCallDirection();
			int callDT = CallMgrInterfaceConvert.getInstance().getCallDT();
			int callDuration = CallMgrInterfaceConvert.getInstance().getCallDuration();
			_callbackInterface.onWriteCallLog(list,callDirect,callDT,callDuration); 
		} 
	}

	@Override
	public void onTalkBegin(String params) {
		// For events like this one, which carry nothing the typed receiver needs, params is
		// dropped on the fallback path.
		if(_callbackListener != null)
			_callbackListener.onTalkBegin(params);
		else{
			_callbackInterface.onTalkBegin();
		}
	}

	@Override
	public void onWaitToTalk(String params) {
		if(_callbackListener != null)
			_callbackListener.onWaitToTalk(params);
		else{
			_callbackInterface.onWaitToTalk();
		}

	}

	@Override
	public void onCallOut(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallOut(params);
		else {
			try {

				// Needs the int keys "calltype", "multicall" and "isvideo". If any is missing or
				// not numeric, getInt throws and onCallOut is not called. The values are passed in
				// the order calltype, isvideo, multicall.
				JSONObject json = new JSONObject(params);
				int userCallType = json.getInt("calltype");
 		        int isLastCall= json.getInt("multicall");
				int isVideo= json.getInt("isvideo");
				_callbackInterface.onCallOut(userCallType,isVideo,isLastCall);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCallIn(String params) {
		if(_callbackListener != null)
    		_callbackListener.onCallIn(params);
		else{
			_callbackInterface.onCallIn();
		}
	}    

	@Override    
	public void onCallCleanUpDone(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallCleanUpDone(params);
		else{
			_callbackInterface.onCallCleanUpDone();
		} 
	}

	@Override
	public void onInviteAnother(String params) {
		if(_callbackListener != null)
			_callbackListener.onInviteAnother(params);
		else{
			_callbackInterface.onInviteAnother();
		}
	}

	@Override
	public void onCallAccept(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallAccept(params); 
		else{
			_callbackInterface.onCallAccept();
		}
	}

	@Override
	public void onPreStartVoice(String params) {
		if(_callbackListener != null)
			_callbackListener.onPreStartVoice(params);
		else{
			_callbackInterface.onPreStartVoice();
		}
	}

	@Override
	public boolean onBackgroundMode(String params) {
		if(_callbackListener != null)
			return _callbackListener.onBackgroundMode(params);
		else{
			// Returns the typed receiver's answer for a unit decoded from the first member in the
			// message.
			CallUnit unit = getMemberList(params); 
			return _callbackInterface.onBackgroundMode(unit);
		}
	}

	@Override
	public void onUserNetworkBad(String params) {
		if(_callbackListener != null)
			_callbackListener.onUserNetworkBad(params);
		else {
			try {
				JSONObject json = new JSONObject(params);
				int calltype = json.getInt("calltype");
				_callbackInterface.onUserNetworkBad(calltype);
			} catch (JSONException e) {
				e.printStackTrace();
			} 
		}
	}

	@Override
	public void onUserInterrupted(String params) {
		if(_callbackListener != null)
			_callbackListener.onUserInterrupted(params);
		else {
			try {
				JSONObject json = new JSONObject(params);
				// Both values come from the message, with "multicall" passed as the second
				// argument.
				int calltype = json.getInt("calltype");
				int multiCall = json.getInt("multicall");
				_callbackInterface.onUserInterrupted(calltype, multiCall);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onRingback(String params) {
		if(_callbackListener != null)
			_callbackListener.onRingback(params);
		else{
			CallUnit unit = getMemberList(params);
			_callbackInterface.onRingback(unit);
		}
	}

	@Override
	public void onNewCallUnit(String params) {
		if(_callbackListener != null)
			_callbackListener.onNewCallUnit(params);
		else {
			CallUnit unit = getMemberList(params);
			_callbackInterface.onNewCallUnit(unit);
		}
	}

	@Override
	public void onCallEnd(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallEnd(params);
		else {
			try {
				// The typed callback receives the integer stored under "membercount"; without that
				// key, nothing is delivered.
				JSONObject json = new JSONObject(params);
				int callDurTime = json.getInt("membercount"); 
				_callbackInterface.onCallEnd(callDurTime);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCallUnitLeave(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallUnitLeave(params);
		else{
			CallUnit unit = getMemberList(params);
			_callbackInterface.onCallUnitLeave(unit);
		}
	}

	@Override
	public void onCallUnitStateChanged(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallUnitStateChanged(params);
		else {
			CallUnit unit = getMemberList(params);
			_callbackInterface.onCallUnitStateChanged(unit);
		}
	}

	@Override
	public void onCallFault(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallFault(params);
		else {
			CallUnit unit = getMemberList(params);
			// The unit is decoded before this try, so a message without "membercount" still yields
			// a CallUnit, but the callback is skipped. isMultiCall costs one more request to the
			// call manager.
			try {
				JSONObject json = new JSONObject(params);
				int callDurTime = json.getInt("membercount");
				boolean isMultiCall = CallMgrInterfaceConvert.getInstance().isMultiCall();
				_callbackInterface.onCallFault(unit, callDurTime, isMultiCall);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onCallMemberSpeaking(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallMemberSpeaking(params);
		else {
			try {
				JSONObject json = new JSONObject(params);
				// The "speakingList" array is passed through as a JSONArray without being turned
				// into CallUnit objects.
				JSONArray jsonArray = json.getJSONArray("speakingList");
				_callbackInterface.onCallMemberSpeaking(jsonArray);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public boolean onPreCallIn(String params) {
		if(_callbackListener != null)
			return _callbackListener.onPreCallIn(params);
		else {
			try {
				JSONObject json = new JSONObject(params);
				int isVideo = json.getInt("isvideo");
				return _callbackInterface.onPreCallIn(isVideo);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			// Reached only when the message cannot be parsed or lacks "isvideo"; in that case the
			// event is answered with false.
			return false;
		}
	}

	@Override
	public void onCallAudioDeviceError(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallAudioDeviceError(params);
		else {
			try {
				JSONObject json = new JSONObject(params);
				int type = json.getInt("calltype");
				_callbackInterface.onCallAudioDeviceError(type);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onCallServiceFault(String params) {
		if(_callbackListener != null)
			_callbackListener.onCallServiceFault(params);
		else
			_callbackInterface.onCallServiceFault();

	}

}
