/*
 * Keeps two process-wide caches of doll data fetched through GiftApi: series groups keyed by
 * series id, and single configs. loadDoll and loadDollCfg answer from cache unless forced.
 * Otherwise they query, store successful results and then call back, and a series result also
 * caches each of its items under the item's code. fetchDollConfig turns the asynchronous config
 * load into a blocking read of up to three seconds, which getDollVideoUrl2 and isDollReady rely
 * on. The image helpers load a config and then display one of its files on the UI thread.
 */
package chatroom.core.room;

import app.webapi.ApiResult;
import app.webapi.GiftApi;

import chatroom.core.model.RoomSeatGroup;
import chatroom.core.model.RoomSummary;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import common.image.ImageDisplayHelper;
import common.log.LogUtil;

import image.view.WebImageProxyView;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import kotlin.jvm.internal.Ref;

/**
 * 娃娃机数据管理
 */
public final class DollManager {
    public static final DollManager INSTANCE = new DollManager();

    private DollManager() {

    }

    /**
     * Can block for up to three seconds on a cache miss. With no config, or a config without an
     * extra field, the URL is built from an empty filename.
     */
    public static final String getDollVideoUrl2(final int dollId) {
        RoomSummary cfg = INSTANCE.fetchDollConfig(dollId);
        String filename = "";
        if (cfg != null) {
            String extra = cfg.getExtra();
            if (extra != null) {
                filename = extra;
            }
        }
        return GiftApi.getDollVideoUrl(filename);
    }

    public static final String getDollSvgaUrl2(final String filename) {
        String svgaUrl = GiftApi.getDollSvgaUrl(filename);
        Intrinsics.checkNotNullExpressionValue(svgaUrl, "getDollSvgaUrl(svgaFileName)");
        return svgaUrl;
    }

    /**
     * Mask 6 sets bits 2 and 4, so force becomes false and the callback is dropped. A cache hit
     * does nothing, and a miss only fills the cache.
     */
    public static void preloadDollCfg(int seriesId) {
        loadDollCfgWithDefaults(seriesId, false, null, 6, null);
    }

    public static void preloadDoll(int seriesId) {
        loadDollWithDefaults(seriesId, false, null, 6, null);
    }

    /**
     * Ready means a config is found, fetched with a blocking lookup on a miss, and its count is
     * exactly 2.
     */
    public static final boolean isDollReady(int rootId, int seriesId) {
        RoomSummary cfg = INSTANCE.fetchDollConfig(seriesId);
        return cfg != null && cfg.getCount() == 2;
    }

    /**
     * Bridge for default arguments. Bit 2 of the mask resets force to false and bit 4 replaces the
     * callback with null.
     */
    public static void loadDollCfgWithDefaults(int seriesId, boolean force, Function1<? super RoomSummary, Unit> callback, int mask, Object arg) {
        if ((mask & 2) != 0) {
            force = false;
        }

        if ((mask & 4) != 0) {
            callback = null;
        }

        loadDollCfg(seriesId, force, callback);
    }

    public static void loadDollWithDefaults(int seriesId, boolean force, Function1<? super RoomSeatGroup, Unit> callback, int mask, Object arg) {
        if ((mask & 2) != 0) {
            force = false;
        }

        if ((mask & 4) != 0) {
            callback = null;
        }

        loadDoll(seriesId, force, callback);
    }

    public static final void loadDoll(int seriesId, boolean force, Function1<? super RoomSeatGroup, Unit> callback) {
        ConcurrentHashMap<Integer, RoomSeatGroup> dollCache = DollManager.dollCache;
        // A cached group is returned without a query, so only a forced call refreshes an entry
        // that is already stored.
        if (!force && dollCache.containsKey(seriesId)) {
            if (callback == null) {
                return;
            }
            callback.invoke(dollCache.get(seriesId));
            return;
        }
        GiftApi.querySeriesConfig(seriesId, (result) -> storeDollResult(seriesId, callback, result));
    }

    /**
     * Only a successful result with data updates the caches. The callback gets whatever result
     * object arrived, successful or not, and null when no result came at all.
     */
    private static final void storeDollResult(int dollId, Function1 callback, ApiResult result) {
        RoomSeatGroup data = null;
        boolean success = false;
        if (result != null) {
            data = (RoomSeatGroup) result.getResult();
        }

        if (result != null && result.isSuccess()) {
            success = true;
        }

        if (success && data != null) {
            dollCache.put(dollId, data);
            // Each item is also cached under its own code, so a later loadDollCfg for that code is
            // served without a query.
            for (RoomSummary cfg : data.getItems()) {
                dollConfigCache.put(cfg.getCode(), cfg);
            }
        }

        if (callback != null) {
            callback.invoke(data);
        }
    }

