/*
 * Shows a selectable grid of gift products, each with icon, name, price and up to two optional
 * tags. getView binds the fields from a GiftRankMember, reading the product id from getUserId()
 * and the price from getSeq(). It marks the row selected when it equals the item held by
 * toggleSelectedProduct. The nickname tag and the level tag are hidden on each bind and shown
 * again only when their data is present, with bindProductTag filling the level tag from the
 * NobleLevelParser table.
 */
package gift.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.model2.NobleLevel;
import common.config2.NobleLevelParser;
import common.base.ConfigTableManager;
import common.ui.BaseListAdapter;

import gift.image.GiftImages;
import gift.model.GiftRankMember;

import java.util.ArrayList;

public class GiftProductAdapter extends BaseListAdapter<GiftRankMember> {
    private GiftRankMember selectedProduct;

    private final NobleLevelParser levelParser = ConfigTableManager.INSTANCE.getTable(NobleLevelParser.class);

    public GiftProductAdapter(Context context) {
        super(context, new ArrayList<GiftRankMember>());
    }

    private void bindProductTag(GiftProductViewHolder holder, GiftRankMember item) {
        // Only items whose getRankChange() returns 4 get the level tag; all others keep the hidden
        // state set in getView.
        if (item.getRankChange() != 4) {
            return;
        }

        holder.levelNameView.setVisibility(View.VISIBLE);

        NobleLevel level = levelParser.getLevelAt(item.getSendRank());
        Drawable drawable = holder.levelNameView.getBackground();
        // mutate() gives this view its own copy of the background, so recolouring one row's tag
        // does not recolour other views sharing the drawable; Color.parseColor throws
        // IllegalArgumentException on a malformed colour string.
        if (drawable instanceof GradientDrawable && level != null) {
            if (!TextUtils.isEmpty(level.getBgColor())) {
                ((GradientDrawable) drawable.mutate()).setColor(Color.parseColor(level.getBgColor()));
            }
        }

        if (level != null) {
            holder.levelNameView.setText(level.getTitle());
        }
    }

    public GiftRankMember getSelectedProduct() {
        return selectedProduct;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final GiftRankMember item, int position, View convertView, ViewGroup parent) {
        GiftProductViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_send_gift_grid, null);
            holder = new GiftProductViewHolder();
            holder.bgView = convertView.findViewById(R.id.send_gift_bg);
            holder.iconView = convertView.findViewById(R.id.send_gift_icon);
            holder.nameView = convertView.findViewById(R.id.send_gift_name);
            holder.priceView = convertView.findViewById(R.id.send_gift_price);
            holder.levelNameView = convertView.findViewById(R.id.tvLevelName);
            holder.productTagView = convertView.findViewById(R.id.tvProductTag);
            convertView.setTag(holder);
        } else {
            holder = (GiftProductViewHolder) convertView.getTag();
        }

        // The last loaded product id lets a recycled view skip reloading the same icon.
        if (holder.lastProductId != item.getUserId()) {
            GiftImages.showFlowerImageWithOptions(item.getUserId(), holder.iconView, GiftImages.getSendDialogOptionsFor(item.getUserId()));
        }
        holder.lastProductId = item.getUserId();
        holder.nameView.setText(item.getUserName());
        holder.priceView.setText(String.valueOf(item.getSeq()));
        holder.bgView.setSelected(item.equals(selectedProduct));
        // Both tags are reset before binding so a recycled view never shows the previous product's
        // tags.
        holder.levelNameView.setVisibility(View.GONE);
        holder.productTagView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(item.getNickName())) {
            holder.productTagView.setText(item.getNickName());
            holder.productTagView.setVisibility(View.VISIBLE);
        }

        bindProductTag(holder, item);

        return convertView;
    }

    public void toggleSelectedProduct(GiftRankMember item) {
        // Toggling the selected item deselects it, any other item replaces the selection, and null
        // clears it; toggling A, then A again, leaves nothing selected.
        if (item != null && item.equals(selectedProduct)) {
            selectedProduct = null;
        } else {
            selectedProduct = item;
        }
    }

    private static class GiftProductViewHolder {
        public View bgView;
        public RecyclingImageView iconView;
        public TextView nameView;
        public TextView priceView;
        public TextView levelNameView;
        public TextView productTagView;

        public int lastProductId;
    }
}
