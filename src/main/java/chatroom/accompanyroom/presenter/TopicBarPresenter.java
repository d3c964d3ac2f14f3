/*
 * Keeps the accompany room's top bar current: the topic text with its tag label, a warning strip,
 * and the window's screen-capture flag. Room messages arrive through buildBindings. LiveData from
 * RoomHeaderViewModel and MuteStatus is observed from the constructor, which fetches the view
 * model and finds the views first. The warning TextView sits in a ViewStub and exists only after
 * onInflate has seen that stub, so refreshWarning inflates it on demand. refreshTopic marks an
 * overflowing tag as selected, which is what lets non-owners open the full topic from
 * onTopicClick.
 */
package chatroom.accompanyroom.presenter;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.mute.MuteStatus;
import app.ui.label.LabelBackground;
import app.video.VideoManager;
import chatroom.accompanyroom.AccompanyRoomFragment;
import chatroom.core.RoomInfoActivityUI;
import chatroom.core.RoomTopicUI;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.RoomTopicViewerUI;
import chatroom.header.RoomHeaderViewModel;
import chatroom.invite.tracker.InviteTracker;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.SingleEvent;
import common.audio.ServiceLocator;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

public class TopicBarPresenter extends BasePresenterBinder<AccompanyRoomFragment> {

    private final RoomHeaderViewModel roomViewModel;
    /**
     * Stays null until the warning stub is inflated; see onInflate.
     */
    private TextView warningText;

    private TextView topicLabel;
    private TextView topicText;

    public TopicBarPresenter(AccompanyRoomFragment presenter) {
        super(presenter);
        roomViewModel = getPresenter().getViewModel(RoomHeaderViewModel.class);
        initViews();
        observeLiveData();
    }

    /**
     * 消息未被暂存时刷新话题
     */
    private void onStashMessage(Message msg) {
        // If stashMessage returns true, the fragment kept the message, so the topic is refreshed
        // here only when it was not stashed.
        if (!getPresenter().stashMessage(msg, true)) {
            refreshTopic();
        }
    }

    private void onRefreshWarningMessage(Message msg) {
        refreshWarning();
    }

    private void observeLiveData() {
        // Every popularity change reruns the warning refresh. The mute LiveData carries
        // SingleEvents that can open the room info screen.
        roomViewModel.getPopularity().observe(getPresenter(), this::onModeChanged);
        MuteStatus.getMuteLiveData().observe(getPresenter(), this::onRoomInfoClick);
    }

    /**
     * 加密/解除密码等相关设置的结果
     */
    private void onSettingResult(int retCode, int roomType) {
        // The waiting dialog is dismissed and requestRefresh runs for every result code. Only code
        // 0 records the new room type, reporting it to InviteTracker before storing it. Code 26
        // has its own toast, and any other code is shown in parentheses after the failure text,
        // for example (5).
        getPresenter().dismissWaitingDialog();

        if (retCode == 0) {
            showToast3(R.string.profile_toast_chat_setting_success);
            InviteTracker.onRoomTypeChanged((int) ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId(), roomType);
            ChatRoomManager2.getCurrentRoomOrEmpty().setRoomType(roomType);
        } else if (retCode == 26) {
            showToast3(R.string.chat_room_lock_golden_coin_not_enough_tip);
        } else {
            showToast2(getPresenter().getStringEx(R.string.chat_room_forbid_failed) + "(" + retCode + ")");
        }

        requestRefresh();
    }

