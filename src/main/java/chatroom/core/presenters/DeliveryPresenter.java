/*
 * Lets the user pick two seated members and sends an accompany-room transfer request between them.
 * The adapter reports each selection change to a listener that enables the button and shows an
 * "n/2" count. The button sends the user ids of the two selected entries. Seat-change messages
 * rebuild the list from the seat manager while keeping selection marks, and the transfer result
 * shows a toast and closes the screen.
 */
package chatroom.core.presenters;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.SparseArray;

import app.request.ChatRoomRequest;

import chatroom.core.DeliveryUI;
import chatroom.core.adapter.DeliverySeatAdapter;
import chatroom.musicroom.seat.SeatManager;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.model.DeliveryResult;
import chatroom.core.model.SeatItem;
import chatroom.core.model.MemberInfo;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.ui.Presenter;
import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.widget.RuleItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryPresenter extends Presenter<DeliveryUI> {

    private RecyclerView seatListView = bindView(R.id.seat_list_view);
    private StateButton deliveryBtn = bindView(R.id.delivery_btn);

    private DeliverySeatAdapter seatAdapter;
    /**
     * Last selection with at least two entries; it is kept when the selection shrinks, while the
     * button is disabled then.
     */
    private SparseArray<MemberInfo> seats;

    public DeliveryPresenter(DeliveryUI container) {
        super(container);
        initSeatList();
        deliveryBtn.setText(getContext2().getString(R.string.chat_room_delivery));
        // The request goes out only when exactly two seats are held; valueAt(0) and valueAt(1)
        // follow the SparseArray's ascending key order, not the order the seats were picked.
        deliveryBtn.setOnClickListener(v -> {
            if(seats != null && seats.size() == 2) {
                ChatRoomRequest.transferAccompanyRoom(seats.valueAt(0).getUserId(), seats.valueAt(1).getUserId());
            }
        });
    }

    @Override
    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.register(40120333,m -> {
            // The screen finishes whatever the outcome; only success and error code 1020052 show a
            // toast, and other failures close without one.
            DeliveryResult ret = (DeliveryResult)m.obj;
            if (ret.isSuccess()) {
                getContainer().showToast(R.string.chat_room_delivery_owner_success);
            } else if(ret.getErrorCode() == 1020052){
                //不支持赠送全部礼物
                getContainer().showToast(R.string.chat_room_gift_send_all_user_old_version_tips);
            }
            getContainer().finish();
        }).register(40120009,m -> refreshSeats())
                .register(40120010,m -> refreshSeats())
                .register(40120108,m -> refreshSeats())
                .register(40120008,m -> refreshSeats())
                .build();
    }

    private void initSeatList(){
        seatAdapter = new DeliverySeatAdapter(getContext2(),ChatRoomManager.getSeatManager().getSeats());
        // Four columns per row; the rule map hands RuleItemDecoration a bottom decoration value of
        // 100.
        GridLayoutManager memberGLM = new GridLayoutManager(getContext2(), 4);
        seatListView.setLayoutManager(memberGLM);
        Map<String, Integer> rules = new HashMap<>();
        rules.put("bottom_decoration", 100);
        seatListView.addItemDecoration(new RuleItemDecoration(rules));
        seatListView.setAdapter(seatAdapter);
        seatAdapter.setOnSeatSelectListener(seats -> {
            if(seats.size() >= 2){
                this.seats = seats;
                deliveryBtn.setEnabled(true);
            }else{
                deliveryBtn.setEnabled(false);
            }
            if(seats.size() >= 1){
                // Example: one selected seat gives the label plus "（1/2）"; two give "（2/2）" and
                // enable the button; zero restores the plain label.
                deliveryBtn.setText(getContext2().getString(R.string.chat_room_delivery) + "（" + seats.size() + "/2" + "）");
            }else{
                deliveryBtn.setText(getContext2().getString(R.string.chat_room_delivery));
            }
        });
    }

    /**
     * Copies each adapter seat's selected flag onto the manager seat with the same seat id and
     * member user id, then swaps the adapter to the manager list; seats whose id or occupant no
     * longer match keep whatever flag the manager list already holds.
     */
    private void refreshSeats(){
        List<SeatItem> adapterSeats = seatAdapter.getItems();
        List<SeatItem> managerSeats = ChatRoomManager.getSeatManager().getSeats();
        for(SeatItem adapterSeat : adapterSeats){
            for(SeatItem managerSeat : managerSeats){
                if(managerSeat.getSeatId() == adapterSeat.getSeatId() && managerSeat.getMember().getUserId() == adapterSeat.getMember().getUserId()){
                    managerSeat.setSelected(adapterSeat.isSelected());
                }
            }
        }
        seatAdapter.setItems(managerSeats);
    }
}
