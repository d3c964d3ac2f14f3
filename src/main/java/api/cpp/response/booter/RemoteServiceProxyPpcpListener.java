/*
 * Logs each incoming remote response and then hands it to PpcpResponseMapper for dispatch. Logging
 * is driven by two static name sets that are filled once, when the class loads. Names in the first
 * set are not logged at all. Names in the second set are logged with one JSON field replaced by a
 * regex mask. Whether debug mode is on at load time decides whether the extra entries go into the
 * sets. initResponses is the one place in this code that registers response classes with the
 * mapper, pairing each class with either a shared single-thread executor or a shared multi-thread
 * executor.
 */
package api.cpp.response.booter;

import api.cpp.response.BubbleResponse;
import api.cpp.response.CallResponse;
import api.cpp.response.ZalviRaResponse;
import api.cpp.response.ChatRoomMusicResponse;
import api.cpp.response.ChatRoomResponse;
import api.cpp.response.CommonResponse;
import api.cpp.response.CoupleResponse;
import api.cpp.response.CurrencyResponse;
import api.cpp.response.ValbeVoResponse;
import api.cpp.response.EmojiResponse;
import api.cpp.response.FriendResponse;
import api.cpp.response.GiftResponse;
import api.cpp.response.GroupResponse;
import api.cpp.response.InvitationResponse;
import api.cpp.response.MatchGameResponse;
import api.cpp.response.MeetResponse;
import api.cpp.response.MessageResponse;
import api.cpp.response.MomentResponse;
import api.cpp.response.OrnamentResponse;
import api.cpp.response.PetResponse;
import api.cpp.response.TaskResponse;
import api.cpp.response.UnderageModeResponse;
import api.cpp.response.UserCardResponse;
import api.cpp.response.WereWolfResponse;

import cn.velmeria.common.torvedor.thread.YwExecutorFactory;
import cn.velmeria.common.torvedor.utils.PpcpResponseMapper;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.debug.DebugConfig;
import cn.velmeria.signin.manager.SignInResponse;
import cn.velmeria.withu.manager.WithuResponse;

import com.obdefen.manger.PpcpListener;

import common.debug.logs.YwLogSafe;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;

public class RemoteServiceProxyPpcpListener implements PpcpListener {
    /**
     * Function names whose responses are never logged. onRecvData checks this set first, so a name
     * here is skipped even if it is also in the mask set.
     */
    private static Set<String> sIgnoreLogResponse = new HashSet<>();
    /**
     * Function names whose JSON is logged only after masking. Entries are added only when debug
     * mode is off at class load, so in debug mode every name not in the ignore set is logged in
     * full.
     */
    private static Set<String> sMaskContentLogResponse = new HashSet<>();

    static {
        // The entries up to the debug check are ignored whatever the debug setting is.
        sIgnoreLogResponse.add("onMemberSpeaking");
        sIgnoreLogResponse.add("onMemberMaskedBallSpeaking");
        sIgnoreLogResponse.add("onMemberGroupVoiceSpeaking");
        sIgnoreLogResponse.add("onSelfMusicTime");
        sIgnoreLogResponse.add("onWerewolfMemberSpeaking");
        sIgnoreLogResponse.add("onPcsAliveDelay");
        sIgnoreLogResponse.add("onWerewolfPcsAliveDelay");
        sIgnoreLogResponse.add("onValbeVoMemberSpeaking");
        sIgnoreLogResponse.add("onValbeVoPcsAliveDelay");
        sIgnoreLogResponse.add("onGetPayKey");
        sIgnoreLogResponse.add("onMdsAliveDelay");
        sIgnoreLogResponse.add("onMemberMaskedBallPcsAliveDelay");
        // This check runs once, during static initialization, so changing the debug setting later
        // does not change either set.
        if (!DebugConfig.isEnabled()) {
            // Outside debug mode these responses are not logged.
            sIgnoreLogResponse.add("onQueryUserCard");
            sIgnoreLogResponse.add("onQueryRoomPropertyInfo");
            sIgnoreLogResponse.add("onGetGKCfg");
            sIgnoreLogResponse.add("onGetWebCfg");
            sIgnoreLogResponse.add("onGetRecommendUserList");

            //The default log does not show the content of the message
            sMaskContentLogResponse.add("onMemberNotification");
            sMaskContentLogResponse.add("onRecvMsg");
            sMaskContentLogResponse.add("onMemberDaoDaoSMS");
            sMaskContentLogResponse.add("onRecvGroupSms");
            sMaskContentLogResponse.add("onGetMsgCache");
            sMaskContentLogResponse.add("onGetGroupHistorySms");
            sMaskContentLogResponse.add("onQueryUserCard");
        }
    }

