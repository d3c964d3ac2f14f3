/*
 * Shows the speaking order list kept by SeatOrderManager as a bottom sheet and lets the current
 * user join or leave it. The list, header tip, empty hint and join button are all redrawn from
 * SeatOrderManager's shared order list and from the user's role in the current room. initView
 * registers the ids in messageIds and then runs initData, after which handleMessage routes each
 * message: refresh and queue results update the views, some room events close the dialog, and one
 * shows a tip from ChatRoomManager2.getDeleteMemberTip.
 */
package chatroom.core.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.adapter.SpeakOrderAdapter;
import chatroom.core.room.SeatOrderManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.model.Room;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.ui.BaseCustomDialog;
import common.ui.BaseActivity2;

import app.request.ChatRoomRequest;

public class SpeakOrderDialog extends BaseCustomDialog implements OnRefreshListener {
    private TextView headerTipView;
    private PtrWithListView listView;
    private SpeakOrderAdapter adapter;
    private TextView emptyView;
    private RelativeLayout speakOrderLayout;
    private TextView speakOrderButton;

    /**
     * Every id handled in handleMessage has to appear here, since initView registers exactly this
     * list.
     */
    private int[] messageIds = new int[]{40120071,
            40120072,
            40120005, 40120033,
            40120012, 40120204, 40120009};
    private Room roomInfo;
    /**
     * HTML templates whose %s receives a count drawn in a colored font; Html.fromHtml turns them
     * into styled text in updateOrderTip.
     */
    private String aheadTipFormat = "前面还有<font color='#fc6577'>%s</font>位";
    private String currentOrderFormat = "当前排麦<font color='#fc6577'>%s</font>位";

    public SpeakOrderDialog(BaseActivity2 context) {
        super(context, R.style.speak_order_dialog_style);
        setupWindow(false);
    }

    public SpeakOrderDialog(BaseActivity2 context, boolean isPortrait) {
        super(context, R.style.speak_order_dialog_style);
        setupWindow(isPortrait);
    }

