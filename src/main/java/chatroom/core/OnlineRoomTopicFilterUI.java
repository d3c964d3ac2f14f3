/*
 * Shows a grid of room topics over a mask and lets the user pick one as the room-list filter.
 * Topics come from RoomLabelManager. A pick that is accepted stores the filter, resets
 * RoomListLoader's filtered rooms and broadcasts 40120236 before closing. finish is overridden, so
 * each close through the header close icon, a tap on the mask or an accepted pick first plays an
 * exit animation and only then calls the real finish through finishWithoutAnimation.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.GridView;

import chatroom.core.adapter.TopicAdapter;
import chatroom.core.room.RoomLabelManager;
import chatroom.roomlist.loader.RoomListLoader;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.model.topic.TopicItem;
import common.ui.BaseActivity;
import common.ui.HeaderStyle;

import java.util.ArrayList;

public class OnlineRoomTopicFilterUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    private GridView topicGridView;
    private TopicAdapter topicAdapter;
    private View maskView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_topic_filter);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderStyle.NONE, HeaderStyle.TEXT, HeaderStyle.ICON);
        getHeader().getTitleView().setText(R.string.chat_room_online_room_topic_filter);
        getHeader().getRightIconView().setImageResource(R.drawable.ic_record_close_normal);
        topicGridView = (GridView) $(R.id.chat_room_filter_topic_gridview);
        maskView = $(R.id.mask);
        maskView.setOnClickListener(this);
        topicAdapter = new TopicAdapter(getContext());
        topicGridView.setAdapter(topicAdapter);
        topicGridView.setOnItemClickListener(this);
        loadTopics();
        // The entry animation waits for the first layout pass, and the listener removes itself so
        // the animation plays only once.
        topicGridView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Animation filterIn = AnimationUtils.loadAnimation(getContext(), R.anim.filter_in);
                topicGridView.startAnimation(filterIn);
                topicGridView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
            }
        });
    }

    private void loadTopics() {
        // Items are replaced in place, so the adapter already set on the grid stays in use.
        topicAdapter.getItems().clear();
        topicAdapter.getItems().addAll(RoomLabelManager.getTopicItems());
        topicAdapter.notifyDataSetChanged();
    }

    @Override
    public void onHeaderRightButtonClick(View view) {
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mask:
                finish();
                break;
        }
    }

    @Override
    public void finish() {
        // The activity stays open until filterOut ends, and its listener then performs the real
        // finish.
        Animation filterOut = AnimationUtils.loadAnimation(getContext(), R.anim.filter_out);
        filterOut.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                finishWithoutAnimation();
            }
        });
        topicGridView.startAnimation(filterOut);

        // The mask fades from full to 10% alpha over 150 ms, and fillAfter keeps it at that level
        // instead of snapping back before the activity closes.
        AlphaAnimation maskAnimation = new AlphaAnimation(1.0f, 0.1f);
        maskAnimation.setDuration(150);
        maskAnimation.setFillAfter(true);
        maskView.startAnimation(maskAnimation);
    }

    public void finishWithoutAnimation() {
        super.finish();
        // Zero resources suppress the window transition, since the views have already animated
        // out.
        overridePendingTransition(0, 0);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        TopicItem item = (TopicItem) topicAdapter.getItem(position);
        if (item != null) {
            // The selection is marked before the filter is stored. If setFilterTopics returns
            // false, the grid shows the new choice, but nothing is reset or broadcast and the
            // screen stays open.
            topicAdapter.setSelected(item.getTopicIds());
            // A new list of the item's ids is passed, so later changes to the stored filter do not
            // touch the item's own list.
            if (RoomLabelManager.setFilterTopics(new ArrayList<>(item.getTopicIds()))) {
                RoomListLoader.resetFilteredRooms();
                MessageProxy.sendEmptyMessage(40120236);
                finish();
            }
        }
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

}
