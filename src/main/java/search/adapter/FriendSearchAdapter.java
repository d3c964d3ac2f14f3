/*
 * Lists the friends found by a search and opens the matching screen when a row is tapped. getView
 * recycles each row's FriendViewHolder and clears it with reset. The row for user id 10002 is then
 * filled entirely from local resources. Every other row loads its avatar and hands the holder to
 * FriendUiHelper.queryUserInfo, and the results arrive later through the holder's onGetUserCard
 * and onGetUserHonor. The keyword highlighted in names is kept in the shared searchInfo request,
 * so rows drawn before setSearchKeyword get an empty keyword. bindStatus adds the friend-update
 * line under every row.
 */
package search.adapter;

import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import booter.netstate.NetworkType;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserHonorCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import friend.FriendHomeUI;
import friend.focus.FriendManager;
import friend.model.FriendUpdateInfo;

import image.view.WebImageProxyView;

import java.util.ArrayList;

import message.OfficialChatUI;

import search.SearchUI;
import search.model.SearchRequest;

/**
 * 搜索好友适配器
 */
public class FriendSearchAdapter extends BaseListAdapter<Friend> implements AdapterView.OnItemClickListener,
        DataChangeListener {

    /**
     * Holds the current keyword. It stays null until setSearchKeyword is first called, and
     * getSearchKeyword turns that null into an empty string.
     */
    private SearchRequest searchInfo;

    public FriendSearchAdapter(Context context) {
        super(context, new ArrayList<>());
    }


    /**
     * Caches a row's views and also serves as the callback target for card and honor lookups.
     * userId and keyword must be set before a lookup starts, because getUserID and bindName read
     * them.
     */
    public static class FriendViewHolder implements UserCardCallback, UserHonorCallback {
        public TextView location;
        public WebImageProxyView avatar;
        public TextView nickname;
        public TextView sexAndAge;
        public ImageView onlineState;
        public ImageView networkType;
        public ImageView lastWealth;
        public ImageView lastCharm;
        public TextView signature;
        public WebImageProxyView superAccountIcon;
        public WebImageProxyView nobleIcon;
        public TextView lastLoginTime;
        public TextView torvedorOfficialIcon;
        /**
         * The user this row currently shows. It is reported through getUserID and used by bindName
         * to look up the local friend entry.
         */
        public int userId;
        public ImageView newMomentMark;

        public String keyword;

        public FriendViewHolder(View convertView) {
            avatar = convertView.findViewById(R.id.avatar);
            nickname = convertView.findViewById(R.id.nickname);
            sexAndAge = convertView.findViewById(R.id.sex_and_age);
            networkType = convertView.findViewById(R.id.network_type);
            onlineState = convertView.findViewById(R.id.online_state);
            lastCharm = convertView.findViewById(R.id.friend_last_charm);
            signature = convertView.findViewById(R.id.signature);
            location = convertView.findViewById(R.id.location);
            lastWealth = convertView.findViewById(R.id.friend_last_wealth);
            superAccountIcon = convertView.findViewById(R.id.friend_user_super_account_icon);
            nobleIcon = convertView.findViewById(R.id.nobleIcon);
            lastLoginTime = convertView.findViewById(R.id.friend_last_login_time);
            newMomentMark = convertView.findViewById(R.id.new_moment_mark);
            torvedorOfficialIcon = convertView.findViewById(R.id.torvedor_official_icon);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard uCard) {
            FriendUiHelper.setFriendGender(sexAndAge, uCard.getGenderType(), uCard.getBirthday());
            sexAndAge.setVisibility(View.VISIBLE);

            bindName(uCard);
            bindNetwork(uCard);
            bindArea(uCard);
        }

        private void bindArea(UserCard uCard) {
            if (TextUtils.isEmpty(uCard.getArea())) {
                location.setVisibility(View.INVISIBLE);
            } else {
                location.setVisibility(View.VISIBLE);
                location.setText(uCard.getArea());
            }
        }

        private void bindNetwork(UserCard uCard) {
            // When the card belongs to the master id, the icon follows NetworkType's current
            // device reading instead of the value stored on the card.
            if (uCard.getUserId() == MasterManager.getMasterId()) {
                NetworkType.isNetworkConnected();
                // Device code 0 hides the icon, 2 shows the 4G icon and any other value shows the
                // Wi-Fi icon.
                if (NetworkType.getNetworkType() == 0) {
                    networkType.setVisibility(View.GONE);
                } else {
                    if (NetworkType.getNetworkType() == 2) {
                        networkType.setVisibility(View.VISIBLE);
                        networkType.setImageResource(R.drawable.profile_4g_state_icon);
                    } else {
                        networkType.setVisibility(View.VISIBLE);
                        networkType.setImageResource(R.drawable.profile_wifi_state_icon);
                    }
                }
            } else {
                // The card uses its own codes: 0 hides the icon, 1 shows the 4G icon and any other
                // value shows the Wi-Fi icon.
                if (uCard.getNetworkType() == 0) {
                    networkType.setVisibility(View.GONE);
                    // The last-login text is written, but the view stays GONE in both branches.
                    UserCardManager.setOnlineTimeText(lastLoginTime, uCard.getLastLoginDT(), true);
                    lastLoginTime.setVisibility(View.GONE);
                } else {
                    networkType.setVisibility(View.VISIBLE);
                    lastLoginTime.setVisibility(View.GONE);
                    if (uCard.getNetworkType() == 1) {
                        networkType.setImageResource(R.drawable.profile_4g_state_icon);
                    } else {
                        networkType.setImageResource(R.drawable.profile_wifi_state_icon);
                    }
                }

            }
        }

        @Override
        public void onGetUserHonor(UserHonor uHonor) {
            bindHonor(uHonor);
        }

        /**
         * The three level icons are loaded first and then shown only if loading left a drawable,
         * so an icon that loaded nothing stays GONE.
         */
        private void bindHonor(UserHonor uHonor) {
            FriendUiHelper.setBadgeIcon(onlineState, uHonor.getOnlineMinutes());
            FriendUiHelper.loadLevelIcon(lastWealth, uHonor.getWealth());
            FriendUiHelper.loadAvatar(lastCharm, uHonor.getCharm(), uHonor.getGender());
            onlineState.setVisibility(onlineState.getDrawable() != null ? View.VISIBLE : View.GONE);
            lastWealth.setVisibility(lastWealth.getDrawable() != null ? View.VISIBLE : View.GONE);
            lastCharm.setVisibility(lastCharm.getDrawable() != null ? View.VISIBLE : View.GONE);
            FriendUiHelper.loadBadge(nobleIcon, uHonor.getNoble());
            // superAccountIcon is updated only when nobleIcon ends up GONE after loadBadge;
            // otherwise it keeps the INVISIBLE state set by reset.
            if (nobleIcon.getVisibility() == View.GONE) {
                if (uHonor.getSuperAccount() != 0) {
                    WebImageFacade.getImageDisplayHelperFromCompanion()
                            .displayResource(R.drawable.icon_user_super_account_avatar, superAccountIcon);
                    superAccountIcon.setVisibility(View.VISIBLE);
                } else {
                    superAccountIcon.setVisibility(View.INVISIBLE);
                }
            }
        }

        /**
         * Prefers the local friend name and appends the card name in full-width parentheses when
         * both exist, so friend name "A" and card name "B" give "A（B）". Without a friend name the
         * card name is used, and if that is empty too, the numeric user id, e.g. "123456".
         */
        private void bindName(UserCard uCard) {
            String name;
            Friend friend = FriendManager.getFriend(userId);
            if (friend != null && !TextUtils.isEmpty(friend.getUserName()) && !TextUtils.isEmpty(uCard.getUserName())) {
                name = friend.getUserName() + "（" + uCard.getUserName() + "）";
            } else if (friend != null && !TextUtils.isEmpty(friend.getUserName())) {
                name = friend.getUserName();
            } else {
                name = !TextUtils.isEmpty(uCard.getUserName()) ? uCard.getUserName() : String.valueOf(uCard
                        .getUserId());
            }
            Application app = AppContextHolder.getApplication();
            // Matches of the keyword are coloured with the opaque ARGB value 0xfff23a4b, and the
            // result is passed through replaceFacename with the SMALL emoji type.
            SpannableStringBuilder sb =
                    ParseIOSEmoji.getInstance(app).replaceFacename(app, ParseIOSEmoji.getColorString(name, keyword,
                            0xfff23a4b), ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(nickname, sb, 200.0f);
            nickname.setVisibility(View.VISIBLE);
        }

        /**
         * Returns a recycled row to a neutral state, so values from the previous user do not
         * linger while the new lookup is pending. torvedorOfficialIcon starts VISIBLE, and getView
         * hides it for every row except id 10002.
         */
        public void reset() {
            onlineState.setImageDrawable(null);
            lastWealth.setImageDrawable(null);
            lastCharm.setImageDrawable(null);
            onlineState.setVisibility(View.GONE);
            lastWealth.setVisibility(View.GONE);
            lastCharm.setVisibility(View.GONE);
            location.setVisibility(View.GONE);
            networkType.setVisibility(View.GONE);
            torvedorOfficialIcon.setVisibility(View.VISIBLE);
            newMomentMark.setVisibility(View.GONE);
            superAccountIcon.setVisibility(View.INVISIBLE);
            nobleIcon.setVisibility(View.INVISIBLE);
            lastLoginTime.setVisibility(View.GONE);
            nickname.setVisibility(View.GONE);
            sexAndAge.setVisibility(View.GONE);
        }
    }

    @Override
    public <T> void onDataChanged(T data) {
        notifyDataSetChanged();
    }

    public String getSearchKeyword() {
        if (searchInfo != null && searchInfo.getKeyword() != null) {
            return searchInfo.getKeyword();
        } else {
            return "";
        }
    }


    @Override
    public View getView(Friend entity, int position, View convertView, ViewGroup parent) {
        FriendViewHolder holder;
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_search_friend_list, null);
            holder = new FriendViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FriendViewHolder) convertView.getTag();
        }

        // Must run before binding, because a recycled view still carries the previous row's images
        // and visibility.
        holder.reset();
        holder.userId = entity.getUserId();
        // User id 10002 gets a fixed name string, a local avatar and a fixed gender/age, with no
        // user-info query.
        if (entity.getUserId() == 10002) {
            String torvedor = getResources().getString(R.string.friends_torvedor_official);
            SpannableStringBuilder ssb =
                    ParseIOSEmoji.getInstance(getContext())
                            .replaceFacename(getContext(),
                                    ParseIOSEmoji.getColorString(torvedor, getSearchKeyword(), 0xfff23a4b),
                                    ParseIOSEmoji.EmojiType.SMALL);
            ViewHelper.setEllipsize(holder.nickname, ssb, 200.0f);
            WebImageFacade.getImageDisplayHelperFromCompanion().displayResource(R.drawable.torvedor_official_avatar_small, holder
                    .avatar);
            bindGenderAge(holder);
            holder.nickname.setVisibility(View.VISIBLE);
        } else {
            // Other rows hide the official icon, load the avatar with the "xxs" size key and then
            // query the card and honor data. The keyword is stored first because bindName reads it
            // when the card arrives.
            holder.torvedorOfficialIcon.setVisibility(View.GONE);
            WebImageFacade.getEmptyDisplayCompanion().displayUserAvatar(entity.getUserId(), holder.avatar, "xxs");
            holder.keyword = getSearchKeyword();
            FriendUiHelper.queryUserInfo(entity.getUserId(), new UserInfoDispatcher(holder));
        }
        // Runs for both branches, so the update line is shown for the 10002 row too.
        bindStatus(entity, holder);

        return convertView;

    }

    // 显示信息提示类型
    private void bindStatus(Friend entity, FriendViewHolder holder) {
        // Type 1 shows the update value as text. Type 2 maps value "1" to the picture-update
        // string and "2" to the record-update string. Any other type or value keeps the line
        // visible with its text unchanged.
        FriendUpdateInfo updateInfo = FriendManager.getFriendApply(entity.getUserId());

        if (updateInfo != null) {
            holder.signature.setVisibility(View.VISIBLE);
            switch (updateInfo.getType()) {
                case 1:
                    holder.signature.setText(updateInfo.getValue());
                    break;
                case 2:
                    if (updateInfo.getValue().equals("1")) {
                        holder.signature.setText(R.string.circle_moment_update_picture);
                    }
                    if (updateInfo.getValue().equals("2")) {
                        holder.signature.setText(R.string.circle_moment_update_record);
                    }
                    break;
                default:
                    break;
            }
        } else {
            // INVISIBLE rather than GONE keeps the space the line occupies.
            holder.signature.setVisibility(View.INVISIBLE);
        }

    }

    // 官方账号显示固定的性别与年龄
    private void bindGenderAge(FriendViewHolder holder) {
        // 设置标题性别图片
        Drawable drawable = getContext().getResources().getDrawable(R.drawable.friend_gender_female);
        // setCompoundDrawables uses the drawable's bounds, so its minimum size is applied first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        holder.sexAndAge.setTextColor(0xffff9bd1);
        holder.sexAndAge.setCompoundDrawables(drawable, null, null, null);
        // The birthday comes from a string resource and is parsed with Integer.parseInt, so that
        // resource must hold a plain integer or this throws.
        int age = DateUtil.birthdayToAge(Integer.parseInt(getString(R.string.friends_torvedor_official_birth)));
        holder.sexAndAge.setVisibility(View.VISIBLE);
        // Ages below 1 are shown as "1", so a computed 0 displays "1".
        holder.sexAndAge.setText(age < 1 ? "1" : String.valueOf(age));
    }

    /**
     * Creates the request on first use; later calls only replace its keyword. Rows already drawn
     * keep the old highlight until they are redrawn.
     */
    public void setSearchKeyword(String searchKeyword) {
        if (searchInfo == null) {
            searchInfo = new SearchRequest(searchKeyword);
        } else {
            searchInfo.setKeyword(searchKeyword);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the adapter the list view holds, not through this adapter's
        // getItem.
        Friend friend = (Friend) parent.getAdapter().getItem(position);
        if (friend == null) {
            return;
        }
        // User id 10002 opens the official chat. Any other user opens the friend home screen, with
        // the SearchUI simple name passed as the source.
        if (friend.getUserId() == 10002) {
            OfficialChatUI.startActivity(getContext());
        } else {
            FriendHomeUI.openFriendHomeFrom(getContext(), friend.getUserId(), 16, 2, SearchUI.class.getSimpleName());
        }
    }
}
