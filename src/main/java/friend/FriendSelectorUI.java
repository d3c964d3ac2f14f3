/*
 * Lists the master's friends in sections and returns the chosen ones or shares to one of them.
 * onPreInitView reads the params and share extras and works out maxCount. onInitView then builds
 * the header and adapter from those values, so it depends on onPreInitView having run first.
 * onInitData shows the tip and fills the list. The adapter's selection comes in through
 * onFriendsLoaded, which is the only method that fills selectedFriends and enables the header
 * button. That button either sends the share or finishes with the chosen ids.
 */
package friend;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.EmptyViewFactory;

import app.FileUtil;

import friend.adapter.FriendSelectorAdapter;
import friend.focus.FriendManager;
import friend.model.FriendListCallback;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import message.ChatUI;
import message.data.Message2;
import message.data.PictureAttachmentData;
import message.data.TextData;

/**
 * Picks friends. With FriendSelectorParams it returns the chosen ids to the caller as the int[]
 * extra "friend_selector_userid_list"; opened with "extra_share_text" or "extra_share_path" (a
 * share from outside) it sends that text or picture to the one friend chosen and opens the chat.
 */
public class FriendSelectorUI extends BaseActivity2 implements FriendListCallback {

    /**
     * What the caller asks for. Callers name the same setting in several ways: the title is
     * title or topTitle, the button text confirmText, buttonTitle or doneText, the limit maxCount,
     * selectLimit or maxSelectCount (0 or less: no limit), ids to leave out excludeIds or
     * filterIds, ids chosen already selectedIds. multiSelect/multiChoose/isMultiple allow more than
     * one friend; selectType 1 means exactly one. tip is shown when the screen opens.
     */
    public static class FriendSelectorParams implements Serializable {
        public String title;
        public String topTitle;
        public String confirmText;
        public String buttonTitle;
        public String doneText;
        public String tip;
        public boolean multiSelect;
        public boolean multiChoose;
        public boolean isMultiple;
        public int maxCount;
        public int selectLimit;
        public int maxSelectCount;
        public int selectType;
        public boolean showSearch = true;
        public boolean showGroups = true;
        public ArrayList<Integer> excludeIds;
        public ArrayList<Integer> filterIds;
        public ArrayList<Integer> selectedIds;

        /**
         * A non-empty title wins over topTitle. When both are empty this returns null, and
         * onInitView then uses the friends title string.
         */
        String resolveTitle() {
            return firstNonEmpty(title, topTitle);
        }

        /**
         * Checks confirmText, then buttonTitle, then doneText, and returns the first one that is
         * not empty, else null.
         */
        String resolveButton() {
            return firstNonEmpty(confirmText, buttonTitle, doneText);
        }

        /**
         * 1 for a single friend; otherwise the limit, or 0 for none.
         */
        int resolveMax() {
            if (selectType == 1) {
                return 1;
            }
            // The first nonzero limit wins. For example, maxCount 0, selectLimit 5 and
            // maxSelectCount 9 give 5.
            int max = maxCount != 0 ? maxCount : (selectLimit != 0 ? selectLimit : maxSelectCount);
            // Only an exact 0 hits this rule. With no multi flag and maxCount -3, max is -3, this
            // branch is skipped, and the method returns 0 (no limit) instead of 1.
            if (!multiSelect && !multiChoose && !isMultiple && max == 0) {
                return 1;
            }
            // A negative limit is clamped to 0. For example, multiSelect with maxCount -3 gives 0.
            return Math.max(max, 0);
        }

        /**
         * Returns a new list on each call. Ids that appear in both lists are kept twice, which
         * does not matter because loadFriends only tests membership.
         */
        ArrayList<Integer> resolveExcluded() {
            ArrayList<Integer> ids = new ArrayList<>();
            if (excludeIds != null) {
                ids.addAll(excludeIds);
            }
            if (filterIds != null) {
                ids.addAll(filterIds);
            }
            return ids;
        }

        /**
         * Returns the first value that is neither null nor empty, or null if none qualifies.
         */
        private static String firstNonEmpty(String... values) {
            for (String value : values) {
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
            return null;
        }
    }

