/*
 * Relays call events in two directions. Instance methods implement ICallbackListener and turn each
 * event into one PpcpListener.onRecvData call, passing result 0, the event's own method name as
 * the func string, and the params unchanged. The static methods of the same names take a result
 * code and params, ignore the result and forward only the params to one CallbackListener shared by
 * the class. Class initialization first creates that shared listener and then installs a new
 * CallListener as the CallbackListener delegate, so both happen once before any static method
 * runs.
 */
package api.cpp.response;

import call.control.CallListener;

import com.ixtetor.callconvert.CallbackListener;
import com.ixtetor.callconvert.ICallbackListener;
import com.obdefen.manger.PpcpListener;

/**
 * Keeps no call state of its own; each instance holds only the PpcpListener it forwards to, while
 * the static side is shared by all instances.
 */
public class CallDelegate implements ICallbackListener {
    /**
     * Receives every instance event. It is set once in the constructor and never null-checked, so
     * a null listener makes each event method throw NullPointerException.
     */
    private PpcpListener mPpcpListener;
    /**
     * Created during class initialization, before the static block below runs, and reused by every
     * static forwarding method.
     */
    private static CallbackListener sCallbackListener = new CallbackListener();

    static {
        // Runs once when the class is initialized, so the CallListener delegate is in place before
        // the first static event is forwarded.
        CallbackListener.setDelegate(new CallListener());
    }

    /**
     * Stores the listener that every instance event is passed to.
     */
    public CallDelegate(PpcpListener ppcpListener) {
        mPpcpListener = ppcpListener;
    }

    @Override
    public void onPreStartVoice(String localParams) {
        // Every instance event reports result 0, because the callback interface carries only the
        // params string and no result code.
        final int result = 0;
        // The func string is the method's own name. Since every event sends result 0, it is the
        // only value that tells the listener which event arrived.
        final String func = "onPreStartVoice";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onWaitToTalk(String localParams) {
        final int result = 0;
        final String func = "onWaitToTalk";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public boolean onBackgroundMode(String localParams) {
        final int result = 0;
        final String func = "onBackgroundMode";
        // This is one of two events whose answer matters: the boolean returned by onRecvData is
        // handed back to the caller of this callback.
        return mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onTalkBegin(String localParams) {
        final int result = 0;
        final String func = "onTalkBegin";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallAccept(String localParams) {
        final int result = 0;
        final String func = "onCallAccept";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallEnd(String localParams) {
        final int result = 0;
        final String func = "onCallEnd";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallCleanUpDone(String localParams) {
        final int result = 0;
        final String func = "onCallCleanUpDone";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    /**
     * Like onBackgroundMode, this returns the listener's boolean to the caller.
     */
    @Override
    public boolean onPreCallIn(String localParams) {
        final int result = 0;
        final String func = "onPreCallIn";
        return mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallIn(String localParams) {
        final int result = 0;
        final String func = "onCallIn";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallOut(String localParams) {
        final int result = 0;
        final String func = "onCallOut";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onInviteAnother(String localParams) {
        final int result = 0;
        final String func = "onInviteAnother";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onNewCallUnit(String localParams) {
        final int result = 0;
        final String func = "onNewCallUnit";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallUnitLeave(String localParams) {
        final int result = 0;
        final String func = "onCallUnitLeave";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallUnitStateChanged(String localParams) {
        final int result = 0;
        final String func = "onCallUnitStateChanged";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onUserInterrupted(String localParams) {
        final int result = 0;
        final String func = "onUserInterrupted";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onWriteCallLog(String localParams) {
        final int result = 0;
        final String func = "onWriteCallLog";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onRingback(String localParams) {
        final int result = 0;
        final String func = "onRingback";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallFault(String localParams) {
        final int result = 0;
        final String func = "onCallFault";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallServiceFault(String localParams) {
        final int result = 0;
        final String func = "onCallServiceFault";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onUserNetworkBad(String localParams) {
        final int result = 0;
        final String func = "onUserNetworkBad";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallMemberSpeaking(String localParams) {
        final int result = 0;
        final String func = "onCallMemberSpeaking";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    @Override
    public void onCallAudioDeviceError(String localParams) {
        final int result = 0;
        final String func = "onCallAudioDeviceError";
        mPpcpListener.onRecvData(result, func, localParams);
    }

    /**
     * The static entry points take a result code but never use it; only params reaches the shared
     * CallbackListener.
     */
    public static void onPreStartVoice(int result, String params) {
        sCallbackListener.onPreStartVoice(params);
    }

    public static void onWaitToTalk(int result, String params) {
        sCallbackListener.onWaitToTalk(params);
    }

    /**
     * The boolean from the shared listener's onBackgroundMode is dropped here, since this static
     * variant returns void.
     */
    public static void onBackgroundMode(int result, String params) {
        sCallbackListener.onBackgroundMode(params);
    }

    public static void onTalkBegin(int result, String params) {
        sCallbackListener.onTalkBegin(params);
    }

    public static void onCallAccept(int result, String params) {
        sCallbackListener.onCallAccept(params);
    }

    public static void onCallEnd(int result, String params) {
        sCallbackListener.onCallEnd(params);
    }

    public static void onCallCleanUpDone(int result, String params) {
        sCallbackListener.onCallCleanUpDone(params);
    }

    /**
     * Unlike the static onBackgroundMode, this one returns the shared listener's answer to its
     * caller.
     */
    public static boolean onPreCallIn(int result, String params) {
        return sCallbackListener.onPreCallIn(params);
    }

    public static void onCallIn(int result, String params) {
        sCallbackListener.onCallIn(params);
    }

    public static void onCallOut(int result, String params) {
        sCallbackListener.onCallOut(params);
    }

    public static void onInviteAnother(int result, String params) {
        sCallbackListener.onInviteAnother(params);
    }

    public static void onNewCallUnit(int result, String params) {
        sCallbackListener.onNewCallUnit(params);
    }

    public static void onCallUnitLeave(int result, String params) {
        sCallbackListener.onCallUnitLeave(params);
    }

    public static void onCallUnitStateChanged(int result, String params) {
        sCallbackListener.onCallUnitStateChanged(params);
    }

    public static void onUserInterrupted(int result, String params) {
        sCallbackListener.onUserInterrupted(params);
    }

    public static void onWriteCallLog(int result, String params) {
        sCallbackListener.onWriteCallLog(params);
    }

    public static void onRingback(int result, String params) {
        sCallbackListener.onRingback(params);
    }

    public static void onCallFault(int result, String params) {
        sCallbackListener.onCallFault(params);
    }

    public static void onCallServiceFault(int result, String params) {
        sCallbackListener.onCallServiceFault(params);
    }

    public static void onUserNetworkBad(int result, String params) {
        sCallbackListener.onUserNetworkBad(params);
    }

    public static void onCallMemberSpeaking(int result, String params) {
        sCallbackListener.onCallMemberSpeaking(params);
    }

    public static void onCallAudioDeviceError(int result, String params) {
        sCallbackListener.onCallAudioDeviceError(params);
    }
}
