package app.image.display;

import android.net.Uri;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;

import app.webapi.OrnamentRepository;

import image.view.WebImageProxyView;

import ornament.item.Ornament;

import app.image.FrescoWebImageEngine;

/**
 * Fresco 版本的饰品图片加载类
 */
public final class OrnamentImageLoader extends BaseImageDisplay {
    
    private final DisplayOptions defaultOptions;
    
    public OrnamentImageLoader() {
        this.defaultOptions = new DisplayOptions();
        defaultOptions.setScaleType(DisplayScaleType.CENTER_INSIDE);
    }
    
    /**
     * 显示饰品图片（mask 含 0x10 位时使用默认配置）
     * @param loader 加载类实例
     * @param ornamentId 饰品 ID
     * @param rank 饰品等级
     * @param ornament 饰品数据模型
     * @param imageView 目标图片视图
     * @param displayOptions 显示配置选项
     * @param mask 默认参数标记
     * @param unused 未使用
     */
    public static void displayOrnamentWithDefaults(OrnamentImageLoader loader, int ornamentId, int rank,
                                                   Ornament ornament, WebImageProxyView imageView,
                                                   DisplayOptions displayOptions, int mask, Object unused) {
        // Bit 0x10 of mask replaces the passed options with the CENTER_INSIDE default; all other
        // bits, and unused, are ignored, so mask 0x11 and 0x10 behave the same.
        loader.displayOrnament(ornamentId, rank, ornament, imageView,
                (mask & 0x10) != 0 ? loader.defaultOptions : displayOptions);
    }
    
    /**
     * 显示饰品图片
     * @param ornamentId 饰品 ID
     * @param rank 饰品等级
     * @param ornament 饰品数据模型
     * @param imageView 目标图片视图
     * @param displayOptions 显示配置选项
     */
    public void displayOrnament(int ornamentId, int rank, Ornament ornament,
                                WebImageProxyView imageView, DisplayOptions displayOptions) {
        
        // Rank is 1-based while option values are 0-based, so rank 1 reads option index 0; a rank
        // of 0 or less asks for a negative index.
        String imageUrl = ornament.getOptionValue(rank - 1);
        // An empty or null option value resets the view instead of keeping the previous ornament
        // image on screen.
        if (TextUtils.isEmpty(imageUrl)) {
            clearImage(imageView);
            return;
        }
        
        // The stored option value is combined with id and rank into the final URL; the last
        // argument is always an empty string here.
        Uri uri = Uri.parse(OrnamentRepository.buildImageUrlForType(ornamentId, rank, imageUrl, ""));
        IWebImagePresenter presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
        presenter.display(uri, imageView, displayOptions);
    }
    
    /**
     * 清除图片
     * @param imageView 目标图片视图
     */
    public void clearImage(WebImageProxyView imageView) {
        // Resetting through the shared presenter clears whatever request the view was showing.
        IWebImagePresenter presenter = FrescoWebImageEngine.ImageLoaderHolder.getPresenter();
        presenter.reset(imageView);
    }
}