    /**
     * The button label follows queue membership (see updateSpeakOrderButton): when the user is
     * already listed, the click calls SeatOrderManager.joinChannel with the owner id, the user id
     * and 0; otherwise it requests a seat through ChatRoomManager with 255 and no callback.
     */
    private void onSpeakOrderClicked(View view) {
        if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            SeatOrderManager.joinChannel(roomInfo.getOwnerId(), MasterManager.getMasterId(), 0);
        } else {
            ChatRoomManager.getInstance().requestUpSeat(255, null);
        }
    }

    private void handleSpeakOrderResult(boolean success, int ownerId, int type) {
        // Results carry the owner id of their room; a result for any other room is ignored.
        if (ownerId != roomInfo.getOwnerId()) {
            return;
        }

        // Type 0 reloads the list silently and type 1 also toasts success; both show the same
        // failure toast, and any other type does nothing. On success the items are cleared and
        // reloaded from SeatOrderManager rather than patched.
        if (type == 0) {
            if (success) {
                adapter.getItems().clear();
                adapter.getItems().addAll(SeatOrderManager.getOrderList());
                adapter.notifyDataSetChanged();
            } else {
                showToast(R.string.chat_room_speak_order_toast_failed);
            }
        } else if (type == 1) {
            if (success) {
                showToast(R.string.chat_room_speak_order_owner_toast_success);
                adapter.getItems().clear();
                adapter.getItems().addAll(SeatOrderManager.getOrderList());
                adapter.notifyDataSetChanged();
            } else {
                showToast(R.string.chat_room_speak_order_toast_failed);
            }
        }
    }

    private void onOrderListRefreshed(boolean success) {
        if (success) {
            adapter.getItems().clear();
            adapter.getItems().addAll(SeatOrderManager.getOrderList());
            adapter.notifyDataSetChanged();
        }
        // Runs on success and failure alike, so the pull-to-refresh indicator stops even when the
        // list is left unchanged.
        listView.onRefreshComplete(false);
        updateEmptyState();
    }

    private void updateOrderTip() {
        // Three roles. The owner gets manager mode, no join button and the queue size. An admin
        // gets manager mode and a join button that is visible only when ChatRoomManager has no
        // member entry for the user, and otherwise invisible but still taking space. Everyone else
        // gets a visible button and no manager mode.
        if (roomInfo.getOwnerId() == MasterManager.getMasterId()) {
            speakOrderLayout.setVisibility(View.GONE);
            adapter.setManagerMode(true);
            headerTipView.setText(Html.fromHtml(
                    String.format(currentOrderFormat, String.valueOf(SeatOrderManager.getOrderList().size()))));
        } else if (ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
            speakOrderLayout.setVisibility(View.GONE);
            adapter.setManagerMode(true);
            if (ChatRoomManager.getInstance().getMember(MasterManager.getMasterId()) == null) {
                speakOrderLayout.setVisibility(View.VISIBLE);
            } else {
                speakOrderLayout.setVisibility(View.INVISIBLE);
            }
            // For a queued user the tip shows indexOfUser, so a user at index 2 reads 2 ahead;
            // otherwise it shows the queue length.
            if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
                headerTipView.setText(Html.fromHtml(String.format(aheadTipFormat, String.valueOf(SeatOrderManager.indexOfUser(
                        MasterManager.getMasterId())))));
            } else {
                headerTipView.setText(Html.fromHtml(
                        String.format(currentOrderFormat, String.valueOf(SeatOrderManager.getOrderList().size()))));
            }
        } else {
            adapter.setManagerMode(false);
            speakOrderLayout.setVisibility(View.VISIBLE);
            if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
                headerTipView.setText(Html.fromHtml(String.format(aheadTipFormat, String.valueOf(SeatOrderManager.indexOfUser(
                        MasterManager.getMasterId())))));
            } else {
                headerTipView.setText(Html.fromHtml(
                        String.format(currentOrderFormat, String.valueOf(SeatOrderManager.getOrderList().size()))));
            }
        }
    }

    private void updateEmptyState() {
        // Only toggles the empty view and, for non-owners with a non-empty queue, shows the header
        // tip; the tip is never hidden here.
        if (SeatOrderManager.getOrderList().size() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                headerTipView.setVisibility(View.VISIBLE);
            }
            emptyView.setVisibility(View.GONE);
        }
    }

    private void updateSpeakOrderButton() {
        // Queued users see the cancel label on the bg_speak_order_enable background; others see
        // the join label on bg_speak_order_red.
        if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            speakOrderButton.setBackgroundResource(R.drawable.bg_speak_order_enable);
            speakOrderButton.setText(R.string.chat_room_speak_order_list_cancel);
        } else {
            speakOrderButton.setBackgroundResource(R.drawable.bg_speak_order_red);
            speakOrderButton.setText(R.string.chat_room_speak_order);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.d4("SpeakOrderDialog handleMessage receive msg=" + msg.what);
        switch (msg.what) {
            case 40120071:
                // An arg1 of 0 marks a successful refresh.
                onOrderListRefreshed(msg.arg1 == 0);
                updateSpeakOrderButton();
                updateOrderTip();

                if (SeatOrderManager.getOrderList().size() > 0) {
                    SeatOrderManager.containsUser(MasterManager.getMasterId());
                } else {
                    if (listView != null) {
                        listView.onRefreshComplete(false);
                    }
                    if (roomInfo.getOwnerId() == MasterManager.getMasterId()) {

                    }
                }
                break;
            case 40120072:
                // An arg1 of 0 is success, arg2 is the owner id of the result's room, and obj is
                // the result type, which must be a non-null Integer or the unboxing throws.
                handleSpeakOrderResult(msg.arg1 == 0, msg.arg2, (Integer) msg.obj);
                updateSpeakOrderButton();
                break;
            case 40120005:
                if (msg.arg1 == 45) {
                }
                break;
            case 40120012:
            case 40120033:
                dismiss();
                break;
            case 40120009:
                // Closes only when obj, unboxed as an Integer, equals the current user's id.
                if ((Integer) msg.obj == MasterManager.getMasterId()) {
                    dismiss();
                }
                break;
            case 40120204:
                if (msg.arg1 == MasterManager.getMasterId()) {
                    // Shown only to the user whose id is in arg1; arg2 selects the tip text.
                    showToastText(ChatRoomManager2.getDeleteMemberTip(msg.arg2));
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initView() {
        // Registration comes before initData, so 40120033, which initData sends when the room is
        // missing, is already an id this dialog handles by dismissing.
        registerMessages(messageIds);
        headerTipView = findViewById(R.id.header_tip);
        listView = findViewById(R.id.ptr_listview);
        listView.setOnRefreshListener(this);
        listView.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        listView.getListView().setHeaderDividersEnabled(false);
        listView.getListView().setFooterDividersEnabled(false);
        listView.setEmptyText("");
        listView.setLoadMoreEnabled(false);
        emptyView = findViewById(R.id.chat_room_no_people_order_list);
        speakOrderLayout = findViewById(R.id.speak_order_layout);

        speakOrderButton = findViewById(R.id.speak_order);
        speakOrderButton.setOnClickListener(this::onSpeakOrderClicked);

        initData();
    }

    public void setupWindow(boolean isPortrait) {
        Window window = getWindow();
        // requestFeature has to run before setContentView; Android throws if a window feature is
        // requested after content is added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_chat_room_speak_order);
        // Zero decor padding together with MATCH_PARENT width lets the bottom sheet reach both
        // screen edges.
        window.getDecorView().setPadding(0, 0, 0, 0);
        final int width = ViewGroup.LayoutParams.MATCH_PARENT;
        final int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = width;
        layoutParams.height = height;
        layoutParams.windowAnimations = R.style.speak_order_dialog_anim;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    protected void initData() {
        SeatOrderManager.stopSeatService();
        // Turns the speaker order subscription on; onDetachedFromWindow turns it off again unless
        // the user is still queued.
        ChatRoomRequest.setSubsSpeakerOrderState(true);
        roomInfo = ChatRoomManager2.getCurrentRoomOrEmpty();
        // A null or invalid room broadcasts 40120033 and returns before the adapter is created.
        if (roomInfo == null || !roomInfo.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
            return;
        }

        onDataReady();
        // The adapter receives the dialog's handler and is created before updateOrderTip, which
        // calls setManagerMode on it.
        adapter = new SpeakOrderAdapter(getContext(), getHandler(), SeatOrderManager.getOrderList());
        listView.getListView().setAdapter(adapter);

        updateOrderTip();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup layoutHeader = findViewById(R.id.layout_header);
            layoutHeader.setFitsSystemWindows(true);
            layoutHeader.setClipToPadding(false);
        }

        updateSpeakOrderButton();
    }

    private void onDataReady() {
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // A queued user keeps the subscription on after the dialog closes.
        if (!SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            ChatRoomRequest.setSubsSpeakerOrderState(false);
        }
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // Pull-to-refresh only calls SeatOrderManager.stopChannel; the indicator is cleared in
        // onOrderListRefreshed when message 40120071 arrives.
        SeatOrderManager.stopChannel();
    }

    public final void showToast(int messageRes) {
        ToastUtil.showRes(messageRes);
    }

    public final void showToastText(String message) {
        ToastUtil.showText(message);
    }
}
