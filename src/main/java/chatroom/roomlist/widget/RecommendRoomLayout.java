/*
 * Shows up to six recommended rooms in a three-column grid, with a refresh link and a confirm
 * button. selectedRooms holds the rooms that confirming acts on. setRooms fills it with all shown
 * rooms, and the adapter's selection callback replaces its contents. The confirm button is enabled
 * only while that set is non-empty. Confirming sends the user ids of the selected rooms to
 * MomentApi.setSubscribeUsers.
 */
package chatroom.roomlist.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.util.AnalyticsLogger;

import app.webapi.MomentApi;

import java.util.ArrayList;
import java.util.List;

import message.adapter.RecommendRoomAdapter;
import message.data.RecommendRoomInfo;
import message.chat.PendingManager;

import moment.model.UserId;

/**
 * 推荐房间列表布局
 */

public class RecommendRoomLayout extends LinearLayout {

    private RecommendRoomAdapter adapter; // 添加关注类型的adapter

    /**
     * Final and owned by this view; every update clears it and refills it, so it never carries
     * entries from an earlier list.
     */
    private final List<RecommendRoomInfo> selectedRooms = new ArrayList<>();
    private View confirmButton;

    public RecommendRoomLayout(Context context) {
        this(context, null);
    }

    public RecommendRoomLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendRoomLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    // 初始化界面属性
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_recommend_room, this);

        RecyclerView recommendAnchorRecyclerView = findViewById(R.id.moment_subscribe_empty_recommend_user);
        TextView recommendAnchorRefreshTv = findViewById(R.id.moment_subscribe_recommend_refresh);
        ImageView topTipsIv = findViewById(R.id.top_empty_tips);
        topTipsIv.setImageResource(R.drawable.room_empty_top_img);
        confirmButton = findViewById(R.id.moment_subscribe_empty_btn);

        // Disabled until setRooms or a selection supplies at least one room.
        confirmButton.setOnClickListener(v -> inviteRooms(v));
        // Only asks PendingManager to refresh; new data arrives later through setRooms.
        recommendAnchorRefreshTv.setOnClickListener(v -> PendingManager.refreshUserInfo());
        confirmButton.setEnabled(false);
        recommendAnchorRecyclerView.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new RecommendRoomAdapter(context);
        // The adapter reports the full current selection each time, which replaces selectedRooms.
        adapter.setSelectionListener(this::onRecommendLoaded);
        recommendAnchorRecyclerView.setAdapter(adapter);

        recommendAnchorRecyclerView.addItemDecoration(new SpacingItemDecoration(ViewHelper.dp2px(getContext(), 18)));
    }

    /**
     * Does nothing, not even the analytics trace, when no room is selected.
     */
    private void inviteRooms(View view) {
        if (selectedRooms.size() > 0) {
            AnalyticsLogger.logTraceTemp(37);
            // The loop reads a copy, so changes to selectedRooms during the call do not affect the
            // ids sent.
            List<RecommendRoomInfo> list = new ArrayList<>(selectedRooms);
            ArrayList<UserId> userIds = new ArrayList<>();
            for (RecommendRoomInfo u : list) {
                userIds.add(new UserId(u.getUserId()));
            }
            MomentApi.setSubscribeUsers(userIds, 7);
        }
    }

    /**
     * A null or empty selection disables the confirm button, so inviteRooms has nothing to send.
     */
    private void onRecommendLoaded(List list) {
        selectedRooms.clear();
        if (list != null && list.size() > 0) {
            selectedRooms.addAll(list);
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setEnabled(false);
        }
    }

    /**
     * 设置推荐数据，最多显示6个
     *
     * @param recordInfo 推荐列表
     */
    public void setRooms(List<RecommendRoomInfo> recordInfo) {
        // A null list leaves the current rooms, selection and button state unchanged.
        if (recordInfo == null) {
            return;
        }
        // An empty list does not disable the button here; onRecommendLoaded is the method that
        // disables it.
        if (null != confirmButton && recordInfo.size() > 0) {
            confirmButton.setEnabled(true);
        }
        List<RecommendRoomInfo> subList;

        // Example: 9 rooms become items 0 to 5. subList is a view of the caller's list, not a
        // copy.
        if (recordInfo.size() > 6) {
            subList = recordInfo.subList(0, 6);
        } else {
            subList = recordInfo;
        }

        // Every shown room starts out selected.
        selectedRooms.clear();
        selectedRooms.addAll(subList);

        adapter.setData(subList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Sets the gaps between grid cells for the three-column layout.
     */
    private static class SpacingItemDecoration extends RecyclerView.ItemDecoration {
        int spacing;

        public SpacingItemDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            super.getItemOffsets(outRect, view, parent, state);

            // Each cell gets half the spacing on each side, so neighbours are a full spacing
            // apart; for example, 54 px gives 27 px per side. Integer division drops 1 px for odd
            // values. Adapter positions 0 to 2 form the first row and get no top gap.
            outRect.left = spacing / 2;
            outRect.right = spacing / 2;
            outRect.bottom = 0;

            // 第一排不留顶部间距
            outRect.top = parent.getChildAdapterPosition(view) <= 2 ? 0 : spacing;
        }
    }
}
