/*
 * A snapshot of one user's state in a call: user id, exit reason and state, of which only the
 * state can change afterwards. The second constructor takes all three values from a CallUnit.
 */
package call.log;

import com.obdefen.manger.CallUnit;

public class CallUserState {

	private int userId;		// 用户id
	private int exitReason;
	private int state;		// 用户状态
	
	public CallUserState(int userId, int exitReason, int state) {
		super();
		this.userId = userId;
		this.exitReason = exitReason;
		this.state = state;
	}

	public int getState() {
		return state;
	}

	public int getUserId() {
		return userId;
	}

	public void setState(int state) {
		this.state = state;
	}
	
	@Override
	public String toString() {
		return "userID:" + userId + " state:" +state +  " exitReason:"+exitReason;
	}

	/**
	 * A null callUnit throws NullPointerException.
	 */
	public CallUserState(CallUnit callUnit) {
		this(callUnit.getUserID(), callUnit.getExitReason(), callUnit.getState());
	}
	
}
