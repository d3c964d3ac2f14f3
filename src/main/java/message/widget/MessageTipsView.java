/*
 * Renders a centered system tip line in the chat and wires the action that fits its tip type. bind
 * looks up TipsData on the message, rewrites the content for a few types and colours the highlight
 * text. For some types it makes that highlight a clickable span; for others it sets a click
 * listener on the whole text view. The click handlers mostly check the network first, then add a
 * friend or lift a blacklist entry, join a room, open a group invite, report the user, send an
 * accompany invite or open a web link. The bound message is kept in a field because some handlers
 * read it at click time.
 */
package message.widget;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.request.FriendApi;
import app.request.MessageRequests;

import app.AppState;

import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.BrowserUI;
import common.util.AnalyticsLogger;
import common.util.UserCardManager;
import common.util.VersionManager;
import common.widget.dialog.AlertDialog2;

import couple.cphouse.CpHouseUI;

import friend.AccuseUI;
import friend.focus.FriendManager;

import group.GroupInviteUI;

import message.data.ZalviRaPublishData;
import message.data.Message2;
import message.data.ParcelableMessageData;
import message.data.TipsData;
import message.manager.MessageManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 类名称：MessageTipsView
 * 类描述：提示信息布局
 */
public class MessageTipsView extends LinearLayout {
    /**
     * Message from the latest bind. onAddFriendClick and the type 17 span read this field when
     * clicked, not when bound, so after a rebind they see the newer message.
     */
    private Message2 msg;
    private TextView tipsText;

    public MessageTipsView(Context context) {
        super(context);
        initViews();
    }

