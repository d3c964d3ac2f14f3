/*
 * Shows room chat messages as bullet comments in a DanmakuView fed by a RoomDanmakuDirector, and
 * turns a tap on one into a per-sender action menu. Handler bindings from buildBindings pass chat
 * messages to dispatchDanmaku, which sends them to the top or bottom of the director, and pass
 * lane requests that lock or reset lane 0. onClick2 builds a MenuDialog that can mask, mention,
 * kick, blacklist or report the sender. A mention becomes an at-span in the input box of whichever
 * presenter matches the current room kind. clearMessageListener detaches the director and nulls
 * both the view and the director.
 */
package chatroom.core.allroommsg;

import android.os.Message;
import android.text.Editable;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.util.Pair;

import app.AppState;
import chatroom.accompanyroom.presenter.InputBoxPresenter;
import chatroom.core.BaseRoomFragment;
import chatroom.core.adapter.RoomDanmakuDirector;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.span.TextTagSpan;
import chatroom.musicroom.overlay.MusicRoomPresenter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.danmaku.DanmakuPlugin;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BasePresenterBinder;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.widget.danmaku.DanmakuDirector;
import common.widget.danmaku.DanmakuItem;
import common.widget.danmaku.DanmakuView;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import friend.focus.FriendManager;

import java.util.List;

import message.data.ChatMessage;
import message.data.LongTextAttachmentData;
import message.data.TextData;
import message.manager.MessageHelper;

/***
 * 房间弹幕
 *
 */
public class RoomDanmakuUI extends BasePresenterBinder<BaseRoomFragment> implements DanmakuView.ClickListener {

    /**
     * This field initializer runs after the superclass constructor returns, so getPresenter() is
     * already usable here.
     */
    private RoomDanmakuDirector danmakuDirector = new RoomDanmakuDirector(getPresenter().getActivity());
    private DanmakuView danmakuView;
    private ViewGroup danmakuRoot;

    /**
     * Finds the view and its root in the parent's layout, attaches the director, initialises the
     * plugin on the view and registers this class as the click listener.
     */
    public RoomDanmakuUI(BaseRoomFragment parent) {
        super(parent);
        danmakuView = findView(R.id.danmaku_view);
        danmakuView.setDirector(danmakuDirector);
        danmakuRoot = findView(R.id.danmaku_view_root);
        DanmakuPlugin.initView(parent.getBaseActivity(), danmakuView);
        danmakuView.setOnDanmakuClickListener(this);
    }

    /***
     * 弹幕消息
     * */
    private void handleDanmakuMessage(Message message) {
        // arg1 sets the priority (1 goes to the top, any other value to the bottom), and obj must
        // be a ChatMessage.
        int type = message.arg1;
        ChatMessage chatMessage = (ChatMessage) message.obj;
        // Only party rooms honour the user's display setting; every other room kind always
        // dispatches the message.
        if (ChatRoomManager2.isPartyRoom()) {
            if (common.config.AppSettings.isDanmakuDisplay()) {
                dispatchDanmaku(type == 1, chatMessage);
            }
        } else {
            dispatchDanmaku(type == 1, chatMessage);
        }
    }

    private void handleDanmakuVisibility(Message message) {
        // arg1 == 1 locks lane 0; any other value calls setLaneState(0, 0) for lane 0 instead.
        if (message.arg1 == 1) {
            danmakuView.lockLane(0);
        } else {
            danmakuView.setLaneState(0, 0);
        }
    }

    private void mentionUser(ChatMessage message, MenuItem item) {
        // Only the sender's id and name are used, and insertUserMention handles lookup of the
        // input box.
        insertUserMention(message.getUserId(), message.getUserName());
    }

    private void addToBlacklist(ChatMessage message, MenuItem item) {
        ChatRoomHelper.showBlacklistConfirm(getPresenter().getBaseActivity(), message.getUserId(), 1);
    }

    public void startDanmaku() {
        danmakuView.pauseRendering();
    }

    public void stopDanmaku() {
        danmakuView.resumeRendering();
    }

    /**
     * true routes the message through postTop and false through postBottom.
     */
    public void dispatchDanmaku(boolean highPriority, ChatMessage message) {
        if (highPriority) {
            danmakuDirector.postTop(message);
        } else {
            danmakuDirector.postBottom(message);
        }
    }

