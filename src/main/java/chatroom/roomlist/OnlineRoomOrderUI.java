/*
 * Lets the user choose the room list's sort order or city filter and saves the choice when the
 * panel closes. The current orderType and cityName are read from RoomLabelManager when the content
 * view is created. Each click changes orderType and updates the selection highlights; the
 * custom-city option first goes through a region picker. finish() writes the values back, and when
 * anything changed it clears the room list loader caches and sends 40120236, which RoomListBaseUI
 * handles by refreshing its filter view.
 */
package chatroom.roomlist;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import chatroom.core.room.RoomLabelManager;
import chatroom.roomlist.loader.RoomListLoader;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.model2.NamedItem;
import common.model2.NamedItemGroup;
import common.location.LocationServiceHub;
import common.ui.RegionPickerDialog;

import home.widget.OrderUI;

/**
 * 房间列表 排序ui
 */
public class OnlineRoomOrderUI extends OrderUI implements View.OnClickListener {

    private TextView defaultView;
    private TextView oneView;
    private TextView twoView;
    private TextView cityDefineView;
    private TextView cityView;
    private TextView noLocationView;

    /**
     * cityName is saved only when orderType is -1 (the custom city); orderType takes 0, 1, 2, -1
     * or -2 in this class.
     */
    private String cityName;
    private int orderType;

    @Override
    protected View createContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.ui_online_room_order, null);
        defaultView = view.findViewById(R.id.room_order_default);
        oneView = view.findViewById(R.id.room_order_one);
        twoView = view.findViewById(R.id.room_order_two);
        cityDefineView = view.findViewById(R.id.room_order_city_define);
        cityView = view.findViewById(R.id.room_order_city);
        noLocationView = view.findViewById(R.id.room_order_none_location);

        defaultView.setOnClickListener(this);
        oneView.setOnClickListener(this);
        twoView.setOnClickListener(this);
        cityDefineView.setOnClickListener(this);
        cityView.setOnClickListener(this);

        oneView.setText("人数");
        twoView.setText("点赞");

        // The stored values are read before updateSelection so that the first highlight matches
        // the saved choice.
        orderType = RoomLabelManager.getOrderType();
        cityName = RoomLabelManager.getCity();
        updateSelection();
        return view;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.room_order_city:
                orderType = -2;
                break;
            case R.id.room_order_city_define:
                // The picker starts on the current city. The choice is applied only when both
                // region and item are non-null, and only then is the panel closed. Cancelling
                // leaves orderType unchanged and the panel open, which is why this case returns
                // instead of falling through to finish().
                RegionPickerDialog cityPickerDialog = new RegionPickerDialog(this, cityName, new RegionPickerDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(NamedItemGroup region, NamedItem item) {
                        if (region != null && item != null) {
                            cityName = item.getName();
                            orderType = -1;
                            updateSelection();
                            finish();
                        }
                    }
                });
                cityPickerDialog.show();
                return;
            case R.id.room_order_default:
                orderType = 0;
                break;
            case R.id.room_order_one:
                // The view labelled oneView maps to 2 and twoView maps to 1; updateSelection uses
                // the same crossed mapping.
                orderType = 2;
                break;
            case R.id.room_order_two:
                orderType = 1;
                break;
            default:
                break;
        }
        updateSelection();
        finish();
    }

    /**
     * Highlights at most one option: one for each of the five orderType values, and none for any
     * other value.
     */
    private void updateSelection() {
        defaultView.setSelected(orderType == 0);
        twoView.setSelected(orderType == 1);
        oneView.setSelected(orderType == 2);
        cityView.setSelected(orderType == -2);
        cityDefineView.setSelected(orderType == -1);
        // An empty city name falls back to the generic label.
        cityDefineView.setText(!TextUtils.isEmpty(cityName) ? cityName : "城市");

        // Without a located city both city options are disabled and the no-location hint is shown.
        boolean hasLocation = !TextUtils.isEmpty(LocationServiceHub.getInstance().getCity());
        cityView.setEnabled(hasLocation);
        cityDefineView.setEnabled(hasLocation);
        noLocationView.setVisibility(hasLocation ? View.GONE : View.VISIBLE);
    }

    /**
     * The panel is closed first, then the choice is saved. The update methods' boolean results
     * decide whether a refresh is needed. For example, choosing -2 saves only the order type and
     * keeps the stored city.
     */
    @Override
    public void finish() {
        super.finish();
        boolean isRefresh = false;
        if (RoomLabelManager.updateOrderType(orderType)) {
            isRefresh = true;
        }
        if (orderType == -1 && RoomLabelManager.updateCity(cityName)) {
            isRefresh = true;
        }
        if (isRefresh) {
            // Cached lists are cleared before the broadcast so that the lists reload under the new
            // order.
            RoomListLoader.clearAll();
            MessageProxy.sendEmptyMessage(40120236);
        }
    }
}
