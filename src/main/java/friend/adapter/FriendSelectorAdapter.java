/*
 * Backs a pinned-section friend list in which the user ticks friends to pick them. addFriends
 * turns Friend lists into friend rows tagged with a mark type and seeds their check state from ids
 * preset through setSelectedIds, so those ids must be set first. getView recycles rows through a
 * holder, and bindView fills the avatar, online dot, checkbox and mark icon, then queries the user
 * card; the card's callback fills the name, gender/age and area. onItemClick updates three pieces
 * of shared selection state (checkedStates by user id, selectedIds and selectedFriends) under one
 * of two modes chosen by multiSelect, then hands selectedFriends to the listener.
 */
package friend.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.lmkit.widget.PinnedSectionListView;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.server.config.keys.ConfigKey;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import friend.focus.FriendManager;
import friend.model.FriendListCallback;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("UseSparseArrays")
public class FriendSelectorAdapter extends BaseListAdapter<FriendSelectorAdapter.FriendItem> implements AdapterView.OnItemClickListener, PinnedSectionListView.PinnedSectionListAdapter {

    /**
     * When set, a click at list position 0 is ignored before any selection logic runs.
     */
    private boolean skipFirstItem;
    //最大可选人数
    private int maxCount = 1;
    /**
     * Selected Friend objects, handed to selectionListener after each handled click; addFriends
     * also fills it from selectedIds.
     */
    private List<Friend> selectedFriends = new ArrayList<>();
    private boolean showCheckBox = true;
    /**
     * User ids whose checkbox is disabled and whose clicks onItemClick ignores.
     */
    private List<Integer> disabledUserIds = new ArrayList<>();
    /**
     * Ids of selected users, preset through setSelectedIds and kept in step with selectedFriends
     * by onItemClick.
     */
    private List<Integer> selectedIds = new ArrayList<>();
    private boolean showExtra = true;
    private boolean multiSelect;
    /**
     * Size of selectedFriends after the last click in the capped mode; compared with maxCount to
     * block new picks.
     */
    private int selectedCount = 0;
    /**
     * Check state per user id, read by bindView so recycled rows show the right tick; an absent id
     * counts as unchecked.
     */
    private Map<Integer, Boolean> checkedStates = new HashMap<>();

    /**
     * One list row: type 0 shows text in the alpha view and is pinned, type 1 is a friend row
     * using user and markType (0 no icon, 1 mark icon, 2 cp icon).
     */
    public static class FriendItem {
        public int type;
        public Friend user;
        public SpannableStringBuilder styledText;
        public String text;
        public int markType;
    }

    /**
     * Rows show a checkbox by default.
     */
    public FriendSelectorAdapter(Context context) {
        this(context, true);
    }

    /**
     * showCheckBox only hides the checkbox view; onItemClick still toggles selection when it is
     * false.
     */
    public FriendSelectorAdapter(Context context, boolean showCheckBox) {
        super(context, new ArrayList<>());
        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        displayOptions.setFailureImageResID(R.drawable.default_avatar_failed);
        displayOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions.setFadeDuration(100);
        displayOptions.setGrayscale(false);
        displayOptions.setOverlayImage(ViewHelper.getDrawable(R.color.white50));
        this.showCheckBox = showCheckBox;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types, matching the values FriendItem.type takes.
        return 2;
    }

    /**
     * Only type 0 rows are pinned by the PinnedSectionListView.
     */
    @Override
    public boolean isItemViewTypePinned(int viewType) {
        return viewType == 0;
    }

    /**
     * Appends one friend row per entry and does not call notifyDataSetChanged itself. The first
     * loop seeds checkedStates for each given friend from selectedIds: with selectedIds [7],
     * friends 7 and 9 get true and false, and friend 7 joins selectedFriends unless it is already
     * there. keyword must be non-null because addFriendItem calls equals on it.
     */
    public void addFriends(List<Friend> friends, String keyword) {

        for (int i = 0; i < friends.size(); i++) {
            Integer uid = friends.get(i).getUserId();
            if (selectedIds.contains(uid)) {
                checkedStates.put(uid, true);
                if (!selectedFriends.contains(friends.get(i))) {
                    selectedFriends.add(friends.get(i));
                }
            } else {
                checkedStates.put(uid, false);
            }
        }
        if (friends == null || friends.isEmpty()) {
            return;
        }

        for (Friend friend : friends) {
            addFriendItem(friend, keyword);
        }
    }

