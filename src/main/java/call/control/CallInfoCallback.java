/*
 * Callback contract for one call-state notification: connection state, reason code, call type and
 * caller name.
 */
package call.control;

public interface CallInfoCallback {
    void onCallInfo(int curConnState, int reason, int callType, String callerName);
}
