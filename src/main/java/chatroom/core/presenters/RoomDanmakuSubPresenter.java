/*
 * Shows chat messages as scrolling danmaku over the room and handles long presses on them. The
 * constructor connects a DanmakuAdapter to the DanmakuView in the container and registers this
 * presenter as the view's click listener. Message 40120233 then feeds entries through addDanmaku,
 * which hands them to the adapter according to who sent them. Room lifecycle callbacks pass
 * resume, pause and detach on to DanmakuPlugin, and detach drops the view and adapter references.
 * A long press opens an action menu for the sender; its @ choice writes a mention into the input
 * box of the active room type.
 */
package chatroom.core.presenters;

import android.app.AlertDialog;
import androidx.core.util.Pair;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import chatroom.accompanyroom.presenters.AccompanyRoomInputBoxSubpresenter;
import chatroom.core.BaseRoomUI;
import chatroom.core.adapter.DanmakuAdapter;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.ChatRoomHelper;
import chatroom.daodao.manager.DaoDaoConfig;
import chatroom.daodao.span.MentionSpan;
import chatroom.musicroom.presenter.MusicRoomInputBoxSubPresenter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.AlertDialogEx;
import cn.velmeria.pengpeng.R;

import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.widget.danmaku.DanmakuView;
import common.widget.danmaku.DanmakuItemCallback;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.List;

import message.manager.MessageHelper;
import message.model.MessageContentBody;
import message.model.TextMessageBody;
import message.model.MessageEntry;

/**
 * 弹幕控制类
 */
public class RoomDanmakuSubPresenter extends SubPresenter<BaseRoomUI> implements DanmakuView.OnDanmakuClickListener {
    /**
     * Turns MessageEntry objects into danmaku items; it is set as the adapter of danmakuView and
     * cleared on detach.
     */
    private DanmakuAdapter danmakuAdapter;
    /**
     * Container that danmakuView is removed from and added back to on every onResume.
     */
    private ViewGroup danmakuRoot;
    private DanmakuView danmakuView;

    public RoomDanmakuSubPresenter(BaseRoomUI containerUI) {
        super(containerUI);
        danmakuAdapter = new DanmakuAdapter(getContainer().getActivity());//弹幕
        danmakuView = ((DanmakuView) findView(R.id.danmaku_view));
        danmakuView.setAdapter(danmakuAdapter);
        danmakuRoot = (ViewGroup) findView(R.id.danmaku_view_root);
        DanmakuPlugin.initView(containerUI.getRoomContext(), danmakuView);//初始化弹幕
        danmakuView.setOnDanmakuClickListener(this);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // arg1 is 1 for the user's own message and any other value for someone else's, and obj is
        // the MessageEntry. In a danmaku room, messages are dropped while music is playing. In
        // every other room type they are always shown.
        return builder.on(40120233, message -> {
            int isOwnerMessage = message.arg1;
            MessageEntry entry = (MessageEntry) message.obj;
            if (ChatRoomManager2.isDanmakuRoom()) {
                if (!RoomUiManager.isMusicPlaying()) {//在弹幕房一起听歌时，不显示
                    addDanmaku(isOwnerMessage == 1, entry);
                }
            } else {
                addDanmaku(isOwnerMessage == 1, entry);
            }

        }).build();
    }

    public DanmakuView getDanmakuView() {
        return danmakuView;
    }

    /**
     * 继续弹幕
     */
    public void resumeDanmaku() {
        danmakuView.resume();
    }

    /**
     * 停止弹幕
     */
    public void pauseDanmaku() {
        danmakuView.pause();
    }

    /**
     * 清除弹幕
     */
    public void clearDanmaku() {
        danmakuView.clear();
    }

    /**
     * 添加弹幕消息
     *
     * @param isOwnerMessage true:自己发送的消息，false:其他人发送的消息
     * @param entry          消息对象
     */
    public void addDanmaku(boolean isOwnerMessage, MessageEntry entry) {
        if (isOwnerMessage) {
            danmakuAdapter.addSelfMessage(entry);
        } else {
            danmakuAdapter.addOtherMessage(entry);
        }
    }


    /**
     * 在房间恢复时，显示弹幕
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The view is detached from danmakuRoot and then from any other parent because addView
        // fails on a view that still has a parent. Adding it back makes it the last child of
        // danmakuRoot, so it draws above its siblings.
        danmakuRoot.removeView(danmakuView);
        ViewHelper.removeViewFromParent(danmakuView);
        danmakuRoot.addView(danmakuView);
        DanmakuPlugin.resume(danmakuView);
    }

    /**
     * 在房间暂停时，暂停弹幕
     */
    @Override
    protected void onPause() {
        super.onPause();
        DanmakuPlugin.pause(danmakuView);
    }

    @Override
    protected void detach() {
        super.detach();
        DanmakuPlugin.destory(danmakuView);
        if (danmakuView != null) {
            danmakuView.release();
            // Both references are cleared so the view and adapter are no longer held by this
            // presenter after the room detaches.
            danmakuAdapter = null;
            danmakuView = null;
        }
    }


