/*
 * Shows shop ornaments in a two-column grid. onInitView uses the binding, so onInflateContentView
 * must set it first. onInitView builds the header, adapter and grid and registers for message
 * 40090003. onInitData asks the EntryCache for the items and puts a copy into the adapter. When
 * 40090003 arrives, the rows are rebound from the data already held, without reloading the list.
 */
package invitation.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import app.ornament.EntryCache;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiApprenticeShopBinding;

import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import invitation.adapter.ApprenticeShopAdapter;

import java.util.ArrayList;

import kotlin.Unit;

import ornament.shop.model.OrnamentItem;

/**
 * The master-apprentice shop: the ornaments that apprentice shards buy, two a row. The list comes
 * from the master shop (EntryCache); a change of the master's shard count (40090003) rebinds the
 * rows, whose exchange buttons follow the count.
 */
public class ApprenticeShopUI extends BaseActivity2 {

    private UiApprenticeShopBinding binding;
    private ApprenticeShopAdapter adapter;
    /**
     * Each screen has its own cache object, and it is loaded once in onInitData.
     */
    private final EntryCache entryCache = new EntryCache();

    public static void start(Context context) {
        context.startActivity(new Intent(context, ApprenticeShopUI.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_apprentice_shop);
    }

    @Override
    protected void onInflateContentView(View view) {
        binding = UiApprenticeShopBinding.bind(view);
    }

    @Override
    protected void onInitView() {
        super.onInitView();
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleText().setText(R.string.apprentice_shop_title);
        // The adapter starts empty and stays empty until the cache callback delivers the items.
        adapter = new ApprenticeShopAdapter(R.layout.item_master_apprentice_shop, new ArrayList<OrnamentItem>());
        binding.shopList.setLayoutManager(new GridLayoutManager(this, 2));
        binding.shopList.setAdapter(adapter);
        // Registering here means a message can arrive as soon as the view is set up, even before
        // the data loads.
        registerMessages(40090003);
    }

    @Override
    protected void onInitData() {
        super.onInitData();
        // The false argument is passed to the cache's load on every opening of this screen.
        entryCache.load(false, items -> {
            // A new list is passed so that the adapter never holds the list object the cache
            // handed over.
            adapter.setNewData(new ArrayList<>(items));
            // The callback is a Kotlin function, so it must return Unit.INSTANCE.
            return Unit.INSTANCE;
        });
    }

    @Override
    protected boolean handleMessage(Message msg) {
        // The adapter check covers a message that arrives before onInitView has created the
        // adapter.
        if (msg.what == 40090003 && adapter != null) {
            adapter.notifyDataSetChanged();
        }
        return false;
    }
}
