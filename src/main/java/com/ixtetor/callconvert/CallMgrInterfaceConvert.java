/*
 * Implements the call-control contract as one shared instance that turns each call into a JSON
 * request sent through a PpcpInterface connector on the "callMgrInterface" channel.
 * setCallDelegate must run first, because it stores the connector that every other method uses and
 * registers the event receiver with CallbackListener. Getters parse the text reply and fall back
 * to 0 or false. Commands send the request and ignore the reply. CallbackListener calls back into
 * this instance to fill in call-log and fault details.
 */
package com.ixtetor.callconvert;

import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CallMgrInterfaceConvert implements CallMgrInterface{
	/**
	 * Set only by setCallDelegate and null until then; only isCallActive checks for that.
	 */
	private PpcpInterface _ppcpInterface; 
	/**
	 * Eager singleton; the private constructor leaves getInstance as the only access, which lets
	 * CallbackListener reach the same connector.
	 */
	private final static CallMgrInterfaceConvert _instance = new CallMgrInterfaceConvert();
	private CallMgrInterfaceConvert(){}; 
 	public static CallMgrInterfaceConvert getInstance(){
		return _instance;
	}
 
	@Override
	public int getCallDT() {
  		// The reply is parsed as a decimal int, so "1700" gives 1700. A non-numeric or null reply
  		// makes parseInt throw NumberFormatException and leaves 0. The other int getters follow
  		// the same pattern.
  		int ret = 0;
 		String callDT = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallDT\"}");
 		try{
 			ret = Integer.parseInt(callDT);
 		}catch (NumberFormatException e) {}
 		return ret;
	}

	@Override
	public int getCallType() {
   		int ret = 0;
 		String calltype = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallType\"}");
 		try{
 			ret = Integer.parseInt(calltype);
 		}catch (NumberFormatException e) {}
 		return ret;
	}

	@Override
	public int getCallDirection() {
   		int ret = 0;
 		String direction = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallDirection\"}");
 		try{
 			ret = Integer.parseInt(direction);
 		}catch (NumberFormatException e) {}
		return ret;
	}

	@Override
	public int getCallDuration() {
 		int ret = 0;
 		String duration = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallDuration\"}");
 		try{
 			ret = Integer.parseInt(duration);
 		}catch (NumberFormatException e) {}
		return ret;
	}
	
	@Override
	public void setJoinChannelParam(String level, int streamType, int bufferTime, String server_header, char fastJoin, char forceTURN, int TURNLocalMinPort) {
		// Each argument goes under a fixed key whose name differs from its parameter. For example,
		// streamType is sent as "recordSourceType" and bufferTime as "playStreamType".
		JSONObject json = new JSONObject();
		try {
			json.put("function", "setJoinChannelParam");
			json.put("joinLevel", level);
			json.put("recordSourceType", streamType);
			json.put("playStreamType", bufferTime);
			json.put("eq", server_header);
			json.put("enableAgc", fastJoin);
			json.put("useWebRtcAec", forceTURN);
			json.put("ecTailMs", TURNLocalMinPort);
		} catch (JSONException e) {
			e.printStackTrace();
		}
 		_ppcpInterface.Request("callMgrInterface", json.toString());
	}
	@Override
	public boolean isCallActive() {
		// Returns false before setCallDelegate instead of failing on the missing connector.
		if(_ppcpInterface == null)
			return false;
		String active = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"isCallActive\"}");
		// Only the exact reply "true" counts; "TRUE" or "1" gives false.
		if(active.equals("true"))
			return true;
		else
			return false;
	}

	@Override
	public boolean isMultiCall() {
		String multiCall = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"isMultiCall\"}");
		if(multiCall.equals("true"))
			return true;
		else
			return false;
	}

	@Override
	public boolean isServiceCall() {
		String serviceCall = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"isServiceCall\"}");
		if(serviceCall.equals("true"))
			return true;
		else
			return false;
	}

	@Override
	public List<CallUnit> getCallMemberHistoryList() {
		String jsonString = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallMemberHistoryList\"}");
		List<CallUnit> memberList = new ArrayList<CallUnit>();
		try {
			// The reply must be an object holding a "memberlist" array. Each element becomes a
			// CallUnit through parseJson, and on a JSONException the members parsed so far are
			// returned.
			JSONObject json = new JSONObject(jsonString);
			JSONArray memberArray = (JSONArray) json.get("memberlist");
			for(int i = 0; i < memberArray.length(); i++){
				JSONObject memberObj = (JSONObject) memberArray.get(i);
				CallUnit cu = new CallUnit();
				JSONObject parseJson = new JSONObject();
				try {
					parseJson.put("memberlist", memberObj);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				cu.parseJson(memberObj);
				memberList.add(cu);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return memberList;
	}

	@Override
	public int getCallMemberCount() {
		int ret = 0;
 		String memberCountString = _ppcpInterface.Request("callMgrInterface", "{\"function\":\"getCallMemberCount\"}");
 		try{
 			ret = Integer.parseInt(memberCountString);
 		}catch (NumberFormatException e) {}
		return ret;
	}

	@Override
	public void callInBackground() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callInBackground\"}");
	}

	@Override
	public void callAnswer() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callAnswer\"}");
	}

	@Override
	public void callCleanUp() {
		_ppcpInterface.Request("callMgrInterface", "{\"function\":\"callCleanUp\"}");
	}

	@Override
	public void speaker(int opType) {
		// The English locale keeps %d in ASCII digits whatever the device locale, so opType 2
		// gives "opType":2.
		String speaker = String.format(new Locale("en"),"{\"function\":\"speaker\", \"opType\":%d}", opType);
		_ppcpInterface.Request("callMgrInterface",speaker);
	}

	@Override
	public void selfInterrupted(int interruptState, int isPauseMic) {
		String interruptedString = String.format(new Locale("en"),"{\"function\":\"selfInterrupted\", \"interruptState\":%d, \"isPauseMic\":%d}", interruptState, isPauseMic);
		_ppcpInterface.Request("callMgrInterface",interruptedString);
	}

	@Override
	public void inviteAnother(List<CallUnit> _list) {
		// Builds the array text by hand, joining each unit's toJson text with commas in list
		// order. Two units give [a,b], and an empty list gives [].
		String memberListStr = "";
		for(int i = 0;i<_list.size();i++) {
		    CallUnit callUnit=_list.get(i);
		    if(i!=0) {
		        memberListStr +=",";
		    }
		    memberListStr +=callUnit.toJson();
		}
		memberListStr = String.format(new Locale("en"),"{\"function\":\"inviteAnother\",\"memberlist\":[%s]}", memberListStr);
		_ppcpInterface.Request("callMgrInterface",memberListStr);
	}

	@Override
	public void callHangUp() {
		_ppcpInterface.Request("callMgrInterface","{\"function\":\"callHangUp\"}");
	}

	@Override
	public void deleteInstance() {
		_ppcpInterface.Request("callMgrInterface","{\"function\":\"deleteInstance\"}");
	}

	@Override
	public void setCallDelegate(PpcpInterface connector, CallbackInterface callDelegate) {
		_ppcpInterface = connector;
		CallbackListener.setDelegate(callDelegate);
	}
	   
	/**
	 * Overload for the raw-string listener. CallbackListener prefers this listener over a
	 * CallbackInterface whenever one is registered, and setting one does not clear the other.
	 */
	public void setCallDelegate(PpcpInterface connector, ICallbackListener callDelegate) {
		_ppcpInterface = connector;
		CallbackListener.setDelegate(callDelegate);
	}
	@Override
	public void callOut(int calltype, List<CallUnit> memberList, int isVideo) {
		// Members go in in list order, each as whatever its toJson returns; an empty list sends an
		// empty "memberlist".
		JSONArray jsonArray = new JSONArray();
		for(int i=0;i<memberList.size();i++){
			CallUnit unit = memberList.get(i);
			jsonArray.put(unit.toJson());
		}
		JSONObject json = new JSONObject();
		try {
			json.put("function", "callOut");
			json.put("calltype", calltype);
			json.put("isvideo", isVideo);
			json.put("memberlist", jsonArray);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		_ppcpInterface.Request("callMgrInterface", json.toString());
		
	}

}
