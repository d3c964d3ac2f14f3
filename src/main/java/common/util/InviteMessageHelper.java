/*
 * Turns an invite message into an InviteInfo and asks ShareLinkApi for a coded share URL, then
 * hands the result to a callback. The message is first parsed as query-style parameters: userid,
 * then one room key out of roomid, werewolfid and drawguessfid. When the coded URL arrives,
 * session type 0 gets a composed text message built from the parsed ids and the URL. Any other
 * session type gets an InviteInfo parsed again from the coded URL. A failed request ends with the
 * callback receiving null.
 */
package common.util;

import app.AppState;
import app.webapi.ShareLinkApi;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model.InviteInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InviteMessageHelper {
    /**
     * Implementations must accept null, which is what a failed share-link request delivers.
     */
    public interface InviteCallback {
        void onInviteReady(InviteInfo inviteInfo);
    }

    /**
     * The message is parsed right away, before the request is sent. The callback runs later, from
     * the result of ShareLinkApi.getCodedUrl.
     */
    public static void sendInvite(String msg, final String toUserId, final int sessionType, final InviteCallback callback) {
        final String msgFormat = AppState.getApplication().getString(R.string.common_invite_msg_tips);
        final InviteInfo fromInviteInfo = buildInviteInfo(msg);
        ShareLinkApi.getCodedUrl(msg, sessionType, result -> {
            if (!result.isSuccess()) {
                // The failure toast appears only for session type 0. The callback gets null for
                // every session type, so callers must handle it.
                if (sessionType == 0) {
                    ToastUtil.show(AppState.getApplication().getString(R.string.common_go_share_failed));
                }
                callback.onInviteReady(null);
                return;
            }
            // A successful result's message is taken to be the coded URL. A non-String value would
            // throw ClassCastException inside this lambda.
            String url = (String) result.getMessage();
            InviteInfo inviteInfo = new InviteInfo();
            if (sessionType == 0) {
                // TYPE_2 comes from a werewolfid parameter, and getState() holds that parsed id as
                // the first format argument.
                if (fromInviteInfo.getType() == InviteInfo.InviteType.TYPE_2) {
                    String msg1 = String.format(AppState.getApplication().getString(R.string.werewolf_invite_msg_tips), UserCardManager.getUserName2(fromInviteInfo.getUserId()));
                    String msg2 = AppState.getApplication().getString(R.string.werewolf_invite_msg_tips2, fromInviteInfo.getState(), url, toUserId);
                    inviteInfo.setContent(msg1 + msg2);
                } else if (fromInviteInfo.getType() == InviteInfo.InviteType.TYPE_3) {
                    String msg1 = String.format(AppState.getApplication().getString(R.string.werewolf_invite_msg_tips), UserCardManager.getUserName2(fromInviteInfo.getUserId()));
                    String msg2 = AppState.getApplication().getString(R.string.draw_guess_invite_msg_tips2, url, toUserId);
                    inviteInfo.setContent(msg1 + msg2);
                } else {
                    // A state of 0 selects the branch keyed on the user id. Any other value is
                    // used both for the name lookup and as the first format argument.
                    if (fromInviteInfo.getState() != 0) {
                        String content = UserCardManager.getUserName2(fromInviteInfo.getState()) + fromInviteInfo.getContent();
                        // msgFormat takes the joined name and content as its single argument; the
                        // second tips string is appended after it.
                        content = String.format(msgFormat, content);
                        content = content + AppState.getApplication().getString(R.string.common_invite_msg_tips2, fromInviteInfo.getState(), url, toUserId);
                        inviteInfo.setContent(content);
                    } else {
                        String content = UserCardManager.getUserName2(fromInviteInfo.getUserId()) + fromInviteInfo.getContent();
                        content = String.format(msgFormat, content);
                        content = content + AppState.getApplication().getString(R.string.common_invite_msg_tips2, fromInviteInfo.getUserId(), url, toUserId);
                        inviteInfo.setContent(content);
                    }
                }
            } else {
                // For non-zero session types the coded URL is parsed again. Type, user id and
                // state then come from that URL's parameters, not from the original message.
                inviteInfo = buildInviteInfo(url);
            }
            callback.onInviteReady(inviteInfo);
        });
    }

    /**
     * Parses parameters out of a query-style string. Only the first present key among roomid,
     * werewolfid and drawguessfid, checked in that order, decides the type and the state id. For
     * example, "a?userid=12&roomid=34" gives user id 12, TYPE_1 and state 34. A string with none
     * of the three keys becomes TYPE_4 with the user-data tip.
     */
    private static InviteInfo buildInviteInfo(String inviteUrl) {
        InviteInfo info = new InviteInfo();

        // The (^|\?|&) and (&|$) groups make the key match a whole parameter. "xuserid=5" does not
        // match, and neither does "userid=12abc", because the digits must be followed by & or the
        // end.
        String regexUid = "(^|\\?|&)userid=(\\d*)(&|$)";
        Pattern patternUid = Pattern.compile(regexUid);
        Matcher matcherUid = patternUid.matcher(inviteUrl);
        if (matcherUid.find()) {
            // The pattern allows an empty id, as in "userid=&", and parseInt then throws
            // NumberFormatException. Very long digit runs overflow int and throw as well; both
            // leave the user id unset.
            try {
                info.setUserId(Integer.parseInt(matcherUid.group(2)));
            } catch (NumberFormatException e) {
                // Leave the user id unset when the value is not a usable int.
            }
        }

        String regexRid = null;
        // indexOf is a plain substring test, looser than the regex. "xroomid=1" still picks TYPE_1
        // and sets regexRid, but the regex then finds no match and the state is left unset.
        int inviteRid = inviteUrl.indexOf("roomid=");
        if (inviteRid != -1) {
            info.setType(InviteInfo.InviteType.TYPE_1);
            info.setContent(AppState.getApplication().getString(R.string.common_go_room_tips));
            regexRid = "(^|\\?|&)roomid=(\\d*)(&|$)";
        } else {
            inviteRid = inviteUrl.indexOf("werewolfid=");
            if (inviteRid != -1) {
                info.setType(InviteInfo.InviteType.TYPE_2);
                info.setContent(AppState.getApplication().getString(R.string.werewolf_go_room_tips));
                regexRid = "(^|\\?|&)werewolfid=(\\d*)(&|$)";
            } else {
                inviteRid = inviteUrl.indexOf("drawguessfid=");
                if (inviteRid != -1) {
                    info.setType(InviteInfo.InviteType.TYPE_3);
                    // No content is set for TYPE_3 here. It gets content only if the regex below
                    // matches.
                    regexRid = "(^|\\?|&)drawguessfid=(\\d*)(&|$)";
                }
            }
        }

        if (regexRid != null) {
            Pattern patternRid = Pattern.compile(regexRid);
            Matcher matcherRid = patternRid.matcher(inviteUrl);
            // On a match the content is overwritten with the common room tip for every type,
            // replacing the werewolf text set above.
            if (matcherRid.find()) {
                try {
                    info.setState(Integer.parseInt( matcherRid.group(2)));
                } catch (NumberFormatException e) {
                    // Leave the state unset when the value is not a usable int.
                }
                info.setContent(AppState.getApplication().getString(R.string.common_go_room_tips));
            }
        } else {
            // Reached only when none of the three room keys occurs anywhere in the string.
            info.setType(InviteInfo.InviteType.TYPE_4);
            info.setContent(AppState.getApplication().getString(R.string.common_go_user_data_tips));
        }
        return info;
    }

}
