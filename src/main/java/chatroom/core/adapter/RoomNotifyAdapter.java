/*
 * Lists room notification messages; each row shows the message text, its time and an avatar for
 * the room's id. When the message carries a RoomUriData, tapping the avatar opens that id's
 * profile page and tapping the join button runs joinRoom. joinRoom checks network availability,
 * online state and any system call in progress. It then either brings back the room already joined
 * or starts a new join.
 */
package chatroom.core.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomNavigator;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.pengpeng.R;

import common.time.TimeFormatter;
import common.ui.BaseActivity2;
import common.ui.BaseListAdapter;

import friend.FriendHomeUI;

import home.rank2.PageSource;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

import java.util.ArrayList;

import message.data.Message2;
import message.data.RoomUriData;
import message.data.TextData;

public class RoomNotifyAdapter extends BaseListAdapter<Message2> {


    public RoomNotifyAdapter(Context context) {
        super(context, new ArrayList<Message2>());
    }

    @Override
    public View getView(Message2 item, int position, View convertView, ViewGroup parent) {
        final NotifyViewHolder vh;
        View view;
        if (convertView == null) {
            view = getLayoutInflater().inflate(R.layout.item_room_notify, null);
            vh = new NotifyViewHolder(view);
            view.setTag(vh);
        } else {
            view = convertView;
            vh = (NotifyViewHolder) view.getTag();
        }

        // The detail text is set only when the message has a TextData.
        final TextData textData = item.findData(TextData.class);
        if (textData != null) {
            vh.detailView.setText(textData.getText());
        }
        vh.dateView.setVisibility(View.VISIBLE);
        // The leave time is multiplied by 1000 to give milliseconds for the formatter; a value of
        // 90 becomes 90000.
        vh.dateView.setText(TimeFormatter.getFullFormatter().format(item.getLeaveTime() * 1000L));
        vh.detailView.setTag(item);
        final RoomUriData data = item.findData(RoomUriData.class);
        if (data != null) {
            // The avatar is loaded by the room's id, the same id that is later passed to the
            // profile page and to joinRoom.
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(data.getRoomId(), vh.avatarView, "xxs");
            vh.avatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile page type is derived from the room's type.
                    int pageFlag = PageSource.profileTypeForSource(data.getRoomType());
                    FriendHomeUI.start(getContext(), data.getRoomId(), 0, 2, getContext().getClass().getSimpleName(),pageFlag);
                }
            });
            vh.joinButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    joinRoom(data.getRoomId());
                }
            });
        }
        return view;
    }

    private void joinRoom(int roomId) {
        // The context must be a BaseActivity2. The checks below stop at the first one that fails,
        // and the offline and calling cases each show a toast.
        BaseActivity2 baseActivity = (BaseActivity2) getContext();
        if (baseActivity.showNetworkUnavailableIfNeed()) {
            return;
        }

        if (!MasterManager.isUserOnline()) {
            baseActivity.showToast(R.string.common_network_poor);
            return;
        }

        if (PhoneHelper.isSystemCalling(baseActivity)) {
            baseActivity.showToast(R.string.message_sys_tel_be_used);
            return;
        }

        if (ChatRoomManager2.isInRoom()) {
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (room != null && room.isValid()) {
                // If the same room is already joined and its UI is in the background, the room is
                // brought back instead of being joined again. A different room id, or a room whose
                // UI is in the foreground, falls through to a fresh join.
                if (RoomUiManager.isInBackground() && room.getId() == roomId) {
                    RoomNavigator.openRoomByType((Activity) getContext(), room);
                    return;
                }
            }
        }

        // Starts the join for the tapped room id, but only if the user is online.
        RoomJoinHelper.joinRoomIfOnline(baseActivity, new JoinRoom(roomId, 6));
    }

    public static class NotifyViewHolder {
        TextView detailView;
        TextView joinButton;
        WebImageProxyView avatarView;
        TextView dateView;

        /**
         * Looks up the row's views once per inflated row.
         */
        public NotifyViewHolder(View view) {
            dateView = view.findViewById(R.id.left_text_date);
            detailView = view.findViewById(R.id.left_text_detail);
            avatarView = view.findViewById(R.id.left_icon_avatar);
            joinButton = view.findViewById(R.id.tv_btn_join_room);
            TextView cancel = view.findViewById(R.id.tv_btn_cancel_remind);
        }
    }
}
