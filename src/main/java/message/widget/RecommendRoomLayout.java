/*
 * A panel holding a horizontal strip of recommended rooms, with a close button. It starts hidden.
 * setRooms hands the list to RecommendRoomAdapter and shows the panel only if the adapter is then
 * non-empty. An item decoration spaces the rooms: each gets 10dp on its right, 16dp on top and
 * 24dp below, while the first and last rooms get 12dp on their outer edge. The close button only
 * notifies CloseListener; hiding the panel is left to whoever listens.
 */
package message.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.YWRecyclerView;
import cn.velmeria.pengpeng.R;

import java.util.List;

import message.adapter.RecommendRoomAdapter;
import message.data.RecommendRoomInfo;

public class RecommendRoomLayout extends RelativeLayout {
    private ImageView closeButton;
    private YWRecyclerView roomList;

    private RecommendRoomAdapter adapter;
    private CloseListener closeListener;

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

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_recommend_room_layout, this);
        closeButton = findViewById(R.id.recommend_room_close);
        roomList = findViewById(R.id.recommend_room_list);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        roomList.setLayoutManager(layoutManager);

        // The dp values are converted to pixels once here and captured by the decoration below,
        // rather than recomputed for each item.
        final int itemMargin = ViewHelper.dp2px(getContext(), 10);
        final int startPadding = ViewHelper.dp2px(getContext(), 12);
        final int bottomMargin = ViewHelper.dp2px(getContext(), 24);
        final int topPadding = ViewHelper.dp2px(getContext(), 16);
        roomList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // custom margin for each room
                outRect.right = itemMargin;
                // Only the first room gets left space, so neighbouring rooms are separated solely
                // by the 10dp right offset.
                outRect.left = 0;
                outRect.bottom = bottomMargin;
                outRect.top = topPadding;
                // start margin for first room
                if (parent.getChildLayoutPosition(view) == 0) {
                    outRect.left = startPadding;
                }
                // end margin for last room
                if (parent.getChildLayoutPosition(view) == state.getItemCount() - 1) {
                    // state.getItemCount gives the item count at layout time, so the last room is
                    // found even while the list is changing.
                    outRect.right = startPadding;
                }
            }
        });

        adapter = new RecommendRoomAdapter(context);
        roomList.setAdapter(adapter);

        closeButton.setOnClickListener(v -> {
            onCloseClick(v);
        });

        // Hidden until setRooms supplies a non-empty list.
        setVisibility(GONE);
    }

    private void onCloseClick(View view) {
        if (closeListener != null) {
            closeListener.onClose();
        }
    }

    public void setRooms(List<RecommendRoomInfo> rooms) {
        adapter.setData(rooms);
        // Visibility follows the adapter's own emptiness check after setData, not the size of the
        // passed list.
        if (!adapter.isEmpty()) {
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    public void setOnCloseClickListener(CloseListener closeListener) {
        this.closeListener = closeListener;
    }

    public interface CloseListener {
        void onClose();
    }
}