    /**
     * Returning true marks the press as consumed. A null view is swallowed, and the user's own
     * messages return false without a menu. The message is read from the view tag
     * R.id.tag_danmaku_item_obj.
     */
    @Override
    public boolean onDanmakuLongClick(View v, DanmakuItemCallback callback) {
        if (v == null) {
            return true;
        }

        MessageEntry messageEntry = (MessageEntry) v.getTag(R.id.tag_danmaku_item_obj);
        if (messageEntry.getSenderId() == MasterManager.getMasterId()) {//自己不可以对自己的消息操作
            return false;
        }

        // The menu is built fresh on each press. Mask or unmask is chosen from the current mask
        // state, @ and report are always present, and kick and blacklist appear only for room
        // admins. For example, a non-admin sees three entries and an admin sees five.
        List<String> itemList = new ArrayList<>();
        if (DaoDaoConfig.isMasked(messageEntry.getSenderId())) {
            itemList.add(getString2(R.string.chat_room_mask_cancel));
        } else {
            itemList.add(getString2(R.string.chat_room_mask));
        }

        itemList.add(getString2(R.string.chat_room_daodao_alt_ta));
        if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
            itemList.add(getString2(R.string.chat_room_daodao_kick));
            itemList.add(getString2(R.string.chat_room_blacklist));
        }
        itemList.add(getString2(R.string.common_accuse));

        final String[] items = itemList.toArray(new String[itemList.size()]);

        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(getContainer().getContext());
        builder.setTitle(FriendManager.getDisplayNameOrDefault(messageEntry.getSenderId(), messageEntry.getSenderName()));
        builder.setItems(items, (dialog, which) -> {
            // The chosen entry is found by comparing its label with the string resources, not by
            // position, because positions change with admin rights and mask state.
            if (items[which].equals(getString2(R.string.chat_room_mask_cancel))) {
                DaoDaoConfig.unmask(messageEntry.getSenderId());
            } else if (items[which].equals(getString2(R.string.chat_room_mask))) {
                DaoDaoConfig.mask(messageEntry.getSenderId());
            } else if (items[which].equals(getString2(R.string.chat_room_daodao_alt_ta))) {
                insertEmoticon(messageEntry.getSenderId(), messageEntry.getSenderName());
            } else if (items[which].equals(getString2(R.string.chat_room_daodao_kick))) {
                ChatRoomHelper.kickUser(messageEntry.getSenderId());
            } else if (items[which].equals(getString2(R.string.chat_room_blacklist))) {
                ChatRoomHelper.addToBlacklist(((BaseRoomUI) getContainer()).getRoomContext(), messageEntry.getSenderId(), 1);
            } else if (items[which].equals(getString2(R.string.common_accuse))) {
                // The report reason is the text of a text body, otherwise the content of a content
                // body, and an empty string when the message has neither.
                String reason = "";
                if (messageEntry.getBody(TextMessageBody.class) != null) {
                    reason = messageEntry.getBody(TextMessageBody.class).getText();
                } else if (messageEntry.getBody(MessageContentBody.class) != null) {
                    reason = messageEntry.getBody(MessageContentBody.class).getContent();
                }
                ChatRoomHelper.reportUser(1, messageEntry.getSenderId(), messageEntry.getSenderName(), reason.toString());
            }

            callback.onActionDone(v);
        });

        AlertDialog dialog = builder.create();
        // callback.onActionDone runs after an item is handled and also on dismiss, including back
        // presses and taps outside. Every way of leaving the menu therefore reports back to the
        // danmaku item.
        dialog.setOnDismissListener(dialog1 -> callback.onActionDone(v));
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        return true;
    }

    /**
     * 插入@用户
     *
     * @param userId   用户id
     * @param nickName 用户昵称
     */
    public void insertEmoticon(int userId, String nickName) {
        // The Editable comes from the input-box subpresenter that matches the room type. Any other
        // room type leaves it null, and nothing is inserted.
        Editable editable = null;
        if (ChatRoomManager2.isDanmakuRoom()) {
            editable = ((RoomDanmakuInputBoxSubPresenter) getSubPresenter(RoomDanmakuInputBoxSubPresenter.class)).getInputBox().getEditText().getText();
        } else if (ChatRoomManager2.isMusicRoom()) {
            editable = ((MusicRoomInputBoxSubPresenter) getSubPresenter(MusicRoomInputBoxSubPresenter.class)).getInputBox().getEditText().getText();
        } else if (ChatRoomManager2.isAccompanyRoom()) {
            editable = ((AccompanyRoomInputBoxSubpresenter) getSubPresenter(AccompanyRoomInputBoxSubpresenter.class)).getInputBox().getEditText().getText();
        }

        if (editable == null) {
            return;
        }

        // 如果已经是@过的，就不用再@一次
        MentionSpan[] mentionSpans = editable.getSpans(0, editable.length(), MentionSpan.class);
        // index ends as the largest end offset among existing mention spans, or 0 if there are
        // none. For example, in "@Amy hi" with one span over 0..4, index becomes 4, so the new
        // mention goes after "@Amy" and before " hi". If a span for userId already exists, nothing
        // is inserted.
        int index = 0;
        if (mentionSpans != null) {
            for (MentionSpan span : mentionSpans) {
                if (userId == span.getUserId()) {
                    return;
                }

                int i = editable.getSpanEnd(span);
                if (i > index) {
                    index = i;
                }
            }
        }

        // 在最后一个@之后插入@
        editable.insert(index, MessageHelper.buildAtSpan(getContainer().getActivity(), userId, nickName, -8355712));
    }

    /**
     * Resolves a string resource through the container's context. It is used both to build the
     * menu labels and to match the clicked label.
     */
    private String getString2(int resId) {
        return getContainer().getContext().getString(resId);
    }
}
