/*
 * Sets the current room's topic: one tag picked from three grids (user-available, official,
 * custom) plus free text of up to 200 units. Each grid's click handler clears the other grids'
 * selections before selecting, and updateSaveEnabled sets the header's done button after each
 * change. Official tags arrive through message 40120294, after which fillFromRoom restores the
 * room's existing tag and text; user tags are rebuilt when the honor query reaches onGetUserHonor.
 * submitTopic picks a label from the user grid first, then official, then custom, and sends it
 * with the text; the result comes back on LiveDataHub key "changeChatRoomTips".
 */
package chatroom.core;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import chatroom.core.adapter.RoomTopicLabelAdapter;
import chatroom.core.model.Room;
import chatroom.core.model.RoomTagModel;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.TopicTagManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.request.ChatRoomRequest;

import common.LiveDataHub;
import common.toast.ToastUtil;
import common.log.LogUtil;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.model2.LabelItem;
import common.text.CharInputFilter;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.ui.HeaderMode;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间话题页
 */
public class RoomTopicUI extends BaseActivity2 implements AdapterView.OnItemClickListener, UserHonorCallback {

    /**
     * Bound to the topic editor in onInitView and unbound in onDestroy.
     */
    private TextInputLimiter mInputLimiter;

    private TextView officialTopicLabel;
    private GridView topicGrid;
    private GridView officialTopicGrid;
    /**
     * onItemClick indexes into this list, so it must hold the same items in the same order as
     * topicAdapter's own list; onGetUserHonor replaces both together.
     */
    private List<LabelItem> userTopics;
    /**
     * The same list instance is given to officialTopicAdapter and filled in place, so
     * notifyDataSetChanged is enough to show new items.
     */
    private List<LabelItem> officialTopics;
    private RoomTopicLabelAdapter topicAdapter;
    private RoomTopicLabelAdapter officialTopicAdapter;

    private TextView countText;
    private EditText topicEditText;
    private ImageView clearButton;
    /**
     * Read by updateSaveEnabled and fillFromRoom for the room's current tag.
     */
    private Room currentRoom;

    private GridView customTopicGrid;
    private LinearLayout customTopicLayout;
    /**
     * Reassigned from TopicTagManager and pushed to the adapter with setItems when custom tags
     * change; onCustomTopicClick indexes into it.
     */
    private List<LabelItem> customTopics;
    private RoomTopicLabelAdapter customTopicAdapter;

    private ScrollView scrollRoot;

    /**
     * Registered in onCreate.
     */
    private int[] messageIds = new int[]{
            40120019,
            40120016,
            40120285,
            40120294,
            40120325};

    /**
     * Three checks in order: the room's existing tag compared with the text and the three
     * selections, then any non-empty text or selection, and finally disable when all are empty;
     * the header button mirrors the returned value.
     */
    private boolean updateSaveEnabled() {
        RoomTagModel roomTag = currentRoom.getRoomTagInfo();
        String topicContext = topicEditText.getText().toString().trim();
        String officialTopic = officialTopicAdapter.getSelectedLabel();
        String selectedLabel = topicAdapter.getSelectedLabel();
        // The custom adapter falls back to "" when it has not been created.
        String selectedCustomLabel = customTopicAdapter != null ? customTopicAdapter.getSelectedLabel() : "";
        if (roomTag != null && (!topicContext.equals(roomTag.getTips())
                || !roomTag.getTagName().equals(selectedLabel)
                || !roomTag.getTagName().equals(officialTopic)
                || !roomTag.getTagName().equals(selectedCustomLabel))) {
            getHeader().getRightTextView().setEnabled(true);
            return true;
        }
        if (!"".equals(topicContext) || !"".equals(selectedLabel) || !"".equals(selectedCustomLabel) || !"".equals(officialTopic)) {
            getHeader().getRightTextView().setEnabled(true);
            return true;
        }
        if (TextUtils.isEmpty(topicContext)) {
            getHeader().getRightTextView().setEnabled(false);
            return false;
        } else {
            getHeader().getRightTextView().setEnabled(true);
            return true;
        }
    }


