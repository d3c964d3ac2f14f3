/*
 * Sort-order picker for the online room list: tabs choose all (0), like (1), count (2), city (3)
 * or nearby (4) ordering. createContentView binds the tabs and reads the stored sort type and city
 * from RoomLabelManager. A tap sets sortType and closes the screen, and finish writes the choice
 * back. When the stored sort or city changes, finish clears the room list loaders and broadcasts
 * 40120236 so the list reloads. City and nearby tabs are disabled while no location city is known.
 */
package chatroom.core;


import cn.velmeria.pengpeng.R;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import app.room.list.manager.RoomListManager;
import chatroom.core.room.RoomLabelManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.location.LocationServiceHub;
import common.model2.NamedItem;
import common.model2.NamedItemGroup;
import common.ui.RegionPickerDialog;

import home.widget.OrderUI;

public class OnlineRoomOrderUI extends OrderUI implements View.OnClickListener{

    private TextView allTab, countTab, likeTab, cityTab, nearbyTab;
    /**
     * Written directly by CitySelectListener before it calls updateTabs and finish.
     */
    int sortType;
    private TextView emptyHint;
    String cityName;

    /**
     * Sets RoomListUI.needRefresh right after starting; while it is set, RoomListUI.resumeRoll
     * clears it and skips one banner update.
     */
    public static void start(Context context){
        context.startActivity(new Intent(context,OnlineRoomOrderUI.class));
        RoomListUI.needRefresh=true;
    }

    @Override
    protected View createContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.order_sort_layout, null);
        allTab=(TextView) contentView.findViewById(R.id.order_all_tab);
        countTab=(TextView) contentView.findViewById(R.id.order_count_tab);
        likeTab=(TextView) contentView.findViewById(R.id.order_like_tab);
        cityTab=(TextView) contentView.findViewById(R.id.order_city_tab);
        nearbyTab=(TextView) contentView.findViewById(R.id.order_nearby_tab);
        emptyHint=(TextView) contentView.findViewById(R.id.order_no_location_hint);

        allTab.setOnClickListener(this);
        countTab.setOnClickListener(this);
        likeTab.setOnClickListener(this);
        cityTab.setOnClickListener(this);
        nearbyTab.setOnClickListener(this);


        // Count and like labels are set in code; the city label is set in updateTabs.
        countTab.setText("人数");
        likeTab.setText("点赞");


        sortType= RoomLabelManager.getSortType();
        cityName=RoomLabelManager.getCity();

        updateTabs();
        return contentView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_all_tab:sortType=0;break;
            // The count tab maps to 2 and the like tab to 1, matching the selection checks in
            // updateTabs.
            case R.id.order_count_tab:sortType=2;break;
            case R.id.order_like_tab:sortType=1;break;
            // The city tab does not close the screen: it opens the picker and returns before
            // updateTabs and finish, leaving sortType unchanged until a city is picked.
            case R.id.order_city_tab:{
                final RegionPickerDialog dlg = new RegionPickerDialog(this, cityName,new CitySelectListener(this));
                dlg.show();
                return;
            }
            case R.id.order_nearby_tab:sortType=4;break;
        }
        updateTabs();
        finish();
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    final void updateTabs(){
        allTab.setSelected(sortType==0);
        likeTab.setSelected(sortType==1);
        countTab.setSelected(sortType==2);
        nearbyTab.setSelected(sortType==4);
        cityTab.setSelected(sortType==3);
        // Shows the chosen city, or the fallback label when cityName is null or empty.
        cityTab.setText(!TextUtils.isEmpty(cityName)?cityName:"城市");

        // city and nearby sorting need a known location
        boolean enabled = !TextUtils.isEmpty(LocationServiceHub.getInstance().getCity());
        nearbyTab.setEnabled(enabled);
        cityTab.setEnabled(enabled);
        emptyHint.setVisibility(enabled?View.GONE:View.VISIBLE);
    }

    @Override
    public void finish() {
        super.finish();
        // super.finish runs first; the boolean results of the two setters decide whether the list
        // must reload.
        boolean changeSort = RoomLabelManager.setSortType(sortType);
        boolean changeCity = false;
        // The city is stored only with city sorting; any other tab leaves the stored city as it
        // was.
        if (sortType==3){
            changeCity = RoomLabelManager.setCity(cityName);
        }

        if (changeSort||changeCity){
            RoomListManager.clearLoaders();
            MessageProxy.sendEmptyMessage(40120236);
        }
    }

    /**
     * A picked city switches to city sorting (3) and closes the screen, which stores the choice.
     */
    static class CitySelectListener implements RegionPickerDialog.OnRegionSelectedListener {
        private final OnlineRoomOrderUI ui;

        CitySelectListener(OnlineRoomOrderUI ui) {
            this.ui = ui;
        }

        @Override
        public void onRegionSelected(NamedItemGroup province, NamedItem city) {
            // With a null province or city nothing changes and the screen stays open.
            if (province != null && city != null) {
                ui.cityName = city.getName();
                ui.sortType = 3;
                ui.updateTabs();
                ui.finish();
            }
        }
    }
}
