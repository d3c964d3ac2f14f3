/*
 * Lets the user pick up to three room topics from a grid and stores them as the saved topic
 * filter. The screen opens and closes without a transition animation. onInitView wires the grid,
 * the reset and done buttons, and a root view whose tap closes the screen. onInitData fills the
 * grid with default topics, loads the saved selection and asks for the user's honor, whose arrival
 * reloads the grid with honor-based topics. selectedTopics drives the display: refreshSelection
 * copies it onto the adapter rows and shows or hides the buttons from its size.
 */
package chatroom.core;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import chatroom.core.adapter.RoomFilterTopicNewAdapter;
import chatroom.core.room.RoomLabelManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseActivity;
import common.ui.FriendUiHelper;
import common.widget.WrapHeightGridView;

import home.rank.SelectableItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 更换房间话题Activity
 *
 */

public class RoomFilterUI extends BaseActivity implements View.OnClickListener {

    private TextView resetView;
    private WrapHeightGridView topicGridView;
    private TextView doneView;

    private RoomFilterTopicNewAdapter topicAdapter;

    /**
     * Topic ids of the current picks; a saved list holding only 0 becomes empty in onInitData.
     */
    private List<Integer> selectedTopics;

    @Override
    public void finish() {
        super.finish();
        // Suppresses the exit animation, matching the zero-duration transition set in onCreate.
        super.overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                // Reset clears the selection and stores the empty list at once, without closing.
                selectedTopics.clear();
                refreshSelection();
                saveSelection();
                break;
            case R.id.done:
                saveSelection();
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_room_filter);

        overridePendingTransition(0, 0);
    }



    @Override
    protected void onInitData() {

        topicAdapter = new RoomFilterTopicNewAdapter(getContext());
        topicGridView.setAdapter(topicAdapter);
        loadTopics(null);
        // If this callback runs before selectedTopics is assigned below, onHonorLoaded skips
        // refreshSelection, and the refreshSelection call at the end of this method covers it.
        FriendUiHelper.queryUserInfo(MasterManager.getMasterId(), (userCard, honor) -> onHonorLoaded(userCard,honor));
        selectedTopics = new ArrayList<>();
        selectedTopics.addAll(RoomLabelManager.getSavedTopics());
        // 仅有一个0表示未选择任何话题
        if (selectedTopics.size() == 1 && selectedTopics.get(0) == 0) {
            selectedTopics.remove(0);
        }
        refreshSelection();

    }

    @Override
    protected void onInitView() {
        topicGridView = findViewById(R.id.room_topic_list_view);
        resetView = findViewById(R.id.reset);
        doneView =  findViewById(R.id.done);

        topicGridView.setOnItemClickListener((parent, view, position, id) -> onTopicItemClick(parent,view,position,id));
        resetView.setOnClickListener(this);
        doneView.setOnClickListener(this);

        findViewById(R.id.root_view).setOnClickListener(view -> onRootClick(view));
        // Consumes taps on the panel itself so they do not reach root_view, whose listener closes
        // the screen.
        findViewById(R.id.room_topic_root).setOnClickListener(view -> LogUtil.log("click listener"));
    }

    @Override
    protected boolean handleMessage(Message message) {
        return false;
    }

    private void onHonorLoaded(UserCard userCard, UserHonor honor) {
        loadTopics(honor);
        if (selectedTopics != null) {
            refreshSelection();
        }
    }

    private void onRootClick(View view) {
        finish();
    }

    private void onTopicItemClick(AdapterView<?> parent, View view, int position, long id) {
        toggleTopic(position);
    }


    /**
     * Adds or removes the tapped topic's id. A fourth addition is refused with a toast, so with
     * [2, 5, 9] selected, tapping id 7 leaves the list unchanged.
     */
    private void toggleTopic(int index) {
        SelectableItem selectable = topicAdapter.getItem(index);
        if (selectable == null) {
            return;
        }
        Integer targetId = selectable.getItem().getId();
        if (selectedTopics.contains(targetId)) {
            // targetId is an Integer, so this calls remove(Object) and removes that id value, not
            // the element at that index.
            selectedTopics.remove(targetId);
        } else {
            if (selectedTopics.size() >= 3) {
                showToast(R.string.chat_room_filter_max_select_tips);
            } else {
                selectedTopics.add(targetId);
            }
        }

        refreshSelection();
        // Stores here only when the toggle left nothing selected, because updateButtons has then
        // hidden done; non-empty selections are stored when done is pressed.
        if(selectedTopics==null || selectedTopics.size()>0){
            return;
        }
        saveSelection();
    }

    private void saveSelection() {
        // Sorting makes the same set always save as the same list; picking 9 then 2 saves [2, 9].
        Collections.sort(selectedTopics);
        RoomLabelManager.saveTopics(selectedTopics);
    }

    private void updateButtons() {
        if (selectedTopics.size()>0) {
            doneView.setVisibility(View.VISIBLE);
            resetView.setVisibility(View.VISIBLE);
        } else {
            doneView.setVisibility(View.GONE);
            resetView.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces all rows and drops their selection flags, so callers run refreshSelection
     * afterwards once a selection exists.
     */
    private void loadTopics(UserHonor honor) {
        topicAdapter.getItems().clear();
        if (honor != null) {
            topicAdapter.getItems().addAll(RoomLabelManager.getTopicsByHonor(honor));
        } else {
            topicAdapter.getItems().addAll(RoomLabelManager.getDefaultTopics());
        }
        topicAdapter.notifyDataSetChanged();
    }

    private void refreshSelection() {
        for (SelectableItem item : topicAdapter.getItems()) {
            // Matching by id rather than position keeps selections correct after loadTopics swaps
            // in the honor-based topic list.
            item.setSelected(selectedTopics.contains(item.getItem().getId()));
        }
        topicAdapter.notifyDataSetChanged();
        updateButtons();
    }

}