    /**
     * The tag type picks the grid: 0 user, 1 official, 2 custom, matching the type each adapter is
     * built with. It runs after the official list is filled, then restores the saved text with the
     * cursor at the end.
     */
    private void fillFromRoom() {
        RoomTagModel roomTag = currentRoom.getRoomTagInfo();
        if (roomTag != null) {
            switch (roomTag.getTagType()) {
                case 2:
                    customTopicAdapter.selectLabel(roomTag.getTagName());
                    break;
                case 0:
                    topicAdapter.selectLabel(roomTag.getTagName());
                    break;
                case 1:
                    officialTopicAdapter.selectLabel(roomTag.getTagName());
                    break;
            }
            topicEditText.setText(roomTag.getTips());
            topicEditText.setSelection(topicEditText.length());
        }
    }

    private void onPublishResult(Integer resultCode) {
        // A sensitive-word rejection keeps the screen open for editing; every other result closes
        // it.
        if (resultCode == 1020047) {
            ToastUtil.showTip(R.string.expect_publish_failure_for_has_sensitive_word);
            return;
        }

        if (resultCode == 0) {
            finish();
        } else
            finish();
    }

    public static void start(Activity activity) {
        // Does nothing if the caller activity is no longer running.
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }
        LogUtil.print("RoomUI", "[startActivity] RoomTopicUI");
        Intent intent = new Intent(activity, RoomTopicUI.class);
        activity.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120294:
                // A null or empty list leaves the official section hidden, but the room's saved
                // selection is still restored.
                List<LabelItem> topics = (List<LabelItem>) msg.obj;
                if (topics != null && topics.size() > 0) {
                    officialTopics.clear();
                    officialTopics.addAll(topics);
                    officialTopicAdapter.notifyDataSetChanged();
                    officialTopicGrid.setVisibility(View.VISIBLE);
                    officialTopicLabel.setVisibility(View.VISIBLE);
                }
                fillFromRoom();
                break;
            case 40000016:
                // Closes the waiting dialog; the sensitive-word code 1020047 shows a tip, and any
                // other result goes on to submitTopic.
                dismissWaitingDialog();
                if (msg.arg1 == 1020047) {
                    ToastUtil.showTip(R.string.expect_publish_failure_for_has_sensitive_word);
                } else {
                    submitTopic();
                }
                break;
            case 40120016:
                finish();
                break;
            case 40120285:
                finish();
                break;
            // Custom tags changed: reload them from TopicTagManager, scroll to the bottom and
            // clear the user grid. With arg1 1 and a label in obj, that label becomes the custom
            // selection and the official one is cleared; otherwise a label equal to the current
            // custom selection is deselected.
            case 40120325:
                if (customTopics != null) {
                    customTopics = TopicTagManager.getTags();
                    customTopicAdapter.setItems(customTopics);
                    customTopicAdapter.notifyDataSetChanged();
                    scrollRoot.fullScroll(ScrollView.FOCUS_DOWN);
                    boolean isOfficial = msg.arg1 == 1;
                    String selectedLabel = (String) msg.obj;
                    if (topicAdapter != null && !topicAdapter.getSelectedLabel().equals("")) {
                        topicAdapter.selectLabel("");
                    }
                    // 如果选中官方话题，这里也要取消选中
                    if (isOfficial && selectedLabel != null) {
                        if (officialTopicAdapter != null && !officialTopicAdapter.getSelectedLabel().equals("")) {
                            officialTopicAdapter.selectLabel("");
                        }
                        customTopicAdapter.selectLabel(selectedLabel);
                    } else if (!isOfficial && selectedLabel != null
                                    && selectedLabel.equals(customTopicAdapter.getSelectedLabel())) {
                        customTopicAdapter.selectLabel("");
                    }
                    updateSaveEnabled();
                }
                break;

