/*
 * Builds a full-width, wrap-height popup holding a single-row list of magic-finger items from
 * RoomToolMenu. Tapping an item sends a magic-finger request with that item's count, targeted at
 * the current user, and then dismisses the popup.
 */
package chatroom.accompanyroom.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ChatRoomRequest;

import chatroom.accompanyroom.adapter.MagicFigureAdapter;
import chatroom.accompanyroom.model.AccompanyProgressRecord;
import chatroom.core.room.RoomToolMenu;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;

public class MagicFingerPopupWindow {

    private Context context;
    private RecyclerView recyclerView;
    private View popupView;
    private MagicFigureAdapter figureAdapter;
    private PopupWindow popupWindow;

    public MagicFingerPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        popupView = LayoutInflater.from(context).inflate(R.layout.view_magic_figure, null);
        recyclerView = popupView.findViewById(R.id.view_mozhi_recycler);
        initFigureList();
        //窗口大小、是否能够获取点击事件
        popupWindow = new PopupWindow(popupView, -1, -2, true);
    }

    private void initFigureList() {
        figureAdapter = new MagicFigureAdapter(context, RoomToolMenu.getMagicFingerItems());
        figureAdapter.openLoadAnimation();
        figureAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The target id is the current user's own id.
                ChatRoomRequest.startMagicFinger(((AccompanyProgressRecord)adapter.getData().get(position)).getCount(), MasterManager.getMasterId());
                dismissPopup();
            }
        });
        // One span with horizontal orientation lays the items out in a single scrolling row.
        GridLayoutManager manager = new GridLayoutManager(context, 1, GridLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(figureAdapter);
    }

    /**
     * 关闭popup
     */
    public void dismissPopup() {
        popupWindow.dismiss();
    }
}
