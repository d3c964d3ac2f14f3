/*
 * Lists blacklisted friends, one row per Friend, and the adapter itself implements both the item
 * click and long-click listeners: a tap opens the friend's home page, and a long press offers
 * removal from the blacklist. Each row's avatar is loaded directly, while the nickname, gender/age
 * and area arrive later through a user-card query whose callback is the row's view holder. Because
 * the holder is reused with its row, getView resets it and replaces its userId before each query.
 */
package friend.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;
import app.request.FriendApi;

import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.widget.dialog.base.MenuDialog;
import common.widget.dialog.base.MenuItem;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

import java.util.List;

public class BlacklistAdapter extends BaseListAdapter<Friend> implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    public BlacklistAdapter(Context context, List<Friend> objects) {
        super(context, objects);
    }

    /**
     * Runs when the menu's delete entry is picked. With no network it only shows a toast and sends
     * nothing; otherwise it asks FriendApi to remove the user by id.
     */
    private void deleteFromBlacklist(Friend item, MenuItem menuItem) {
        if (NetworkHelper.isAvailable(getContext())) {
            FriendApi.removeFromBlacklist(item.getUserId());
        } else {
            ToastUtil.show(R.string.common_network_unavailable);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(Friend item, int position, View convertView, ViewGroup parent) {
        BlacklistViewHolder holder;
        if (convertView == null) {
            holder = new BlacklistViewHolder(getContext(), item.getUserId());
            convertView = getLayoutInflater().inflate(R.layout.item_blacklist, null);
            holder.avatarView = convertView.findViewById(R.id.icon_avatar);
            holder.nicknameView = convertView.findViewById(R.id.text_nickname);
            holder.genderAgeView = convertView.findViewById(R.id.my_gender_and_age);
            holder.locationView = convertView.findViewById(R.id.my_torvedor_location);
            convertView.setTag(holder);
        } else {
            holder = (BlacklistViewHolder) convertView.getTag();
        }
        // A recycled row still shows the previous user's text until the card callback fires, so
        // reset first clears the nickname and hides gender/age and location. userId is then
        // replaced so that getUserID and onGetUserCard refer to this row's user.
        holder.reset();
        holder.userId = item.getUserId();

        WebImageFacade.getEmptyDisplayCompanion().displaySizedAvatar(item.getUserId(), holder.avatarView, "xxs");

        FriendUiHelper.queryUserCard(item.getUserId(), new UserInfoDispatcher(holder), 2);
        return convertView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Friend item = getItem(position);
        if (item != null) {
            // The cast requires the adapter's context to be an Activity. The numeric arguments are
            // passed through unchanged, and the host's simple class name goes last.
            FriendHomeUI.openFriendHomeFrom((Activity) getContext(), item.getUserId(), 16, 2, getContext().getClass().getSimpleName());
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        Friend item = getItem(position);

        MenuDialog.Builder builder = new MenuDialog.Builder();
        builder.setTitle(getString(R.string.common_please_select));
        builder.addItem(new MenuItem(getString(R.string.blacklist_del), menuItem -> deleteFromBlacklist(item, menuItem)));
        builder.show((FragmentActivity) getContext());
        // Returning true consumes the long press, so the list does not also deliver a normal item
        // click.
        return true;
    }

    private static class BlacklistViewHolder implements UserCardCallback {

        WebImageProxyView avatarView;
        TextView nicknameView;
        TextView genderAgeView;
        TextView locationView;
        int userId;

        BlacklistViewHolder(Context context, int userId) {
            this.userId = userId;
        }

        public void reset() {
            nicknameView.setText("");
            genderAgeView.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the location's space in the layout while the card
            // is loading or has no area.
            locationView.setVisibility(View.INVISIBLE);
        }

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard card) {
            // The name is looked up in UserCardManager by the holder's userId, not taken from the
            // card's fields.
            UserCardManager.setUserNameView(userId, nicknameView, ParseIOSEmoji.EmojiType.SMALL);
            FriendUiHelper.setFriendGender(genderAgeView, card.getGenderType(), card.getBirthday());
            genderAgeView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(card.getArea())) {
                locationView.setVisibility(View.INVISIBLE);
            } else {
                locationView.setVisibility(View.VISIBLE);
                locationView.setText(card.getArea());
            }
        }

    }
}
