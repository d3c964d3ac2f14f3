/*
 * Dialog with two linked wheels for picking a province and one of its cities. The constructor
 * trims the initial area text, builds the views, then fills the province wheel from RegionManager
 * and preselects a position from that text. Turning the province wheel reloads the city wheel, at
 * once when it changes without scrolling or once when a scroll ends. The confirm button checks
 * both positions against the lists, passes the chosen province and city to the listener, then
 * cancels the dialog.
 */
package common.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.wheel.AbstractWheel;
import cn.velmeria.lmkit.widget.wheel.OnWheelChangedListener;
import cn.velmeria.lmkit.widget.wheel.OnWheelScrollListener;
import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.lmkit.widget.wheel.adapters.AbstractWheelTextAdapter;
import cn.velmeria.pengpeng.R;

import common.region.RegionManager;
import common.model2.Named;
import common.model2.NamedItem;
import common.model2.NamedItemGroup;

import java.util.ArrayList;
import java.util.List;

public class RegionPickerDialog extends AlertDialog implements View.OnClickListener {
    private List<NamedItemGroup> provinces;
    private OnRegionSelectedListener listener;
    private String initialArea;
    private WheelVerticalView provinceWheel;
    private WheelVerticalView cityWheel;
    private RegionWheelAdapter provinceAdapter;
    private RegionWheelAdapter cityAdapter;
    /**
     * True between scroll start and scroll end, so step-by-step changes during a scroll do not
     * reload the cities.
     */
    private boolean scrolling;

    public RegionPickerDialog(Context context, String initialArea, OnRegionSelectedListener listener) {
        super(ViewCompat.getLightContextThemeWrapper(context));
        // Null becomes an empty string, which selects the first province and its first city.
        this.initialArea = initialArea != null ? initialArea.trim() : "";
        this.listener = listener;
        init();
    }

    private void init() {
        // Views come first because applyInitialArea needs both wheels to exist.
        buildViews();
        applyInitialArea();
    }

    private void applyInitialArea() {
        provinces = RegionManager.getProvinces();
        provinceAdapter = new RegionWheelAdapter(getContext(), new ArrayList<Named>());
        cityAdapter = new RegionWheelAdapter(getContext(), new ArrayList<Named>());
        provinceAdapter.getItems().addAll(provinces);
        // Both wheels get their adapters before any position is set, so the city wheel starts with
        // an empty list.
        provinceWheel.setViewAdapter(provinceAdapter);
        cityWheel.setViewAdapter(cityAdapter);
        if (!TextUtils.isEmpty(initialArea)) {
            // Splits on runs of whitespace: "A  B" gives two tokens and "B" gives one.
            String[] temps = initialArea.split("\\s{1,}");
            if (temps.length == 2) {
                // "province city": match the province first, then the city within it
                for (NamedItemGroup province : provinces) {
                    if (province.getName().equalsIgnoreCase(temps[0])) {
                        provinceWheel.setCurrentItem(provinces.indexOf(province));
                        for (NamedItem city : province.getItems()) {
                            if (city.getName().equalsIgnoreCase(temps[1])) {
                                cityAdapter.getItems().clear();
                                cityAdapter.getItems().addAll(province.getItems());
                                cityWheel.setViewAdapter(cityAdapter);
                                cityWheel.setCurrentItem(province.getItems().indexOf(city));
                                break;
                            }
                        }
                        break;
                    }
                }
                // The method returns here whether or not a city matched, so the loadCities
                // fallback below is not reached for two-token input.
                return;
            }

            // Any other token count uses the first token as a city name, searched only in groups
            // whose isEnabled is false; the first match selects that group and city.
            for (NamedItemGroup province : provinces) {
                if (!province.isEnabled()) {
                    boolean match = false;
                    for (NamedItem city : province.getItems()) {
                        if (city.getName().equalsIgnoreCase(temps[0])) {
                            provinceWheel.setCurrentItem(provinces.indexOf(province));
                            cityAdapter.getItems().clear();
                            cityAdapter.getItems().addAll(province.getItems());
                            cityWheel.setViewAdapter(cityAdapter);
                            cityWheel.setCurrentItem(province.getItems().indexOf(city));
                            match = true;
                            break;
                        }
                    }
                    if (match) {
                        break;
                    }
                }
            }
            // Fallback when no city was placed: load the cities of whatever province the wheel
            // shows.
            if (cityAdapter.getItems().isEmpty() && !provinces.isEmpty()) {
                loadCities(provinceWheel.getCurrentItem());
            }
        } else {
            // Empty input needs at least one province, since provinces.get(0) is read.
            provinceWheel.setCurrentItem(0);
            cityAdapter.getItems().clear();
            cityAdapter.getItems().addAll(provinces.get(0).getItems());
            cityWheel.setViewAdapter(cityAdapter);
            cityWheel.setCurrentItem(0);
        }
    }

