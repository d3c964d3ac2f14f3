/*
 * Keeps the music room's topic bar in step with the current room's topic, showing the topic text
 * with emoji spans and a styled label. The constructor binds the three topic views and makes the
 * bar open the topic editor for the room owner. A handler for message 40120019 calls refreshTopic,
 * which reads the topic from ChatRoomManager2 and restyles the label according to its label type.
 */
package chatroom.musicroom.presenter;

import android.graphics.drawable.GradientDrawable;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import chatroom.core.RoomTopicUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.RoomTagModel;
import chatroom.musicroom.MusicRoomUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;

import java.util.List;

/**
 * 语音房间消息SubPresenter
 * chatroom.musicroom.presenter.MusicRoomBaseMsgPresenter
 *
 */
public class MusicRoomBaseMsgPresenter extends SubPresenter<MusicRoomUI> {

    private TextView topicView;
    private TextView topicLabelView;
    private LinearLayout topicLayout;

    public MusicRoomBaseMsgPresenter(MusicRoomUI musicRoomUI) {
        super(musicRoomUI);
        topicView = findView(R.id.music_room_topic);
        topicLabelView = findView(R.id.music_room_topic_label);
        topicLayout = findView(R.id.music_room_layout_topic);
        // Every user gets the click listener, but only the room owner, checked against the master
        // id at click time, reaches the topic editor.
        topicLayout.setOnClickListener(view -> {
            if(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()))
            RoomTopicUI.start(getContainer().getActivity());
        });
    }


    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // Registers a single handler; when stashMessage returns true the message is held by the
        // container and the topic is not refreshed in this call.
        return builder
                .add(40120019, message -> {
                    if (!getContainer().stashMessage(message, true)) {
                        refreshTopic();
                    }
                })
                .build();
    }


    /**
     * Does nothing when the room has no topic, so the views keep their last content; a non-empty
     * topic always makes the label visible, whatever its type.
     */
    public void refreshTopic() {
        RoomTagModel topic = ChatRoomManager2.getCurrentRoom().getTopic();
        if (topic != null) {
            String topicText = topic.getContent();
            String topicLabelText = topic.getLabelName();
            // An empty topic shows the owner an edit hint and everyone else blank text, and the
            // label is hidden in both cases.
            if (TextUtils.isEmpty(topicText)) {
                if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                    topicView.setText(getContainer().getString(R.string.chat_room_topic_empty_hint));
                } else {
                    topicView.setText("");
                }
                topicLabelView.setVisibility(View.GONE);
            } else {
                // Trimmed text is passed through the emoji parser so emoji codes render as small
                // images inside the text view.
                SpannableStringBuilder spannableStringBuilder = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), topicText.trim(), ParseIOSEmoji.EmojiType.SMALL);
                topicView.setText(spannableStringBuilder);
                if (topic.getLabelType() == 1) {
                    // A blank label name skips this styling, so padding, icon and background stay
                    // as the previous call left them, while the label still becomes visible with
                    // that blank text.
                    if (topic.getLabelName() != null && topic.getLabelName().trim().length() > 0) {
                        topicLabelView.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6.0F), ViewHelper.dp2px(getContainer().getContext(), 2.0F), ViewHelper.dp2px(getContainer().getContext(), 6.0F), ViewHelper.dp2px(getContainer().getContext(), 2.0F));
                        topicLabelView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
                        topicLabelView.setBackgroundResource(R.drawable.room_topic_edit_official_label_bg_selected);
                    }

                } else if (topic.getLabelType() == 2) {
                    topicLabelView.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6.0F), ViewHelper.dp2px(getContainer().getContext(), 2.0F), ViewHelper.dp2px(getContainer().getContext(), 6.0F), ViewHelper.dp2px(getContainer().getContext(), 2.0F));
                    // Clears any icon left behind by an earlier type 1 label, since the same view
                    // is reused across refreshes.
                    topicLabelView.setCompoundDrawables(null, null, null, null);
                    topicLabelView.setBackgroundResource(R.drawable.room_topic_edit_custom_label_bg_selected);
                } else if (topic.getLabelType() == 0) {
                    topicLabelView.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6.0F), ViewHelper.dp2px(getContainer().getContext(), 2.0F), ViewHelper.dp2px(getContainer().getContext(), 6.0F), ViewHelper.dp2px(getContainer().getContext(), 2.0F));
                    topicLabelView.setCompoundDrawables(null, null, null, null);
                    topicLabelView.setBackgroundResource(R.drawable.room_topic_lable_bg);
                    // The cast requires room_topic_lable_bg to inflate as a GradientDrawable;
                    // mutate gives this view its own drawable state so the colour set below does
                    // not reach other views sharing that drawable.
                    GradientDrawable myGrad = (GradientDrawable) topicLabelView.getBackground().mutate();
                    myGrad.setColor(ChatRoomHelper.parseColorSafe(topic.getLabelColor()));
                }
                topicLabelView.setVisibility(View.VISIBLE);
                topicLabelView.setText(topicLabelText);
            }
        }
    }
}
