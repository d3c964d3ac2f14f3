/*
 * Turns chat room messages into danmaku views. It inflates or reuses a row, loads the sender's
 * avatar, shortens the message's content for display and hands the message to whichever danmaku
 * layout the row contains. The avatar for user id 10000 comes from a bundled drawable. For other
 * users the user card is queried and the avatar image is prefetched to disk. Recycled rows are
 * reset through their MessageLayout before reuse.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.FrescoHelper;
import cn.velmeria.pengpeng.R;

import app.webapi.AvatarApi;
import app.AppState;
import common.ui.FriendUiHelper;
import common.widget.danmaku.DanmakuDirector;

import home.widget.TextLengthFilter;

import message.data.AltData;
import message.data.ChatMessage;
import message.data.LongTextAttachmentData;
import message.data.TextData;
import message.widget.MessageDanmakuLayout;
import message.widget.MessageDanmakuLayoutNew;
import message.widget.MessageLayout;
import message.widget.RoundImageView;

public class RoomDanmakuDirector extends DanmakuDirector<ChatMessage> {
    /**
     * This field is static and rebuilt by every constructor, so all instances share the options of
     * the most recently built one.
     */
    private static ImageOptions avatarOptions;

    public RoomDanmakuDirector(Context context) {
        super(context);
        avatarOptions = new ImageOptions.Builder().build();
    }

    @Override
    protected void onViewRecycled(View view) {
        // The row's first child must be a MessageLayout; its reset clears the previous message
        // before the view is reused.
        MessageLayout messageLayout = (MessageLayout) ((LinearLayout) view).getChildAt(0);
        messageLayout.reset();
    }

    public void loadAvatar(int id, RoundImageView view) {
        // Any exception from the decode or the card query is printed and swallowed, so a failed
        // avatar load leaves the view as it was.
        try {
            if (id == 10000) {
                view.setImageBitmap(BitmapFactory.decodeResource(AppState.getApplication().getResources(), R.drawable.torvedor_officer));
            } else {
                FriendUiHelper.queryUserCard(id, (card, honor) -> {
                            String url = AvatarApi.buildCardAvatarUrl(id, card, "xxs");
                            // The URL is tagged onto the view before the prefetch starts, and the
                            // callback receives the view wrapped in a WeakImageCallback.
                            view.setTag(url);
                            FrescoHelper.prefetchImageToDisk(url, avatarOptions, new WeakImageCallback(view));
                        }
                        , 2);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public View bindView(ChatMessage chatMessage, View view) {
        // A null message produces no view.
        if (chatMessage == null) {
            return null;
        }
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(R.layout.item_chat_room_danmaku, null);
        }
        View v = ((LinearLayout) view).getChildAt(0);
        // Avatars are set only on Android 7.0 (API 24) and newer; on older versions the avatar
        // view is left untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (chatMessage.getUserId() == 10000) {
                RoundImageView avatarView = v.findViewById(R.id.danmaku_avatar);
                avatarView.setImageResource(R.drawable.torvedor_officer);
            } else {
                RoundImageView avatarView = v.findViewById(R.id.danmaku_avatar);
                loadAvatar(chatMessage.getUserId(), avatarView);
            }
        }
        //动态弹幕截取字符串
        if (null != chatMessage.findData(TextData.class) && null != chatMessage.findData(LongTextAttachmentData.class)) {
            TextData textData = chatMessage.findData(TextData.class);
            if (textData != null) {
                String temp = textData.getText();
                // Text longer than 20 length units, as TextLengthFilter counts them, is cut to 20
                // units and gets "..." appended.
                if (TextLengthFilter.calcLength(temp) > 20) {
                    temp = TextLengthFilter.truncate(temp, 20) + "...";
                    textData.setText(temp);
                }
            }
            LongTextAttachmentData longTextAttachmentData = chatMessage.findData(LongTextAttachmentData.class);
            if (longTextAttachmentData != null) {
                String temp = longTextAttachmentData.getText();
                if (TextLengthFilter.calcLength(temp) > 20) {
                    temp = TextLengthFilter.truncate(temp, 20) + "...";
                }
                // The long-text attachment is replaced by a plain TextData holding its possibly
                // shortened text.
                chatMessage.removeData(longTextAttachmentData);
                chatMessage.addData(new TextData(temp));
            }
            AltData altData = chatMessage.findData(AltData.class);
            // Only one mention is kept: the one naming the current user if there is one, otherwise
            // the first. Mentions of users 3, 8 and 5 become just 8 when the current user is 8,
            // and just 3 when the current user is 9.
            if (altData != null && !altData.getItems().isEmpty()) {
                AltData.AltItem item = altData.getItems().get(0);
                for (AltData.AltItem altItem : altData.getItems()) {
                    if (altItem.id == MasterManager.getMasterId()) {
                        item = altItem;
                        break;
                    }
                }
                altData.getItems().clear();
                altData.addItem(item);
            }
        }

        // A row holds either the older or the newer danmaku layout; any other child is left
        // unbound.
        if (v instanceof MessageDanmakuLayout) {
            MessageDanmakuLayout danmakuLayout = (MessageDanmakuLayout) v;
            danmakuLayout.bind(chatMessage);
        } else if (v instanceof MessageDanmakuLayoutNew) {
            MessageDanmakuLayoutNew danmakuLayout = (MessageDanmakuLayoutNew) v;
            danmakuLayout.bind(chatMessage);
        }
        // The message is tagged on the row so it can be read back from the view later.
        view.setTag(R.id.tag_danmaku_item_obj,chatMessage);
        return view;
    }
}
