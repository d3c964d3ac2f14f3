/*
 * Shows a list of RemindInfo peers as rows with an avatar, an ellipsized name and, depending on
 * listType, a more button that opens a bottom menu. With listType 0 the menu toggles the focus
 * reminder or unsubscribes, and a remind icon shows whether reminding is on. With listType 1 the
 * only entry removes the peer as a follower. Names arrive asynchronously through a user-info query
 * answered by the row's view holder.
 */
package friend.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.image.WebImageFacade;
import app.request.UserCardApi;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import couple.widget.BottomMenuDialog;
import couple.widget.BottomMenuItem;

import friend.focus.FocusManager;
import friend.model.RemindInfo;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

public class FollowerAdapter extends BaseListAdapter<RemindInfo> {

    /**
     * Fixed at construction. Only 0 and 1 change the buttons; any other value leaves them as
     * inflated or as last bound.
     */
    private int listType;

    public FollowerAdapter(Context context, List<RemindInfo> objects, int listType) {
        super(context, objects);
        this.listType = listType;
    }

    private void bindFollower(FollowerViewHolder holder, RemindInfo info) {
        // A null item returns before anything is bound, so a recycled row keeps the previous
        // peer's content.
        if(info == null) {
            return;
        }
        //avatar
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(info.getPeerId(), holder.avatarView);

        //nickname
        holder.userId = info.getPeerId();

        // userId is set just above, before the query starts, so the holder's getUserID already
        // reports this row's peer.
        FriendUiHelper.queryUserInfo(info.getPeerId(), new UserInfoDispatcher(holder));

        if(listType == 0) {
            holder.remindButton.setVisibility(info.isRemind() ? View.VISIBLE : View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);

            // A new listener that captures this row's info is set on every bind, so a recycled
            // row's button acts on the current peer.
            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                    List<BottomMenuItem> menuItems = new ArrayList<>();
                    // isRemind is read when the menu opens. Both the first entry's label and the
                    // action chosen in handleMenuItem follow it.
                    menuItems.add(new BottomMenuItem(info.isRemind() ? R.string.my_focus_remind_close : R.string.my_focus_remind_open));
                    menuItems.add(new BottomMenuItem(R.string.unsubscribe));
                    bottomMenuDialog.setItemsWithCancel(menuItems);
                    bottomMenuDialog.setOnItemClickListener(this::handleMenuItem);
                    // When the context is not a FragmentActivity, the menu is not shown and the
                    // click does nothing.
                    if (getContext() instanceof FragmentActivity) {
                        bottomMenuDialog.showSafely(((FragmentActivity) getContext()), "BottomNormalDialog");
                    }
                }

                // Index 0 is the remind toggle: a peer with reminding on gets operation 0,
                // otherwise 1. Index 1 is the unsubscribe entry and goes through FocusManager. Any
                // other index is ignored.
                private void handleMenuItem(int index) {
                    if (index == 0) {
                        if (info.isRemind()) {
                            UserCardApi.operationFocusRemind(info.getPeerId(), 0);
                        } else {
                            UserCardApi.operationFocusRemind(info.getPeerId(), 1);
                        }
                    }else if(index == 1){
                        FocusManager.focusUser(getContext(), info.getPeerId(), 0, 4);
                    }
                }
            });
        } else if (listType == 1) {
            // Followers carry no remind state here, so the remind icon is hidden in this branch.
            holder.remindButton.setVisibility(View.GONE);
            holder.moreButton.setVisibility(View.VISIBLE);

            holder.moreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BottomMenuDialog bottomMenuDialog = new BottomMenuDialog();
                    List<BottomMenuItem> menuItems = new ArrayList<>();
                    menuItems.add(new BottomMenuItem(R.string.my_focus_remove_follower));
                    bottomMenuDialog.setItemsWithCancel(menuItems);
                    // Only the first entry has an action; other indexes are ignored.
                    bottomMenuDialog.setOnItemClickListener(index -> {
                        if (index == 0) {
                            UserCardApi.operationFollower(4, info.getPeerId());
                        }
                    });
                    if (getContext() instanceof FragmentActivity) {
                        bottomMenuDialog.showSafely(((FragmentActivity) getContext()), "BottomNormalDialog");
                    }
                }
            });
        }
    }

    @Override
    public View getView(RemindInfo item, int position, View convertView, ViewGroup parent) {
        FollowerViewHolder holder;

        if(convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_follower, null);
            holder = new FollowerViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (FollowerViewHolder) convertView.getTag();
        }

        bindFollower(holder, item);

        return convertView;
    }

    private static class FollowerViewHolder implements UserCardCallback {

        int userId;

        WebImageProxyView avatarView;
        TextView nameView;
        ImageView moreButton;
        ImageView remindButton;

        public FollowerViewHolder(View convertView) {
            avatarView = convertView.findViewById(R.id.user_avatar);
            nameView = convertView.findViewById(R.id.user_name);
            moreButton = convertView.findViewById(R.id.focus_more);
            remindButton = convertView.findViewById(R.id.focus_remind);
        }


        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard card) {
            // The name is keyed by the card's own user id and ellipsized with the 180f limit.
            FriendUiHelper.setEllipsizedName(nameView, card.getUserId(), card, AppState.getApplication(), 180f);
        }
    }
}
