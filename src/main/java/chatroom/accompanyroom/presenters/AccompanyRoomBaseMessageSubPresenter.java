/*
 * Drives the header of the accompany room from the current room held by ChatRoomManager2: room
 * name, owner avatar, topic and label, like count, the chat-setting icon and a warning bar. The
 * constructor binds views, loads the avatar and shows the like count once. Later updates come only
 * through the handlers registered in buildMessages, which re-read the current room and redraw the
 * affected view. The warning bar sits in a ViewStub that is inflated only when there is warning
 * text, so its TextView is assigned in onInflate rather than in the constructor.
 */
package chatroom.accompanyroom.presenters;

import android.graphics.drawable.GradientDrawable;
import androidx.fragment.app.FragmentActivity;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.accompanyroom.AccompanyRoomUI;
import chatroom.core.RoomInfoActivityUI;
import chatroom.core.RoomTopicUI;
import chatroom.core.image.RoomAvatarLoader;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.invite.manager.ChatRoomInviteManager;
import chatroom.roomlist.loader.RoomListLoader;
import app.video.VideoManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.audio.ServiceLocator;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

/**
 * Header presenter of the accompany room: name, owner avatar, topic, like count, chat-setting lock
 * icon and the lazily inflated warning bar, all read from ChatRoomManager2.getCurrentRoom().
 */
public class AccompanyRoomBaseMessageSubPresenter extends SubPresenter<AccompanyRoomUI> {
    /**
     * Shows the room name; written only by updateChatRoomName, not by the constructor.
     */
    private TextView chatRoomNameText;
    private ImageView limitImage;
    private View topicLayout;
    private TextView topicLabel, topicText;
    private TextView priseCountText;

    /**
     * Null until the warning stub is inflated; onInflate is the only place that assigns it.
     */
    private TextView warningText;

    private RecyclingImageView iconImage;
    /**
     * Rounded-corner options, built once in the constructor and used for the owner avatar.
     */
    private ImageOptions imageOptions;

    /**
     * Needs a current room to exist, because the avatar load dereferences it straight away.
     */
    public AccompanyRoomBaseMessageSubPresenter(AccompanyRoomUI container) {
        super(container);
        chatRoomNameText = (TextView) findView(R.id.accompany_chat_room_name);
        limitImage = (ImageView) findView(R.id.accompany_chat_room_tools_limit_img);
        topicLayout = findView(R.id.layout_topic);
        topicLabel = (TextView) findView(R.id.chat_room_topic_label);
        topicText = (TextView) findView(R.id.chat_room_topic_text);
        priseCountText = (TextView) findView(R.id.chat_room_prise_count);

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        // 4 dp is converted to pixels once, using the application context, so the radius follows
        // screen density.
        builder.RoundedRadius(ViewHelper.dp2px(AppUtils.getContext(), 4));
        builder.RoundedType(ImageOptions.RoundedType.Corner);

        // The same drawable is used while loading and on failure, so an avatar that never loads
        // looks like one that is still loading.
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        imageOptions = builder.build();

        iconImage = (RecyclingImageView) findView(R.id.accompany_chat_room_icon);
        // The avatar is keyed by the owner id and is loaded only here, so a later change of owner
        // does not update it.
        RoomAvatarLoader.loadAvatar(ChatRoomManager2.getCurrentRoom().getOwnerId(), iconImage, imageOptions);

        findView(R.id.accompany_chat_room_icon_layout).setOnClickListener(v -> RoomInfoActivityUI.start(getContainer().getContext()));
        topicLayout.setOnClickListener(v -> {
            // Only the room owner can open the topic editor; for other users the tap does nothing.
            if(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())){
                RoomTopicUI.start(getContainer().getActivity());
            }
        });

