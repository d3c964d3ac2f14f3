/*
 * Pages banner ads for a ViewPager, padding the list so it reads last ad, all ads, first ad. Each
 * page position keeps its inflated view in a map, and the ad image and click handler are bound
 * again whenever the pager asks for that page. Clicks on ads that have a link go to the in-app
 * router or the in-app browser, depending on the link's scheme.
 */
package chatroom.roomlist.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.webapi.TraceLogApi;
import app.AppState;

import booter.router.UrlRouterKt;

import common.model.BannerInfo;
import common.ui.BrowserUI;
import common.util.EventLogger;
import common.util.UserCardManager;

import home.adpic.PhotoLoader;
import home.rank2.UrlHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BannerAdAdapter extends PagerAdapter {

    private final List<BannerInfo> items;

    private final Map<Integer, ViewHolder> holders;

    private final Context context;
    private final LayoutInflater inflater;

    /**
     * Built once: 16 dp rounded corners, and the same drawable while loading and on failure.
     */
    private final ImageOptions imageOptions;

    public BannerAdAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        holders = new HashMap<>();

        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Corner);
        builder.RoundedRadius(ViewHelper.dp2px(AppState.getApplication(), 16.0F));
        builder.showImageOnLoading(R.drawable.banner_ad_failed);
        builder.showImageOnFail(R.drawable.banner_ad_failed);
        imageOptions = builder.build();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public void setAds(List<BannerInfo> ads) {
        // An empty list is ignored and the previous ads stay. Example: ads A, B, C become C, A, B,
        // C, A, so getCount is 5. Cached holders are dropped because positions now map to
        // different ads.
        if (ads.size() != 0) {
            items.clear();
            items.add(ads.get(ads.size() - 1));
            items.addAll(ads);
            items.add(ads.get(0));
            holders.clear();
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Returns null when there are no ads; otherwise the page object is the view itself, which
        // isViewFromObject compares against.
        if (items != null && items.size() == 0) {
            return null;
        }
        BannerInfo ad = items.get(position);
        // A view cached for this position is reused after destroyItem took it out of the
        // container, and it is bound again because setAds may have changed the ad there.
        ViewHolder holder = holders.get(position);
        if (holder != null) {
            bindAd(ad, holder);
            container.addView(holder.view);
            return holder.view;
        } else {
            View view = inflater.inflate(R.layout.item_banner_ad, container, false);
            ViewHolder newHolder = new ViewHolder(view);
            holders.put(position, newHolder);
            bindAd(ad, newHolder);
            container.addView(view);
            return view;
        }
    }

    private void bindAd(final BannerInfo ad, final ViewHolder holder) {
        PhotoLoader.display(ad, holder.image, imageOptions);
        holder.image.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Ads with a null or empty link log nothing and open nothing.
                if (ad.getAdvUrl() != null && !ad.getAdvUrl().equals("")) {
                    EventLogger.log(213);
                    openAdTarget(ad.getAdvUrl());
                    TraceLogApi.logBannerClick(ad);
                }
            }
        });
    }

    private void openAdTarget(String target) {
        // Links with the app's own scheme go to the in-app router; anything else is rewritten by
        // UrlHelper and opened in BrowserUI, with extra controls only when the current user's id
        // passes isSpecialUserId.
        if (target.startsWith("torvedor://")) {
            UrlRouterKt.routeUrl(context, target);
        } else {
            String url = UrlHelper.buildUrl(target, 2);
            BrowserUI.LaunchOptions options = new BrowserUI.LaunchOptions();
            options.setUrlFrom(2);
            options.setShowOtherControl(UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
            BrowserUI.openUrl(context, url, options);
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view.equals(o);
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, so ads passed
        // to setAds replace the old pages.
        return POSITION_NONE;
    }

    private static class ViewHolder {

        View view;

        RecyclingImageView image;

        ViewHolder(View view) {
            this.view = view;
            image = view.findViewById(R.id.banner_image);
        }
    }

}
