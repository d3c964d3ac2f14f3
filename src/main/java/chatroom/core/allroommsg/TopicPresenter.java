/*
 * Shows the current room's tag label and topic tips in two mirrored view pairs: the main topic bar
 * and the shrunk owner area. Both pairs are rebuilt when the topic message arrives and is not
 * stashed. updateTopicViews reads the tag model from ChatRoomManager2 and picks text, width, the
 * more icon and a coloured label. When tips overflow for a non-owner, it marks the model selected.
 * The owner-area click handler reads that same model and flag to decide whether the full tips
 * viewer opens.
 */
package chatroom.core.allroommsg;

import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.core.ChatRoomUI;
import chatroom.core.RoomTopicUI;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.RoomTopicViewerUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.ui.label.LabelBackground;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;

import java.util.List;

public class TopicPresenter extends BasePresenterBinder<ChatRoomUI> {

    private final View topicLayout;
    /**
     * Each setter in updateTopicViews is applied to both the main pair and the owner-area pair
     * below, keeping them in step.
     */
    private final TextView topicLabel;
    private final TextView topicText;
    private final TextView ownerTopicLabel;
    private final TextView ownerTopicText;


    public TopicPresenter(ChatRoomUI chatRoomUI) {
        super(chatRoomUI);
        topicLayout = findView(R.id.layout_topic);
        topicLabel = findView(R.id.chat_room_topic_label);
        topicText = findView(R.id.chat_room_topic_text);

        ownerTopicLabel = findView(R.id.chat_room_shrink_owner_topic_label);
        ownerTopicText = findView(R.id.chat_room_shrink_owner_topic);

        // Owners open the topic editor. Others open the viewer only when tips are non-empty and
        // the model is marked selected, which updateTopicViews does when the tips overflow.
        findView(R.id.layout_shrink_owner_topic).setOnClickListener(v -> {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                RoomTopicUI.start(chatRoomUI.getActivity());
            }else {
                RoomTagModel tagModel = ChatRoomManager2.getCurrentRoomOrEmpty().getTagModel();
                if (tagModel == null || TextUtils.isEmpty(tagModel.getTips()) || !tagModel.getSelected()){
                    return;
                }
                RoomTopicViewerUI.start(chatRoomUI.getActivity(), tagModel.getTips());
            }
        });
    }

    private void handleTopicMessage(Message message) {
        // When the presenter stashes the message, the views are not updated now.
        if (getPresenter().stashMessage(message, true)) {
            return;
        }
        updateTopicViews();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120019, message -> handleTopicMessage(message));
        return builder.getEntries();
    }

    public View getTopicLayout() {
        return topicLayout;
    }

    public View getOwnerTopicText() {
        return ownerTopicText;
    }

    /**
     * Returns without changes when the room has no tag model.
     */
    public void updateTopicViews() {
        RoomTagModel tagModel = ChatRoomManager2.getCurrentRoomOrEmpty().getTagModel();
        if (tagModel == null) {
            return;
        }

        int tagType = tagModel.getTagType();
        String tips = tagModel.getTips();
        String tagName = tagModel.getTagName();
        // With neither tips nor a tag name, owners see the empty-topic hint and others see blank
        // text, and both labels are hidden.
        if (TextUtils.isEmpty(tips) && TextUtils.isEmpty(tagName)) {
            topicText.setMaxWidth(ViewHelper.dp2px(160));
            topicText.setText(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    ? getPresenter().getString(R.string.chat_room_topic_empty_hint) : "");
            topicLabel.setVisibility(View.GONE);

            ownerTopicText.setText(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                    ? getPresenter().getString(R.string.chat_room_topic_empty_hint) : "");
            ownerTopicLabel.setVisibility(View.GONE);
            return;
        }

        // Text may be 160 dp wide next to a label, widened to 200 dp when there is no tag name.
        int maxWidth = ViewHelper.dp2px(160);
        if (TextUtils.isEmpty(tagName)) {
            maxWidth = ViewHelper.dp2px(200);
        }
        topicText.setMaxWidth(maxWidth);
        ownerTopicText.setMaxWidth(maxWidth);

        if (TextUtils.isEmpty(tips)) {
            topicText.setText("");
            ownerTopicText.setText("");

            topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            ownerTopicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        } else {
            // Tips are trimmed and their emoji converted to small images before measuring and
            // display.
            CharSequence showTips = ParseIOSEmoji.getContainFaceString(getPresenter().getActivity(), tips.trim(), ParseIOSEmoji.EmojiType.SMALL);

            // Overflow is measured with the main text's paint, in pixels. For example, tips
            // measuring 480 px against a 160 dp limit at density 2 (320 px) show the more icon for
            // a non-owner and mark the model selected so a click opens the viewer. Owners never
            // get the icon.
            if (topicText.getPaint().measureText(showTips.toString()) > maxWidth && !ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                tagModel.setSelected(Boolean.TRUE);
                topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_room_topic_more, 0);

                ownerTopicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_room_topic_more, 0);
            } else {
                topicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                ownerTopicText.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            topicText.setText(showTips);
            ownerTopicText.setText(showTips);
        }

        // Without a tag name, both labels lose their background and are hidden. Otherwise, tag
        // type 1 adds the official icon on the left and other types drop compound drawables. Both
        // labels then get 4 by 2 dp padding and a gradient background built from the tag type and
        // colour.
        if (TextUtils.isEmpty(tagName)) {
            topicLabel.setBackground(null);
            topicLabel.setVisibility(View.GONE);

            ownerTopicLabel.setBackground(null);
            ownerTopicLabel.setVisibility(View.GONE);
        } else {
            //官方标签
            if (tagType == 1) {
                topicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
                ownerTopicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label, 0, 0, 0);
            } else {
                topicLabel.setCompoundDrawables(null, null, null, null);
                ownerTopicLabel.setCompoundDrawables(null, null, null, null);
            }
            topicLabel.setPadding(ViewHelper.dp2px(getPresenter().getContext(), 4),
                    ViewHelper.dp2px(getPresenter().getContext(), 2),
                    ViewHelper.dp2px(getPresenter().getContext(), 4),
                    ViewHelper.dp2px(getPresenter().getContext(), 2));
            ownerTopicLabel.setPadding(ViewHelper.dp2px(getPresenter().getContext(), 4),
                    ViewHelper.dp2px(getPresenter().getContext(), 2),
                    ViewHelper.dp2px(getPresenter().getContext(), 4),
                    ViewHelper.dp2px(getPresenter().getContext(), 2));


            topicLabel.setBackground(LabelBackground.createGradientDrawable(tagType, tagModel.getTagColour(), 10));
            ownerTopicLabel.setBackground(LabelBackground.createGradientDrawable(tagType, tagModel.getTagColour(), 10));

            topicLabel.setVisibility(View.VISIBLE);
            topicLabel.setText(tagName);
            ownerTopicLabel.setText(tagName);
            ownerTopicLabel.setVisibility(View.VISIBLE);
        }
    }
}
