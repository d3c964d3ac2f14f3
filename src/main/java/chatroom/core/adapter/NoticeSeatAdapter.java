/*
 * Builds an eight-slot seat list for the room notice view. Each slot is first filled with a status
 * object derived from the room speak state, and then room members are placed into the slots that
 * match their seat numbers. refresh pulls the current members and rebuilds the list; getView binds
 * slots to seat views it creates on demand.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.RoomResult;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.widget.NoticeSeatView;

import cn.velmeria.lmkit.graphics.ImageOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间通知麦位列表适配器
 */
public class NoticeSeatAdapter extends BaseAdapter {

    private Context context;
    private ImageOptions imageOptions;

    private List<RoomResult> seats;
    private List<NoticeSeatView> seatViews;

    public NoticeSeatAdapter(Context context, ImageOptions imageOptions) {
        this.context = context;
        this.imageOptions = imageOptions;
        seats = new ArrayList<>(8);
        seatViews = new ArrayList<>(8);
    }

    private void updateSeats(List<MemberInfo> users) {
        seats.clear();

        // Example: a speak state of 3 gives 2, so slots 0 and 1 get Idle, slot 2 gets Error and
        // slots 3 to 7 get Loading; a state of 0 or less makes every slot Loading.
        int speakState = ChatRoomManager2.getRoomSpeakState() - 1;
        for (int i = 0; i < 8; ++i) {
            if (i < speakState) {
                seats.add(new RoomResult.Idle());
            } else if (i == speakState) {
                seats.add(new RoomResult.Error());
            } else {
                seats.add(new RoomResult.Loading());
            }
        }

        // 麦位号 2..9 对应列表下标 0..7
        for (MemberInfo user : users) {
            // Seat 5 lands in slot 3; members on other seat numbers are skipped, and a later
            // member with the same seat overwrites an earlier one.
            if (user.getSeatIndex() > 1 && user.getSeatIndex() <= 9) {
                ((List) seats).set(user.getSeatIndex() - 2, user);
            }
        }

        notifyDataSetChanged();
    }

    public void refresh() {
        List<MemberInfo> users = ChatRoomManager.getInstance().getMembers();
        // A null member list leaves the previous slots untouched.
        if (users != null) {
            updateSeats(users);
        }
    }

    @Override
    public int getCount() {
        return seats != null ? seats.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return seats != null ? seats.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NoticeSeatView view;
        if (convertView == null) {
            view = new NoticeSeatView(context);
        } else {
            view = (NoticeSeatView) convertView;
        }

        // Binds only while the parent holds exactly position children, so calls for other
        // positions return the view unbound.
        if (parent.getChildCount() == position) {
            view.bindSeat(seats.get(position), imageOptions);
            // Each bound view is recorded once.
            if (!seatViews.contains(view)) {
                seatViews.add(view);
            }
        }

        return view;
    }
}
