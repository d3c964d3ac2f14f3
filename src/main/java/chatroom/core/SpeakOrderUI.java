/*
 * Shows the room's seat-order queue over a blurred room background, letting a non-owner join or
 * leave the queue while the owner views it. onInitView finds the views that onInitData then uses,
 * and onInitData subscribes to queue updates with setSubsSpeakerOrderState(true); onDestroy
 * unsubscribes unless the user is still queued. Queue contents come from
 * SeatOrderManager.getOrderList, which both the adapter and the empty-state checks read.
 * handleMessage redraws the list, header tip and join button, or closes the screen when the room
 * ends or the user is kicked.
 */
package chatroom.core;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.adapter.SpeakOrderAdapter;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.room.SeatOrderManager;

import app.image.WebImageFacade;
import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import com.facebook.drawee.backends.pipeline.Fresco;

import common.log.LogUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import image.view.WebImageProxyView;

/**
 * 麦序界面
 */
public class SpeakOrderUI extends BaseActivity2 implements OnRefreshListener {
    /**
     * Ids passed to registerMessages in onCreate; handleMessage switches over them.
     */
    private int[] messageIds = new int[]{
            40120071,
            40120072,
            40120005,
            40120033,
            40120012,
            40120204,
            40120009,
    };

    private WebImageProxyView blurAvatar;
    private TextView headerTip;
    private PtrWithListView ptrListView;
    private TextView noPeopleTip;//没有人候麦时显示
    private RelativeLayout speakOrderLayout; //非主播显示报麦
    private TextView speakOrderButton;
    private SpeakOrderAdapter adapter;

    /**
     * Current room, set in onInitData; rooms are compared by owner id throughout.
     */
    private Room room;

    private void initHeader() {
        // The owner and others get different header layouts and titles; for others the right text
        // view is styled but starts hidden.
        if (room.getOwnerId() == MasterManager.getMasterId()) {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
            //初始化标题
            getHeader().getTitleView().setText(R.string.chat_room_speak_order_manage_name);
        } else {
            initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
            //初始化标题
            getHeader().getTitleView().setText(R.string.chat_room_speak_order_show);
            //右按钮
            getHeader().getRightTextView().setVisibility(View.GONE);
            getHeader().getRightTextView().setTextColor(getResources().getColorStateList(R.color.chat_room_header_text_color));
            getHeader().getRightTextView().setTextSize(14);
        }
        getHeader().getTitleView().setTextColor(Color.WHITE);
        getHeader().getHeaderLayout().setBackgroundResource(android.R.color.transparent);
        getHeader().getLeftImageView().setImageResource(R.drawable.common_exit_icon_selector);
    }


