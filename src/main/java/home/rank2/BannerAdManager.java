/*
 * Keeps a static list of banner ads that are live right now. refresh() fetches from the server at
 * most once every ten minutes. Its callback keeps only banners whose begin time has passed and
 * whose end time has not, sorts them by weight and posts message 40000033. getAds() hands out a
 * copy, and the list is guarded by locking on itself. init() re-enables fetching and clears the
 * throttle.
 */
package home.rank2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.utils.DateUtil;

import common.model.BannerInfo;

import app.webapi.CommonWebApi;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class BannerAdManager {

    /**
     * Cleared by closeBanner() and set again only by init(); the current list is left in place
     * either way.
     */
    private static boolean enabled = true;
    private static final List<BannerInfo> banners = new ArrayList<>();
    private static long lastRefreshTime = 0;

    public static void closeBanner() {
        enabled = false;
    }

    public static List<BannerInfo> getAds() {
        synchronized (banners) {
            return new ArrayList<>(banners);
        }
    }

    private static boolean isStarted(BannerInfo banner) {
        // The test is strictly after, so a banner that begins at the current millisecond is not
        // yet started.
        Date beginDate = DateUtil.parseDate(banner.getBeginDt(), "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return curDate.getTime() - beginDate.getTime() > 0;
    }

    private static boolean isEnded(BannerInfo banner) {
        Date endDate = DateUtil.parseDate(banner.getEndDt(), "yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        // An end time equal to now still counts as not ended.
        return (endDate.getTime() - curDate.getTime()) < 0;
    }

    public static boolean isBannerEnabled() {
        return enabled;
    }

    private static boolean isActive(BannerInfo banner) {
        return isStarted(banner) && !isEnded(banner);
    }

    public static void init() {
        enabled = true;
        lastRefreshTime = 0;
    }

    public static void refresh() {
        if (!enabled) {
            return;
        }

        // 10 * 60 * 1000 = 600000 ms. After init() sets lastRefreshTime to 0, the first call
        // passes.
        if (System.currentTimeMillis() - lastRefreshTime < 10 * 60 * 1000) {
            return;
        }

        // Stamped before the request, so a failed fetch also waits the full ten minutes.
        lastRefreshTime = System.currentTimeMillis();

        CommonWebApi.fetchBannerAdvertisements(apiResult -> {
            if (apiResult.isSuccess()) {
                synchronized (banners) {
                    banners.clear();
                    for (BannerInfo banner : apiResult.getResult()) {
                        if (isActive(banner)) {
                            banners.add(banner);
                        }
                    }

                    // Ascending order: weight 1 comes before weight 5.
                    Collections.sort(banners, (o1, o2) -> Integer.compare(o1.getWeights(), o2.getWeights()));

                    MessageProxy.sendEmptyMessage(40000033);
                }
            }
        });
    }
}
