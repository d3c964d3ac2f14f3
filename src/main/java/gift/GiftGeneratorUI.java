/*
 * Lets the master make one gift out of other owned gifts. onInitData fills the grid from
 * GiftCache's item list and selects the first entry. select stores the group and redraws the
 * highlight, the icon, the material list and the owned count. The quantity field passes its count
 * to the material list on every edit. generate checks the master's holdings against the materials
 * times the quantity before requesting the exchange. handleMessage closes the waiting dialog on
 * the reply.
 */
package gift;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiGiftGeneratorBinding;

import app.request.GiftApi;

import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.HeaderMode;

import gift.adapter.GiftCommonAdapter;
import gift.cache.GiftCache;
import gift.cache.GiftManager;
import gift.image.GiftImages;
import gift.model.GiftCountEntry;
import gift.model.GiftGroup;

import java.util.List;

/**
 * Makes a gift out of other gifts: pick a gift in the grid, see the materials one of it takes,
 * choose how many to make, and send the exchange. The server answers with 40150010.
 */
public class GiftGeneratorUI extends BaseActivity2 implements AdapterView.OnItemClickListener {
    private UiGiftGeneratorBinding binding;
    private GiftCommonAdapter adapter;
    private GiftGroup selected;

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, GiftGeneratorUI.class);
        // Android requires a new task when an activity is started from a context that is not an
        // activity.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerMessages(40150010);
        setContentView(R.layout.ui_gift_generator);
    }

    @Override
    protected void onInflateContentView(View view) {
        binding = UiGiftGeneratorBinding.bind(view);
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.gift_generate);
        adapter = new GiftCommonAdapter(this);
        adapter.setClickEnabled(false);
        binding.giftGeneratorGridView.setAdapter(adapter);
        // Taps on the grid reach onItemClick, which selects by the tapped entry's id.
        binding.giftGeneratorGridView.setOnItemClickListener(this);
        // Starts at 1, the same count that getRequestCount falls back to.
        binding.giftGeneratorNum.setText("1");
        binding.giftGeneratorNum.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Every edit passes the parsed count to the material list; a blank or invalid
                // field counts as 1.
                binding.giftGeneratorMaterialContainer.refreshCounts(getRequestCount());
            }
        });
        binding.giftGenerate.setOnClickListener(v -> generate());
    }

    @Override
    protected void onInitData() {
        // An empty cache is reloaded once. If it is still empty, the grid stays empty, nothing is
        // selected and generate does nothing.
        List<GiftGroup> generators = GiftCache.getItemList();
        if (generators.isEmpty()) {
            GiftCache.reloadGiftItems();
            generators = GiftCache.getItemList();
        }
        adapter.getItems().clear();
        for (GiftGroup group : generators) {
            // Each gift that can be made is shown with a count of 0; only its id is used to select
            // it.
            adapter.getItems().add(new GiftCountEntry(group.getId(), 0));
        }
        adapter.notifyDataSetChanged();
        if (!generators.isEmpty()) {
            select(generators.get(0));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        GiftCountEntry entry = adapter.getItem(position);
        if (entry != null) {
            // A null group from the cache is ignored by select, so the current selection stays.
            select(GiftCache.getItem(entry.getId()));
        }
    }

    private void select(GiftGroup group) {
        if (group == null) {
            return;
        }
        selected = group;
        adapter.setSelectedGiftId(group.getId());
        adapter.notifyDataSetChanged();
        GiftImages.showGiftImage(group.getId(), binding.giftGeneratorGiftIcon);
        binding.giftGeneratorMaterialContainer.setMaterials(group.getEntries());
        binding.giftGeneratorMaterialContainer.refreshCounts(getRequestCount());
        binding.giftGeneratorMaterialHave.setText(String.format("X%d", ownedCount(group.getId())));
    }

    /** How many to make: the number typed, at least 1. */
    private int getRequestCount() {
        String text = binding.giftGeneratorNum.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return 1;
        }
        try {
            // For example, "12" gives 12, "0" or "-5" gives 1, and "abc" or a number beyond int
            // range throws and gives 1.
            return Math.max(1, Integer.parseInt(text));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int ownedCount(int giftId) {
        // The first entry with the id wins; a gift the master does not hold counts as 0.
        for (GiftCountEntry entry : GiftManager.getMasterGifts(MasterManager.getMasterId())) {
            if (entry.getId() == giftId) {
                return entry.getCount();
            }
        }
        return 0;
    }

    /** True when the user holds every material for count gifts. */
    static boolean hasMaterials(GiftGroup group, int count) {
        for (GiftCountEntry material : group.getEntries()) {
            // Each material needs its per-gift count times the quantity. For example, 3 per gift
            // for 4 gifts needs 12, so holding 10 fails.
            if (ownedCount(material.getId()) < material.getCount() * count) {
                return false;
            }
        }
        return true;
    }

    private void generate() {
        // Nothing is sent if there is no selection or if the network check returns true.
        if (selected == null || showNetworkUnavailableIfNeed()) {
            return;
        }
        int count = getRequestCount();
        // This is checked locally first, so a shortfall shows the failure toast without sending a
        // request.
        if (!hasMaterials(selected, count)) {
            ToastUtil.showToast(R.string.common_operate_fail);
            return;
        }
        // The dialog stays open until the reply reaches handleMessage.
        showWaitingDialog(R.string.common_loading_data);
        GiftApi.exchangeGift(selected.getId(), count);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        if (msg.what == 40150010) {
            dismissWaitingDialog();
            // An arg1 of 0 is success: the gift list sync is requested, then selecting the same
            // gift again redraws its material counts and owned number.
            if (msg.arg1 == 0) {
                ToastUtil.showToast(R.string.common_use_success);
                GiftManager.syncGiftList();
                select(selected);
            } else {
                ToastUtil.showToast(R.string.common_operate_fail);
            }
        }
        return false;
    }
}
