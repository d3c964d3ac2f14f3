/*
 * Lazily created singleton that caches the latest image moments from the hot timeline. refresh()
 * sends a request when forced or once ten minutes have passed since the last one. On success the
 * callback replaces the cached list and posts 40200031. On failure it posts 40200032 and logs,
 * keeping the old list. getLatestImages() returns a copy.
 */
package home.rank2;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.ApiResult;
import app.webapi.MomentApi;

import common.timer.TaskScheduler;
import common.log.LogUtil;

import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MomentImageManager {

    /**
     * Declared volatile so the double-checked locking in getInstance() publishes a fully built
     * instance.
     */
    private volatile static MomentImageManager instance;

    private TaskScheduler imageCache = null;
    private final List<MomentInfo> latestImages;

    private long lastFetchTime;

    private MomentImageManager() {
        new ArrayList<>(3);
        new ArrayList<>(3);
        new ArrayList<>(3);
        latestImages = new ArrayList<>();
        lastFetchTime = 0L;

        if (imageCache == null) {
            imageCache = new TaskScheduler();
        }
    }

    public static MomentImageManager getInstance() {
        if (instance == null) {
            synchronized (MomentImageManager.class) {
                if (instance == null) {
                    instance = new MomentImageManager();
                }
            }
        }
        return instance;
    }

    private void onLatestImagesLoaded(ApiResult apiResult) {
        // A successful call with a null result takes the failure branch.
        if (apiResult.isSuccess() && apiResult.getResult() != null) {
            latestImages.clear();
            latestImages.addAll((Collection) apiResult.getResult());
            MessageProxy.sendEmptyMessage(40200031);
        } else {
            MessageProxy.sendEmptyMessage(40200032);
            LogUtil.e2("getLatestFiveImageMoments", "拉取最近五张图片失败！！");
        }
    }

    public List<MomentInfo> getLatestImages() {
        return new ArrayList<>(latestImages);
    }

    public void refresh(boolean force) {
        if (force || System.currentTimeMillis() - lastFetchTime > 10 * 60 * 1000) {
            // Set before the request goes out, so a failed request also holds back the next
            // unforced refresh for ten minutes.
            lastFetchTime = System.currentTimeMillis();
            MomentApi.getHotTimeline(null, 0, apiResult -> onLatestImagesLoaded(apiResult));
        }
    }
}