    private static final String EXTRA_PARAMS = "friend_selector_params";
    /**
     * The key callers read the chosen ids from, as an int[] in selection order.
     */
    private static final String EXTRA_RESULT = "friend_selector_userid_list";

    private FriendSelectorParams params;
    private FriendSelectorAdapter adapter;
    private PinnedSectionListView listView;
    /**
     * Filled only by onFriendsLoaded, and replaced completely on each call.
     */
    private final List<Friend> selectedFriends = new ArrayList<>();
    /**
     * Worked out once in onPreInitView and then passed to the adapter, both as its cap and to
     * choose single-check mode.
     */
    private int maxCount;
    private String shareText;
    private String sharePath;

    /**
     * These ids are registered in onPreInitView, and handleMessage reacts to each of them.
     */
    private final int[] messageIds = {40060008, 40060001, 40060012};

    public static void start(Activity activity, FriendSelectorParams params, int requestCode) {
        startForResult(activity, params, requestCode);
    }

    public static void launchForResult(Activity activity, FriendSelectorParams params, int requestCode) {
        startForResult(activity, params, requestCode);
    }

    /**
     * Does nothing for a null activity. The params travel as a Serializable extra under
     * EXTRA_PARAMS.
     */
    public static void startForResult(Activity activity, FriendSelectorParams params, int requestCode) {
        if (activity == null) {
            return;
        }
        activity.startActivityForResult(buildIntent(activity, params), requestCode);
    }

    /**
     * Starting from the fragment sends the result to that fragment's onActivityResult. Nothing
     * happens when the fragment is null or has no context.
     */
    public static void startForResult(Fragment fragment, FriendSelectorParams params, int requestCode) {
        if (fragment == null || fragment.getContext() == null) {
            return;
        }
        fragment.startActivityForResult(buildIntent(fragment.getContext(), params), requestCode);
    }

    private static Intent buildIntent(Context context, FriendSelectorParams params) {
        Intent intent = new Intent(context, FriendSelectorUI.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_friend_selector);
    }

    @Override
    protected void onPreInitView() {
        // The share extras are read apart from the params, so a share launch may arrive with no
        // params at all.
        params = (FriendSelectorParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        shareText = getIntent().getStringExtra("extra_share_text");
        sharePath = getIntent().getStringExtra("extra_share_path");
        // With no params, the screen falls back to a one-friend picker with the default title and
        // button, which the share flow needs.
        if (params == null) {
            params = new FriendSelectorParams();
            params.title = getString(R.string.chat_room_title_friends);
            params.confirmText = getString(R.string.common_ok);
            params.maxCount = 1;
        }
        // This must run before onInitView, which passes maxCount to the adapter.
        maxCount = params.resolveMax();
        registerMessages(messageIds);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.TEXT);
        String title = params.resolveTitle();
        getHeader().getTitleView().setText(title == null ? getString(R.string.chat_room_title_friends) : title);
        String button = params.resolveButton();
        getHeader().getRightTextView().setText(button == null ? getString(R.string.common_ok) : button);
        // The button stays off until onFriendsLoaded reports at least one chosen friend.
        getHeader().getRightTextView().setEnabled(false);

        listView = findViewById(R.id.list_friend);
        listView.setShadowVisible(false);
        adapter = new FriendSelectorAdapter(this);
        // The adapter's "multi select" mode keeps one friend checked at a time.
        adapter.setMultiSelect(maxCount == 1);
        // A maxCount of 0 here means no limit, as resolveMax returns it.
        adapter.setMaxCount(maxCount);
        // Ids chosen earlier are handed to the adapter before it is attached to the list.
        if (params.selectedIds != null) {
            adapter.setSelectedIds(params.selectedIds);
        }
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(adapter);
        // Lets the adapter report the current selection back through onFriendsLoaded.
        adapter.setSelectionListener(this);
    }

    @Override
    protected void onInitData() {
        if (!TextUtils.isEmpty(params.tip)) {
            // The tip is shown once, when the data loads, before the list is filled.
            showToast(params.tip);
        }
        loadFriends();
    }

