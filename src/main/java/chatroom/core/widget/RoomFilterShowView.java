/*
 * Filter bar for the room list that inflates view_room_filter_show into itself and wires its
 * buttons. The filter button reports a statistic and opens RoomFilterUI; the clear button empties
 * the selected topic ids and passes that empty list to RoomLabelManager. It also prepares shared
 * layout params for topic chips, 62 by 22 dp with a 10 dp start margin.
 */
package chatroom.core.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import chatroom.core.RoomFilterUI;
import chatroom.core.room.RoomLabelManager;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.lmkit.debug.AppLogger;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import stats.room.RoomStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间筛选标签显示控件
 */

public class RoomFilterShowView extends LinearLayout {
    private LinearLayout.LayoutParams topicLayoutParams;
    private View filterButton;
    private ImageView clearButton;
    /**
     * Holds the chosen topic ids; this same list instance is handed to RoomLabelManager on clear.
     */
    private List<Integer> selectedTopicIds = new ArrayList<>();


    public RoomFilterShowView(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context mContext) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        inflater.inflate(R.layout.view_room_filter_show, this);
        filterButton = findViewById(R.id.room_filter_btn);
        clearButton = findViewById(R.id.room_filter_clear);
        LinearLayout topicContainer = findViewById(R.id.filter_topic_container);

        filterButton.setOnClickListener(v -> {
            RoomStatistics.report(0, 0, 0, 4);
            // The Intent carries no new-task flag, so the view's context must be an activity.
            getContext().startActivity(new Intent(getContext(), RoomFilterUI.class));
        });

        clearButton.setOnClickListener(v -> {
            selectedTopicIds.clear();
            //清除数据
            RoomLabelManager.setFilterTopics(selectedTopicIds);
        });

        // Setting a listener makes the root clickable, so it consumes taps that would otherwise
        // reach views behind it.
        findViewById(R.id.room_filter_root).setOnClickListener(v -> AppLogger.i("room_filter_root click"));
        ViewHelper.dp2px(AppUtils.getContext(), 11f);

        // Sizes are converted from dp to pixels with the application context, so each chip slot
        // keeps the same dp size on any screen density.
        topicLayoutParams = new LinearLayout.LayoutParams(ViewHelper.dp2px(AppUtils.getContext(), 62f), ViewHelper.dp2px(AppUtils.getContext(), 22f));
        topicLayoutParams.setMarginStart(ViewHelper.dp2px(AppUtils.getContext(), 10f));
    }
}
