/*
 * Activity for writing a short room notice and sending it to selected room members. Each member's
 * selection is kept as a receive-notice flag on the MemberInfo objects from
 * ChatRoomManager.getInstance().getMembers(). setupInput sets those flags when the screen opens,
 * and sendNotice reads them back. The input is capped at 20 by both a TextLengthFilter and a
 * TextInputLimiter. A watcher keeps the counter and the send button in step with the text.
 * Seat-change messages redraw the owner seat and the grid. The send-result message either closes
 * the screen or shows an error toast.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import chatroom.core.adapter.NoticeSeatAdapter;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.NoticeSeatView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.ArrayList;
import java.util.List;

public class RoomNoticeUI extends BaseActivity2 implements View.OnClickListener {

    private NoticeSeatAdapter seatAdapter;
    private EditText contentEdit;
    private TextView numTipText;
    private GridView seatsGrid;
    private CheckBox auditCheckBox;
    private NoticeSeatView ownerSeatView;

    private TextInputLimiter textInputHelper;

    /**
     * Each id except 40120211 has a case in handleMessage; 1 only hides the soft keyboard.
     */
    private int[] messageIds = new int[]{40120005, 40120006, 40120007, 40120008, 40120009, 40120010, 40120108, 40120097, 40120211, 40120016, 1};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.custom_chat_room_notice_dialog);
        // initViews must run before setupInput. setupInput writes to numTipText and contentEdit
        // and calls refreshSeats, which uses ownerSeatView and seatAdapter.
        initViews();
        setupInput();
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (textInputHelper != null) {
            // Releases the binding made in initViews; the null check covers the case where
            // onCreate never got that far.
            textInputHelper.unbind(contentEdit);
        }
    }

    private class NoticeTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            // The send button looks at the trimmed text, but the counter is worked out from the
            // untrimmed Editable. Text made only of spaces can therefore show a non-zero count
            // while send stays disabled.
            getHeader().getRightTextView().setEnabled(contentEdit.getText().toString().trim().length() > 0);
            numTipText.setText(TextLengthFilter.calcLength(s.toString()) + "/20");
        }
    }

    private void setupInput() {
        contentEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        // The watcher only fires on a change, so the counter needs this starting value.
        numTipText.setText("0/20");
        ActivityHelper.hideSoftInput(this);

        // A missing extra reads as 0 and clears every flag. For example, uuid 123 flags only the
        // member whose id is 123, and if no member has that id, nobody is flagged.
        int uuid = getIntent().getIntExtra("extra_user_id", 0);
        if (uuid != 0) {
            for (MemberInfo memberInfo : ChatRoomManager.getInstance().getMembers()) {
                // Every member is overwritten here, so a selection left from an earlier visit
                // never carries over.
                memberInfo.setReceiveNotice(memberInfo.getUserId() == uuid);
            }
        } else {
            for (MemberInfo memberInfo : ChatRoomManager.getInstance().getMembers()) {
                memberInfo.setReceiveNotice(false);
            }
        }

        // 房主是自己时隐藏房主座位
        MemberInfo master = ChatRoomManager2.getMasterMic();
        if (master != null && master.getUserId() == MasterManager.getMasterId()) {
            // A null master leaves the owner seat visible.
            ownerSeatView.setVisibility(View.GONE);
        }
        refreshSeats();

    }

    private void initViews() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText(R.string.chat_room_tools_notice);
        getHeader().getRightTextView().setText(R.string.record_send);
        getHeader().getRightTextView().setEnabled(false);
        contentEdit = findViewById(com.bun.miitmdid.R.id.content);
        numTipText = findViewById(R.id.num_tip);
        seatsGrid = findViewById(R.id.seats_gridview);
        auditCheckBox = findViewById(R.id.audit_receive_checkbox);
        ownerSeatView = findViewById(R.id.chat_room_note_owner_seat);
        seatAdapter = new NoticeSeatAdapter(this, ChatRoomHelper.getFullAvatarOptions());
        seatsGrid.setAdapter(seatAdapter);
        // A transparent selector keeps tapped grid cells from showing the default highlight.
        seatsGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        ViewHelper.disableOverScrollMode(seatsGrid);
        findViewById(R.id.layout_root).setOnClickListener(this);

        textInputHelper = new TextInputLimiter();
        // Uses the same limit of 20 as the TextLengthFilter set in setupInput.
        textInputHelper.bind(contentEdit, 20, null, new NoticeTextWatcher());
        contentEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Send only goes out for IME_ACTION_SEND with non-blank text. The listener returns
                // true for every action, so the editor never handles any action itself.
                if (actionId == EditorInfo.IME_ACTION_SEND && contentEdit.getText().toString().trim().length() > 0) {
                    sendNotice();
                }
                return true;
            }
        });
    }

    private void sendNotice() {
        List<MemberInfo> memberList = ChatRoomManager.getInstance().getMembers();
        List<Integer> userList = new ArrayList<>();
        for (MemberInfo memberInfo : memberList) {
            if (memberInfo != null && memberInfo.isReceiveNotice()) {
                userList.add(memberInfo.getUserId());
            }
        }
        // The request needs at least one recipient or the audit box ticked. With no one flagged
        // but the box ticked, it still sends an empty user list with flag 1.
        if (userList.size() == 0 && !auditCheckBox.isChecked()) {
            showToast(R.string.chat_room_notice_none_user_toast);
            return;
        }
        String notice = contentEdit.getText().toString().trim();
        // The notice is trimmed before sending, which matches the non-blank check used to enable
        // sending.
        ChatRoomRequest.sendNotification(userList, auditCheckBox.isChecked() ? 1 : 0, notice);
    }

    private void refreshSeats() {
        ownerSeatView.bindSeat(ChatRoomManager2.getMasterMic(), ChatRoomHelper.getFullAvatarOptions());
        seatAdapter.refresh();
    }

    @Override
    public void finish() {
        // Focus moves to the grid before the keyboard is hidden, so the edit field loses focus;
        // this is skipped once the activity is no longer running.
        if (ActivityHelper.isActivityRunning(this)) {
            seatsGrid.requestFocus();
            ActivityHelper.hideSoftInput(this, contentEdit);
        }
        super.finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120016: {
                finish();
                break;
            }
            case 40120005: {
                if (msg.arg1 == 0) {
                    refreshSeats();
                }
                break;
            }
            case 40120006: {
                // Unlike 40120005 and 40120108, which refresh only on arg1 0, this case also
                // refreshes on arg1 16.
                if (msg.arg1 == 0 || msg.arg1 == 16) {
                    refreshSeats();
                }
                break;
            }
            case 40120007:
            case 40120008:
            case 40120009:
            case 40120010: {
                refreshSeats();
                break;
            }
            case 40120097: {
                // 1020047: 内容违规
                if (msg.arg1 == 0) {
                    // A result of 0 closes the screen. Any other code keeps the screen open with
                    // the typed text, so the user can edit and resend.
                    finish();
                } else if (msg.arg1 == 1020047) {
                    ToastUtil.showShortToast(R.string.moment_content_illegal);
                } else {
                    showToast(R.string.chat_room_notice_send_failed_toast);
                }
                break;
            }
            case 40120108: {
                if (msg.arg1 == 0) {
                    refreshSeats();
                }
                break;
            }
            case 1: {
                ActivityHelper.hideSoftInput(this, contentEdit);
                break;
            }
        }
        // Always returns false, whichever case runs.
        return false;
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        sendNotice();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.layout_root: {
                ActivityHelper.hideSoftInput(this, contentEdit);
                break;
            }
        }
    }

    public static void startActivity(Context context, int targetUid) {
        Intent intent = new Intent(context, RoomNoticeUI.class);
        intent.putExtra("extra_user_id", targetUid);
        context.startActivity(intent);
    }
}
