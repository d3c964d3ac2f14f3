package chatroom.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import chatroom.core.model.Room;
import chatroom.roomlist.adapter.OnlineListRoomAdapter;
import cn.velmeria.pengpeng.R;

/**
 * Room list rows as the online lists draw them. A list may mark its first rows as ranked, and a
 * list with an options listener opens the options of a room from the row's avatar.
 */
public class RoomListAdapter extends OnlineListRoomAdapter {

    public interface OnItemOptionsListener {
        void onItemOptionsClick(Room room);
    }

    private boolean showRank;
    private int rankCount;
    private OnItemOptionsListener optionsListener;

    public RoomListAdapter(Context context) {
        super(context);
    }

    public RoomListAdapter(Context context, int listMode) {
        super(context, listMode);
    }

    /** Marks the first rankCount rows with the rank badge while showRank is set. */
    public void setShowRank(boolean showRank, int rankCount) {
        this.showRank = showRank;
        this.rankCount = rankCount;
        notifyDataSetChanged();
    }

    public void setOnItemOptionsListener(OnItemOptionsListener listener) {
        optionsListener = listener;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final Room room, int position, View convertView, ViewGroup parent) {
        View view = super.getView(room, position, convertView, parent);
        if (view == null) {
            return null;
        }
        View rankBadge = view.findViewById(R.id.chat_room_list_item_rookie);
        if (rankBadge != null) {
            rankBadge.setVisibility(showRank && position < rankCount ? View.VISIBLE : View.GONE);
        }
        View avatar = view.findViewById(R.id.chat_room_list_item_avatar);
        if (avatar != null && optionsListener != null && room != null) {
            avatar.setOnClickListener(v -> optionsListener.onItemOptionsClick(room));
        }
        return view;
    }
}
