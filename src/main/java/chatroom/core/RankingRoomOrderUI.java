/*
 * Order picker for the room ranking list with three choices: default (0), a user-picked city (1)
 * and the current city (2). createContentView loads the saved type and city from RoomLabelManager
 * and draws the selection. Each choice updates orderType, redraws and closes the screen. finish
 * asks RoomLabelManager whether the list must reload and, if so, refreshes the loaders and sends a
 * message. Both city options are disabled while no location city is known.
 */
package chatroom.core;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import chatroom.core.room.RoomLabelManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import app.room.list.manager.RoomListManager;

import common.model2.NamedItem;
import common.model2.NamedItemGroup;
import common.location.LocationServiceHub;
import common.ui.RegionPickerDialog;

import home.widget.OrderUI;

public class RankingRoomOrderUI extends OrderUI implements View.OnClickListener {
    private TextView defaultOrderView, cityDefineOrderView, cityOrderView, noLocationView;
    private int orderType;
    private String cityName;

    /**
     * Keeps exactly one option selected to match orderType. It also enables or disables the city
     * options and the no-location hint from the current best city name, so it must run after the
     * views are found.
     */
    private void updateUI() {
        defaultOrderView.setSelected(orderType == 0);
        cityOrderView.setSelected(orderType == 2);
        cityDefineOrderView.setSelected(orderType == 1);
        // Shows the placeholder "城市" until a city has been picked.
        cityDefineOrderView.setText(!TextUtils.isEmpty(cityName) ? cityName : "城市");
        boolean hasLocation = !TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName());
        cityOrderView.setEnabled(hasLocation);
        cityDefineOrderView.setEnabled(hasLocation);
        noLocationView.setVisibility(hasLocation ? View.GONE : View.VISIBLE);
    }

    /**
     * A valid picked city forces a refresh even when needRefresh(1) returns false. This lets
     * choosing a different city under the same order type still reload the list.
     */
    @Override
    public void finish() {
        super.finish();
        boolean isChanged = RoomLabelManager.needRefresh(orderType);
        boolean isCityDefine = false;
        if (orderType == 1) {
            isCityDefine = RoomLabelManager.isCityValid(cityName);
        }

        if (isChanged || isCityDefine) {
            RoomListManager.refreshType2Loaders();
            MessageProxy.sendEmptyMessage(40120237);
        }
    }

    @Override
    protected View createContentView() {
        // Inflated with a null root because OrderUI attaches the returned view itself.
        View layout = LayoutInflater.from(getContext()).inflate(R.layout.ui_ranking_room_order, null);
        defaultOrderView = layout.findViewById(R.id.room_order_default);
        cityDefineOrderView = layout.findViewById(R.id.room_order_city_define);
        cityOrderView = layout.findViewById(R.id.room_order_city);
        noLocationView = layout.findViewById(R.id.room_order_none_location);
        defaultOrderView.setOnClickListener(this);
        cityDefineOrderView.setOnClickListener(this);
        cityOrderView.setOnClickListener(this);

        // The saved values must be read before updateUI so the first drawing matches them.
        orderType = RoomLabelManager.getSavedOrderType();
        cityName = RoomLabelManager.getSavedCityName();
        updateUI();
        return layout;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.room_order_city:
                orderType = 2;
                break;
            case R.id.room_order_city_define:
                // This branch returns early, so the screen stays open while the picker shows. The
                // type and city only change, and the screen only closes, once both group and item
                // are non-null; dismissing the picker leaves everything as it was.
                RegionPickerDialog dialog = new RegionPickerDialog(this, cityName, new RegionPickerDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(NamedItemGroup group, NamedItem item) {
                        if (group != null && item != null) {
                            cityName = item.getName();
                            orderType = 1;
                            updateUI();
                            finish();
                        }
                    }
                });
                dialog.show();
                return;
            case R.id.room_order_default:
                orderType = 0;
                break;
            default:
                break;
        }
        updateUI();
        finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Handles no messages.
        return false;
    }

}
