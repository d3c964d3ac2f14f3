/*
 * Displays gift images through the shared Fresco presenter. Each URL is built from the gift id, a
 * size code and a version number that GiftSizeResolver derives from the gift's data. If the caller
 * passes no gift data and GiftCache has none, a weakly held callback is queued per gift id in
 * pendingCallbacks and a GiftCache fetch is started. When a fetch completes, onGiftLoaded runs the
 * callbacks queued for that id and drops the entry. Four option sets are built once: large and
 * flower for gift ids, and a colour and greyscale doll pair for plain URLs.
 */
package app.image.display;

import android.net.Uri;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.pengpeng.R;

import app.webapi.GiftApi;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import app.image.FrescoWebImageEngine;

import webimage.fresco.view.FrescoImageView;

import gift.cache.GiftCache;
import gift.model.GiftRankMember;

import kotlin.jvm.functions.Function1;

/**
 * 礼物图片Fresco 加载实现
 */
public final class GiftImageLoader {
    
    /** 大图显示配置 */
    private final DisplayOptions largeOptions;
    /** 花朵默认显示配置 */
    private final DisplayOptions flowerOptions;
    /** 玩偶显示配置 */
    private final DisplayOptions dollOptions;
    /** 玩偶灰度显示配置 */
    private final DisplayOptions grayDollOptions;
    /** 回调等待表Key: giftId, Value: 等待中的回调列表 */
    private final ConcurrentHashMap<Integer, ArrayList<WeakReference<Function1<GiftRankMember, Void>>>> pendingCallbacks;
    
    /**
     * All four option sets share a fade duration of 75; they differ in placeholder drawable, scale
     * type and greyscale.
     */
    public GiftImageLoader() {
        // 大图配置
        this.largeOptions = new DisplayOptions();
        largeOptions.setPlaceholderImageResID(R.drawable.gift_send_anim_default_icon);
        largeOptions.setFailureImageResID(R.drawable.gift_send_anim_default_icon);
        largeOptions.setFadeDuration(75);
        
        // 花朵配置：默认显示使用
        this.flowerOptions = new DisplayOptions();
        flowerOptions.setPlaceholderImageResID(R.drawable.flower_default);
        flowerOptions.setFailureImageResID(R.drawable.flower_default);
        flowerOptions.setFadeDuration(75);
        
        // 玩偶配置
        this.dollOptions = new DisplayOptions();
        dollOptions.setPlaceholderImageResID(R.drawable.doll_default);
        dollOptions.setFailureImageResID(R.drawable.doll_default);
        dollOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        dollOptions.setFadeDuration(75);
        
        // 玩偶灰度配置
        this.grayDollOptions = new DisplayOptions();
        grayDollOptions.setPlaceholderImageResID(R.drawable.doll_default);
        grayDollOptions.setFailureImageResID(R.drawable.doll_default);
        grayDollOptions.setScaleType(DisplayScaleType.CENTER_CROP);
        grayDollOptions.setFadeDuration(75);
        // This is the only difference from dollOptions, so displayUrlWithGray switches colour
        // simply by choosing between the two sets.
        grayDollOptions.setGrayscale(true);  // 启用灰度
        
        // 回调等待表初始化
        this.pendingCallbacks = new ConcurrentHashMap<>();
    }
    
    /**
     * 礼物加载完成回调
     * @param giftId 礼物ID
     * @param success 是否加载成功
     * @param gift 礼物数据（可能为 null）
     */
    private void onGiftLoaded(int giftId, boolean success, GiftRankMember gift) {
        // Runs from the GiftCache fetch callback. Callbacks whose referent has been cleared are
        // skipped. Each live one receives the gift whether or not the load succeeded. The entry
        // for the id is removed afterwards, even when the list was empty or absent.
        ArrayList<WeakReference<Function1<GiftRankMember, Void>>> list = pendingCallbacks.get(giftId);
        if (list != null && !list.isEmpty()) {
            // 遍历回调列表并执行
            for (WeakReference<Function1<GiftRankMember, Void>> callbackRef : list) {
                Function1<GiftRankMember, Void> callback = callbackRef.get();
                if (callback == null) {
                    continue;
                }
                
                // 直接回调，不区分 success
                callback.invoke(gift);
            }
        }
        
        // 清理该 giftId 的等待表
        pendingCallbacks.remove(giftId);
    }
    
    /**
     * 核心显示逻辑：构建URL并调用 Presenter
     */
    private void displayProduct(
            GiftRankMember gift, int giftId, String size, 
            WebImageProxyView image, DisplayOptions displayOptions
    ) {
        // Without gift data the version is 0. Example: a gift whose week value is 5, requested at
        // size m, puts version 5 into the URL.
        long version = gift != null ? GiftSizeResolver.getGiftSize(gift, size) : 0;
        
        String productUrl = GiftApi.getGiftStaticUrl(String.valueOf(giftId), size, version);
        IWebImagePresenter<FrescoImageView> imageDisplayHelper = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
        Uri uri = Uri.parse(productUrl);
        imageDisplayHelper.display(uri, image, displayOptions);
    }
    
    /**
     * 显示通用图片URL（支持灰度）
     * @param url 图片URL
     * @param image 目标视图
     * @param isGray 是否灰度显示
     */
    public void displayUrlWithGray(String url, WebImageProxyView image, boolean isGray) {
        if (isGray) {
            IWebImagePresenter<FrescoImageView> imageDisplayHelper = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
            Uri uri = Uri.parse(url);
            imageDisplayHelper.display(uri, image, grayDollOptions);
            
        } else {
            IWebImagePresenter<FrescoImageView> imageDisplayHelper = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
            Uri uri = Uri.parse(url);
            imageDisplayHelper.display(uri, image, dollOptions);
        }
    }
    
