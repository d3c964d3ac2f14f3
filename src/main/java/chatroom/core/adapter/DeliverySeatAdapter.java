/*
 * Shows the room's seats as a selectable list where at most two occupied seats can be picked,
 * using each seat's locked flag as its selected mark. Binding draws the flag and also copies
 * locked occupants into a map keyed by user id. Clicks toggle the flag and the map together, then
 * rebind every row. The same map instance goes to the listener after each bind, so listeners see
 * the live selection rather than a snapshot.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.WebImageFacade;

import chatroom.core.model.MemberInfo;
import chatroom.core.model.SeatUserState;

import cn.velmeria.pengpeng.R;

import java.util.List;

public class DeliverySeatAdapter extends RecyclerView.Adapter<DeliveryViewHolder> {

    private Context context;
    private List<SeatUserState> seats;
    /**
     * Keyed by user id; cleared only by setData and refilled while rows bind.
     */
    private SparseArray<MemberInfo> selectedSeats;
    private SelectionListener listener;

    public interface SelectionListener {
        void onSelectionChanged(SparseArray<MemberInfo> selectedSeats);
    }

    public DeliverySeatAdapter(Context context, List<SeatUserState> seats) {
        this.context = context;
        this.seats = seats;
        this.selectedSeats = new SparseArray<>();
    }

    @Override
    public DeliveryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_chat_room_delivery, parent, false);
        return new DeliveryViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(DeliveryViewHolder holder, int position) {
        SeatUserState seatSate = seats.get(position);
        MemberInfo member = seatSate.getUser();

        holder.avatar.setBackgroundResource(seatSate.isLocked() ? R.drawable.chat_room_notice_avatar_bg_selected : 0);
        holder.checkbox.setSelected(seatSate.isLocked());

        // A user id of 0 marks an empty seat, which gets a placeholder image, no checkbox and no
        // click listener.
        if (member.getUserId() == 0) {
            holder.itemView.setEnabled(false);
            WebImageFacade.getImageDisplayHelperFromCompanion().showResource(R.drawable.chat_room_notice_seat_empty, holder.avatar);
            holder.checkbox.setVisibility(View.GONE);
        } else {
            WebImageFacade.getEmptyDisplayCompanion().load(member.getUserId(), holder.avatar);
            holder.checkbox.setVisibility(View.VISIBLE);
            holder.itemView.setEnabled(true);
            if (seatSate.isLocked()) {
                // Rebinding a locked seat puts it again under the same key, which replaces the
                // entry, so no duplicates build up.
                selectedSeats.put(member.getUserId(), member);
            }

            holder.itemView.setOnClickListener(v -> onSeatClicked(seatSate, member, v));
        }

        // Runs once per bound row, not once per change.
        if (listener != null) {
            listener.onSelectionChanged(selectedSeats);
        }
    }

    @Override
    public int getItemCount() {
        return seats.size();
    }

    private void onSeatClicked(SeatUserState selectedSeat, MemberInfo selectedMember, View view) {
        // Unselecting always goes through; selecting another seat is ignored once the map already
        // holds two entries.
        if (selectedSeat.isLocked()) {
            selectedSeat.setLocked(!selectedSeat.isLocked());
            selectedSeats.remove(selectedMember.getUserId());

            notifyDataSetChanged();
        } else {
            // 最多可同时选中两个麦位
            if (selectedSeats.size() < 2) {
                selectedSeat.setLocked(!selectedSeat.isLocked());
                selectedSeats.put(selectedMember.getUserId(), selectedMember);

                notifyDataSetChanged();
            }
        }
    }

    public void setSelectionListener(SelectionListener listener) {
        this.listener = listener;
    }

    public List<SeatUserState> getData() {
        return seats;
    }

    /**
     * Copies into the existing list instead of swapping the reference, so a list obtained from
     * getData shows the new contents.
     */
    public void setData(List<SeatUserState> data) {
        seats.clear();
        seats.addAll(data);
        selectedSeats.clear();
        notifyDataSetChanged();
    }
}
