/*
 * Lists recommended rooms, each with the owner's avatar, name, gender icon, room-type label and an
 * optional selection checkbox. setData replaces the rooms and marks all of them selected. Checkbox
 * changes update selectedRooms and pass that live list to the OnSelectionChangedListener, and the
 * checkbox is shown only when a listener is set at bind time. Names and gender arrive
 * asynchronously through UserInfoDispatcher into the holder, and tapping a row joins the room
 * owned by that user through RoomJoinHelper.
 */
package message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import message.data.RecommendRoomInfo;

import app.image.WebImageFacade;

public class RecommendRoomAdapter extends RecyclerView.Adapter<RecommendRoomAdapter.RoomViewHolder> {

    private final Context context;
    private final List<RecommendRoomInfo> roomList;
    /**
     * Rooms currently checked; contains and remove decide membership through RecommendRoomInfo
     * equality.
     */
    private final List<RecommendRoomInfo> selectedRooms;

    /**
     * Should be set before rows bind; rows bound without it keep their checkbox hidden until they
     * are bound again.
     */
    private OnSelectionChangedListener selectionListener;


    public RecommendRoomAdapter(Context context) {
        roomList = new ArrayList<>();
        selectedRooms = new ArrayList<>();
        this.context = context;
    }

    @Override
    public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_room, parent, false);
        return new RoomViewHolder(view);
    }



    @Override
    public void onBindViewHolder(final RoomViewHolder holder, int position) {
        final RecommendRoomInfo info = roomList.get(position);

        if (info != null) {
            // avatar
            WebImageFacade.getUserAvatarDisplay().displayAvatar(info.getUserId(), holder.avatarView);
            // Recording the user id before the query lets the holder report which user it now
            // shows when the card arrives.
            holder.userId = info.getUserId();
            FriendUiHelper.queryUserInfo(info.getUserId(), new UserInfoDispatcher(holder));

            // check box; drop the listener of a recycled row before restoring the checked state
            holder.checkBox.setOnCheckedChangeListener(null);
            if (selectedRooms.contains(info)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            // The new listener adds without duplicates, removes on uncheck and hands the listener
            // the live selectedRooms list, not a copy.
            if (selectionListener != null) {
                holder.checkBox.setOnCheckedChangeListener((buttonView, isChecked) -> {
                    if (isChecked) {
                        if (!selectedRooms.contains(info)) {
                            selectedRooms.add(info);
                        }
                    } else {
                        selectedRooms.remove(info);
                    }
                    if (selectionListener != null) {
                        selectionListener.onSelectionChanged(selectedRooms);
                    }
                });
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.checkBox.setVisibility(View.GONE);
            }

            // Room types 1 to 3 show a fixed label; any other type hides the label with INVISIBLE,
            // which keeps its space in the layout.
            if (info.getRoomType() == 1) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText("正在视频");
            } else if (info.getRoomType() == 2) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText("正在听歌");
            }else if (info.getRoomType() == 3) {
                holder.typeView.setVisibility(View.VISIBLE);
                holder.typeView.setText("等待陪伴");
            } else {
                holder.typeView.setVisibility(View.INVISIBLE);
            }

            holder.rootView.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The joined room is keyed by the owner's user id, and the join type depends
                    // on whether getRoomPriority() is 1; the owner's name comes from the card the
                    // manager returns or creates.
                    UserCard card = UserCardManager.getOrCreateCard(info.getUserId());
                    Room room = new Room(info.getUserId());
                    int type = (info.getRoomPriority() == 1) ? 39 : 40;
                    JoinRoom joinRoom = new JoinRoom(room, type);
                    joinRoom.setRelatedId(info.getUserId());
                    joinRoom.setRelatedName(card.getUserName());
                    RoomJoinHelper.joinRoomChecked(AppState.getTopActivity(), joinRoom);
                }
            });
        }
    }

    public void setSelectionListener(OnSelectionChangedListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getItemCount() {
        return roomList.size();
    }

    /**
     * A null argument is ignored. Otherwise the rooms are copied in and every new room starts
     * selected, dropping any earlier selection.
     */
    public void setData(List<RecommendRoomInfo> data) {
        if (data != null) {
            roomList.clear();
            roomList.addAll(data);
            selectedRooms.clear();
            selectedRooms.addAll(data);
            notifyDataSetChanged();
        }
    }

    public boolean isEmpty() {
        return roomList == null || roomList.size() == 0;
    }



    public interface OnSelectionChangedListener {
        void onSelectionChanged(List<RecommendRoomInfo> list);
    }

    protected static class RoomViewHolder extends RecyclerView.ViewHolder implements UserCardCallback {


        private View rootView;
        private WebImageProxyView avatarView;
        private TextView nameView;
        private TextView typeView;
        private CheckBox checkBox;
        private TextView genderAgeView;



        /**
         * The user this row was last bound to, returned by getUserID.
         */
        private int userId;

        public RoomViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatarView = itemView.findViewById(R.id.user_avatar);
            nameView = itemView.findViewById(R.id.user_name);
            typeView = itemView.findViewById(R.id.room_type);
            checkBox = itemView.findViewById(R.id.check_box);
            genderAgeView = itemView.findViewById(R.id.room_gender_and_age);

        }


        @Override
        public void onGetUserCard(UserCard userCard) {
            // Any gender type other than 1 gets the female icon.
            nameView.setVisibility(View.VISIBLE);
            FriendUiHelper.setEllipsizedName(nameView, userCard.getUserId(), userCard,
                    AppState.getApplication(), 180.0F);
            if (userCard.getGenderType() == 1) {
                genderAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_gender_male, 0, 0, 0);
            } else {
                genderAgeView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.moment_gender_female, 0, 0, 0);
            }
        }

        @Override
        public int getUserID() {
            return userId;
        }
    }


}