            default:
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_room_topic);
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
        currentRoom = room;
        // finish does not return early, so the rest of the setup still runs and later callbacks
        // find initialized views.
        if (room == null || !room.isValid()) {
            finish();
        }
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        getHeader().getTitleView().setText("设置话题");
        getHeader().getRightTextView().setText("完成");
        // Disabled until updateSaveEnabled sees content or a selection.
        getHeader().getRightTextView().setEnabled(false);

        countText = findViewById(R.id.room_topic_text_num);
        topicGrid = findViewById(R.id.room_topic_grid_view);
        officialTopicLabel = findViewById(R.id.room_official_topid_label);
        officialTopicGrid = findViewById(R.id.room_official_topic_grid_view);
        scrollRoot = findViewById(R.id.scroll_root);
        topicEditText = findViewById(R.id.room_topic_edit_text);
        clearButton = $(R.id.btnClear);


        // The 200 limit here must match the one given to the limiter and to the counter below.
        InputFilter[] textFilters = {new TextLengthFilter(200), CharInputFilter.create()};
        topicEditText.setFilters(textFilters);
        topicEditText.setOnEditorActionListener((v, actionId, event) -> onEnterKey(v, actionId, event));
        clearButton.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                topicEditText.setText("");
            }
        });
        mInputLimiter = new TextInputLimiter();
        mInputLimiter.bind(topicEditText, 200, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Counts with TextLengthFilter's measure; at 200 or more the counter switches to
                // the primary color, and the clear button is hidden when the input is empty.
                int currLen = TextLengthFilter.calcLength(content);
                countText.setText(String.format(getString(R.string.text_num_limit), currLen, 200));
                int colorRes = currLen >= 200 ? R.color.primary_color : cn.velmeria.lmkit.R.color.v5_font_level_2_color;
                countText.setTextColor(getResources().getColor(colorRes));
                clearButton.setVisibility(currLen <= 0 ? View.GONE : View.VISIBLE);
                updateSaveEnabled();
            }
        });
        // Each adapter starts with no selection ("") and its own tag type (0 user, 1 official, 2
        // custom), which fillFromRoom relies on.
        userTopics = TopicTagManager.getAvailableTags();
        topicAdapter = new RoomTopicLabelAdapter(this, userTopics, "", 0);
        topicGrid.setAdapter(topicAdapter);
        topicGrid.setOnItemClickListener(this);

        officialTopics = new ArrayList<>();
        officialTopicAdapter = new RoomTopicLabelAdapter(this, officialTopics, "", 1);
        officialTopicGrid.setAdapter(officialTopicAdapter);
        officialTopicGrid.setOnItemClickListener((parent, view, position, id) -> {
            onOfficialTopicClick(parent, view, position, id);
        });

        customTopicLayout = findViewById(R.id.custom_topic_view);
        customTopicGrid = findViewById(R.id.room_custom_topic_grid_view);
        customTopicLayout.setVisibility(View.VISIBLE);
        customTopics = TopicTagManager.getTags();
        // The custom grid's column count is set here in code.
        customTopicGrid.setNumColumns(3);
        customTopicAdapter = new RoomTopicLabelAdapter(getContext(), customTopics, "", 2);
        customTopicGrid.setAdapter(customTopicAdapter);
        customTopicGrid.setOnItemClickListener((parent, view, position, id) -> onCustomTopicClick(parent, view, position, id));

    }

    @Override
    protected void onInitData() {
        // Observed with this activity as lifecycle owner so publish results are delivered only
        // while it is active.
        LiveDataHub.getInstance().get("changeChatRoomTips", Integer.class).observe(this, resultCode -> onPublishResult(resultCode));
        ChatRoomRequest.queryChatroomTagPower();
        // This activity implements UserHonorCallback, and its honor result leads to
        // onGetUserHonor.
        FriendUiHelper.queryUserHonor(MasterManager.getMasterId(),new UserInfoDispatcher(this),true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterMessages(40120019);
        if (mInputLimiter != null) {
            mInputLimiter.unbind(topicEditText);
        }
    }

    @Override
    public void onGetUserHonor(UserHonor honor) {
        // A null honor keeps the default tag list; otherwise the adapter's list is refilled in
        // place to match the new userTopics.
        if (honor != null) {
            userTopics = TopicTagManager.getAvailableTags(honor);
            topicAdapter.getItems().clear();
            topicAdapter.getItems().addAll(userTopics);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onHeaderRightButtonClick(View v) {
        submitTopic();
    }

    @Override
    public void finish() {
        // Hiding the keyboard here covers every path that closes the screen.
        ActivityHelper.hideSoftInput(RoomTopicUI.this);
        super.finish();
    }

    @Override
    public int getUserID() {
        return MasterManager.getMasterId();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch-down outside the focused EditText's visible rect the keyboard is hidden; the
        // event is still passed on, so the tap also works.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //点击的是输入框区域，保留点击EditText的事件
            View v = getCurrentFocus();
            if (v != null && v instanceof EditText) {
                Rect r = new Rect();
                if (v.getGlobalVisibleRect(r) && !r.contains((int) ev.getX(), (int) ev.getY())) {
                    ActivityHelper.hideSoftInput(RoomTopicUI.this);
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private void onOfficialTopicClick(AdapterView<?> parent, View view, int position, long id) {
        if (topicAdapter != null && !topicAdapter.getSelectedLabel().equals("")) {
            topicAdapter.selectLabel("");
        }
        // 清除用户自定义话题
        if (customTopicAdapter != null && !customTopicAdapter.getSelectedLabel().equals("")) {
            customTopicAdapter.selectLabel("");
        }
        // Selection is by label text, looked up at the clicked position in the shared official
        // list.
        officialTopicAdapter.selectLabel(officialTopics.get(position).getLabel());
        updateSaveEnabled();
    }

    private void onCustomTopicClick(AdapterView<?> parent, View view, int position, long id) {
        if (topicAdapter != null && !topicAdapter.getSelectedLabel().equals("")) {
            topicAdapter.selectLabel("");
        }
        // 如果选中自定义话题，这里也要取消官方话题选中
        if (officialTopicAdapter != null && !officialTopicAdapter.getSelectedLabel().equals("")) {
            officialTopicAdapter.selectLabel("");
        }
        // An item whose isChecked is true calls the adapter's onAddTagClicked instead of being
        // selected.
        if (customTopics.get(position).isChecked()) {
            customTopicAdapter.onAddTagClicked();
        } else {
            customTopicAdapter.selectLabel(customTopics.get(position).getLabel());
        }
        updateSaveEnabled();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (officialTopicAdapter != null && !officialTopicAdapter.getSelectedLabel().equals("")) {
            // 清除官方话题
            officialTopicAdapter.selectLabel("");
        }
        // 清除用户自定义话题
        if (customTopicAdapter != null && !customTopicAdapter.getSelectedLabel().equals("")) {
            customTopicAdapter.selectLabel("");
        }
        // Indexes userTopics, which must match the order of topicAdapter's items.
        topicAdapter.selectLabel(userTopics.get(position).getLabel());
        updateSaveEnabled();
    }

    private boolean onEnterKey(TextView view, int keyCode, KeyEvent event) {
        // Actions without a key event return false, leaving the default handling.
        if (event == null) {
            return false;
        }
        // 回车键
        if (KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
            hideSoftKeyBoard();
            return true;
        }
        return false;
    }

    private void submitTopic() {
        String contentStr = topicEditText.getText().toString().trim();
        // Trims, then removes newlines, e.g. " hi\nthere " becomes "hithere".
        String editContent = contentStr.replace("\n", "");
        int tagType = 0;
        String tagColour = "";
        RoomTagModel tagModel = topicAdapter.getSelectedTag();
        String currentLabel = topicAdapter.getSelectedLabel();
        // Falls back to the official grid and then the custom grid when the earlier grid has no
        // selection; the tag model comes from the same grid as the label.
        if (currentLabel.equals("")) {
            currentLabel = officialTopicAdapter.getSelectedLabel();
            tagModel = officialTopicAdapter.getSelectedTag();
        }
        if (currentLabel.equals("")) {
            currentLabel = customTopicAdapter.getSelectedLabel();
            tagModel = customTopicAdapter.getSelectedTag();
        }
        // With no label or no model, tag type 0 and an empty colour are sent along with the text.
        if (!"".equals(currentLabel) && tagModel != null) {
            tagType = tagModel.getTagType();
            tagColour = tagModel.getTagColour();
        }
        ChatRoomRequest.changeChatRoomTips(new RoomTagModel(editContent, tagType, tagColour, currentLabel));
    }
}
