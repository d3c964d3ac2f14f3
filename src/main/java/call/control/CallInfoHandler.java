/*
 * Reacts to call-info notifications by logging every argument together with both call-activity
 * flags. It then queues tone 13 on the prompt-tone player when the notified call type belongs to a
 * call that is still active.
 */
package call.control;

import call.singlematch.manager.SingleMatchManager;

import common.log.LogUtil;

public class CallInfoHandler implements CallInfoCallback {
    @Override
    public void onCallInfo(int curConnState, int reason, int callType, String callerName) {
        LogUtil.d4("onCallInfoID()----result::" + curConnState + "   channelID::" + reason + "   type::" + callType + "   info::" + callerName + "   isCalling::" + CallManager.isCallActive2()
                + "   SingleMatchManager isCalling::" + SingleMatchManager.isCalling());
        // Type 2 is checked against the single-match calling flag and type 0 against the regular
        // call flag. Any other type, or a matching call that is no longer active, plays nothing.
        if (callType == 2 && SingleMatchManager.isCalling()) {
            CallPromptTonePlayer.getInstance().playToneAsync(13);
        } else if (callType == 0 && CallManager.isCallActive2()){
            CallPromptTonePlayer.getInstance().playToneAsync(13);
        }
    }
}
