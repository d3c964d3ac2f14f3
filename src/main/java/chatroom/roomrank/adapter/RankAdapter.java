/*
 * Adapts room rank entries to list rows, reusing each row's view and RoomViewHolder through the
 * view tag. Binding sets the rank number, avatar, value and click target at once, then starts two
 * queries that fill the row later. Room info arrives through RankCardCallback, and user info
 * through UserInfoDispatcher, which calls back into the holder as a UserCardCallback. Both results
 * may write the area view, so whichever arrives last decides what it shows.
 */
package chatroom.roomrank.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.image.WebImageFacade;

import call.discover.RankUI;

import chatroom.core.RoomOfflineInfoUI;
import chatroom.core.room.RoomManager;
import chatroom.roomrank.model.RoomRankInfo;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BaseListAdapter;
import common.ui.FriendUiHelper;

import image.view.WebImageProxyView;

import java.util.List;

public class RankAdapter extends BaseListAdapter<RoomRankInfo> {

    /**
     * Chooses the value label in bindItem: 1 shows the like string, and any other value the cost
     * string.
     */
    private int rankType;
    static class RoomViewHolder implements UserCardCallback {
        TextView rankView;
        WebImageProxyView avatarView;
        TextView nameView;
        TextView areaView;
        TextView introView;
        TextView valueView;
        TextView valueNameView;

        View itemView;

        /**
         * Room id of the row last bound, reported by getUserID; bindItem sets it just before the
         * user info query.
         */
        private int userId;

        RoomViewHolder(View itemView) {
            this.itemView = itemView;
            rankView = itemView.findViewById(R.id.rank);
            avatarView = itemView.findViewById(R.id.room_avatar);

            // Avatars get a 2 dp rounding, converted to pixels for this device.
            avatarView.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY, ViewHelper.dp2px(itemView.getContext(), 2.0F)));

            nameView = itemView.findViewById(R.id.room_name);
            areaView = itemView.findViewById(R.id.location);
            introView = itemView.findViewById(R.id.intro);
            valueView = itemView.findViewById(R.id.value);
            valueNameView = itemView.findViewById(R.id.value_name);
        }

        @Override
        public void onGetUserCard(UserCard userCard) {
            if (TextUtils.isEmpty(userCard.getArea())) {
                areaView.setVisibility(View.GONE);
            } else {
                areaView.setVisibility(View.VISIBLE);
                areaView.setText(userCard.getArea());
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }

    public RankAdapter(Context context, List<RoomRankInfo> items) {
        super(context, items);
    }

    private void bindItem(RoomViewHolder holder, RoomRankInfo item) {
        holder.rankView.setText(String.valueOf(item.getOrderId()));
        // Every row's rank number uses the same gold colour.
        holder.rankView.setTextColor(getContext().getResources().getColor(R.color.rank_room_gold));

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(item.getRoomId(), holder.avatarView);
        RoomManager.queryRoomInfo(item.getRoomId(), new RankCardCallback(this, holder));
        setValueText(holder, item.getRankValue(), item);
        holder.valueNameView.setText(rankType == 1 ? R.string.rank_room_like : R.string.rank_room_cost);
        // A new listener is set on each bind, so a recycled row opens the room of its current
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RoomOfflineInfoUI.startActivityWithClass(RankAdapter.this.getContext(), item.getRoomId(), RankUI.class);
            }
        });

        holder.userId = item.getRoomId();
        FriendUiHelper.queryUserInfo(item.getRoomId(), new UserInfoDispatcher(holder));
    }

    private void setValueText(RoomViewHolder holder, int value, RoomRankInfo info) {

        String valueText = String.valueOf(value);
        // Values from 10000 up are shown in units of ten thousand with one decimal; for example,
        // 12345 becomes 1.2 followed by 万, while 9999 stays as it is.
        if (value >= 10000) {
            valueText = String.format("%.1f万" , value / 10000f);
        }
        holder.valueView.setText(valueText);
    }

    @Override
    public View getView(RoomRankInfo item, int position, View convertView, ViewGroup parent) {

        RoomViewHolder holder;
        // Only a fresh row inflates the layout and builds a holder; a recycled row gets its holder
        // back from the tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_room_rank, null);
            holder = new RoomViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (RoomViewHolder) convertView.getTag();
        }
        bindItem(holder, item);

        return convertView;
    }
    public void setRankType(int rankType) {
        this.rankType = rankType;
    }


}
