/*
 * Shows the chat room's current note (notice) in a layout that is inflated from a ViewStub the
 * first time a notice exists. Two room messages and onResume all lead to refreshNotice, which
 * reads RoomNoticeManager and shows or hides the layout. The message handlers refresh only when
 * the container does not stash the message. Closing or replying clears the current notice and
 * refreshes, and replying also opens RoomNoticeUI for the sender.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;
import android.view.View;
import android.view.ViewStub;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.data.RoomNoticeManager;
import chatroom.data.model.NoticeInfo;
import chatroom.core.RoomNoticeUI;
import chatroom.core.RoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarLoader;
import common.ui.SubPresenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;

import java.util.List;

public class RoomNoteSubPresenter extends SubPresenter<RoomUI> implements View.OnClickListener{

    private RelativeLayout noteInfoLayout;
    private TextView noticeInfoText;
    private View closeView;
    private RecyclingImageView avatarView;
    private TextView replyView;

    public RoomNoteSubPresenter(RoomUI container) {
        super(container);
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        return builder.add(40120098, message -> {
            // stashMessage returning false means the container did not hold the message back, so
            // the notice can be redrawn at once; a held message causes no refresh here.
            if (!getContainer().stashMessage(message, true)) {
                refreshNotice();
            }
        }).add(40120209, message -> {
            if (!getContainer().stashMessage(message, true)) {
                refreshNotice();
            }
        }).build();
    }

    /**
     * The view fields are assigned only here, after the note stub inflates, so they stay null
     * until the first notice arrives.
     */
    @Override
    protected void onInflate(ViewStub viewStub, View inflated) {
        super.onInflate(viewStub, inflated);
        int id = viewStub.getId();
        if (id == R.id.stub_chat_room_note_info_layout) {
            ChatRoomManager2.logRoom("加载Stub:小纸条");

            noteInfoLayout = findView(R.id.chat_room_note_info_layout);
            noticeInfoText = findView(R.id.notice_info);
            closeView = findView(R.id.notice_info_closed);
            avatarView = findView(R.id.chat_room_note_avatar);
            replyView = findView(R.id.notice_reply);
            closeView.setOnClickListener(this);
            replyView.setOnClickListener(this);
        }
    }

    private void refreshNotice() {
        NoticeInfo noticeInfo = RoomNoticeManager.getCurrentNotice();
        if (noticeInfo != null) {
            // The stub is inflated before any field is used, because onInflate is what fills the
            // fields the following lines write to.
            getContainer().inflateViewStub(R.id.stub_chat_room_note_info_layout);
            noteInfoLayout.setVisibility(View.VISIBLE);
            closeView.setVisibility(View.VISIBLE);
            // The reply button is made INVISIBLE rather than GONE when the user may not reply, so
            // it keeps its space in the layout.
            replyView.setVisibility(!ChatRoomManager2.canReplyNotice(MasterManager.getMasterId()) ? View.INVISIBLE : View.VISIBLE);
            noticeInfoText.setText(noticeInfo.getContent());
            AvatarLoader.displayAvatar(noticeInfo.getSenderId(), avatarView, ChatRoomHelper.getAvatarOptions());
        } else if (noteInfoLayout != null) {
            noteInfoLayout.setVisibility(View.GONE);
            closeView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNotice();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_info_closed:
                RoomNoticeManager.clearCurrentNotice();
                refreshNotice();
                break;
            case R.id.notice_reply:
                // The reply screen opens only if a notice still exists; either way the notice is
                // then cleared and the layout hidden.
                NoticeInfo noticeInfo = RoomNoticeManager.getCurrentNotice();
                if(noticeInfo !=null){
                    RoomNoticeUI.start(getContainer().getActivity(),noticeInfo.getSenderId());
                }
                RoomNoticeManager.clearCurrentNotice();
                refreshNotice();
                break;
        }
    }
}
