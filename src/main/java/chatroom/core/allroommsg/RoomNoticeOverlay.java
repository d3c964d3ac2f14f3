/*
 * Shows the note at the head of PendingQueue in a lazily inflated bar with the sender's name and
 * avatar, plus close, report and reply buttons. Notice messages are first offered to the
 * presenter's stash, and the bar is refreshed from the queue only when they are not stashed. The
 * views exist only after the stub is inflated in onInflate, which refreshNotice requests before
 * touching them. Close and reply pop the head note and refresh, showing the next note or hiding
 * the bar when the queue is empty.
 */
package chatroom.core.allroommsg;

import android.os.Message;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.util.Pair;

import chatroom.core.ChatRoomUI;
import chatroom.core.RoomNoticeUI;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.model.ParamBuilder;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.ReportUI;

import image.view.WebImageProxyView;

import app.chatroom.cache.PendingQueue;
import app.room.vote.IdNamePair;

import app.image.WebImageFacade;

import java.util.List;

public class RoomNoticeOverlay extends BasePresenterBinder<ChatRoomUI> implements View.OnClickListener {

    private TextView noticeInfo;
    private View closedButton;
    private ConstraintLayout noticeLayout;
    private TextView reportButton;
    private WebImageProxyView avatarView;
    private TextView replyButton;

    public RoomNoticeOverlay(ChatRoomUI presenter) {
        super(presenter);
    }

    private void onNoticeMessage(Message msg) {
        // When stashMessage returns true the refresh is skipped; only a false result refreshes the
        // bar.
        if (!getPresenter().stashMessage(msg, true)) {
            refreshNotice();
        }
    }

    private void onNoticeReminder(Message msg) {
        if (!getPresenter().stashMessage(msg, true)) {
            refreshNotice();
        }
    }

    private void refreshNotice() {
        IdNamePair entry = PendingQueue.peek();
        if (entry != null) {
            // Inflation is requested before the fields are used because they are assigned only in
            // onInflate for this stub.
            getPresenter().inflateViewStubIfNeed(R.id.stub_chat_room_note_info_layout);
            noticeLayout.setVisibility(View.VISIBLE);
            closedButton.setVisibility(View.VISIBLE);
            // Reply is shown only while the current user is on the mic; INVISIBLE keeps its space
            // in the layout.
            replyButton.setVisibility(
                    ChatRoomManager2.isUserOnMic(MasterManager.getMasterId()) ? View.VISIBLE : View.INVISIBLE
            );
            noticeInfo.setText(entry.getName());
            WebImageFacade.getInstance().loadAvatar(entry.getId(), avatarView);
        } else {
            // noticeLayout stays null until the stub is inflated, so with an empty queue and no
            // inflation there is nothing to hide.
            if (noticeLayout != null) {
                noticeLayout.setVisibility(View.GONE);
                closedButton.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void onInflate(ViewStub stub, View root) {
        super.onInflate(stub, root);
        // Other stubs inflated by the presenter also arrive here; only the note stub binds these
        // views and click listeners.
        if (stub.getId() == R.id.stub_chat_room_note_info_layout) {
            ChatRoomManager2.logRoom("加载Stub:小纸条");
            noticeLayout = findView(R.id.chat_room_note_info_layout);
            noticeInfo = findView(R.id.notice_info);
            closedButton = findView(R.id.notice_info_closed);
            reportButton = findView(R.id.notice_info_report);
            avatarView = findView(R.id.chat_room_note_avatar);
            replyButton = findView(R.id.notice_reply);

            closedButton.setOnClickListener(this);
            reportButton.setOnClickListener(this);
            replyButton.setOnClickListener(this);
        }
    }

    @Override
    protected void onDestroy2() {
        super.onDestroy2();
        // Brings the bar in line with the queue head once more during destroy.
        refreshNotice();
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder cfg) {
        cfg.add(40120098, this::onNoticeMessage);
        cfg.add(40120209, this::onNoticeReminder);
        return cfg.getEntries();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.notice_info_closed: {
                PendingQueue.pop();
                refreshNotice();
                break;
            }
            case R.id.notice_info_report: {
                ParamBuilder createStrategy = new ParamBuilder(3);
                IdNamePair entry = PendingQueue.peek();
                // The report carries the head note's id and name when one exists; with an empty
                // queue it opens without them.
                if (entry != null) {
                    createStrategy.flags = entry.getId();
                    createStrategy.tag = entry.getName();
                }
                ReportUI.start(getPresenter().getActivity(), createStrategy);
                break;
            }
            case R.id.notice_reply: {
                IdNamePair entry = PendingQueue.peek();
                if (entry != null) {
                    RoomNoticeUI.startActivity(getPresenter().getActivity(), entry.getId());
                }
                // The head note is popped after opening the reply screen, so replying also
                // dismisses it.
                PendingQueue.pop();
                refreshNotice();
                break;
            }
            default: {
                break;
            }
        }
    }
}
