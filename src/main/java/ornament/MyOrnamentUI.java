/*
 * Shows the user's owned ornaments as titled groups built from the ornament cache. Both
 * startActivity helpers refuse to launch while the network is unavailable; the second also stores
 * a source type under "extra_from". onInitData registers the message ids, shows the cached list at
 * once, then requests the ornament list and the master's current ornament. handleMessage rebuilds
 * the list when message 40300005 or 40240001 arrives.
 */
package ornament;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.util.SparseArray;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import app.request.MsgBubbleApi;
import app.request.OrnamentRequests;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ornament.adapter.MyOrnamentListAdapter;
import ornament.flight.OrnamentCache;
import ornament.flight.OrnamentHelper;
import ornament.shop.model.OrnamentCategory;
import ornament.shop.model.ShopItemInfo;
import ornament.sparse.SortedSparseArray;


public class MyOrnamentUI extends BaseActivity2 {

    private MyOrnamentListAdapter adapter;
    private ListView listView;
    private int sourceType = 0;

    public static void startActivity(Context context) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return;
        }
        context.startActivity(new Intent(context, MyOrnamentUI.class));
    }

    public static void startActivity(Context context,int type) {
        if (NetworkHelper.showNetworkUnavailableIfNeed(context)) {
            return;
        }
        Intent intent = new Intent(context, MyOrnamentUI.class);
        intent.putExtra("extra_from",type);
        context.startActivity(intent);
    }

    /**
     * Passed to registerMessages in onInitData; handleMessage has a case for each of these ids.
     */
    private final int[] messageIds = {
            40300005,
            40240001,
            40300008
    };

    /**
     * Wraps a name in the my_ornament_type_name format. Group titles and the type 5 lookup both go
     * through here, so a title only matches if it was built the same way.
     */
    private String formatTypeName(final String name) {
        return String.format(getString(R.string.my_ornament_type_name), name);
    }

    @Override
    protected boolean handleMessage(final Message message) {
        switch (message.what) {
            case 40300005: {
                final int arg1 = message.arg1;

                // Any nonzero arg1 shows the toast, except that arg2 10000 needs arg1 above 1. For
                // example, arg1 1 with arg2 5 shows it; arg1 1 with arg2 10000 does not; arg1 2
                // with arg2 10000 does; arg1 0 never does.
                if ((arg1 != 0 && message.arg2 != 10000) || (arg1 > 1 && message.arg2 == 10000)) {
                    showToast(R.string.common_use_success);
                }
                loadOrnamentList();
            }
            break;
            case 40240001:
                // These are the launching intent's extras, so every arrival of this message
                // repeats the same request. The item is applied only when the action is
                // "ornament_action_set", both ids differ from -1 and the cache holds the item. A
                // new item gets a toast instead of being applied.
                final String action = getIntent().getStringExtra("ornament_action");
                final int itemId = getIntent().getIntExtra("ornament_id", -1);
                final int groupId = getIntent().getIntExtra("ornament_type", -1);
                if (action != null && itemId != -1 && groupId != -1 && action.equals("ornament_action_set")) {
                    final ShopItemInfo item = OrnamentCache.getOrnament(groupId, itemId);
                    if (item != null) {
                        if (!item.isNew()) {
                            OrnamentHelper.getManager().applyItem(groupId, itemId);
                        } else {
                            showToast("正在使用该个性装扮");
                        }
                    }
                }
                loadOrnamentList();
                break;
            case 40300008:
                // Only requests the bubble list; the displayed list is not rebuilt here.
                MsgBubbleApi.getMsgBubbleList();
                break;
        }
        return false;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ui_my_ornament);
    }

    @Override
    protected void onInitData() {
        // Messages are registered before the requests below are sent, so their replies reach
        // handleMessage. The first loadOrnamentList shows whatever the cache already holds.
        registerMessages(this.messageIds);
        adapter = new MyOrnamentListAdapter(this);
        listView.setAdapter(adapter);
        loadOrnamentList();
        OrnamentRequests.getOrnamentList();
        OrnamentRequests.queryCurOrnament(MasterManager.getMasterId());
    }

    @Override
    protected void onInitView() {
        // 初始化头部区域
        this.initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        this.getHeader().getTitleView().setText(R.string.my_ornaments);

        this.listView = (ListView) this.$(R.id.list_view_ornament);
        this.$(R.id.text_button_return_store).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // OrnamentNewUI opens this screen with source 18, so in that case finishing alone
                // returns to it. From any other source, the store is opened first.
                if (sourceType != 18) {
                    Intent intent = new Intent(MyOrnamentUI.this, OrnamentNewUI.class);
                    startActivity(intent);
                }
                finish();
            }
        });
        // Read here, before any click can happen, because the return button's handler above
        // depends on it.
        sourceType = getIntent().getIntExtra("extra_from",0);
    }

    @SuppressWarnings("unchecked")
    private void loadOrnamentList() {
        // Each element is a map with exactly one entry, group title to its items, so the adapter
        // receives the groups in list order.
        final List<Map<String, List<ShopItemInfo>>> result = new ArrayList<Map<String, List<ShopItemInfo>>>();

        final SparseArray<SortedSparseArray<ShopItemInfo>> typeArray = OrnamentCache.snapshotTypes();
        if (typeArray != null && typeArray.size() > 0) {
            // SparseArray iterates keys in ascending order, so groups start out in type order
            // before the reordering below.
            for (int i = 0; i < typeArray.size(); i++) {
                final int curType = typeArray.keyAt(i);
                final SparseArray<ShopItemInfo> items = typeArray.valueAt(i);
                final List<ShopItemInfo> itemList = new ArrayList<ShopItemInfo>();
                for (int j = 0; j < items.size(); j++) {
                    // Within type 10000 the item with id 1 is skipped. A type left with no items
                    // gets no group at all.
                    if (curType == 10000) {
                        if (items.valueAt(j).getId() == 1) {
                            continue;
                        }
                    }
                    itemList.add(items.valueAt(j));
                }
                if (itemList.isEmpty()) {
                    continue;
                }
                final Map<String, List<ShopItemInfo>> child = new HashMap<String, List<ShopItemInfo>>();
                String categoryName = getString(R.string.bubble_my);
                // The title uses the manager's category name when one exists; otherwise it uses
                // the helper's name for the type.
                final OrnamentCategory category = OrnamentHelper.getManager().getCategory(curType);
                if (category != null) {
                    categoryName = formatTypeName(category.getName());
                } else {
                    categoryName = formatTypeName(OrnamentHelper
                            .getTypeName(curType));
                }
                // Sorts ascending by end time, then start time, then duration. For example, end
                // times 100 and 50 put the 50 item first. With equal end times, start times 10 and
                // 20 put the 10 item first.
                Collections.sort(itemList, new Comparator<ShopItemInfo>() {
                    @Override
                    public int compare(ShopItemInfo lhs, ShopItemInfo rhs) {
                        if (lhs.getEndTime() != rhs.getEndTime()) {
                            return Long.compare(lhs.getEndTime(), rhs.getEndTime());
                        }
                        if (lhs.getStartTime() != rhs.getStartTime()) {
                            return Long.compare(lhs.getStartTime(), rhs.getStartTime());
                        }
                        return Long.compare(lhs.getDuration(), rhs.getDuration());
                    }
                });
                child.put(categoryName, (List<ShopItemInfo>) itemList);
                // The bubble group goes to the front. Only one entry per key exists, so this
                // insert happens at most once.
                if (curType == 10000) {// 气泡需要放在第一个
                    result.add(0, child);
                } else {
                    result.add(child);
                }
            }
        }

        // Moves the group whose title equals the formatted type 5 name to the very front, ahead of
        // the bubble group. For example, [bubble, A, type5] becomes [type5, bubble, A]. If no
        // title matches, the order is unchanged.
        final String typeName = formatTypeName(OrnamentHelper.getTypeName(5));
        int targetIndex = -1;
        for (int i = 0; i < result.size(); i++) {
            final Map<String, List<ShopItemInfo>> value = result.get(i);
            if (value.containsKey(typeName)) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex != -1) {
            final Map<String, List<ShopItemInfo>> temp = result.remove(targetIndex);
            result.add(0, temp);
        }

        // With no groups, the list is hidden, the empty view is shown and the return button gets
        // an underlined label.
        if (result.isEmpty()) {
            $(R.id.empty_view).setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            ((TextView) $(R.id.text_button_return_store))
                    .setText(Html.fromHtml("<u>返回商城</u>"));
        } else {
            $(R.id.empty_view).setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // Replaces the adapter's contents in place and notifies it, so the adapter set in
            // onInitData keeps serving the ListView.
            this.adapter.getItems().clear();
            this.adapter.getItems().addAll(result);
            this.adapter.notifyDataSetChanged();
        }
    }
}
