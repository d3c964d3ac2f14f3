/*
 * Lets the user pick room-list filters (topics, an order type and a city), kept in local fields
 * and written to RoomLabelManager only by applyFilter. initData seeds the local choices from
 * RoomLabelManager, item clicks change them, and updateOrderItems and updateTopicItems redraw the
 * adapters and then show or hide the done and reset buttons. A location callback registered in
 * onCreate and removed in onDestroyView reloads city state through the fragment's handler. When
 * any stored filter changes, applyFilter resets RoomListLoader and sends a message, and the done
 * button applies and then closes the activity.
 */
package chatroom.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;

import chatroom.core.adapter.TopicAdapter;
import chatroom.core.room.RoomLabelManager;

import chatroom.roomlist.loader.RoomListLoader;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.city.CityNameFormatter;
import common.city.model.CityItem;
import common.city.model.CityRegion;
import common.location.EventManager;
import common.location.LocationCallback;
import common.location.LocationResult;
import common.ui.BaseFragment;
import common.ui.CityPickerDialog;
import common.widget.WrapHeightGridView;

import home.model.OrderItem;
import home.model.TopicItem;
import home.adapter.OrderAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 房间过滤界面(主题和排序)
 */
public class RoomFilterOldUI extends BaseFragment implements View.OnClickListener {

    /**
     * Read from the IS_ORDER_SHOW argument, default true; when false, clicks on order items are
     * ignored and the order adapter is built with it.
     */
    private boolean showOrder;// 是否显示排序项

    /**
     * Read from IS_SHOW_TOPIC, default true; it only controls whether labelLayout is visible.
     */
    private boolean showTopic;

    private LinearLayout labelLayout;

    private WrapHeightGridView topicListView;

    private TopicAdapter topicAdapter;

    private WrapHeightGridView orderListView;

    private OrderAdapter orderAdapter;

    private Button resetButton;// 重置

    private Button doneButton;// 确定

    /**
     * Holds the return of resetCityFilter and is ORed into applyFilter's refresh test, so a city
     * reset alone can still trigger a room-list refresh.
     */
    private boolean filterDirty = false;// 过滤条件是否发生变化

    private String cityName;

    /**
     * 0 means no ordering chosen: reset sets it, and with no topics selected it hides the buttons.
     * -1 marks the city item.
     */
    private int orderType;

    /**
     * Tells the dialog's cancel listener whether a city was picked before it closed; the listener
     * clears it after each cancel.
     */
    private boolean cityPicked = false;// 是否选择了城市

    private LocationCallback filterListener;

    /**
     * Selected topic ids; kept sorted before being handed to RoomLabelManager so equal selections
     * compare the same.
     */
    private final List<Integer> selectedTopicIds = new ArrayList<>();