    /**
     * 加载礼物图片（自动选择配置）
     *
     * @param giftId 礼物ID
     * @param size 尺寸
     * @param giftRankMember 礼物数据（可为 null，将从缓存加载）
     * @param image 目标视图
     */
    public void displayGift(int giftId, String size, GiftRankMember giftRankMember, WebImageProxyView image) {
        // Only size l gets largeOptions; any other code, including null, gets flowerOptions.
        DisplayOptions options = TextUtils.equals("l", size) ? largeOptions : flowerOptions ;
        displayGiftWithOptions(giftId, size, giftRankMember,image, options);
    }
    
    /**
     * 加载礼物图片（自定义配置）
     *
     * @param giftId 礼物ID
     * @param size 尺寸
     * @param giftRankMember 礼物数据（可为 null，将从缓存加载）
     * @param image 目标视图
     * @param displayOptions 显示配置
     */
    public void displayGiftWithOptions(int giftId, String size, GiftRankMember giftRankMember, 
                                       WebImageProxyView image, DisplayOptions displayOptions) {
        
        // A null view returns before any cache lookup or fetch, so nothing is queued.
        if (image == null) {return;}
        
        // 如果传入了对象，直接使用
        if (giftRankMember != null) {
            // Caller-supplied data takes precedence over the cache and skips the asynchronous path
            // entirely.
            displayProduct(giftRankMember, giftId, size, image, displayOptions);
            return;
        }
        
        // 尝试从缓存获取
        GiftRankMember cachedGift = GiftCache.getGift(giftId);
        if (cachedGift != null) {
            // 缓存命中，直接显示
            displayProduct(cachedGift, giftId, size, image, displayOptions);
        } else {
            // 缓存未命中，等待异步加载
            WeakReference<WebImageProxyView> imageRef = new WeakReference<>(image);
            // Weak references stop a queued callback from keeping the view or the options
            // reachable while the fetch is outstanding.
            WeakReference<DisplayOptions> optRef = new WeakReference<>(displayOptions);
            
            // 创建回调函数，捕获 giftId 闭包
            Function1<GiftRankMember, Void> callback = (GiftRankMember loadedGift) -> {
                WebImageProxyView imageView = imageRef.get();
                DisplayOptions targetOpt = optRef.get();
                
                // If the options were collected before the fetch returned, the callback falls back
                // to the same l-versus-other choice that displayGift makes.
                if (targetOpt == null) {
                    targetOpt = TextUtils.equals("l", size) ? // 默认配置
                            getLargeOptions() : flowerOptions;
                }
                
                // 只有当 imageView 存活时才显示图片
                if (imageView != null) {
                    // If the fetch delivered null, displayProduct still runs and uses version 0.
                    displayProduct(loadedGift, giftId, size, imageView, targetOpt);
                }
                // Function1 is typed to return Void, so the lambda has to return null.
                return null;
            };
            
            // 添加到等待表
            if (pendingCallbacks.containsKey(giftId)) {
                // Each miss both queues a callback and starts its own fetch. The first fetch to
                // complete runs every callback queued for the id and removes the entry, so a later
                // completion for the same id finds nothing to run.
                ArrayList<WeakReference<Function1<GiftRankMember, Void>>> existingList = pendingCallbacks.get(giftId);
                if (existingList != null) {
                    // Only a weak reference to the lambda is stored here; the fetch callback below
                    // holds it until the fetch returns.
                    existingList.add(new WeakReference<>(callback));
                }
            } else {
                ArrayList<WeakReference<Function1<GiftRankMember, Void>>> newList = new ArrayList<>();
                newList.add(new WeakReference<>(callback));
                pendingCallbacks.put(giftId, newList);
            }
            // 触发异步加载
            GiftCache.fetchGift(giftId, (success, gift) -> {
                // 持有回调直到加载完成
                Function1<GiftRankMember, Void> keepAlive = callback;
                onGiftLoaded(giftId, success, gift);
            });
        }
    }
    
    /**
     * 便捷方法加载礼物（使用默认配置）
     *
     * @param giftId 礼物ID
     * @param size 尺寸
     * @param image 目标视图
     */
    public void displayGiftDefault(int giftId, String size, WebImageProxyView image) {
        // Passes no gift data, so the image always comes from the cache or a fetch, with options
        // chosen by size as in displayGift.
        displayGift(giftId, size, null, image);
    }
    
    /**
     * 便捷方法加载礼物（使用自定义配置）
     *
     * @param giftId 礼物ID
     * @param size 尺寸
     * @param image 目标视图
     * @param displayOptions 显示配置
     */
    public void displayGiftCustom(int giftId, String  size, 
                                  WebImageProxyView image, DisplayOptions displayOptions) {
        // Also passes no gift data, so the image comes from the cache or a fetch with the caller's
        // options.
        displayGiftWithOptions(giftId, size,  null, image, displayOptions);
    }
    
    /**
     * 获取大图显示配置
     *
     * @return 大图配置
     */
    public DisplayOptions getLargeOptions() {
        // Also read by the pending-callback fallback when the size is l.
        return largeOptions;
    }
    
}