    public static void initResponses() {
        if (DebugConfig.isEnabled()) {
            AppLogger.d("------- RemoteServiceProxyPpcpListener.initResponse ----------", false);
        }

        // All classes registered with serialExecutor share this one single-thread executor. Each
        // call to initResponses creates a new pair of executors.
        ExecutorService serialExecutor = YwExecutorFactory.createSingleThreadExecutor();
        // Shared by every class registered with parallelExecutor below. It is created with 4
        // threads.
        ExecutorService parallelExecutor = YwExecutorFactory.createMultiThreadExecutor(4);
        // Each registration pairs a response class with one of the two executors created above.
        PpcpResponseMapper.register(UserCardResponse.class, parallelExecutor);
        PpcpResponseMapper.register(ChatRoomResponse.class, serialExecutor);
        PpcpResponseMapper.register(MessageResponse.class, parallelExecutor);
        PpcpResponseMapper.register(FriendResponse.class, parallelExecutor);
        PpcpResponseMapper.register(CommonResponse.class, parallelExecutor);
        PpcpResponseMapper.register(DomainResponse.class, serialExecutor);
        PpcpResponseMapper.register(AppResponse.class, serialExecutor);
        PpcpResponseMapper.register(RegisterResponse.class, serialExecutor);
        PpcpResponseMapper.register(ChatRoomMusicResponse.class, serialExecutor);
        PpcpResponseMapper.register(CurrencyResponse.class, parallelExecutor);
        PpcpResponseMapper.register(CallResponse.class, parallelExecutor);
        PpcpResponseMapper.register(TaskResponse.class, parallelExecutor);
        PpcpResponseMapper.register(MatchGameResponse.class, parallelExecutor);
        PpcpResponseMapper.register(GiftResponse.class, parallelExecutor);
        PpcpResponseMapper.register(GroupResponse.class, parallelExecutor);
        PpcpResponseMapper.register(MomentResponse.class, parallelExecutor);
        PpcpResponseMapper.register(ZalviRaResponse.class, parallelExecutor);
        PpcpResponseMapper.register(BubbleResponse.class, parallelExecutor);
        PpcpResponseMapper.register(EmojiResponse.class, parallelExecutor);
        PpcpResponseMapper.register(WereWolfResponse.class, serialExecutor);
        PpcpResponseMapper.register(OrnamentResponse.class, parallelExecutor);
        PpcpResponseMapper.register(InvitationResponse.class, parallelExecutor);
        PpcpResponseMapper.register(ValbeVoResponse.class, serialExecutor);
        PpcpResponseMapper.register(PetResponse.class, serialExecutor);
        PpcpResponseMapper.register(WithuResponse.class, parallelExecutor);
        PpcpResponseMapper.register(SignInResponse.class, parallelExecutor);
        PpcpResponseMapper.register(CoupleResponse.class, parallelExecutor);
        PpcpResponseMapper.register(UnderageModeResponse.class, parallelExecutor);
        PpcpResponseMapper.register(MeetResponse.class, parallelExecutor);

        if (DebugConfig.isEnabled()) {
            AppLogger.d("------- RemoteServiceProxyPpcpListener.initResponse Done -----", false);
        }

    }

    /**
     * Logging never affects dispatch: whichever branch runs, the method returns whatever
     * PpcpResponseMapper.invoke returns for the same arguments. For example, "onMemberSpeaking" is
     * not logged but is still dispatched.
     */
    @Override
    public boolean onRecvData(int result, String funcName, String json) {
        if (!sIgnoreLogResponse.contains(funcName)) {
            // Names in neither set go through this branch and are logged with the full JSON.
            if (!sMaskContentLogResponse.contains(funcName)) {
                AppLogger.fatal("result(" + result + "), func(" + funcName + "), json=" + json);
            } else {
                // The set lookups are case-sensitive, so only names that exactly match a mask-set
                // entry reach these case-insensitive comparisons.
                if (funcName.equalsIgnoreCase("onRecvMsg")
                        || funcName.equalsIgnoreCase("onGetMsgCache")) {
                    // Replaces the quoted _smsContent value up to its closing quote, skipping escaped quotes.
                    AppLogger.fatal("name=" + funcName + ", para=" + YwLogSafe.maskSensitive(json, "((\"_smsContent\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))"));
                } else if (funcName.equalsIgnoreCase("onMemberNotification")) {
                    // Uses the same escaped-quote-aware pattern as the message case, applied to
                    // the quoted "_info" string.
                    AppLogger.fatal("name=" + funcName + ", para=" + YwLogSafe.maskSensitive(json, "((\"_info\":\")(?:[^\"\\\\]|\\\\.)*(\"{1}))"));
                } else if (funcName.equalsIgnoreCase("onRecvGroupSms") || funcName.equalsIgnoreCase("onGetGroupHistorySms")) {
                    // Matches "sms_content":"{ and then, lazily, everything up to the first }" so
                    // the brace-wrapped content embedded in the string is caught by the pattern.
                    AppLogger.fatal("name=" + funcName + ", para=" + YwLogSafe.maskSensitive(json, "((\"sms_content\":\"\\{).*?((\\}\"){1}))"));
                } else if (funcName.equalsIgnoreCase("onMemberDaoDaoSMS")) {
                    // Uses the same brace-wrapped form as the group case, but keyed on
                    // "_smsContent".
                    AppLogger.fatal("name=" + funcName + ", para=" + YwLogSafe.maskSensitive(json, "((\"_smsContent\":\"\\{).*?((\\}\"){1}))"));
                } else if (funcName.equalsIgnoreCase("onQueryUserCard")) {
                    // Masks twice, with the inner call's output fed to the outer call. Each
                    // pattern matches the coordinate key and the quoted string value that follows
                    // it, up to the next quote.
                    AppLogger.fatal("name=" + funcName + ", para=" + YwLogSafe.maskSensitive(YwLogSafe.maskSensitive(json, "(\"_latitude\":)\".*?\""), "(\"_longitude\":)\".*?\""));
                }
            }
        }
        // Dispatch runs after logging for every name, including names that were ignored or had no
        // masking branch.
        return PpcpResponseMapper.invoke(result, funcName, json);
    }
}
