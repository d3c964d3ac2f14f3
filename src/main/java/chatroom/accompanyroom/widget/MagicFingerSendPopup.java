/*
 * A full-screen popup that lets the current user send a magic-finger item to targetUserId, showing
 * the user's coin total above a three-column grid of items. A tap first checks coins through
 * CoinManager, then sends the request with the item's count, posts 40500006 and dismisses.
 * dismissPopup posts 40500006 itself, so a successful pick posts it twice. A tap on the root
 * layout also dismisses the popup.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ChatRoomRequest;

import chatroom.accompanyroom.adapter.MagicFigureAdapter;
import chatroom.accompanyroom.model.AccompanyProgressRecord;
import chatroom.core.room.RoomToolMenu;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

import vip.GridSpacingItemDecoration;

import shop.coin.CoinManager;

public class MagicFingerSendPopup {
    private Context context;
    private RecyclerView recyclerView;
    private View popupView;
    private MagicFigureAdapter figureAdapter;
    private PopupWindow popupWindow;
    private TextView coinText;
    private int targetUserId;

    public MagicFingerSendPopup(Context context, int targetUserId) {
        this.context = context;
        this.targetUserId = targetUserId;
        initView();
    }

    private void initView() {
        popupView = LayoutInflater.from(context).inflate(R.layout.view_send_magic_finger, null);
        recyclerView = popupView.findViewById(R.id.view_mozhi_recycler);
        // The root spans the whole screen, so a tap outside the list dismisses the popup.
        popupView.findViewById(R.id.root_layout).setOnClickListener(this::onRootClick);
        coinText = popupView.findViewById(R.id.magic_my_coin);
        initFigureList();
        //窗口大小、是否能够获取点击事件
        popupWindow = new PopupWindow(popupView, -1, -1, true);
    }

    private void initFigureList() {
        // The coin total is read once when the popup is built and is not refreshed while it is
        // open.
        coinText.setText(String.format(context.getString(R.string.shop_my_coin), MasterManager.getMaster().getTotalCoinCount()));
        figureAdapter = new MagicFigureAdapter(context, RoomToolMenu.getMagicFingerItems());
        figureAdapter.openLoadAnimation();
        figureAdapter.setOnItemClickListener(this::onFigureClick);
        // Three columns with 16-unit spacing both ways.
        GridLayoutManager manager = new GridLayoutManager(context, 3, GridLayoutManager.VERTICAL, false);
        recyclerView.addItemDecoration(GridSpacingItemDecoration.builder().horizontalSpacing(16).verticalSpacing(16).build());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(figureAdapter);
    }

    private void onRootClick(View view) {
        dismissPopup();
    }

    private void onFigureClick(BaseQuickAdapter adapter, View view, int position) {
        // The record's status is the value checked against the balance, while its count is what is
        // sent in the request.
        int count = ((AccompanyProgressRecord) adapter.getData().get(position)).getStatus();
        // 金币不足时弹出提示并中止
        if (CoinManager.showDialogIfNotEnough(context, count)) {
            return;
        }

        ChatRoomRequest.startMagicFinger(((AccompanyProgressRecord) adapter.getData().get(position)).getCount(), targetUserId);
        MessageProxy.sendEmptyMessage(40500006);
        dismissPopup();
    }


    /**
     * 关闭popup
     */
    public void dismissPopup() {
        // Posted on every dismissal, whether from the root tap or after a successful send.
        MessageProxy.sendEmptyMessage(40500006);
        popupWindow.dismiss();
    }


    public void showAtView(View view) {
        popupWindow.setTouchable(true);
        // An alpha-0 color gives a transparent background behind the popup.
        ColorDrawable dw = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(dw);
        // Anchored bottom-center with no offset; the view supplies the window to show in.
        popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

}
