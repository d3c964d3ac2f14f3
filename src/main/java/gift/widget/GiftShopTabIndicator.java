/*
 * Tab strip listing gift shops, acting as its own adapter and selection listener. setShops stores
 * the list and redraws. getView builds one equal-width tab per shop with its name and icon, and
 * onTabSelected reports the chosen shop to the ShopTabListener. Each tab keeps a layout listener
 * that matches its selection background to its content width and tints the icon by selection
 * state.
 */
package gift.widget;

import android.content.Context;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.widget.viewpagerindicator.TabIndicator;
import cn.velmeria.pengpeng.R;

import gift.image.GiftImages;
import gift.model.GiftTarget;

import java.util.List;

/**
 * 礼物商店类型指示器
 */
public class GiftShopTabIndicator extends TabIndicator implements TabIndicator.TabIndicatorAdapter, TabIndicator.OnTabSelectedListener {

    private List<GiftTarget> shops;
    private ShopTabListener listener;
    /**
     * Built once: unrounded, with a default flower drawable shown while loading and on failure.
     */
    private ImageOptions imageOptions;

    public GiftShopTabIndicator(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        // Registers this object as the adapter and as the listener set through
        // setOnTabReselectedListener, so selections arrive at onTabSelected.
        super.setTabIndicatorAdapter(this);
        super.setOnTabReselectedListener(this);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnFail(R.drawable.flower_default);
        builder.showImageOnLoading(R.drawable.flower_default);
        imageOptions = builder.build();
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs, so the strip can refresh before setShops has been
        // called.
        return shops != null ? shops.size() : 0;
    }

    public GiftTarget getSelectedShop() {
        // An out-of-range index, such as -1 when nothing is selected, returns null instead of
        // indexing the list.
        if (getSelectedTabIndex() >= 0 && getSelectedTabIndex() < shops.size()) {
            return shops.get(getSelectedTabIndex());
        } else {
            return null;
        }
    }

    @Override
    public View getView(int i) {
        final GiftTarget shop = shops.get(i);
        final View tabView = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_shop_tab_indicator, null);
        TextView nameView = tabView.findViewById(R.id.gift_shop_name);
        nameView.setText(shop.getName());
        final RecyclingImageView icon = tabView.findViewById(R.id.gift_shop_icon);

        GiftImages.showShopImage(shop.getId(), icon, imageOptions);
        tabView.setSelected(false);
        // Width 0 with weight 1 splits the strip evenly; with four shops, each tab gets a quarter.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
        params.weight = 1;
        params.gravity = Gravity.CENTER;
        tabView.setLayoutParams(params);
        // The listener is never removed, so it runs on every layout pass of the tree and reapplies
        // width and tint after selection changes.
        tabView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // 保证背景tab的长度等于内容区域长度
                View shopTabView = tabView.findViewById(R.id.gift_shop_selected);
                View shopTabLayout = tabView.findViewById(R.id.gift_shop_tab_layout);
                // Resizes only when the widths differ, so a matching width does not trigger
                // another layout request.
                if (shopTabView.getWidth() != shopTabLayout.getWidth()) {
                    shopTabView.getLayoutParams().width = shopTabLayout.getWidth();
                    shopTabView.requestLayout();
                }

                Drawable iconDrawable = icon.getDrawable();
                if (iconDrawable != null) {
                    if (tabView.isSelected()) {
                        iconDrawable.setColorFilter(null);
                    } else {
                        // With a zero multiplier, every pixel's RGB becomes the add color while
                        // alpha is kept, so an unselected icon draws as a flat tint of its shape.
                        iconDrawable.setColorFilter(new LightingColorFilter(0x000000, 0xBEBEBE));
                    }
                }
            }
        });
        return tabView;
    }

    @Override
    public void onTabSelected(View view, int position, boolean animation) {
        if (listener != null) {
            // Position indexes the current list directly, so the list must still hold that
            // position.
            listener.onShopSelected(view, shops.get(position), animation);
        }
    }

    public void setOnClickShopTabListener(ShopTabListener listener) {
        this.listener = listener;
    }

    public void setShops(List<GiftTarget> shops) {
        // Keeps the caller's list reference, so later changes to that list show up on the next
        // refresh.
        this.shops = shops;
        refresh();
    }

    public interface ShopTabListener {
        public void onShopSelected(View view, GiftTarget shop, boolean animation);
    }
}
