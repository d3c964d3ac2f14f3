package chatroom.core.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomToolMenu;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.List;

public class RoomToolPanelViewPager extends ViewPager {

    /**
     * Pages hold one row of tools, or two when there are more than four.
     */
    private int rowCount = 1;

    public RoomToolPanelViewPager(Context context) {
        this(context, null);
    }

    public RoomToolPanelViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateRowCount();
    }

    private void updateRowCount() {
        // The menu list is used only for its size; which list applies depends on room kind and
        // role.
        boolean owner = ChatRoomManager2.isRoomOwner(MasterManager.getMasterId());
        boolean admin = ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId());
        List<?> menuList;
        // In solo rooms only the owner gets the basic list keyed by the room owner id.
        if (ChatRoomManager2.isSoloRoom()) {
            if (owner) {
                menuList = RoomToolMenu.getBasicToolItems(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
            } else {
                menuList = RoomToolMenu.getToolItems();
            }
        } else if (ChatRoomManager2.isSingleRoom()) {
            menuList = RoomToolMenu.getLimitToolItems(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomOwnerId());
        } else if (owner) {
            menuList = RoomToolMenu.getOwnerToolItems();
        } else if (admin) {
            menuList = RoomToolMenu.getSpeakToolItems();
        } else {
            menuList = RoomToolMenu.getEmptyItems();
        }
        // Example: five items give two rows, four give one.
        if (menuList.size() > 4) {
            rowCount = 2;
        } else {
            rowCount = 1;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is measured with unbounded height so the tallest page sets the pager height.
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            if (h > height) //采用最大的view的高度。
                height = h;
        }
        // Example: a 100px child with two rows gives 200 + 10 + 44dp in px, fixed as EXACTLY.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height * rowCount + 10 + ViewHelper.dp2px(44.0F), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
