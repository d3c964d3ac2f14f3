// Stand-in (stubs/) for the call engine of the native PPCP library, which no registry here serves; see README "stubs/".
package com.obdefen.manger;

import com.ixtetor.callconvert.CallbackListener;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the call engine inside the native PPCP client (the "callMgrInterface" requests of
 * com.ixtetor.callconvert.CallMgrInterfaceConvert), which is not rebuilt. It keeps the current
 * call as the app's own engine calls set it (callOut, callHangUp, callCleanUp) and the members it
 * had, answers the state queries from it in the form CallMgrInterfaceConvert parses, and reports
 * the engine's events to the callback the app registered (CallMgrInterfaceConvert.setCallDelegate,
 * through CallbackListener), from a thread of its own as the native engine does. No one is on the
 * other side of a call placed: it is reported placed (onCallOut) with its members (onNewCallUnit),
 * and no callee's client answers or reports ringing, so it stays calling until the app hangs up.
 * A call comes in when the server puts one through (callIn, the caller's id given as the server's
 * input): it is reported with its caller (onNewCallUnit, onCallIn), and callAnswer answers it (the
 * caller talking, onCallUnitStateChanged, onTalkBegin). The end (onCallEnd) and the call log
 * (onWriteCallLog) are reported when the app hangs up, and a clean-up is reported done. The time
 * talked (getCallDuration) runs from the answer to the hang-up, 0 for a call never answered. The
 * ended call stays the one the queries answer for until the next. No audio: the audio settings
 * change nothing. Other functions answer "".
 */
public final class CallEngine {
    /** The call's direction, as the call log reads it (CallLogHelper): 1, in; 2, out. */
    private static final int IN = 1;
    private static final int OUT = 2;
    /** A member being called, and one talking (PPCPConstants.CHANNEL_MEMBER_STATE_CALLING, _CHAT). */
    private static final int CALLING = PPCPConstants.CHANNEL_MEMBER_STATE_CALLING;
    private static final int TALKING = PPCPConstants.CHANNEL_MEMBER_STATE_CHAT;
    /** A member's exit reason when the call is hung up (CallUtil: 10). */
    private static final int HUNG_UP = 10;
    /** The end as onCallEnd gives it (CallListener): 1, hung up on this side. */
    private static final int ENDED_HERE = 1;

    private static final ExecutorService events = Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "call-engine");
        thread.setDaemon(true);
        return thread;
    });

    private static boolean active;
    private static int type;
    private static int direction;
    /** When the call was placed or came in, answered (0: not) and ended, in seconds. */
    private static long placed;
    private static long answered;
    private static long ended;
    private static final List<JSONObject> members = new ArrayList<>();

    private CallEngine() {
    }

    static synchronized String request(String content) {
        try {
            JSONObject request = new JSONObject(content);
            switch (request.getString("function")) {
                case "callOut":
                    callOut(request);
                    break;
                case "callAnswer":
                    if (active && direction == IN && answered == 0) {
                        answered = now();
                        members.get(0).put("state", TALKING);
                        report("onCallUnitStateChanged", history(), CallbackListener::onCallUnitStateChanged);
                        report("onTalkBegin", new JSONObject(), CallbackListener::onTalkBegin);
                    }
                    break;
                case "callHangUp":
                    if (active) {
                        end();
                        report("onCallEnd", new JSONObject().put("membercount", ENDED_HERE), CallbackListener::onCallEnd);
                        report("onWriteCallLog", history(), CallbackListener::onWriteCallLog);
                    }
                    break;
                case "callCleanUp":
                    if (active) {
                        end();
                        report("onWriteCallLog", history(), CallbackListener::onWriteCallLog);
                    }
                    report("onCallCleanUpDone", new JSONObject(), CallbackListener::onCallCleanUpDone);
                    break;
                case "isCallActive":
                    return String.valueOf(active);
                case "isMultiCall":
                    return String.valueOf(members.size() > 1);
                case "getCallType":
                    return String.valueOf(type);
                case "getCallDirection":
                    return String.valueOf(direction);
                case "getCallDT":
                    return String.valueOf(placed);
                case "getCallDuration":
                    // The time talked, from the answer to the hang-up (or now).
                    return String.valueOf(answered == 0 ? 0 : (active ? now() : ended) - answered);
                case "getCallMemberHistoryList":
                    return history().toString();
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "";
    }

    /** The server puts a call of this type from this user through to the app (given as the server's input). */
    public static synchronized void callIn(int callType, int userId) throws JSONException {
        active = true;
        type = callType;
        direction = IN;
        placed = now();
        answered = 0;
        members.clear();
        members.add(new JSONObject().put("userid", userId).put("exitreason", 0).put("state", CALLING)
                .put("begintime", placed).put("endtime", 0));
        report("onNewCallUnit", history(), CallbackListener::onNewCallUnit);
        report("onCallIn", new JSONObject(), CallbackListener::onCallIn);
    }

    private static void callOut(JSONObject request) throws JSONException {
        JSONArray list = request.getJSONArray("memberlist");
        active = true;
        type = request.getInt("calltype");
        direction = OUT;
        placed = now();
        answered = 0;
        members.clear();
        for (int i = 0; i < list.length(); i++) {
            members.add(new JSONObject().put("userid", new JSONObject(list.get(i).toString()).getInt("userid"))
                    .put("exitreason", 0).put("state", CALLING).put("begintime", placed).put("endtime", 0));
        }
        report("onCallOut", new JSONObject().put("calltype", type).put("isvideo", request.getInt("isvideo"))
                .put("multicall", members.size() > 1 ? 1 : 0), CallbackListener::onCallOut);
        for (JSONObject member : members) {
            report("onNewCallUnit", new JSONObject().put("memberlist", new JSONArray().put(member)), CallbackListener::onNewCallUnit);
        }
    }

    private static void end() throws JSONException {
        active = false;
        ended = now();
        for (JSONObject member : members) {
            member.put("exitreason", HUNG_UP).put("endtime", ended);
        }
    }

    private static JSONObject history() throws JSONException {
        return new JSONObject().put("memberlist", new JSONArray(members.toString()));
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private interface Event {
        void deliver(CallbackListener listener, String params);
    }

    /** The event as it stands now, delivered in order from the engine's thread. */
    private static void report(String name, JSONObject event, Event to) {
        String params = event.toString();
        events.execute(() -> {
            System.out.println("call engine: " + name + " " + params);
            try {
                to.deliver(new CallbackListener(), params);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        });
    }
}
