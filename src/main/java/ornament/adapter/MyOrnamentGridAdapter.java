/*
 * Grid adapter for a user's ornament items. Each cell binds an image, a duration label, a
 * gain-source label and, for rank 5, the current user's avatar. Tapping a cell passes the item to
 * OrnamentHelper.applyOrnament; for items whose isNew() is false, it first records the item as
 * selectedOrnament so that cell shows a loading bar. The selection is tied to a TransactionManager
 * transaction named after the adapter, with a 15-second timeout. On timeout a toast is shown and
 * clearSelection runs on the UI thread; clearSelection called from outside ends the same named
 * transaction. Cells are reused through a ViewHolder stored as the view tag.
 */
package ornament.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.RatioRelativeLayout;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.toast.ToastUtil;
import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

import java.util.ArrayList;
import java.util.List;

import ornament.flight.OrnamentHelper;
import ornament.shop.model.ShopItemInfo;

public class MyOrnamentGridAdapter extends BaseListAdapter<ShopItemInfo> {

    /**
     * The item whose apply request is pending. bindView matches it to cells by both rank and id,
     * and null means no cell shows the loading bar.
     */
    private ShopItemInfo selectedOrnament;

    public MyOrnamentGridAdapter(Context context) {
        // Starts empty; MyOrnamentListAdapter fills it later through getItems().
        this(context, new ArrayList());
    }

    public MyOrnamentGridAdapter(Context context, List<ShopItemInfo> arrayList) {
        super(context, arrayList);
    }

    @Override
    public View getView(ShopItemInfo ornamentItem, int position, View convertView, ViewGroup parent) {
        View view;
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = getLayoutInflater().inflate(R.layout.item_gv_my_ornament, parent, false);
            viewHolder.selectedIcon = view.findViewById(R.id.riv_selected);
            viewHolder.timeText = view.findViewById(R.id.text_left_time);
            viewHolder.ornamentImage = view.findViewById(R.id.img_ornament);
            viewHolder.avatarImage = view.findViewById(R.id.ivAvatar);
            viewHolder.loadingBar = view.findViewById(R.id.riv_loading);
            viewHolder.gainText = view.findViewById(R.id.text_gain_type);
            // Applied only when the cell is inflated, so the ratio follows the rank of the first
            // item bound to that view. Rank 10000 keeps the layout's own ratio.
            if (ornamentItem.getRank() != 10000) {
                RatioRelativeLayout relativeLayout = view.findViewById(R.id.item_background);
                relativeLayout.setWidth2Height(0.85f);
            }
            view.setTag(viewHolder);
        } else {
            view = convertView;
            viewHolder = (ViewHolder) convertView.getTag();
        }
        bindView(viewHolder, ornamentItem, position);
        // The listener is replaced on every bind, so a recycled view's click refers to the item it
        // currently shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleClick(ornamentItem);
            }
        });

        return view;
    }

    private void bindView(ViewHolder holder, ShopItemInfo item, int position) {
        // Every optional view is hidden first so nothing from the previously bound item stays
        // visible in a reused cell; the steps below only turn views on.
        resetViews(holder);
        item.loadImage(holder.ornamentImage);
        // Both rank and id must match. A selected item with rank 3 and id 7 lights only that cell,
        // not another rank's id 7. The pending cell shows the loading bar instead of the new-item
        // icon.
        if (selectedOrnament != null && selectedOrnament.getRank() == item.getRank() && selectedOrnament.getId() == item.getId()) {
            holder.loadingBar.setVisibility(View.VISIBLE);
        } else {
            holder.loadingBar.setVisibility(View.GONE);
            holder.selectedIcon.setVisibility(item.isNew() ? View.VISIBLE : View.GONE);
        }
        long time = item.getDuration();
        // A duration of zero or less hides the time label; any positive value shows it.
        if (time <= 0) {
            holder.timeText.setVisibility(View.GONE);
        } else {
            holder.timeText.setVisibility(View.VISIBLE);
        }
        holder.timeText.setText(item.getImageUrl());
        // Only levels 2, 3 and 4 map to a gain label; any other level leaves it hidden as
        // resetViews set it.
        switch (item.getLevel()) {
            case 2:
                bindGainText(holder, R.string.online_level);
                break;
            case 3:
                bindGainText(holder, R.string.wealth_level);
                break;
            case 4:
                bindGainText(holder, R.string.activity_level);
                break;
        }
        bindMasterBadge(holder, item);
    }

    /**
     * Items flagged new are applied without being recorded as selected, so their cell gets no
     * loading bar.
     */
    private void handleClick(ShopItemInfo item) {
        if (!item.isNew()) {
            selectOrnament(item);
        }
        OrnamentHelper.applyOrnament(item);
    }

    private void resetViews(ViewHolder viewHolder) {
        viewHolder.timeText.setVisibility(View.GONE);
        viewHolder.selectedIcon.setVisibility(View.GONE);
        viewHolder.loadingBar.setVisibility(View.GONE);
        viewHolder.gainText.setVisibility(View.GONE);
    }

    private void bindMasterBadge(ViewHolder holder, ShopItemInfo item) {
        // Rank 5 cells show the avatar for the id from MasterManager.getMasterId(); every other
        // rank hides the avatar view.
        if (item.getRank() == 5) {
            holder.avatarImage.setVisibility(View.VISIBLE);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), holder.avatarImage);
        } else {
            holder.avatarImage.setVisibility(View.GONE);
        }
    }

    private void selectOrnament(ShopItemInfo item) {
        selectedOrnament = item;
        // Redraws first so the loading bar appears on the chosen cell while the request is
        // pending.
        notifyDataSetChanged();
        // The transaction is keyed by the adapter name and times out after 15000 ms.
        // clearSelection ends the same key, and every grid adapter instance shares it.
        TransactionManager.newTransaction("MyOrnamentGridAdapter", null, 15000L, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionTimeout(Object o) {
                super.onTransactionTimeout(o);
                ToastUtil.show(R.string.common_network_poor);
                // Posted to the UI thread because clearSelection calls notifyDataSetChanged, which
                // must run there.
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        clearSelection();
                    }
                });
            }
        });
    }

    private void bindGainText(ViewHolder holder, int textId) {
        holder.gainText.setVisibility(View.VISIBLE);
        holder.gainText.setText(textId);
    }

    /**
     * Drops the pending selection, redraws so no loading bar remains, and ends the transaction
     * started under the same name in selectOrnament.
     */
    public void clearSelection() {
        selectedOrnament = null;
        notifyDataSetChanged();
        TransactionManager.endTransaction("MyOrnamentGridAdapter", null);
    }

    /**
     * Keeps one cell's child views so a recycled cell skips the findViewById lookups.
     */
    private static class ViewHolder {
        ImageView selectedIcon;
        ProgressBar loadingBar;
        WebImageProxyView ornamentImage;
        WebImageProxyView avatarImage;
        TextView timeText;
        TextView gainText;
    }
}