    // 观众报名、取消报名
    private void onSpeakOrderClick(View view) {
        // A queued user, whose button shows the cancel label, goes through joinChannel with the
        // owner id; anyone else requests a seat with 255. The button refreshes when the 40120072
        // reply arrives.
        if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            SeatOrderManager.joinChannel(room.getOwnerId(), MasterManager.getMasterId(), 0);
        } else {
            ChatRoomManager.getInstance().requestUpSeat(255, null);
        }
    }

    private void handleSpeakOrderResult(boolean result, int roomId, int kind) {
        // 忽略非本直播间的消息
        if (roomId != room.getOwnerId()) {
            return;
        }

        // A kind 0 success turns off the queue subscription and a kind 1 success reloads the list
        // from SeatOrderManager with a toast; either failure toasts, and other kinds do nothing.
        if (kind == 0) {
            if (result) {
                ChatRoomRequest.setSubsSpeakerOrderState(false);
            } else {
                showToast(R.string.chat_room_speak_order_toast_failed);
            }
        } else if (kind == 1) {
            if (result) {
                showToast(R.string.chat_room_speak_order_owner_toast_success);
                adapter.getItems().clear();
                adapter.getItems().addAll(SeatOrderManager.getOrderList());
                adapter.notifyDataSetChanged();
            } else {
                showToast(R.string.chat_room_speak_order_toast_failed);
            }
        }
    }

    private void refreshSpeakOrderList(boolean hasMore) {
        // The list is reloaded only when the flag is true (the caller passes arg1 == 0); the pull
        // indicator and empty tip are updated either way.
        if (hasMore) {
            headerTip.setText(R.string.chat_room_speak_order_tip);
            adapter.getItems().clear();
            adapter.getItems().addAll(SeatOrderManager.getOrderList());
            adapter.notifyDataSetChanged();
        }

        ptrListView.onRefreshComplete(adapter.isEmpty());
        updateEmptyTip();
    }


    private void loadBlurBackground(WebImageProxyView imageView, Room room, DisplayOptions options) {
        // Picks one image source in order: the room title, then the room background id, then a
        // default keyed by id.
        if (imageView == null || room == null) {
            return;
        }
        if (!TextUtils.isEmpty(RoomUiManager.getRoomTitle())) {
            if (RoomUiManager.isFirstLoad()) {
                // 本地封面图
                Uri uri = Uri.parse("file://" + RoomUiManager.getCoverImage());
                // On first load the local cover file is evicted from Fresco's cache before
                // display, so a changed file at the same path is read again instead of served from
                // cache.
                Fresco.getImagePipeline().evictFromCache(uri);
                WebImageFacade.getImageDisplayHelperFromCompanion().display(uri.toString(), imageView, options);
            } else {
                // Later loads use the room title value as the image URL.
                WebImageFacade.getBitmapHelperCompanion().displayByUrl(RoomUiManager.getRoomTitle(), false, imageView, options);
            }
        } else if (ChatRoomManager2.getRoomBgId() != 0) {
            // 房间背景中的图片
            WebImageFacade.getBitmapHelperCompanion().displayById(ChatRoomManager2.getRoomBgId(), false, imageView, options);
        } else {
            // The default image key is the owner id, or the room id when the owner id is 0 or
            // negative; e.g. owner 0 and room id 123 gives 123.
            int id = room.getOwnerId() <= 0 ? (int) room.getId() : room.getOwnerId();
            WebImageFacade.getEmptyDisplayCompanion().displayDefault(id, imageView, options);
        }
    }

    private void updateLayoutForRole() {
        // The owner hides the join area and tip; others show the join area and get the tip text,
        // while the tip's visibility is left to updateEmptyTip.
        if (room.getOwnerId() == MasterManager.getMasterId()) {
            // 是主播
            speakOrderLayout.setVisibility(View.GONE);
            headerTip.setVisibility(View.GONE);
        } else {
            speakOrderLayout.setVisibility(View.VISIBLE);
            headerTip.setText(R.string.chat_room_speak_order_tip);
        }
    }

    private void updateEmptyTip() {
        // An empty queue shows the no-people text; a non-empty one shows the tip only to
        // non-owners.
        if (SeatOrderManager.getOrderList().size() <= 0) {
            headerTip.setVisibility(View.GONE);
            noPeopleTip.setVisibility(View.VISIBLE);
        } else {
            if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                headerTip.setVisibility(View.VISIBLE);
            } else {
                headerTip.setVisibility(View.GONE);
            }
            noPeopleTip.setVisibility(View.GONE);
        }
    }

    private void updateSpeakOrderButton() {
        // Label and background follow queue membership, so this is called again after each queue
        // or reply message.
        if (SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            speakOrderButton.setBackgroundResource(R.drawable.bg_speak_order_enable);
            speakOrderButton.setText(R.string.chat_room_speak_order_list_cancel);
        } else {
            speakOrderButton.setBackgroundResource(R.drawable.bg_speak_order_red);
            speakOrderButton.setText(R.string.chat_room_speak_order);
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        LogUtil.d4("SpeakOrderDialog handleMessage receive msg=" + msg.what);
        switch (msg.what) {
            case 40120005:
                if (msg.arg1 == 45) {
                }
                break;
            case 40120071:
                // arg1 == 0 reloads the list; the button and role layout are refreshed after it.
                refreshSpeakOrderList(msg.arg1 == 0);
                updateSpeakOrderButton();
                updateLayoutForRole();
                // With a non-empty queue the right header text is hidden for users not in it; an
                // empty queue ends the pull indicator again.
                if (SeatOrderManager.getOrderList().size() > 0) {
                    if (!SeatOrderManager.containsUser(MasterManager.getMasterId())) {
                        getHeader().getRightTextView().setVisibility(View.GONE);
                    }
                } else {
                    if (ptrListView != null) {
                        ptrListView.onRefreshComplete(adapter.isEmpty());
                    }
                    if (room.getOwnerId() != MasterManager.getMasterId()) {
                    }

                }
                break;
            case 40120072://申请上下麦返回结果
                // obj must hold an Integer kind; arg1 == 0 means success and arg2 is the room
                // owner id.
                handleSpeakOrderResult(msg.arg1 == 0, msg.arg2, (Integer) msg.obj);
                updateSpeakOrderButton();
                break;
            case 40120012:
            // Both close the screen; onInitData sends 40120033 itself when the room is missing or
            // invalid.
            case 40120033:
                finish();
                break;
            case 40120009:
                // obj must be an Integer user id; only a kick of the signed-in user closes the
                // screen.
                int kickOffUserId = (Integer) msg.obj;
                if (kickOffUserId == MasterManager.getMasterId()) {
                    finish();
                }
                break;
            case 40120204:
                int targetId = msg.arg1;
                int type = msg.arg2;
                // arg1 is the target user and arg2 the type passed to getDeleteMemberTip; removals
                // of other users are ignored.
                if (targetId == MasterManager.getMasterId()) {
                    showToast(ChatRoomManager2.getDeleteMemberTip(type));
                }
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_chat_room_speak_order);
        registerMessages(messageIds);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Keeps the subscription while still queued; otherwise turns it off.
        if (!SeatOrderManager.containsUser(MasterManager.getMasterId())) {
            ChatRoomRequest.setSubsSpeakerOrderState(false);
        }

    }


    @Override
    protected void onInitData() {
        // The seat service is stopped before subscribing; when the room is missing or invalid,
        // only the close message is sent and the rest of setup is skipped.
        SeatOrderManager.stopSeatService();
        ChatRoomRequest.setSubsSpeakerOrderState(true);
        room = ChatRoomManager2.getCurrentRoomOrEmpty();
        if (room == null || !room.isValid()) {
            MessageProxy.sendEmptyMessage(40120033);
        } else {
            initHeader();
            DisplayOptions displayOptions = new DisplayOptions();
            displayOptions.setBlurRadius(4);
            displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
            loadBlurBackground(blurAvatar, room, displayOptions);

            // The adapter is built on SeatOrderManager.getOrderList, the same source the handlers
            // reload from.
            adapter = new SpeakOrderAdapter(this, getHandler(), SeatOrderManager.getOrderList());
            ptrListView.getListView().setAdapter(adapter);

            updateLayoutForRole();

            // On KitKat and later the status bar turns translucent and the header fits system
            // windows, so it is padded below the status bar instead of drawn under it.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
                ViewGroup group = findViewById(R.id.layout_header);
                useTranslucentStatusBar();
                group.setFitsSystemWindows(true);
                group.setClipToPadding(false);
            }
            updateSpeakOrderButton();
        }
    }

    @Override
    protected void onInitView() {
        blurAvatar = findViewById(R.id.blur_avatar);
        headerTip = findViewById(R.id.header_tip);

        ptrListView = findViewById(R.id.ptr_listview);
        ptrListView.setOnRefreshListener(this);
        ptrListView.getListView().setSelector(new ColorDrawable(Color.TRANSPARENT));
        ptrListView.getListView().setDivider(getResources().getDrawable(R.drawable.chat_room_user_list_divider));
        ptrListView.getListView().setHeaderDividersEnabled(false);
        ptrListView.getListView().setFooterDividersEnabled(false);
        // Empty text is blank and load-more is off, since the whole queue comes from
        // SeatOrderManager.
        ptrListView.setEmptyText("");//没有空图标
        ptrListView.setLoadMoreEnabled(false);

        noPeopleTip = findViewById(R.id.chat_room_no_people_order_list);
        speakOrderLayout = findViewById(R.id.speak_order_layout);
        speakOrderButton = findViewById(R.id.speak_order);

        speakOrderButton.setOnClickListener(v -> onSpeakOrderClick(v));
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
    }

    @Override
    public void onLoadMore(LoadMoreDelegate loadMoreDelegate) {

    }

    @Override
    public void onPullToRefresh(PtrFrameLayout frame) {
        // The pull only calls stopChannel; the indicator is closed in the 40120071 handler through
        // refreshSpeakOrderList.
        SeatOrderManager.stopChannel();
    }
}
