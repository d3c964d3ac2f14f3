/*
 * Shows the current room's topic text and label in two places at once, the main topic layout and
 * the collapsed owner area, and keeps both in step. A message handler triggers updateTopic.
 * updateTopic reads the topic from ChatRoomManager2 and styles both labels according to the topic
 * type.
 */
package chatroom.core.presenters;

import android.graphics.drawable.GradientDrawable;
import androidx.core.util.Pair;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import chatroom.core.RoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.RoomTagModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

/**
 * 房间话题Presenter
 */

public class TopicSubPresenter extends SubPresenter<RoomUI> {

    /**
     * Views in the main area; the shrinkOwner pair mirrors them in the collapsed owner area and
     * gets the same text on each update.
     */
    private View topicLayout;
    private TextView topicLabel;
    private TextView topicText;
    private TextView shrinkOwnerTopicLabel;
    private TextView shrinkOwnerTopic;

    /**
     * The views come from the container's layout, and nothing is filled in until updateTopic runs.
     */
    public TopicSubPresenter(RoomUI container) {
        super(container);

        topicLayout = findView(R.id.layout_topic);
        topicLabel = findView(R.id.chat_room_topic_label);
        topicText = findView(R.id.chat_room_topic_text);
        shrinkOwnerTopicLabel = findView(R.id.chat_room_shrink_owner_topic_label);
        shrinkOwnerTopic = findView(R.id.chat_room_shrink_owner_topic);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // updateTopic runs here only when stashMessage returns false; otherwise the message is
        // left with the container.
        return builder.add(40120019, msg -> {
                    if (!getContainer().stashMessage(msg, true)) {
                        updateTopic();
                    }
                }
        ).build();
    }

    public void updateTopic() {
        RoomTagModel topic = ChatRoomManager2.getCurrentRoom().getTopic();
        // A null topic leaves both areas as they were.
        if (topic != null) {
            String text = topic.getText();
            String label = topic.getLabel();

            // Empty text: the room owner sees a hint string, everyone else an empty string, and
            // both labels are hidden.
            if (TextUtils.isEmpty(text)) {
                topicText.setText(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) ?
                        getContainer().getString(R.string.chat_room_topic_empty_hint) :
                        "");
                topicLabel.setVisibility(View.GONE);
                shrinkOwnerTopic.setText(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) ?
                        getContainer().getString(R.string.chat_room_topic_empty_hint) :
                        "");
                shrinkOwnerTopicLabel.setVisibility(View.GONE);
            } else {
                // Emoji codes in the trimmed text become an emoji span, and the same span object
                // is set on both text views.
                SpannableStringBuilder contentSpan = ParseIOSEmoji.getContainFaceString(getContainer().getActivity(), text.trim(), ParseIOSEmoji.EmojiType.SMALL);
                topicText.setText(contentSpan);
                shrinkOwnerTopic.setText(contentSpan);
                // Type 1 restyles the labels only when the label is non-blank. Otherwise they keep
                // their previous styling but are still shown below.
                if(topic.getType() == 1){
                    if(topic.getLabel()!=null && topic.getLabel().trim().length() > 0){
                        shrinkOwnerTopicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2)
                                , ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                        topicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label,0,0,0);
                        topicLabel.setBackgroundResource(R.drawable.room_topic_edit_official_label_bg_selected);

                        shrinkOwnerTopicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2)
                                , ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                        shrinkOwnerTopicLabel.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_room_list_official_label,0,0,0);
                        shrinkOwnerTopicLabel.setBackgroundResource(R.drawable.room_topic_edit_official_label_bg_selected);
                    }
                }else if(topic.getType() == 2){
                    shrinkOwnerTopicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2)
                            , ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                    // Passing nulls clears any icon left over from an earlier type 1 label.
                    topicLabel.setCompoundDrawables(null,null,null,null);
                    topicLabel.setBackgroundResource(R.drawable.room_topic_edit_custom_label_bg_selected);
                    shrinkOwnerTopicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2)
                            , ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                    shrinkOwnerTopicLabel.setCompoundDrawables(null,null,null,null);
                    shrinkOwnerTopicLabel.setBackgroundResource(R.drawable.room_topic_edit_custom_label_bg_selected);
                }else if(topic.getType() == 0){
                    topicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2)
                            , ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                    topicLabel.setCompoundDrawables(null,null,null,null);
                    topicLabel.setBackgroundResource(R.drawable.room_topic_lable_bg);
                    // Type 0 tints the label's gradient background with the topic colour. The
                    // collapsed label then gets its own copy of that drawable, with the same
                    // tint.
                    GradientDrawable drawable = (GradientDrawable)topicLabel.getBackground().mutate();
                    drawable.setColor(ChatRoomHelper.parseColorSafe(topic.getColor()));
                    shrinkOwnerTopicLabel.setPadding(ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2)
                            , ViewHelper.dp2px(getContainer().getContext(), 6), ViewHelper.dp2px(getContainer().getContext(), 2));
                    shrinkOwnerTopicLabel.setCompoundDrawables(null,null,null,null);
                    shrinkOwnerTopicLabel.setBackgroundDrawable(drawable.getConstantState().newDrawable().mutate());
                }
                // Any other type keeps the previous styling. In every non-empty case both labels
                // are made visible with the label text, even when that text is null or blank.
                topicLabel.setVisibility(View.VISIBLE);
                topicLabel.setText(label);
                shrinkOwnerTopicLabel.setText(label);
                shrinkOwnerTopicLabel.setVisibility(View.VISIBLE);
            }
        }
    }

    public View getTopicLayout() {
        return topicLayout;
    }

    public View getShrinkOwnerTopic(){
        return shrinkOwnerTopic;
    }
}
