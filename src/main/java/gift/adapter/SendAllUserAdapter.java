/*
 * Lets the user choose which seated room members receive a gift, showing each seat's avatar, seat
 * number and selected state. Selection is kept in two places that must stay in step: each
 * GiftSeat's occupied flag, and the selectedGifts map keyed by user id, whose insertion order sets
 * the order of getSelectedItems. The constructor seeds the map from seats already flagged. Tapping
 * a row toggles one seat through toggleSelection. setSelectAll rewrites all seats at once, and
 * binding writes each bound seat's flag back into the map.
 */
package gift.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.image.WebImageFacade;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;

import gift.model.GiftSeat;

import image.view.CircleWebImageProxyView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SendAllUserAdapter extends RecyclerView.Adapter<SendAllUserAdapter.SendAllUserViewHolder> {
    /**
     * The caller's list, held by reference; setSelectAll clears and refills it in place.
     */
    private List<GiftSeat> items;
    private Context context;
    /**
     * A linked map, so getSelectedItems returns seats in insertion order; keyed by user id, so
     * each user appears at most once.
     */
    private final Map<Integer, GiftSeat> selectedGifts = new LinkedHashMap<>();
    private boolean selectAll;

    public SendAllUserAdapter(Context context, List<GiftSeat> items) {
        this.context = context;
        this.items = items;
        for (GiftSeat seat : items) {
            if (seat.isOccupied()) {
                selectedGifts.put(seat.getMember().getUserId(), seat);
            }
        }
    }

    @Override
    public SendAllUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_send_all_user_gift, parent, false);
        return new SendAllUserViewHolder(view);
    }

    private void toggleSelection(GiftSeat seat, int position, View itemView) {

        // In select-all mode, or with at most one seat, manual toggles are refused and a hint
        // toast is shown instead.
        if (selectAll || items.size() <= 1) {
            ToastUtil.showToast(R.string.chat_room_gift_send_all_user_tips_a);
            return;
        }

        // Refuses to clear the only selected seat by hand, so a tap cannot empty the selection
        // from one entry to none.
        if (seat.isOccupied() && selectedGifts.size() == 1) {
            ToastUtil.showToast(R.string.chat_room_gift_send_all_user_tips_a);
            return;
        }

        // Flips the flag first, then mirrors it into the map; notifyItemChanged rebinds just this
        // row.
        seat.setOccupied(!seat.isOccupied());

        if (seat.isOccupied()){
            selectedGifts.put(seat.getMember().getUserId(), seat);
        }else {
            selectedGifts.remove(seat.getMember().getUserId());
        }

        notifyItemChanged(position);
    }

    private void bindSelection(GiftSeat seat, SendAllUserViewHolder holder){
        // Seat index 1 shows no number and uses the owner tag background; other seats show the
        // index minus one, so index 2 reads "1".
        if (seat.getSeatIndex() == 1) {
            holder.seatNumView.setText("");
        } else {
            holder.seatNumView.setText(String.valueOf(seat.getSeatIndex() - 1));
        }

        if (seat.isOccupied()) {
            // Binding puts or removes the seat from its flag, so a redraw brings the map back in
            // line with each bound seat.
            selectedGifts.put(seat.getMember().getUserId(), seat);
            if (seat.getSeatIndex() == 1) {
                holder.seatNumView.setBackgroundResource(R.drawable.icon_room_owner_tag);
            }else {
                holder.seatNumView.setBackgroundResource(R.drawable.bg_send_all_user_gift_selected);
                holder.seatNumView.setTextColor(Color.parseColor("#FFFFFF"));
            }
            holder.avatarLayout.setSelected(true);
        }else {
            selectedGifts.remove(seat.getMember().getUserId());
            if (seat.getSeatIndex() == 1) {
                holder.seatNumView.setBackgroundResource(R.drawable.icon_room_owner_tag_unselected);
            }else {
                holder.seatNumView.setBackgroundResource(R.drawable.bg_send_all_user_gift_txt_unselected);
                holder.seatNumView.setTextColor(Color.parseColor("#323232"));
            }
            holder.avatarLayout.setSelected(false);
        }
    }

    public List<GiftSeat> getItems() {
        return items;
    }

    /**
     * Copies the map's values into a new list, so callers get a snapshot in selection order.
     */
    public List<GiftSeat> getSelectedItems() {
        List<GiftSeat> giftSeats = new ArrayList<>();
        for (Map.Entry<Integer, GiftSeat> giftSeatEntry : selectedGifts.entrySet()) {
            giftSeats.add(giftSeatEntry.getValue());
        }
        return giftSeats;
    }


    public boolean isSelectAll() {
        return selectAll;
    }

    @Override
    public void onBindViewHolder(SendAllUserViewHolder holder, int position) {
        GiftSeat item = items.get(position);
        WebImageFacade.getEmptyDisplayCompanion().displayAvatarWithSize(item.getMember().getUserId(), holder.avatar, "xxs");

        bindSelection(item, holder);

        // The listener captures this item and position; toggleSelection uses the position to
        // refresh only this row.
        holder.itemView.setOnClickListener(v -> {
            toggleSelection(item, position, v);
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Selects every seat except the current user's, or only the room owner's when turned off.
     */
    public void setSelectAll(boolean selectAll) {
        // Both branches rewrite every seat's flag and map entry, refill items with the same seats
        // in the same order, and redraw everything. While the stored flag is true, it also blocks
        // manual toggles.
        this.selectAll = selectAll;
        if (selectAll) {
            List<GiftSeat> seats = new ArrayList<>();
            seats.addAll(items);
            for (GiftSeat seat : seats) {
                // Example: with three seats where the current user sits in the third, the first
                // two end up flagged and the map holds two entries.
                if (seat.getMember().getUserId() == MasterManager.getMasterId()) {
                    seat.setOccupied(false);
                    selectedGifts.remove(seat.getMember().getUserId());
                }else {
                    seat.setOccupied(true);
                    selectedGifts.put(seat.getMember().getUserId(), seat);
                }
            }
            items.clear();
            items.addAll(seats);
            notifyDataSetChanged();
        }else {
            List<GiftSeat> seats = new ArrayList<>();
            seats.addAll(items);
            for (GiftSeat seat : seats) {
                // With select-all off, only seats whose user ChatRoomManager2 reports as room
                // owner stay selected; if no seat holds the owner, the selection ends empty.
                if (ChatRoomManager2.isRoomOwner(seat.getMember().getUserId())) {
                    seat.setOccupied(true);
                    selectedGifts.put(seat.getMember().getUserId(), seat);
                }else {
                    seat.setOccupied(false);
                    selectedGifts.remove(seat.getMember().getUserId());
                }
            }
            items.clear();
            items.addAll(seats);
            notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's avatar frame, avatar image and seat-number label; the frame's selected state
     * shows whether the seat is chosen.
     */
    static class SendAllUserViewHolder extends RecyclerView.ViewHolder{

        ImageView avatarLayout;
        CircleWebImageProxyView avatar;
        TextView seatNumView;

        public SendAllUserViewHolder(View itemView) {
            super(itemView);
            avatarLayout = itemView.findViewById(R.id.avatar_layout);
            avatar = itemView.findViewById(R.id.item_avatar);
            seatNumView = itemView.findViewById(R.id.item_seat_num);
            ImageView selectedImg = itemView.findViewById(R.id.item_selected_img);
        }
    }
}
