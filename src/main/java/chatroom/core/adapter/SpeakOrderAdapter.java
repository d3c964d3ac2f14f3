/*
 * Lists user ids in speaking order, one row per id with avatar, name, a rank of position plus one
 * and a mark on the current user's row. Names arrive asynchronously through SpeakOrderHolder,
 * which is the user card callback and carries the row's current user id. setManagerMode toggles
 * the top and remove icons on all rows; their clicks read the item at the row's position and pass
 * it, with the current room owner id, to SeatOrderManager.joinChannel, using 1 for top and 0 for
 * remove.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.SeatOrderManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import friend.FriendHomeUI;

import image.view.CircleWebImageProxyView;

import java.util.List;

public class SpeakOrderAdapter extends BaseListAdapter<Integer> {
    private Context context;
    /**
     * When true, every row shows the top and remove icons; changed only through setManagerMode.
     */
    private boolean managerMode = false;//排麻模式

    public SpeakOrderAdapter(Context context, Handler handler, List<Integer> list) {
        super(context, list);
        this.context = context;
    }

    @Override
    public View getView(final Integer userId, final int position, View convertView, ViewGroup parent) {
        SpeakOrderHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_chat_room_speak_order, parent, false);
            holder = new SpeakOrderHolder();
            holder.root = convertView.findViewById(cn.velmeria.lmkit.R.id.root);
            holder.avatar = convertView.findViewById(R.id.avatar);
            holder.userName = convertView.findViewById(R.id.user_name);
            holder.ranking = convertView.findViewById(R.id.ranking);
            holder.topUserIcon = convertView.findViewById(R.id.iv_top_user);
            holder.deleteUserIcon = convertView.findViewById(R.id.iv_delete_user);
            holder.meIcon = convertView.findViewById(R.id.iv_me_icon);
            convertView.setTag(holder);
        } else {
            holder = (SpeakOrderHolder) convertView.getTag();
        }
        // Stored first so the avatar load, the card lookup, the avatar click and the callback all
        // use the id this row now shows.
        holder.userId = userId;
        if (managerMode) {
            holder.deleteUserIcon.setVisibility(View.VISIBLE);
            holder.topUserIcon.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the icons' space in the layout, so rows keep the
            // same shape in both modes.
            holder.deleteUserIcon.setVisibility(View.INVISIBLE);
            holder.topUserIcon.setVisibility(View.INVISIBLE);
        }
        if (MasterManager.getMasterId() == userId) {
            holder.meIcon.setVisibility(View.VISIBLE);
        } else {
            holder.meIcon.setVisibility(View.INVISIBLE);
        }
        WebImageFacade.getAvatarLoader().loadAvatar(holder.userId, holder.avatar, "xxs");//头像

        // Rank is one-based: the item at position 0 shows 1.
        holder.ranking.setText(String.valueOf(position + 1));
        if (holder.userId == MasterManager.getMasterId()) {//我
            holder.root.setBackgroundResource(R.drawable.chat_room_user_list_item_bg_normal);
        } else {
            holder.root.setBackgroundColor(Color.TRANSPARENT);
        }
        // Cleared before the lookup so a recycled row does not show the previous user's name while
        // waiting.
        holder.userName.setText("");
        FriendUiHelper.queryUserCard(holder.userId, new UserInfoDispatcher(holder), 2);
        final SpeakOrderHolder finalHolder = holder;
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads finalHolder.userId at click time, so it follows the row's latest binding.
                FriendHomeUI.openFriendHomeFrom(getContext(), finalHolder.userId, 0, 4, getContext().getClass().getSimpleName());
            }
        });
        //置顶
        holder.topUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks the item up again at click time; nothing happens without an item or a
                // valid current room.
                Integer member = getItem(position);
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                if (member == null || room == null || !room.isValid()) {
                    return;
                }
                // The 1 here and the 0 in the remove listener are the only difference between the
                // two actions.
                SeatOrderManager.joinChannel(room.getOwnerId(), member, 1);


            }
        });

        holder.deleteUserIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer member = getItem(position);
                Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
                if (member == null || room == null || !room.isValid()) {
                    return;
                }
                SeatOrderManager.joinChannel(room.getOwnerId(), member, 0);


            }
        });
        return convertView;
    }

    /**
     * Redraws every row so the icons follow the new mode.
     */
    public void setManagerMode(boolean managerMode) {
        this.managerMode = managerMode;
        notifyDataSetChanged();
    }

    private static class SpeakOrderHolder implements UserCardCallback {
        int userId;
        ViewGroup root;
        CircleWebImageProxyView avatar;
        TextView userName;
        TextView ranking;
        ImageView topUserIcon;
        ImageView deleteUserIcon;
        ImageView meIcon;

        @Override
        public int getUserID() {
            return userId;
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            // Binds the name by the holder's current user id and ellipsizes it against a width of
            // 180.
            ChatRoomHelper.bindUserName(userId, userName);
            ViewHelper.setEllipsize(userName, userName.getText(), 180.0F);

        }
    }

}