    /**
     * markType comes from matching keyword against two string resources: circle_cp_string gives 2,
     * circle_xing_icon gives 1, and any other keyword gives 0.
     */
    private void addFriendItem(Friend friend, String keyword) {
        FriendItem friendItem = new FriendItem();
        friendItem.type = 1;
        friendItem.user = friend;
        if (keyword.equals(getContext().getString(R.string.circle_cp_string))) {
            friendItem.markType = 2;
        } else if (keyword.equals(getContext().getString(R.string.circle_xing_icon))) {
            friendItem.markType = 1;
        } else {
            friendItem.markType = 0;
        }
        getItems().add(friendItem);
    }

    /**
     * A position with no item falls back to type 1.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position) == null ? 1 : getItem(position).type;
    }

    /**
     * Inflates item_friend_invite only for a new view and caches its children in a
     * FriendSelectorHolder stored as the view's tag; both row types share this layout, and
     * bindView picks which parts are visible.
     */
    @SuppressLint("InflateParams")
    @Override
    public View getView(FriendItem friendItem, int position, View convertView, ViewGroup parent) {
        FriendSelectorHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_friend_invite, null);
            holder = new FriendSelectorHolder();
            holder.avatarView = ((WebImageProxyView) convertView.findViewById(R.id.icon_avatar));
            holder.nicknameView = ((TextView) convertView.findViewById(R.id.text_nickname));
            holder.alphaView = convertView.findViewById(R.id.alpha);
            holder.itemLayout = convertView.findViewById(R.id.layout_item);
            holder.genderAgeView = convertView.findViewById(R.id.my_gender_and_age);
            holder.locationView = convertView.findViewById(R.id.my_torvedor_location);
            holder.checkBox = convertView.findViewById(R.id.friend_invite_checkbox);
            holder.markView = convertView.findViewById(R.id.mark);
            holder.onlineIcon = convertView.findViewById(R.id.iv_online);
            holder.groupIcon = convertView.findViewById(R.id.iv_group);