    /**
     * Shows the link file when linkGiftBox is set and the icon file otherwise. A config whose code
     * differs from seriesId displays nothing.
     */
    public static final void loadDollIcon(int seriesId, final RecyclingImageView imgView, boolean linkGiftBox) {
        Intrinsics.checkNotNullParameter(imgView, "imageView");
        final class DollIconCallback extends Lambda implements Function1 {

            DollIconCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object roomSummary) {
                onSummary((RoomSummary) roomSummary);
                return Unit.INSTANCE;
            }

            public final void onSummary(RoomSummary dollCfg) {
                if (dollCfg != null && dollCfg.getCode() == seriesId) {
                    final String dollImgFilename = linkGiftBox ? GiftApi.getDollUrl(dollCfg.getLinkUrl()) : GiftApi.getDollUrl(dollCfg.getIconUrl());
                    // Posted to the UI thread because the config can arrive from a query callback,
                    // and every icon uses the same lazily built options.
                    Dispatcher.runOnUiThread(() -> {
                        ImageDisplayHelper.display(null, imgView, dollImgFilename, fetchImageOptions(INSTANCE));
                    });
                }
            }
        }
        loadDollCfg(seriesId, false, new DollIconCallback());
    }

    public final void showDollImage(int seriesId, final WebImageProxyView imgDoll, final int dollImageType, final boolean isFairyDoll) {
        Intrinsics.checkNotNullParameter(imgDoll, "imgDoll");
        loadDollCfg(seriesId, false, new DollImageCallback(seriesId, dollImageType, imgDoll, isFairyDoll));
    }

    /**
     * Only bit 8 of the mask is read here, and it resets the grayscale flag to false.
     */
    public static void showDollImageWithDefaults(DollManager dollManager, int seriesId, WebImageProxyView imgDoll, int dollImageType, boolean isFairyDoll, int mask, Object arg) {
        dollManager.showDollImage(seriesId, imgDoll, dollImageType, (mask & 8) != 0 ? false : isFairyDoll);
    }

    public static final void loadDollCfg(int seriesId, boolean force, Function1<? super RoomSummary, Unit> callback) {
        ConcurrentHashMap<Integer, RoomSummary> dollConfigCache = DollManager.dollConfigCache;
        // A cache hit is answered at once on the caller's thread. A forced call always queries,
        // even when an entry exists.
        if (!force && dollConfigCache.containsKey(seriesId)) {
            if (callback == null) {
                return;
            }
            callback.invoke(dollConfigCache.get(seriesId));
            return;
        }

        GiftApi.queryDollConfig(seriesId, result -> storeDollCfgResult(seriesId, callback, result));
    }

    /**
     * A successful non-null result is cached under the requested seriesId, not under the result's
     * own code. The callback gets the raw result object in either case, or null when no result
     * arrived.
     */
    private static final void storeDollCfgResult(int seriesId, Function1 callback, ApiResult result) {
        boolean success = false;
        if (result != null && result.isSuccess()) {
            success = true;
        }

        if (success && result.getResult() != null) { //缓存数据
            Map<Integer, RoomSummary> dollConfigCache = DollManager.dollConfigCache;
            Integer key = seriesId;
            Object value = result.getResult();
            Intrinsics.checkNotNull(value);
            Intrinsics.checkNotNullExpressionValue(value, "result.`object`!!");
            dollConfigCache.put(key, (RoomSummary) value);
        }

        if (callback != null) {
            callback.invoke(result == null ? null : result.getResult());
        }
    }

/**
 * Both caches are concurrent maps so that query callbacks can write while other threads read, for
 * example fetchDollConfig's caller.
 */
private static final ConcurrentHashMap<Integer, RoomSeatGroup> dollCache = new ConcurrentHashMap();

    /**
     * Configs are filled by storeDollCfgResult under the requested series id and by
     * storeDollResult under each item's code.
     */
    private static final ConcurrentHashMap<Integer, RoomSummary> dollConfigCache = new ConcurrentHashMap();

    /**
     * The options are built on first use by DollImageOptionsProvider and then shared.
     */
    private static final Lazy imageOptionsLazy = LazyKt.lazy(DollImageOptionsProvider.INSTANCE);

    /**
     * On a miss it forces a query and waits up to 3000 ms on a latch that DollConfigCallback
     * releases. For example, a reply after 500 ms returns that config, while no reply within 3000
     * ms returns whatever the holder still contains, which is null unless the callback ran. An
     * interrupt ends the wait early with the same result.
     */
    private final RoomSummary fetchDollConfig(int seriesId) {
        Ref.ObjectRef configRef = new Ref.ObjectRef();

        configRef.element = dollConfigCache.get(seriesId);
        if (configRef.element != null) {
            return (RoomSummary) configRef.element;
        } else {
            CountDownLatch latch = new CountDownLatch(1);
            loadDollCfg(seriesId, true, (Function1) (new DollConfigCallback(configRef, latch)));

            try {
                latch.await(3000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                LogUtil.e3("query doll cfg timeout!");
                e.printStackTrace();
            }

            return (RoomSummary) configRef.element;
        }
    }

    private final ImageOptions getImageOptions() {
        return (ImageOptions) imageOptionsLazy.getValue();
    }

/**
 * Static accessor so the local DollIconCallback can reach the private lazily built options.
 */
public static final ImageOptions fetchImageOptions(DollManager dollManager) {
    return dollManager.getImageOptions();
}
}
