/*
 * Shows a three-option sort dialog (default, a city the user picks, the located city), starting
 * from the tab and rank key stored in RenlaliaRankManager. createContentView reads both stored
 * values and calls updateUI, which highlights the option matching orderType and enables the two
 * city options only when the location hub knows a city name. A click sets orderType, and the
 * picked-city option first goes through a RegionPickerDialog, before finish writes both values
 * back. A refresh message goes out only when at least one of the two setters reports a change.
 */
package renlalia;

import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.location.LocationServiceHub;
import common.model2.NamedItem;
import common.model2.NamedItemGroup;
import common.ui.RegionPickerDialog;

import home.widget.OrderUI;

import renlalia.manager.RenlaliaRankManager;

/**
 * Dialog for choosing the rank order; the choice is persisted in RenlaliaRankManager when the dialog
 * finishes.
 */
public class RenlaliaRankOrderUI extends OrderUI implements View.OnClickListener {

    private TextView defaultOption;
    private TextView cityDefineOption;
    private TextView cityOption;
    private TextView noLocationHint;
    /**
     * Holds 0 for default, 1 for the picked city and 2 for the located city. It is saved and read
     * back as the current tab.
     */
    private int orderType;
    /**
     * Name of the picked city, shown on the picked-city option. When it is empty the option shows
     * a fixed placeholder label instead.
     */
    private String cityName;

    @Override
    protected View createContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.ui_renlalia_rank_order, null);
        defaultOption = root.findViewById(R.id.room_order_default);
        cityDefineOption = root.findViewById(R.id.room_order_city_define);
        cityOption = root.findViewById(R.id.room_order_city);
        noLocationHint = root.findViewById(R.id.room_order_none_location);
        defaultOption.setOnClickListener(this);
        cityDefineOption.setOnClickListener(this);
        cityOption.setOnClickListener(this);
        // The stored values are loaded before updateUI, so the dialog opens with the saved choice
        // already selected.
        orderType = RenlaliaRankManager.getCurrentTab();
        cityName  = RenlaliaRankManager.getRankKey();
        updateUI();
        return root;
    }

    private void updateUI() {
        defaultOption.setSelected(orderType == 0);
        cityOption.setSelected(orderType == 2);
        cityDefineOption.setSelected(orderType == 1);
        cityDefineOption.setText(TextUtils.isEmpty(cityName) ? "城市" : cityName);
        // Counts as located only when the hub returns a non-empty best city name. When it does
        // not, both city options are disabled and the no-location hint is shown.
        boolean isLocated = !TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName());
        cityOption.setEnabled(isLocated);
        cityDefineOption.setEnabled(isLocated);
        noLocationHint.setVisibility(isLocated ? View.GONE : View.VISIBLE);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.room_order_default:
                orderType = 0;
                break;
            case R.id.room_order_city_define:
                // The picker opens with the current city preselected. Nothing is committed unless
                // both province and city come back non-null; otherwise the dialog stays open with
                // its old values.
                new RegionPickerDialog(this, cityName, new RegionPickerDialog.OnRegionSelectedListener() {
                    @Override
                    public void onRegionSelected(NamedItemGroup province, NamedItem city) {
                        if (province != null && city != null) {
                            cityName = city.getName();
                            orderType = 1;
                            updateUI();
                            finish();
                        }
                    }
                }).show();
                // Returns early so the dialog does not close before a city is chosen; the picker's
                // callback calls finish itself.
                return;
            case R.id.room_order_city:
                orderType = 2;
                break;
        }
        updateUI();
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Both setters are always called, so any path that ends in finish saves the current
        // orderType and cityName together.
        boolean isTabChange = RenlaliaRankManager.setCurrentTab(orderType);
        boolean isCityChange = RenlaliaRankManager.setRankKey(cityName);
        if (isTabChange || isCityChange) {
            // 排序方式或城市有变化时通知刷新
            MessageProxy.sendEmptyMessage(40160011);
        }
    }
}