    @Override
    public boolean onClick2(DanmakuItem item, DanmakuDirector director) {
        View view = item.getView();
        // With no view there is no message to read, so the tap is reported as handled and no menu
        // appears.
        if (view == null) {
            return true;
        }

        // The director stores the ChatMessage on each item view under this tag.
        ChatMessage message = (ChatMessage) view.getTag(R.id.tag_danmaku_item_obj);
        // A tap on the current user's own message returns false and builds no menu.
        if (message.getUserId() == MasterManager.getMasterId()) {
            return false;
        }

        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(FriendManager.getDisplayNameOrDefault(message.getUserId(), message.getUserName()));
        // The mask item toggles: it removes the mask if one is set and adds one otherwise.
        if (DaodaoManager.isMasked(message.getUserId())) {
            builder.addItem(new MenuItem(AppState.getString(R.string.chat_room_mask_cancel), item1 -> DaodaoManager.removeMask(message.getUserId())));
        } else {
            builder.addItem(new MenuItem(AppState.getString(R.string.chat_room_mask), item1 -> DaodaoManager.addMask(message.getUserId())));
        }
        builder.addItem(new MenuItem(AppState.getString(R.string.chat_room_daodao_alt_ta), item1 -> {
            mentionUser(message, item1);
        }));
        // The kick and blacklist items are added only when the current user owns the room.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            builder.addItem(new MenuItem(AppState.getString(R.string.chat_room_daodao_kick), item1 -> ChatRoomHelper.leaveRoomSeat(message.getUserId())));
            builder.addItem(new MenuItem(AppState.getString(R.string.chat_room_blacklist), item1 -> addToBlacklist(message, item1)));
        }
        builder.addItem(new MenuItem(AppState.getString(R.string.common_accuse), item1 -> {
            // The report text is the TextData text if there is one, otherwise the
            // LongTextAttachmentData text; if neither exists, origin keeps its initial value.
            String origin = "";
            if (message.findData(TextData.class) != null) {
                origin = message.findData(TextData.class).getText();
            } else if (message.findData(LongTextAttachmentData.class) != null) {
                origin = message.findData(LongTextAttachmentData.class).getText();
            }
            ChatRoomHelper.reportRoomUser(1, message.getUserId(), message.getUserName(), origin);
        }));
        // If the dialog says it was not shown, the tapped item view goes back to the director
        // through releaseView.
        builder.showWithCallback(getPresenter().getActivity(), shown -> {
            if (!shown) {
                director.releaseView(view);
            }
        });

        return true;
    }

    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
        DanmakuPlugin.destory(danmakuView);
        if (danmakuView != null) {
            // After this the fields are null, so getDanmakuView returns null from then on.
            danmakuView.detachDirector();
            danmakuDirector = null;
            danmakuView = null;
        }
    }

    @Override
    protected void onStart2() {
        super.onStart2();
        DanmakuPlugin.pause(danmakuView);
        ChatRoomManager.getInstance().pause();
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // The view is pulled from danmakuRoot and from any other parent before being re-added,
        // because ViewGroup.addView throws if the child still has a parent.
        danmakuRoot.removeView(danmakuView);
        ViewHelper.removeViewFromParent(danmakuView);
        danmakuRoot.addView(danmakuView);
        DanmakuPlugin.resume(danmakuView);
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        // The message ids are passed to the builder unchanged, and the returned entries are this
        // binder's handler table.
        builder.add(40120233, message -> handleDanmakuMessage(message));
        builder.add(40120361, message -> handleDanmakuVisibility(message));
        return builder.getEntries();
    }

    /***
     * 清屏
     * */
    public void clearDanmaku() {
        danmakuView.reset();
    }

    /***
     * 在输入框插入艾特
     * */
    public void insertUserMention(int userId, String name) {
        // The input box comes from the presenter for the room kind: party uses ChatInputPresenter,
        // single uses MusicRoomPresenter and solo uses InputBoxPresenter. Any other kind leaves
        // editable null and nothing is inserted.
        Editable editable = null;
        if (ChatRoomManager2.isPartyRoom()) {
            editable = ((ChatInputPresenter) getPresenterBinder(ChatInputPresenter.class)).getInputBox().getEditText().getText();
        } else if (ChatRoomManager2.isSingleRoom()) {
            editable = ((MusicRoomPresenter) getPresenterBinder(MusicRoomPresenter.class)).getInputBox().getEditText().getText();
        } else if (ChatRoomManager2.isSoloRoom()) {
            editable = ((InputBoxPresenter) getPresenterBinder(InputBoxPresenter.class)).getInputBox().getEditText().getText();
        }
        if (editable == null) {
            return;
        }
        // If the user already has an at-span, the method returns and adds no duplicate. Otherwise
        // it records the largest span end so the new mention follows every existing one; for
        // example, spans ending at 4 and 9 give position 9, and no spans give position 0.
        TextTagSpan[] spans = MessageHelper.getAtSpans(editable);
        int innerMax = 0;
        if (spans != null) {
            for (TextTagSpan span : spans) {
                if (userId == span.getTagId()) {
                    return;
                }
                int end = editable.getSpanEnd(span);
                if (end > innerMax) {
                    innerMax = end;
                }
            }

        }
        editable.insert(innerMax, MessageHelper.buildAtSpan(getPresenter().getActivity(), userId, name, 0xff808080));
    }
    ///////////////////////////////////////////////////////////////////////////
    // Getter
    ///////////////////////////////////////////////////////////////////////////

    public DanmakuView getDanmakuView() {
        return danmakuView;
    }
}
