/*
 * Relays each incoming command, sender and data string to the listener that setCallBackListener
 * stored beforehand.
 */
package com.obdefen.manger;

public class CallbackInterface {
	private PpcpListener cbListener;

	public void setCallBackListener(PpcpListener callbackListener) {
		cbListener = callbackListener;
	}

	public void OnRecvData(int cmd, String strFrom, String strData) {
		cbListener.onRecvData(cmd, strFrom, strData);
	}
}