    /**
     * 刷新房间警告条
     */
    private void refreshWarning() {
        if (getPresenter() != null) {
            Activity activity = getPresenter().getActivity();
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    // 防视频录屏
                    int roomId = (int) ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId();
                    if (VideoManager.hasVideoActive() && roomId != 0) {
                        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                            window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
                        }
                    } else {
                        window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
                    }
                }
                String tip = "";
                // 被挤掉麦克风
                if (ServiceLocator.getPInstance().isAudioInterrupted()) {
                    tip += getPresenter().getString(R.string.audio_has_interrupted);
                }
                // The stub is inflated before warningText is used, because onInflate is what
                // assigns that field. With no tip, the text is hidden only if it already exists.
                if (!TextUtils.isEmpty(tip)) {
                    getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_warning);
                    warningText.setText(tip);
                    warningText.setVisibility(View.VISIBLE);
                } else if (warningText != null) {
                    warningText.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 刷新房间信息
     */
    private void refreshRoomInfo() {
        roomViewModel.refreshCharmCount();
    }

    /**
     * 请求刷新界面
     */
    private void requestRefresh() {
        refreshRoomInfo();
    }

    private void initViews() {
        topicLabel = findView(R.id.chat_room_topic_label);
        topicText = findView(R.id.chat_room_topic_text);
        findView(R.id.layout_topic).setOnClickListener(this::onTopicClick);
    }

    private void onTopicClick(View v) {
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            RoomTopicUI.start(getPresenter().getActivity());
        } else {
            RoomTagModel tag = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomTag();
            // Non-owners open the viewer only when the tag has tips and is selected, which
            // refreshTopic sets when the tips overflow the bar.
            if (tag != null
                    && !TextUtils.isEmpty(tag.getTips())
                    && tag.getSelected()) {
                RoomTopicViewerUI.start(getPresenter().getActivity(), tag.getTips());
            }
        }
    }

    private void onModeChanged(Integer integer) {
        // 更新警告显示
        refreshWarning();
    }

    private void onRoomInfoClick(SingleEvent singleEvent) {
        // Only a non-null result from consume() opens the room info screen, and only when a
        // context is available.
        if (singleEvent != null && singleEvent.consume() != null) {
            Context context = getPresenter().getContext();
            if (context != null) {
                RoomInfoActivityUI.startActivity(context);
            }
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        // Only the warning stub is handled here, after the base handling has run.
        if (stub.getId() == R.id.stub_chat_room_warning) {
            ChatRoomManager2.logRoom("加载Stub:房间警告");
            warningText = findView(R.id.chat_room_warning);
        }
    }

    private void onRefreshMessage(Message msg) {
        requestRefresh();
    }

    private void onSettingMessage(Message msg) {
        onSettingResult(msg.arg1, msg.arg2);
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120117, this::onRefreshMessage);
        builder.add(40120063, this::onSettingMessage);

        builder.add(40120019, this::onStashMessage);
        builder.add(40120263, this::onRefreshWarningMessage);

        return builder.build();
    }

    public void refreshTopic() {
        RoomTagModel tag = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomTag();
        // A null tag leaves the bar unchanged.
        if (tag != null) {
            int tagType = tag.getTagType();
            String tips = tag.getTips();
            String tagName = tag.getTagName();
            // With neither tips nor tag name, owners get an edit hint with an icon, limited to
            // 160dp, and others get blank text. The label is hidden either way.
            if (TextUtils.isEmpty(tips) && TextUtils.isEmpty(tagName)) {
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    topicText.setMaxWidth(ViewHelper.dp2px(160.0F));
                    topicText.setCompoundDrawablePadding(ViewHelper.dp2px(getPresenter().getContext(), 4.0F));
                    topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.accompany_room_topic_icon, 0);
                    topicText.setText(getPresenter().getString(R.string.chat_room_topic_empty_hint));
                } else {
                    topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    topicText.setText("");
                }
                topicLabel.setVisibility(View.GONE);
            } else {
                if (TextUtils.isEmpty(tips)) {
                    topicText.setText("");
                    topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                } else {
                    // Tips get 160dp, widened to 200dp when there is no tag name, since the label
                    // is then hidden.
                    int maxWidth = ViewHelper.dp2px(160.0F);
                    if (TextUtils.isEmpty(tagName)) {
                        maxWidth = ViewHelper.dp2px(200.0F);
                    }
                    topicText.setMaxWidth(maxWidth);
                    CharSequence content = ParseIOSEmoji.getContainFaceString(getPresenter().getActivity(), tips.trim(), ParseIOSEmoji.EmojiType.SMALL);
                    // The emoji-parsed, trimmed tips are measured in pixels against the pixel
                    // limit. If they are wider and the user is not the owner, the tag is marked
                    // selected and a more icon is shown, which enables the viewer in onTopicClick.
                    float textLength = topicText.getPaint().measureText(content.toString());
                    if (textLength > maxWidth && !ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        tag.setSelected(Boolean.TRUE);
                        topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_room_topic_more, 0);
                    } else {
                        topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                    topicText.setText(content);
                }
                // Drawables are cleared first, so a label that was type 1 loses the official icon
                // when its type changes.
                topicLabel.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                if(TextUtils.isEmpty(tagName)) {
                    topicLabel.setBackground(null);
                    topicLabel.setVisibility(View.GONE);
                } else {
                    // Only type 1 gets a leading icon. Padding is 4dp horizontally and 2dp
                    // vertically, and the background is built from the tag type and colour.
                    if (tagType == 1) {
                        topicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
                    }
                    topicLabel.setPadding(ViewHelper.dp2px(getPresenter().getContext(), 4.0F), ViewHelper.dp2px(getPresenter().getContext(), 2.0F), ViewHelper.dp2px(getPresenter().getContext(), 4.0F), ViewHelper.dp2px(getPresenter().getContext(), 2.0F));
                    topicLabel.setBackground(LabelBackground.createGradientDrawable(tagType, tag.getTagColour(), 10f));
                    topicLabel.setVisibility(View.VISIBLE);
                    topicLabel.setText(tagName);
                }

            }
        }
    }
}
