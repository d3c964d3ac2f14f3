/*
 * Drives a panel that lists the room's seats in a four-column grid and sends a transfer request
 * for exactly two chosen members. The seat adapter reports each selection change. The button is
 * enabled once two or more seats are chosen, and its label shows the count out of two. A click
 * sends the two chosen members' user ids through ChatRoomRequest, and the reply message shows a
 * toast and closes the panel. Seat join, leave, swap and update messages all rebuild the grid from
 * ChatRoomManager's current seat list.
 */
package chatroom.core.allroommsg;

import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.ChatRoomRequest;

import chatroom.core.DeliveryUI;
import chatroom.core.adapter.DeliverySeatAdapter;
import chatroom.core.model.CoupleTieInfo;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.SeatUserState;
import chatroom.core.room.ChatRoomManager;

import cn.velmeria.lmkit.widget.StateButton;
import cn.velmeria.pengpeng.R;

import common.model.JsonBackedModel;
import common.ui.BaseViewController;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.widget.SpacingItemDecoration;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 交接房主面板
 */
public class DeliveryPanel extends BaseViewController<DeliveryUI> {

    /**
     * Java resolves these during field initialization, before the constructor body runs, so
     * initViews can already use them.
     */
    private RecyclerView seatListView = findView(R.id.seat_list_view);
    private StateButton deliveryButton = findView(R.id.delivery_btn);

    private DeliverySeatAdapter adapter;

    /**
     * Holds the last selection from the adapter that had two or more entries, and stays null until
     * such a selection arrives.
     */
    private SparseArray<MemberInfo> selectedSeats;

    public DeliveryPanel(DeliveryUI ui) {
        super(ui);
        initViews();
        deliveryButton.setText(getAppContext().getString(R.string.chat_room_delivery));
        deliveryButton.setOnClickListener(this::onDeliveryClick);
    }

    /**
     * SparseArray orders entries by ascending key, so the member under the lower key becomes the
     * first argument of the request.
     */
    private void onDeliveryClick(View v) {
        if (selectedSeats == null || selectedSeats.size() != 2) return;
        ChatRoomRequest.transferAccompanyRoom(selectedSeats.valueAt(0).getUserId(), selectedSeats.valueAt(1).getUserId());
    }

    /**
     * Every reply closes the panel. A failure shows a toast only for result code 1020052 and is
     * otherwise silent.
     */
    private void handleDeliveryResult(Message msg) {
        JsonBackedModel model = (CoupleTieInfo) msg.obj;
        if (model.isSuccess()) {
            getPresenter().showToast(R.string.chat_room_delivery_owner_success);
        } else {
            if (model.getResultCode() == 1020052) {
                getPresenter().showToast(R.string.chat_room_gift_send_all_user_old_version_tips);
            }
        }
        getPresenter().finish();
    }

    private void onSeatJoined(Message msg) {
        refreshDeliveryData();
    }

    private void onSeatLeft(Message msg) {
        refreshDeliveryData();
    }

    private void onSeatSwapped(Message msg) {
        refreshDeliveryData();
    }

    private void onSeatUpdated(Message msg) {
        refreshDeliveryData();
    }

    /**
     * A seat keeps its locked flag across a refresh only where both seat index and user id match.
     * For example, old seat 3 holding user 42 locked passes its flag to new seat 3 holding 42, but
     * not if 42 moved to seat 4. Every seat in both lists needs a non-null user, because getUser()
     * is dereferenced.
     */
    private void refreshDeliveryData() {
        List<SeatUserState> oldData = adapter.getData();
        List<SeatUserState> seatUserStateList = ChatRoomManager.getInstance().getSeatList();
        for (SeatUserState oldSeat : oldData) {
            for (SeatUserState newSeat : seatUserStateList) {
                if (newSeat.getSeatIndex() == oldSeat.getSeatIndex() && newSeat.getUser().getUserId() == oldSeat.getUser().getUserId()) {
                    newSeat.setLocked(oldSeat.isLocked());
                }
            }
        }
        adapter.setData(seatUserStateList);
    }

    private void initViews() {
        adapter = new DeliverySeatAdapter(getAppContext(), ChatRoomManager.getInstance().getSeatList());
        GridLayoutManager manager = new GridLayoutManager(getAppContext(), 4);
        seatListView.setLayoutManager(manager);
        Map<String, Integer> decorationArgs = new HashMap<>();
        decorationArgs.put("bottom_decoration", 100);
        seatListView.addItemDecoration(new SpacingItemDecoration(decorationArgs));
        seatListView.setAdapter(adapter);
        adapter.setSelectionListener(this::onSelectionChanged);
    }

    /**
     * With zero seats selected the label stays plain; otherwise the count is appended, so one
     * selected seat gives the label plus （1/2）.
     */
    private void onSelectionChanged(SparseArray result) {
        if (result.size() >= 2) {
            selectedSeats = result;
            deliveryButton.setEnabled(true);
        } else {
            deliveryButton.setEnabled(false);
        }
        if (result.size() < 1) {
            deliveryButton.setText(getAppContext().getString(R.string.chat_room_delivery));
        } else {
            deliveryButton.setText(getAppContext().getString(R.string.chat_room_delivery) + "（" + result.size() + "/2）");
        }
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        builder.add(40120333, this::handleDeliveryResult);
        builder.add(40120009, this::onSeatJoined);
        builder.add(40120010, this::onSeatLeft);
        builder.add(40120108, this::onSeatSwapped);
        builder.add(40120008, this::onSeatUpdated);
        return builder.getEntries();
    }
}