    private void buildViews() {
        setTitle(R.string.common_area_set);
        View content = LayoutInflater.from(getContext()).inflate(R.layout.ui_region_dialog, null);
        setView(content);
        provinceWheel = content.findViewById(R.id.region_province);
        cityWheel = content.findViewById(R.id.region_city);
        content.findViewById(R.id.region_ok).setOnClickListener(this);
        // A change during a scroll is skipped; onScrollingFinished then loads the cities for the
        // final position.
        provinceWheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
                if (!scrolling) {
                    loadCities(newValue);
                }
            }
        });
        provinceWheel.addScrollingListener(new OnWheelScrollListener() {
            @Override
            public void onScrollingFinished(AbstractWheel wheel) {
                scrolling = false;
                loadCities(wheel.getCurrentItem());
            }

            @Override
            public void onScrollingStarted(AbstractWheel wheel) {
                scrolling = true;
            }
        });
    }

    private void loadCities(int province) {
        // Guard for a call made before applyInitialArea has created the adapter.
        if (cityAdapter == null) {
            cityAdapter = new RegionWheelAdapter(getContext(), new ArrayList<Named>());
        }
        List<NamedItem> cities = provinces.get(province).getItems();
        cityAdapter.getItems().clear();
        cityAdapter.getItems().addAll(cities);
        cityWheel.setViewAdapter(cityAdapter);
        // Preselects the group's stored selected item if it has one, else the first city.
        if (provinces.get(province).getSelectedItem() != null) {
            cityWheel.setCurrentItem(cities.indexOf(provinces.get(province).getSelectedItem()));
        } else {
            cityWheel.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.region_ok) {
            int provinceIndex = provinceWheel.getCurrentItem();
            int cityIndex = cityWheel.getCurrentItem();
            // Ignores the click when either position lies outside the current lists.
            if (provinceIndex < 0 || cityIndex < 0 || provinceIndex >= provinces.size() || cityIndex >= provinces.get(provinceIndex).getItems().size()) {
                return;
            }
            // Without a listener the click does nothing and the dialog stays open.
            if (listener != null) {
                listener.onRegionSelected(provinces.get(provinceIndex), provinces.get(provinceIndex).getItems().get(cityIndex));
                cancel();
            }
        }
    }

    /**
     * Wheel adapter over a mutable list: callers change getItems() in place and set the adapter on
     * the wheel again to show the change.
     */
    private static class RegionWheelAdapter extends AbstractWheelTextAdapter {
        private List<Named> items;

        protected RegionWheelAdapter(Context context, List<Named> items) {
            super(context, R.layout.item_region_dialog, R.id.item_region_text);
            this.items = items;
        }

        public List<Named> getItems() {
            return items;
        }

        @Override
        protected CharSequence getItemText(int index) {
            return items.get(index).getName();
        }

        @Override
        public int getItemsCount() {
            return items.size();
        }
    }

    /**
     * Receives the province group and the city picked from it; called only from the confirm
     * button.
     */
    public interface OnRegionSelectedListener {
        void onRegionSelected(NamedItemGroup province, NamedItem city);
    }
}
