/*
 * Feeds banner ads to a ViewPager as a looping list of pages. setItems stores the given list with
 * its last item put in front and its first item added at the end, and clears the cached holders.
 * instantiateItem then inflates or reuses a holder for each position and binds the item's image
 * and click listener to it. getItemPosition always answers POSITION_NONE, so calling
 * notifyDataSetChanged after setItems makes the pager rebuild every page.
 */
package chatroom.core.adapter;


import cn.velmeria.pengpeng.R;
import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;

import common.manager.AccountManager;
import common.manager.SessionInfo;
import common.model.BannerItem;
import common.ui.BrowserUI;

import home.adpic.PhotoLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdAdapter extends PagerAdapter {
    private final LayoutInflater inflater;
    private Context               context;
    private List                  items;
    /**
     * Holders cached by pager position under boxed Integer keys; entries survive destroyItem and
     * are dropped only when setItems changes what each position holds.
     */
    private Map                   holders;
    private final ImageOptions imageOptions;

    public BannerAdAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        holders = new HashMap();
        // The loading placeholder and the failure placeholder are the same default slide
        // background.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_slide_show_default_bg);
        builder.showImageOnFail(R.drawable.ic_slide_show_default_bg);
        imageOptions = builder.build();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        BannerViewHolder holder;
        BannerItem item;
        View view = null;
        // An empty list yields null instead of a page.
        if (items != null && items.size() == 0) {
            return null;
        }
        item = (BannerItem) items.get(position);
        holder = (BannerViewHolder) holders.get(position);
        // A cached holder is rebound and its existing view added again, so each position inflates
        // the layout at most once between setItems calls.
        if (holder != null) {
            bindItem(item, holder);
            container.addView(holder.view);
            view = holder.view;
        } else {
            view = inflater.inflate(R.layout.layout_banner_item, container, false);
            holder = new BannerViewHolder(this,view);
            holders.put(position, holder);
            bindItem(item, holder);
            container.addView(view);
        }
        return view;
    }

    private void bindItem(final BannerItem item, BannerViewHolder holder) {
        PhotoLoader.display(item, holder.image, imageOptions);
        holder.image.setOnClickListener(new BannerClickListener(this,item));
    }

    private void openBrowser(String url) {

        BrowserUI.open(context, url, false, true, SessionInfo.getToken(), MasterManager.getMasterId(), AccountManager.getAccountInfo(MasterManager.getMasterId()));

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key object, so the key and the view
        // are compared directly.
        return arg0.equals(arg1);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    public void setItems(List items) {
        // An empty list is ignored and the previous pages stay as they were.
        if (items.size() == 0) {
            return;
        }
        // Wrap the list with its last and first item so the pager can loop
        this.items.clear();
        // For [A, B, C] the stored list becomes [C, A, B, C, A] with count 5, and positions 1 to 3
        // hold the real ads.
        this.items.add(items.get(items.size() - 1));
        this.items.addAll(items);
        this.items.add(items.get(0));
        // Positions now refer to other items, so cached holders would show the wrong ads.
        this.holders.clear();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof View) {
            // Only the view is removed; its holder stays in holders for reuse at the same
            // position.
            container.removeView((View) object);
        }

    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as changed makes notifyDataSetChanged destroy and re-create all
        // pages.
        return PagerAdapter.POSITION_NONE;
    }

}