    @Override
    protected boolean handleMessage2(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both branches post their work to the handler, so the field updates and adapter refresh
        // run on the handler's thread, not the caller's.
        filterListener = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {

            }

            @Override
            public void onLocationState(int resultCode) {
                Runnable eventRunnable = null;
                switch (resultCode) {
                    // Code 2 clears the city filter, blanks the city name and reloads the order
                    // type from RoomLabelManager.
                    case 2:
                        eventRunnable = new Runnable() {
                            @Override
                            public void run() {
                                filterDirty = RoomLabelManager.resetCityFilter();
                                cityName = "";
                                orderType = RoomLabelManager.getOrderType();
                                updateOrderItems();
                            }
                        };
                        break;
                    case 1:
                        eventRunnable = new Runnable() {
                            @Override
                            public void run() {
                                // Code 1 only refreshes the displayed city name from
                                // RoomLabelManager; the order type is left as it is.
                                cityName = RoomLabelManager.getCityName();
                                updateOrderItems();
                            }
                        };
                        break;
                }
                getHandler().post(eventRunnable);
            }
        };
        // Registration happens before onCreateView builds the views, which is why updateOrderItems
        // and updateButtonsVisibility check for null adapters and buttons.
        EventManager.register(filterListener);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.ui_room_filter_new, container, false);
        initViews(contentView);
        initData();
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.done:
                applyFilter();
                // Done stores the filter first and only then finishes the hosting activity.
                getActivity().finish();
                break;
            case R.id.reset:
                // Reset clears the city filter, the order and all topics, then applies at once
                // while leaving the screen open.
                filterDirty = RoomLabelManager.resetCityFilter();
                cityName = RoomLabelManager.getCityName();
                orderType = 0;
                updateOrderItems();
                selectedTopicIds.clear();
                updateTopicItems();
                applyFilter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventManager.unregister(filterListener);
    }

    /**
     * 应用设置
     */
    private void applyFilter() {
        // The placeholder label counts as no city, so RoomLabelManager stores an empty name.
        if (TextUtils.isEmpty(cityName) || cityName.equalsIgnoreCase("城市")) {// 处理默认值
            cityName = "";
        }

        // Each update runs into its own variable before the OR, so all three values are stored
        // even when an earlier one already changed.
        boolean cityDirty = RoomLabelManager.updateCityName(cityName);// 城市是否发生变化
        boolean orderDirty = RoomLabelManager.updateOrderType(orderType);// 排序是否发生变化

        Collections.sort(selectedTopicIds);
        boolean topicDirty = RoomLabelManager.updateTopicIds(selectedTopicIds);

        // Only when something changed are the loader reset and the message sent; otherwise done
        // just closes the screen without a refresh.
        if (filterDirty || cityDirty || orderDirty || topicDirty) {// 是否需要通知房间重刷
            RoomListLoader.reset();
            MessageProxy.sendEmptyMessage(40120236);
        }
    }

    private void initViews(View contentView) {
        setRootView(contentView);
        labelLayout = (LinearLayout) $(R.id.label_layout);
        topicListView = (WrapHeightGridView) $(R.id.room_topic_list_view);
        orderListView = (WrapHeightGridView) $(R.id.room_order_list_view);

        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                toggleTopic(position);
            }
        });

        orderListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (showOrder) {
                    OrderItem orderItem = (OrderItem) orderAdapter.getItem(position);
                    if (null != orderItem) {
                        // Picking the city item opens the dialog and sets orderType to -1 at once;
                        // the city name itself changes only when a city is picked.
                        if (orderItem.getType() == -1) {// 城市
                            showCityDialog();
                        }
                        orderType = orderItem.getType();
                        updateOrderItems();
                    }
                }
            }
        });

        resetButton = (Button) $(R.id.reset);
        doneButton = (Button) $(R.id.done);

        resetButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
    }

    private void initData() {
        // Requires fragment arguments; both flags fall back to true when their keys are absent.
        this.showOrder = getArguments().getBoolean("IS_ORDER_SHOW", true);
        this.showTopic = getArguments().getBoolean("IS_SHOW_TOPIC", true);
        /* 主题 */
        topicAdapter = new TopicAdapter(getContext());
        topicListView.setAdapter(topicAdapter);
        topicAdapter.getItems().clear();
        topicAdapter.getItems().addAll(RoomLabelManager.getTopicItems());
        topicAdapter.notifyDataSetChanged();
        selectedTopicIds.addAll(RoomLabelManager.getSelectedTopicIds());
        // A lone id 0 is treated as no topic, so the list starts empty and the buttons can hide;
        // remove(0) drops index 0, which here is that only element.
        if (selectedTopicIds.size() == 1 && selectedTopicIds.get(0) == 0) {
            selectedTopicIds.remove(0);
        }
        updateTopicItems();

        /* 排序 */
        this.orderType = RoomLabelManager.getOrderType();
        this.cityName = RoomLabelManager.getCityName();
        orderAdapter = new OrderAdapter(getContext(), showOrder);
        orderListView.setAdapter(orderAdapter);

        labelLayout.setVisibility(showTopic ? View.VISIBLE : View.GONE);

        orderAdapter.getItems().clear();
        orderAdapter.getItems().addAll(RoomLabelManager.getOrderItems());
        updateOrderItems();
    }

    /**
     * 切换房间排序项
     */
    private void updateOrderItems() {
        String city = cityName;

        // Drops the trailing city suffix for display, e.g. "北京市" becomes "北京"; replace removes
        // every occurrence of that character, and the placeholder and "直辖市" are left as they are.
        if (!TextUtils.isEmpty(city) && !city.equalsIgnoreCase("城市")
                && !city.equalsIgnoreCase("直辖市")) {
            if (city.endsWith("市")) {
                city = city.replace("市", "");
            }
        }

        // An empty name shows the placeholder label on the city item.
        if (TextUtils.isEmpty(city)) {
            city = "城市";
        }
        if (null != orderAdapter) {
            for (OrderItem orderItem : orderAdapter.getItems()) {
                // Only the item whose type equals orderType is marked selected, e.g. orderType -1
                // selects the city item.
                orderItem.setSelected(orderItem.getType() == orderType);

                if (orderItem.getType() == -1) {
                    orderItem.setName(city);
                }
            }
            orderAdapter.notifyDataSetChanged();
        }
        updateButtonsVisibility();
    }

    /**
     * 切换主题标签
     */
    private void updateTopicItems() {
        for (TopicItem topicItem : topicAdapter.getItems()) {
            int topicId = topicItem.getTopic().getId();
            topicItem.setSelected(selectedTopicIds.contains(topicId));
        }
        topicAdapter.notifyDataSetChanged();
        updateButtonsVisibility();
    }

    private void updateButtonsVisibility() {
        if (null != doneButton && null != resetButton) {
            // The buttons appear only when there is something to apply or reset: at least one
            // topic, or a non-zero order.
            if (selectedTopicIds.size() > 0 || orderType != 0) {
                doneButton.setVisibility(View.VISIBLE);
                resetButton.setVisibility(View.VISIBLE);
            } else {
                doneButton.setVisibility(View.GONE);
                resetButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示城市列表
     */
    private void showCityDialog() {
        CityPickerDialog.CityPickedListener pickedListener = new CityPickerDialog.CityPickedListener() {
            @Override
            public void onCityPicked(CityRegion cityRegion, CityItem cityItem) {
                // Both values must be non-null; otherwise nothing changes and cityPicked stays
                // false, so the cancel listener redraws.
                if (cityRegion != null && cityItem != null) {
                    cityName = cityItem.getName();
                    orderType = -1;
                    updateOrderItems();
                    cityPicked = true;
                }
            }
        };

        String city = "";
        // The dialog is given no preselection when the city is empty or equals the default-city
        // string resource.
        if (!TextUtils.isEmpty(cityName) && !cityName.equalsIgnoreCase(getString(R.string.chat_room_filter_default_city))) {
            // The preselection string is the formatted name, two spaces, then the raw name.
            city = CityNameFormatter.format(cityName) + "  " + cityName;
        }
        CityPickerDialog cityPickerDialog = new CityPickerDialog(getActivity(), city, pickedListener);
        cityPickerDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Closing without a pick redraws the order items; cityPicked is cleared so the
                // next dialog starts fresh.
                if (!cityPicked) {
                    updateOrderItems();
                }
                cityPicked = false;
            }
        });
        cityPickerDialog.show();
    }

    private void toggleTopic(int position) {
        TopicItem topicItem = (TopicItem) topicAdapter.getItem(position);
        if (null != topicItem) {
            // Boxing makes remove(Object) remove by value instead of by index.
            Integer topicId = Integer.valueOf(topicItem.getTopic().getId());
            if (selectedTopicIds.contains(topicId)) {
                selectedTopicIds.remove(topicId);
            } else {
                selectedTopicIds.add(topicId);
            }
                updateTopicItems();
                // With no topics and order 0 the done button is hidden, so emptying the selection
                // applies the filter right here.
                if (null != selectedTopicIds && selectedTopicIds.size() <= 0 && orderType == 0) {
                    applyFilter();
            }
        }
    }
}
