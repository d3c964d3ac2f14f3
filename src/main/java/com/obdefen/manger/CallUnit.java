/*
 * Holds five integer values (user ID, exit reason, state, begin and end time) plus a countdown,
 * and converts them to and from a JSONObject with the lowercase keys userid, exitreason, state,
 * begintime and endtime.
 */
package com.obdefen.manger;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class CallUnit implements Serializable {

	private static final long serialVersionUID = 1L;
	private int _userID = 0;
	int _exitReason = 0;
	int _state = 0;
	int _begintime = 0;
	int _endtime = 0;
	/**
	 * Not part of the JSON form in either direction and has no getter or setter here; only
	 * toString reports it.
	 */
	int _exitCountDown = 0;

	public int getBegintime() {
		return _begintime;
	}

	public int getEndtime() {
		return _endtime;
	}

	public int getExitReason() {
		return _exitReason;
	}

	public int getState() {
		return _state;
	}

	public int getUserID() {
		return _userID;
	}

	public void parseJson(JSONObject json) {
		// Keys are read one at a time, so a missing or non-integer key stops the rest: fields
		// before it take new values, later ones keep their old ones, and the error is only
		// printed.
		try {
			_userID = json.getInt("userid");
			_exitReason = json.getInt("exitreason");
			_state = json.getInt("state");
			_begintime = json.getInt("begintime");
			_endtime = json.getInt("endtime");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public void setBegintime(int begintime) {
		this._begintime = begintime;
	}

	public void setEndtime(int endtime) {
		this._endtime = endtime;
	}

	public void setExitReason(int exitReason) {
		this._exitReason = exitReason;
	}

	public void setState(int state) {
		this._state = state;
	}

	public void setUserID(int userID) {
		this._userID = userID;
	}

	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("userid", _userID);
			json.put("begintime", _begintime);
			json.put("endtime", _endtime);
			json.put("exitreason", _exitReason);
			json.put("state", _state);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json;
	}

	public String toString() {
		return new StringBuffer("CallUnit:").append("_userID=" + this._userID)
				.append(",_exitReason=" + this._exitReason)
				.append(",_state=" + this._state)
				.append(",_begintime=" + this._begintime)
				.append(",_endtime=" + this._endtime)
				.append(",_exitCountDown=" + this._exitCountDown).toString();
	}
}
