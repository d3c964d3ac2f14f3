/*
 * Static helpers for call screens. One maps a call exit reason code to a localized message. The
 * other fills name, age and location views for a user, first with an optional ID placeholder and
 * then from a user card fetched asynchronously.
 */
package call.control;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.FriendUiHelper;

import app.AppState;
import friend.focus.FriendManager;

public class CallUtil {

    /**
     * 获取挂断原因
     */
    public static String getExitReasonText(int exitReason) {
        // Uses the application context, so it can be called without an activity.
        Context context = AppState.getApplication();
        // Codes 8, 1050018 and 1050019 leave this empty, so callers get an empty string; any code
        // not listed gets the not-connected message.
        String text = "";
        switch (exitReason) {
            case 1:
                text = context.getString(R.string.call_exit_reason_invalid_channel);
                break;
            case 2:
                text = context.getString(R.string.call_exit_reason_invalid_caller);
                break;
            case 3:
                text = context.getString(R.string.call_exit_reason_invalid_callee);
                break;
            case 4:
                text = context.getString(R.string.call_exit_reason_offline);
                break;
            case 7:
                text = context.getString(R.string.call_exit_reason_timeout);
                break;
            case 10:
                text = context.getString(R.string.call_exit_reason_hangup);
                break;
            // Three separate codes share the busy message.
            case 5:
            case 6:
            case 1050025:
                text = context.getString(R.string.call_exit_reason_busy);
                break;
            case 8:
                break;
            case 1050018 :
                break;
            case 1050019:
                break;
            case 1050020:
                text =  context.getString(R.string.call_exit_reason_in_chatroom);
                break;
            default:
                text = context.getString(R.string.call_exit_reason_not_connect);
                break;
        }
        return text;
    }

    /**
     * The views are filled inside the query callback, so they update only after the card arrives;
     * the name placeholder appears at once.
     */
    public static void showUserInfo(int userId, Handler handler,
                                    final TextView nameText, final TextView genderAgeText,
                                    final TextView locationText, boolean isSetEmptyId) {
        if (nameText == null || genderAgeText == null || handler == null) {
            return;
        }

        // The placeholder is set only when requested and the name view is still empty, e.g. userId
        // 123 gives "ID:123"; a name already shown is kept.
        if (isSetEmptyId && TextUtils.isEmpty(nameText.getText())) {
            nameText.setText("ID:" + userId);
        }

        LogUtil.d4("ready get user card");
        // The final argument is chosen by isSetEmptyId: 0 when the placeholder is requested, 2
        // otherwise.
        FriendUiHelper.queryUserCard(userId, new FriendUiHelper.CustomResolveUserCardResp() {
            @Override
            public void onResponse(final UserCard userCard, final UserHonor userTime) {
                // A missing card leaves all views as they were, including any ID placeholder.
                if (userCard == null) {
                    return;
                }

                // The name comes from FriendManager by the card's user id, with emoji turned into
                // small images and ellipsized at 200.
                ViewHelper.setEllipsize(nameText,
                        ParseIOSEmoji.getContainFaceString(nameText.getContext(),
                                FriendManager.getDisplayName(userCard.getUserId()), ParseIOSEmoji.EmojiType.SMALL), 200);

                // The age is raised to at least 1, so a birthday that gives 0 or a negative age
                // shows "1".
                int age = DateUtil.birthdayToAge(userCard.getBirthday());
                if (age < 1) {
                    age = 1;
                }
                genderAgeText.setText(age + "");

                // The location view is shown only when the card has a non-empty area, and is
                // otherwise removed from the layout.
                if (!TextUtils.isEmpty(userCard.getArea())) {
                    locationText.setText(userCard.getArea());
                    locationText.setVisibility(View.VISIBLE);
                } else {
                    locationText.setVisibility(View.GONE);
                }

                FriendUiHelper.setProfileGenderBg(genderAgeText, userCard.getGenderType());
                // The logged age is computed again without the lower bound, so it can read 0 while
                // the view shows 1.
                CallManager.log("name:" + userCard.getUserName()
                        + " gender:" + userCard.getGenderType()
                        + " age:" + DateUtil.birthdayToAge(userCard.getBirthday()));
            }
        }, isSetEmptyId ? 0 : 2);
    }
}