        // Fills the like count at once instead of waiting for the first matching message.
        updatePriseCount();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        // Only the warning stub is handled here; other stubs inflated in the container are passed
        // to super and otherwise ignored.
        switch (stub.getId()) {
            case R.id.stub_chat_room_warning:
                ChatRoomManager2.logRoom("加载Stub:房间警告");
                warningText = (TextView) findView(R.id.chat_room_warning);
                break;
        }
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // Each handler re-reads ChatRoomManager2 state rather than trusting message fields, except
        // where arg1/arg2 carry the new setting or result code.
        return builder.add(40120117, msg -> {
            // The setting from arg1 is stored on the room first, so refreshRoomInfo and
            // updateWarning see it before the server reply arrives.
            ChatRoomManager2.getCurrentRoom().setChatSetting(msg.arg1);
            refreshRoomInfo();
        }).add(40120062, msg -> updatePriseCount())
                .add(40120063, msg -> handleChatSettingResult(msg.arg1, msg.arg2)).add(40120019, msg -> {
                    // The topic is redrawn now only when the container does not stash the message;
                    // a stashed message skips the update here.
                    if (!getContainer().stashMessage(msg, true)) {
                        updateTopic();
                    }
                }).add(40120225, msg -> updateChatRoomName())
                .build();
    }

    public void updateChatRoomName(){
        // Emoji codes in the name are turned into small inline images before display.
        SpannableStringBuilder nameString = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), ChatRoomManager2.getCurrentRoom().getRoomName(), ParseIOSEmoji.EmojiType.SMALL);
        chatRoomNameText.setText(nameString);
    }

    private void updatePriseCount() {
        // The count is shown as a plain number followed by a fixed suffix, for example 12 becomes
        // "12" plus the suffix.
        priseCountText.setText(String.valueOf(ChatRoomManager2.getPriseCount()) + "赞");
    }

    /**
     * 更新房间的锁图标显示
     *
     * @param chatSetting 聊天设置
     */
    private void updateLimitIcon(int chatSetting) {
        // The warning is recomputed on every icon update, because both depend on the chat setting.
        updateWarning();
        // Values 1 to 4 each pick one icon; 0 and any unknown value hide the icon.
        switch (chatSetting) {
            case 0:
                limitImage.setVisibility(View.GONE);
                break;
            case 1:
                limitImage.setImageResource(R.drawable.icon_chat_room_lock_drakblue);
                limitImage.setVisibility(View.VISIBLE);
                break;
            case 2:
                limitImage.setImageResource(R.drawable.icon_chat_room_member_drakblue);
                limitImage.setVisibility(View.VISIBLE);
                break;
            case 3:
                limitImage.setImageResource(R.drawable.icon_chat_room_friend_drakblue);
                limitImage.setVisibility(View.VISIBLE);
                break;
            case 4:
                limitImage.setImageResource(R.drawable.icon_chat_room_invite_drakblue);
                limitImage.setVisibility(View.VISIBLE);
                break;
            default:
                limitImage.setVisibility(View.GONE);
                break;
        }
    }

    private void updateWarning() {
        // Parts are appended in order: the video warning first, then the audio-interrupt text, so
        // both can show together.
        String warning = "";
        if (getContainer() == null) {
            return;
        }

        FragmentActivity activity = getContainer().getActivity();
        if (activity == null) {
            return;
        }

        Window window = activity.getWindow();
        if (window != null) {
            int chatSetting = ChatRoomManager2.getCurrentRoom().getChatSetting();
            // FLAG_SECURE is added only when video is playing, the setting is not 0 and the user
            // is not the owner. It is cleared whenever either of the first two conditions fails.
            // For an owner in a restricted room with video playing, the flag is left as it was.
            if (VideoManager.isPlaying() && (chatSetting != 0)) {
                warning += getContainer().getString(R.string.app_warning);
                if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                }
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
        }

        // The interrupt text is added even when the window is null; only the secure flag depends
        // on the window.
        if (ServiceLocator.getPInstance().isInterrupted()) {
            warning += getContainer().getString(R.string.audio_has_interrupted);
        }

        if (!TextUtils.isEmpty(warning)) {
            // setText below needs warningText to be non-null, and only onInflate assigns it.
            getContainer().inflateViewStub(R.id.stub_chat_room_warning);
            warningText.setText(warning);
            warningText.setVisibility(View.VISIBLE);
        } else {
            // On empty warning text the bar is hidden only if it was ever inflated; it is never
            // inflated just to hide it.
            if (warningText != null) {
                warningText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 刷新房间信息
     */
    public void refreshRoomInfo() {
        // The like count is refreshed at once; the chat setting waits for the server reply.
        updatePriseCount();

        // The callback is moved to the UI thread because it touches views. A null result, for
        // example on error, leaves everything unchanged.
        RoomListLoader.loadRoomInfo(ChatRoomManager2.getCurrentRoom().getRoomId(), true, (error, roomListResult) -> Dispatcher.runOnUiThread(() -> {
            if (roomListResult != null) {
                Room roomInfo = ChatRoomManager2.getCurrentRoom();
                // The server's setting is stored only on a valid room, but the icon and the
                // follow-up message use it in any case.
                if (roomInfo != null && roomInfo.isValid()) {
                    roomInfo.setChatSetting(roomListResult.getChatSetting());
                }
                updateLimitIcon(roomListResult.getChatSetting());
                MessageProxy.sendEmptyMessage(40120059);
            }
        }));
    }

    /**
     * errorType 0 means success; 26 and every other code show different toasts.
     */
    private void handleChatSettingResult(int errorType, int value) {
        // The waiting dialog is dismissed before branching, so it closes on success and on failure
        // alike.
        getContainer().dismissWaitingDialog();
        if (errorType == 0) {
            showToast2(R.string.profile_toast_chat_setting_success);
            // The invite manager receives the old setting, read before the next line overwrites
            // it, together with the new value.
            ChatRoomInviteManager.onChatSettingChanged(ChatRoomManager2.getCurrentRoom().getChatSetting(), value);
            ChatRoomManager2.getCurrentRoom().setChatSetting(value);
        }else if (errorType == 26) {
            showToast2(R.string.chat_room_lock_golden_coin_not_enough_tip);
        } else {
            // A failure shows the code in parentheses, for example code 5 appends "(5)" to the
            // failure text.
            showToastText(getContainer().getStringRes(R.string.chat_room_forbid_failed) + "(" + errorType + ")");
        }
        // Runs on every outcome, so the icon always ends up matching the server even after a
        // failure.
        refreshRoomInfo();
    }

    /**
     * 更新话题
     */
    public void updateTopic() {
        RoomTagModel roomTopic = ChatRoomManager2.getCurrentRoom().getTopic();
        // With no topic object, the topic views keep whatever they last showed.
        if (roomTopic != null) {

            String topic = roomTopic.getContent();
            String label = roomTopic.getLabel();

            if (TextUtils.isEmpty(topic)) {
                // An empty topic shows an edit hint with an icon only to the owner; other users
                // see blank text.
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    topicText.setCompoundDrawablePadding(ViewHelper.dp2px(getContainer().getContext(), 6));
                    topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accompany_room_topic_icon, 0);
                    topicText.setText(getContainer().getString(R.string.chat_room_topic_empty_hint));
                } else {
                    topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    topicText.setText("");
                }
                topicLabel.setVisibility(View.GONE);
            } else {
                SpannableStringBuilder spanText = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), topic.trim(), ParseIOSEmoji.EmojiType.SMALL);
                topicLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                topicText.setText(spanText);

                // Type 1 is styled only when its label is non-blank. A type outside 0 to 2 keeps
                // the label's previous padding and background but still shows the label.
                if (roomTopic.getType() == 1) {

                    if (roomTopic.getLabel() != null && roomTopic.getLabel().trim().length() > 0) {
                        topicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2),
                                ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                        topicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
                        topicLabel.setBackgroundResource(R.drawable.room_topic_edit_official_label_bg_selected);
                    }
                } else if (roomTopic.getType() == 2) {
                    topicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2),
                            ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                    // setCompoundDrawables with nulls removes any leftover official icon from an
                    // earlier type-1 topic.
                    topicLabel.setCompoundDrawables(null, null, null, null);
                    topicLabel.setBackgroundResource(R.drawable.room_topic_edit_custom_label_bg_selected);
                } else if (roomTopic.getType() == 0) {
                    topicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2),
                            ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                    topicLabel.setCompoundDrawables(null, null, null, null);
                    topicLabel.setBackgroundResource(R.drawable.room_topic_lable_bg);
                    ((GradientDrawable) topicLabel.getBackground().mutate()).setColor(ChatRoomHelper.parseColorSafe(roomTopic.getColorIndex()));
                }
                topicLabel.setVisibility(View.VISIBLE);
                topicLabel.setText(label);
            }
        }
    }
}
