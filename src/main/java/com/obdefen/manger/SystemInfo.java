/*
 * Holds one process-wide copy of session values (user ID, login auth key, pesAddr, pesIP, pesPort,
 * verify code, phone number and sequence ID) behind a lazily created singleton with plain getters
 * and setters. init() zeroes or nulls the user, key, pes and sequence fields, and leaves the
 * verify code and phone number as they were.
 */
package com.obdefen.manger;

public class SystemInfo {

	private int smsSeqID;

	/**
	 * Being synchronized lets concurrent first calls create only one instance, but the getters and
	 * setters are not synchronized.
	 */
	public static synchronized SystemInfo getInstance() {
		if (instance == null) {
			instance = new SystemInfo();
		}
		return instance;
	}

	private static SystemInfo instance = null;

	private int userID;
	private String loginAuthKey;
	private String pesAddr;
	private int pesIP;
	private int pesPort;
	private String verifyCode;
	private String phoneNum;
	private long seqID;
	private long channelID;
	private int callId;

	public void setUserID(int userID) {
		this.userID = userID;
	}

	public int getUserID() {
		return userID;
	}

	public void setLoginAuthKey(String loginAuthKey) {
		this.loginAuthKey = loginAuthKey;
	}

	public String getLoginAuthKey() {
		return loginAuthKey;
	}

	public void setPesAddr(String pesAddr) {
		this.pesAddr = pesAddr;
	}

	public String getPesAddr() {
		return pesAddr;
	}

	public int getPesIP() {
		return pesIP;
	}

	public void setPesIP(int pesIP) {
		this.pesIP = pesIP;
	}

	public int getPesPort() {
		return pesPort;
	}

	public void setPesPort(int pesPort) {
		this.pesPort = pesPort;
	}

	public void setVerifyCode(String verifyCode) {
		this.verifyCode = verifyCode;
	}

	public String getVerifyCode() {
		return verifyCode;
	}

	public void setPhoneNum(String phoneNum) {
		this.phoneNum = phoneNum;
	}

	public String getPhoneNum() {
		return phoneNum;
	}

	public void setSeqID(long seqID) {
		this.seqID = seqID;
	}

	public long getSeqID() {
		return seqID;
	}

	public void init() {
		setUserID(0);
		setLoginAuthKey(null);
		setPesAddr(null);
		setPesIP(0);
		setPesPort(0);
		setSeqID(0);
	}
}