    /**
     * Friends of the master other than the official account and the excluded ones: special
     * friends first, then online, then offline.
     */
    private void loadFriends() {
        List<Integer> excluded = params.resolveExcluded();
        List<Friend> special = new ArrayList<>();
        List<Friend> online = new ArrayList<>();
        List<Friend> offline = new ArrayList<>();
        for (Friend friend : FriendManager.getFriendList()) {
            int userId = friend.getUserId();
            // The list is of Integer, so contains boxes userId and compares by value, not by
            // identity.
            if (userId == 10002 || userId == MasterManager.getMasterId() || excluded.contains(userId)) {
                continue;
            }
            // A flag value of 1 puts the friend in the first section, and the online check is
            // skipped for that friend.
            if (friend.getIsXingFriend() == 1) {
                special.add(friend);
            } else {
                // A user card is fetched only for non-special friends, and only to read whether
                // they are online.
                UserCard card = UserCardManager.getOrCreateCard(userId);
                if (card.isOnline()) {
                    online.add(friend);
                } else {
                    offline.add(friend);
                }
            }
        }
        // The old rows are cleared first because loadFriends also runs again on a message. Without
        // the clear, every friend would appear twice.
        adapter.getItems().clear();
        // The empty view is set only when all three sections are empty.
        if (special.isEmpty() && online.isEmpty() && offline.isEmpty()) {
            EmptyViewFactory.setListEmptyView(listView,
                    EmptyViewFactory.createDefaultImageEmpty(this, R.string.friends_no_data_tip, UserSettings.isMasterGender()));
        }
        // Sections are added in this order, and each one is headed by its string.
        adapter.addFriends(special, getString(R.string.circle_xing_icon));
        adapter.addFriends(online, getString(R.string.circle_online_friend));
        adapter.addFriends(offline, getString(R.string.circle_offline_friend));
        adapter.notifyDataSetChanged();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Two of the ids only redraw the existing rows. The third rebuilds the whole list, but
        // only when arg1 is 0.
        switch (msg.what) {
            case 40060001:
            case 40060012:
                adapter.notifyDataSetChanged();
                break;
            case 40060008:
                if (msg.arg1 == 0) {
                    loadFriends();
                }
                break;
        }
        // Returns false for every message, handled or not.
        return false;
    }

    @Override
    public void onFriendsLoaded(List<Friend> friends) {
        // The adapter's list replaces the selection completely, and a null list empties it.
        selectedFriends.clear();
        if (friends != null) {
            selectedFriends.addAll(friends);
        }
        getHeader().getRightTextView().setEnabled(!selectedFriends.isEmpty());
    }

    @Override
    public void onHeaderRightButtonClick(View button) {
        // Guards the case where the button is pressed with no friend chosen.
        if (selectedFriends.isEmpty()) {
            showToast(R.string.friends_no_choice);
            return;
        }
        // In share mode only the first chosen friend receives the share, and no result is set
        // before the screen finishes.
        if (!TextUtils.isEmpty(shareText) || !TextUtils.isEmpty(sharePath)) {
            shareTo(selectedFriends.get(0).getUserId());
            finish();
            return;
        }
        // The ids are copied in the same order as selectedFriends.
        int[] ids = new int[selectedFriends.size()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = selectedFriends.get(i).getUserId();
        }
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT, ids);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * The shared text, or the shared picture copied into the chat's picture folder.
     */
    private void shareTo(int userId) {
        Message2 message = new Message2();
        // Text takes precedence when both share extras are set. Otherwise sharePath must be
        // non-empty, which onHeaderRightButtonClick checks before calling here.
        if (!TextUtils.isEmpty(shareText)) {
            message.setMediaType(0);
            message.addData(new TextData(shareText));
        } else {
            // The copy keeps the source file's name inside that user's chat picture folder.
            String fileName = new File(sharePath).getName();
            String picturePath = StoragePaths.chatPicFile(userId, fileName);
            FileUtil.copyFile(sharePath, picturePath);
            message.setMediaType(2);
            PictureAttachmentData data = new PictureAttachmentData();
            // The size is read from the copy, not the source. File.length gives 0 when the copy
            // does not exist, and the int cast narrows the long length.
            data.setSize((int) new File(picturePath).length());
            data.setLocalPath(picturePath);
            data.setFileName(fileName);
            message.addData(data);
        }
        // The chat opens with the built message, after which the caller finishes this screen.
        ChatUI.startChatWithMessage(this, userId, false, message);
    }
}