    public MessageTipsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    private void handleAddFriend(int userId, int scene) {
        if (FriendManager.getSpecialFriend(userId) == null) {
            // 不在黑名单中，直接添加好友
            if (NetworkHelper.isAvailable(getContext())) {
                FriendManager.showAddFriendDialog(getContext(), userId, scene, false);
            } else {
                ToastUtil.showToast(R.string.common_network_unavailable);
            }
        } else {
            // 是黑名单好友, 从黑名单中移除
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.friends_tip_add_friend_and_del_blacklist);
            // The OK button only removes the user from the blacklist; no friend request is sent on
            // this path.
            builder.setPositiveButtonRes(R.string.common_ok, (v, which) -> FriendApi.removeFromBlacklist(userId));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            // The dialog is shown on the current top activity, not on this view's context, under a
            // fixed tag.
            builder.build(false).showSafely(AppState.getTopActivity(), "alert_msg_tips_remove_blacklist");
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.message_item_tips, this);
        setGravity(Gravity.CENTER);
        tipsText = findViewById(R.id.message_tips_text);
    }

    private void onAddFriendClick(int scene, View v) {
        // Uses the user id of the message held in the field at click time.
        handleAddFriend(msg.getUserId(), scene);
        MessageRegistrar.onEvent(getContext(), "profile_click_add_friend", "点击资料中添加好友按钮");
    }

    private void onGroupInviteClick(View v) {
        // Only a message that is also ParcelableMessageData opens the invite screen, passing its
        // first value; other messages make the tap do nothing.
        if (msg instanceof ParcelableMessageData) {
            GroupInviteUI.startActivity(getContext(), ((ParcelableMessageData) msg).getFirstValue());
        }
    }

    private void onProfileClick(Message2 msg, View v) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        MessageRequests.addAccompanyInvite(msg.getUserId());
    }

    private void onJoinClick(Message2 msg, View v) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        // The room is joined only when the view's context is a BaseActivity2; otherwise, after the
        // network check, the tap does nothing.
        BaseActivity2 activity = null;
        Context context = getContext();
        if (context instanceof BaseActivity2) {
            activity = (BaseActivity2) context;
        }
        if (activity != null) {
            // 31 and 0 are passed through unchanged to joinRoomById, together with the message's
            // user id.
            RoomJoinHelper.joinRoomById(activity, 31, 0, msg.getUserId());
        }
    }

    private void onWebLinkClick(TipsData tipsData, View v) {
        // The remark is opened as the URL, along with the current version, the master id and
        // whether the master is a special user.
        BrowserUI.openUrlLegacy(getContext(), tipsData.getRemark(), false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
    }

    private void onAccuseClick(Message2 msg, View v) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        AccuseUI.startAccuse(getContext(), msg.getUserId(), 0);
    }

    /**
     * Colours only the first match of each of the two patterns, each with its own colour. Any
     * exception is printed, and the builder as built so far is returned.
     */
    private SpannableStringBuilder highlightKeywords(SpannableStringBuilder builder) {
        try {
            String taskPattern = "任务[0-9]*：";
            String moneyPattern = "[0-9]*金币";
            Pattern p = Pattern.compile(taskPattern);
            Matcher m = p.matcher(builder);
            if (m.find()) {
                // getColorStringEx returns the builder to use next, so the second pattern is
                // matched against the result of the first.
                builder = ParseIOSEmoji.getColorStringEx(builder, m.group(), 0xFFF23A4B);
            }
            p = Pattern.compile(moneyPattern);
            m = p.matcher(builder);
            if (m.find()) {
                builder = ParseIOSEmoji.getColorStringEx(builder, m.group(), 0xFFF2854C);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return builder;

    }

    public void clearText() {
        // Empties the text and drops its click listener so that a recycled view shows nothing and
        // reacts to nothing.
        tipsText.setText("");
        tipsText.setOnClickListener(null);
    }

    public void bind(final Message2 msg, final int scene) {
        // Cleared first so a recycled view never keeps the previous message's tap handler, even
        // when bind returns early below.
        tipsText.setOnClickListener(null);

        this.msg = msg;
        TipsData tipsData = msg.findData(TipsData.class);
        if (tipsData == null) {
            // ZalviRaPublishData is tried second, which requires it to be a TipsData subtype.
            // Type 18 later casts to it.
            tipsData = msg.findData(ZalviRaPublishData.class);
        }

        if (tipsData == null) {
            clearText();
            return;
        }

        if (tipsData.getTipType() == 7) {
            // Types 7 and 10 overwrite the content stored in the TipsData object itself with a
            // local string.
            tipsData.setContent(getContext().getString(R.string.group_chat_client_version_lower));
        } else if (tipsData.getTipType() == 10) {
            // ioType 0 shows the self-revoke text; any other ioType shows the friend variant,
            // formatted with the message's user name.
            if (msg.getIoType() == 0) {
                tipsData.setContent(getContext().getString(R.string.message_self_revoke_tips));
            } else {
                tipsData.setContent(getContext().getString(R.string.message_friend_revoke_tips, msg.getUserName()));
            }

        }

        // A non-zero tip count is applied directly as the text colour value; zero keeps the
        // current colour.
        if (tipsData.getTipCount() != 0) {
            tipsText.setTextColor(tipsData.getTipCount());
        }

        SpannableStringBuilder builder = ParseIOSEmoji.getColorString(tipsData.getContent(), tipsData.getHighlightText(), tipsData.getHighlightColor());

        // Types 16, 17 and 19 make the highlight text tappable through a span, and
        // LinkMovementMethod is what lets that span receive taps.
        if (tipsData.getTipType() == 16
                || tipsData.getTipType() == 19
                || tipsData.getTipType() == 17) {
            tipsText.setMovementMethod(LinkMovementMethod.getInstance());

            final TipsData finalTipsData = tipsData;
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    switch (finalTipsData.getTipType()) {
                        case 16:
                            MessageRequests.giveUpRookie(msg.getUserId());
                            break;
                        case 17:
                            // Reads the user id from the field at click time but the user name
                            // from the message given to this bind.
                            MessageManager.acceptFriendApply(MessageTipsView.this.msg.getUserId(), msg.getUserName());
                            break;
                        case 19:
                            AnalyticsLogger.logTraceTemp(14);
                            CpHouseUI.start(getContext(), MasterManager.getMasterId(), msg.getUserId());
                            break;
                    }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    // Keeps the span's tappable behaviour without drawing an underline.
                    ds.setUnderlineText(false);
                }
            };
            // Offsets come from the raw content. For content "abc Join" with highlight "Join",
            // index is 4 and lastIndex is 8. A highlight not found gives -1 and no span.
            int index = tipsData.getContent().indexOf(tipsData.getHighlightText());
            int lastIndex = index + tipsData.getHighlightText().length();
            if (index >= 0) {
                builder.setSpan(clickableSpan, index, lastIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        tipsText.setText(builder);
        // Types 1, 9 and 17 get no whole-view listener; type 17 relies on its span.
        switch (tipsData.getTipType()) {
            case 1:
            case 9:
            case 17:
                break;
            case 4:
                tipsText.setOnClickListener(v -> onAddFriendClick(scene, v));
                break;
            case 12:
                tipsText.setOnClickListener(v -> onProfileClick(msg, v));
                break;
            case 21:
                // The web link listener is set only when the remark is not the empty string.
                if (!"".equals(tipsData.getRemark())) {
                    TipsData webLinkTip = tipsData;
                    tipsText.setOnClickListener(v -> onWebLinkClick(webLinkTip, v));
                }
                break;
            case 13:
                // Type 13 rebuilds the highlighted text, colours the pattern matches too, and
                // replaces the text set above.
                builder = ParseIOSEmoji.getColorString(tipsData.getContent(), tipsData.getHighlightText(), tipsData.getHighlightColor());
                tipsText.setText(highlightKeywords(builder));
                tipsText.setOnClickListener(v -> onJoinClick(msg, v));
                break;
            case 2:
                tipsText.setOnClickListener(v -> onGroupInviteClick(v));
                break;
            case 23:
                tipsText.setOnClickListener(v -> onAccuseClick(msg, v));
                break;
            case 11:
                // Type 11 starts from the plain content, so the highlight colour from
                // getColorString is dropped and only the pattern matches are coloured.
                SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(tipsData.getContent());
                tipsText.setText(highlightKeywords(spannableBuilder));
                break;
            // Type 18 formats an HTML string with the room name and display count, converts it to
            // spans and then converts emoji. The casts require the data found earlier to be
            // ZalviRaPublishData.
            case 18:
                // 发布房间提示消息
                Spanned htmlToSpan = Html.fromHtml(getContext().
                        getString(R.string.chat_hall_publish_tips, ((ZalviRaPublishData) tipsData).
                                getRoomName(), ((ZalviRaPublishData) tipsData).getDisplayCount()));
                SpannableStringBuilder mainBuilder = new SpannableStringBuilder(htmlToSpan);
                mainBuilder = ParseIOSEmoji.getContainFaceString(getContext(), mainBuilder, ParseIOSEmoji.EmojiType.SMALL);
                tipsText.setText(mainBuilder);
                break;
            default:
                // Any other type has no tap action.
                tipsText.setOnClickListener(null);
                break;
        }
    }

    public void setTextColor(int color) {
        // Takes a colour resource id and resolves it, unlike the tip count in bind, which is used
        // as a colour value directly.
        tipsText.setTextColor(ContextCompat.getColor(getContext(), color));
    }
}