            convertView.setTag(holder);
        } else {
            holder = (FriendSelectorHolder) convertView.getTag();
        }
        bindView(holder, friendItem, position);
        return convertView;
    }

    private void bindView(FriendSelectorHolder holder, FriendItem friendItem, int position) {

        // Type 0 rows hide the friend layout and show only the alpha text; friend rows never
        // re-show itemLayout, which relies on the list recycling views per view type, so a friend
        // row never gets a view last used as a type 0 row.
        if (friendItem.type == 0) {
            holder.itemLayout.setVisibility(View.GONE);
            holder.alphaView.setText(friendItem.text);
            holder.alphaView.setVisibility(View.VISIBLE);
        } else {
            // A recycled view keeps the previous user's name and details until the asynchronous
            // user card arrives, so they are cleared or hidden first.
            holder.resetViews();
            // Offline users get INVISIBLE rather than GONE, so the dot keeps its space in the row.
            if (UserCardManager.hasNetwork(friendItem.user.getUserId())) {
                holder.onlineIcon.setVisibility(View.VISIBLE);
            } else {
                holder.onlineIcon.setVisibility(View.INVISIBLE);
            }
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(friendItem.user.getUserId(), holder.avatarView);
            // Set before the query so getUserID reports the user now bound to this recycled
            // holder.
            holder.userId = friendItem.user.getUserId();
            FriendUiHelper.queryUserCard(friendItem.user.getUserId(), new UserInfoDispatcher(holder), 2);
            holder.checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
            // Disabled ids get a non-interactive checkbox; onItemClick ignores their clicks as
            // well.
            holder.checkBox.setEnabled(!disabledUserIds.contains(friendItem.user.getUserId()));
            Integer uid = friendItem.user.getUserId();
            if (friendItem.user != null
                    && checkedStates.containsKey(uid)
                    && checkedStates.get(uid)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            if (friendItem.markType == 2) {
                holder.groupIcon.setImageResource(R.drawable.icon_friend_cp);
                holder.groupIcon.setVisibility(View.VISIBLE);
            } else if (friendItem.markType == 1) {
                holder.groupIcon.setImageResource(R.drawable.icon_friend_mark);
                holder.groupIcon.setVisibility(View.VISIBLE);
            } else {
                holder.groupIcon.setVisibility(View.GONE);
            }
            // Runs last, after the default binding, so an override can change any of the holder's
            // views.
            onBindItem(friendItem.user, position, holder);
        }
    }

    /**
     * Empty here; bindView calls it for friend rows only, never for type 0 rows.
     */
    public void onBindItem(Friend friend, int position, FriendSelectorHolder holder) {

    }

    /**
     * Caches one row's views and also receives that row's user card; being an inner class lets
     * onGetUserCard call the adapter's bindUserCard.
     */
    public class FriendSelectorHolder implements UserCardCallback {

        public WebImageProxyView avatarView;
        public TextView nicknameView;
        public TextView genderAgeView;
        public TextView locationView;
        public TextView alphaView, markView;
        public View itemLayout;
        public CheckBox checkBox;
        public ImageView onlineIcon;
        public ImageView groupIcon;
        int userId;

        /**
         * Covers only the views that bindUserCard or bindView re-show later; the avatar, checkbox
         * and icons are set by bindView directly.
         */
        public void resetViews() {
            nicknameView.setText("");
            genderAgeView.setVisibility(View.GONE);
            locationView.setVisibility(View.GONE);
            alphaView.setVisibility(View.GONE);
        }

        @Override
        public int getUserID() {
            // The user id last bound by bindView, 0 before the first bind.
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            bindUserCard(this, userCard);
        }
    }

    /**
     * Gender type 1 picks the male icon and blue text; any other value picks the female icon and
     * pink text. An age of 1 or less is shown as "1", so an age of 0 shows "1" and an age of 25
     * shows "25".
     */
    private void bindUserCard(FriendSelectorHolder holder, UserCard userCard) {
        // The name comes from FriendManager's display name for the card's user rather than from a
        // field of the card.
        setEmojiText(holder.nicknameView, FriendManager.getDisplayName(userCard.getUserId()));
        holder.nicknameView.setVisibility(View.VISIBLE);
        int drawable = userCard.getGenderType() == 1 ? R.drawable.friend_gender_male : R.drawable.friend_gender_female;
        Drawable gender = getContext().getResources().getDrawable(drawable);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
        // minimum size first; without bounds the icon would not appear.
        gender.setBounds(0, 0, gender.getMinimumWidth(), gender.getMinimumHeight());
        int color = Color.parseColor(userCard.getGenderType() == 1 ? "#46b6ff" : "#fc6577");
        holder.genderAgeView.setTextColor(color);
        holder.genderAgeView.setCompoundDrawables(gender, null, null, null);
        int age = DateUtil.birthdayToAge(Integer.valueOf(userCard.getBirthday()));
        holder.genderAgeView.setText(age <= 1 ? "1" : "" + age);
        holder.genderAgeView.setVisibility(View.VISIBLE);
        // Area is hidden when it is null or empty.
        if (TextUtils.isEmpty(userCard.getArea())) {
            holder.locationView.setVisibility(View.GONE);
        } else {
            holder.locationView.setVisibility(View.VISIBLE);
            holder.locationView.setText(userCard.getArea());
        }
        if (showExtra) {
            userCard.getNetworkType();
        }
    }

    /**
     * Never returns null; an unset keyword reads as an empty string.
     */
    public String getKeyword() {
        return keyword == null ? "" : keyword;
    }

    private String keyword;

    /**
     * Parses emoji in the text with the current keyword passed to the parser, then applies the
     * result through ViewHelper.setEllipsize with a limit of 180.
     */
    private void setEmojiText(TextView view, String text) {
        SpannableStringBuilder ssb = ParseIOSEmoji.getContainFaceColorString(getContext(), text, getKeyword(), ParseIOSEmoji.EmojiType.SMALL);
        ViewHelper.setEllipsize(view, ssb, 180);
    }

    public void setSkipFirstItem(boolean skipFirstItem) {
        this.skipFirstItem = skipFirstItem;
    }

    /**
     * Receives selectedFriends after every click that passes onItemClick's early returns.
     */
    private FriendListCallback selectionListener;

    public void setSelectionListener(FriendListCallback selectionListener) {
        this.selectionListener = selectionListener;
    }

    /**
     * Only affects name rendering in setEmojiText; rows already bound keep their old text until
     * they are rebound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Cap for the mode used when multiSelect is false; 0 or less turns this cap off, leaving only
     * the configured limit in onItemClick.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    /**
     * Toggles the tapped friend in selectedFriends, selectedIds and checkedStates, then sets the
     * tapped row's checkbox directly. Clicks at position 0 with skipFirstItem, on rows without a
     * friend, or on disabled ids change nothing and notify nobody.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (skipFirstItem && position == 0) {
            return;
        }
        // The holder is read from the clicked view's tag, so the view must have been built by
        // getView.
        FriendSelectorHolder holder = (FriendSelectorHolder) view.getTag();
        Friend friend = ((FriendItem) parent.getItemAtPosition(position)).user;
        if (friend == null) {
            return;
        }
        if (disabledUserIds.contains(friend.getUserId())) {
            return;
        }
        Integer uid = friend.getUserId();
        // When multiSelect is true this branch actually allows only one selection: picking a
        // friend clears all others, and clicking the checked friend clears it. It keeps
        // selectedIds in step but never updates selectedCount.
        if (multiSelect) {
            if (checkedStates.get(uid) != null && checkedStates.get(uid)) {
                selectedFriends.remove(friend);
                selectedIds.remove(uid);
                checkedStates.put(uid, false);
                holder.checkBox.setChecked(false);
            } else {
                selectedFriends.clear();
                //全部置为 false, 只将当前 user 置为 true
                for (int i = 0; i < getItems().size(); i++) {
                    // Type 0 rows carry no user and are skipped.
                    if (getItems().get(i).user == null) {
                        continue;
                    }
                    checkedStates.put(getItems().get(i).user.getUserId(), false);
                }
                checkedStates.put(uid, true);
                selectedFriends.add(friend);
                selectedIds.clear();
                selectedIds.add(uid);
                holder.checkBox.setChecked(true);
                // Other rows changed state, so all rows are rebound from checkedStates; in the
                // other paths only the tapped row changes, and its checkbox is set directly.
                notifyDataSetChanged();
            }
        } else {
            // At the cap only unticking works: with maxCount 3 and three selected, tapping a
            // ticked friend removes it, while tapping an unticked friend changes nothing but still
            // reaches selectionListener.
            if (maxCount > 0 && selectedCount >= maxCount) {
                if (checkedStates.get(uid) != null && checkedStates.get(uid)) {
                    checkedStates.put(uid, false);
                    selectedIds.remove(uid);
                    selectedFriends.remove(friend);
                    holder.checkBox.setChecked(false);
                }
            } else {
                if (checkedStates.get(uid) != null && checkedStates.get(uid)) {
                    selectedFriends.remove(friend);
                    selectedIds.remove(uid);
                    checkedStates.put(uid, false);
                    holder.checkBox.setChecked(false);
                } else {
                    // The state is set to true before the capacity check and put back to false if
                    // the check fails.
                    checkedStates.put(uid, true);
                    if (!selectedFriends.contains(friend)) {
                        // This local limit, read from server config with a default of 100, shadows
                        // the maxCount field and applies even when the field cap is off; on
                        // overflow a toast shows the limit and the method returns before
                        // selectionListener is told.
                        int maxCount = ConfigKey.getInt(ConfigKey.FRIEND_SELECT_MAX_COUNT, 100);
                        if (selectedFriends.size() >= maxCount) {
                            checkedStates.put(uid, false);
                            ToastUtil.show(String.format(getContext().getString(R.string.friends_search_max), maxCount));
                            return;
                        }
                        selectedFriends.add(friend);
                    }
                    // Skips the add when the id was already preset through setSelectedIds.
                    if (!selectedIds.contains(uid)) {
                        selectedIds.add(uid);
                    }
                    holder.checkBox.setChecked(true);
                }
            }
            // Recomputed after every click in this mode, so the next click compares against the
            // current selection size.
            selectedCount = selectedFriends.size();
        }
        if (selectionListener != null) {
            selectionListener.onFriendsLoaded(selectedFriends);
        }

    }

    /**
     * Stores the caller's list itself rather than a copy; bindView and onItemClick read it on each
     * use.
     */
    public void setDisabledUserIds(List<Integer> disabledUserIds) {
        this.disabledUserIds = disabledUserIds;
    }

    /**
     * Copies the ids into the existing list, and null just clears it. Call this before addFriends,
     * which is where these ids become ticked rows and selectedFriends entries.
     */
    public void setSelectedIds(ArrayList<Integer> selectedFriendIds) {
        selectedIds.clear();
        if (selectedFriendIds != null) {
            selectedIds.addAll(selectedFriendIds);
        }
    }

    public void setShowExtra(boolean showExtra) {
        this.showExtra = showExtra;
    }

    /**
     * true selects the branch of onItemClick that keeps one friend at a time; false selects the
     * capped branch.
     */
    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }
}
