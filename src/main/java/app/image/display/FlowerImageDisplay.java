/*
 * Shows gift images by building a gift url from the gift id, a size key and a per-size number read
 * from the gift's info, then handing that url to the shared Fresco presenter. Every public entry
 * point ends in displayGiftImage with the flower-default placeholder options.
 */
package app.image.display;

import android.net.Uri;

import app.image.FrescoWebImageEngine;

import app.webapi.GiftApi;

import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;

import gift.cache.GiftCache;
import gift.model.GiftInfo;

import image.view.WebImageProxyView;

import kotlin.jvm.internal.Intrinsics;

public final class FlowerImageDisplay {

    /**
     * Uses flower_default as both placeholder and failure image, with a 75 ms fade. This is the
     * only option set kept in a field.
     */
    private final DisplayOptions defaultOptions;

    public FlowerImageDisplay() {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.flower_default);
        options.setFailureImageResID(R.drawable.flower_default);
        options.setFadeDuration(75);
        defaultOptions = options;

        options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.flower_default);
        options.setFailureImageResID(R.drawable.flower_default);
        options.setFadeDuration(75);

        options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.gift_send_anim_default_icon);
        options.setFailureImageResID(R.drawable.gift_send_anim_default_icon);
        options.setFadeDuration(75);
    }

    private void displayGiftImage(int giftId, String size, GiftInfo giftInfo, WebImageProxyView imageView, DisplayOptions options) {
        if (giftInfo == null) {
            // When the caller passes no info, the backpack cache is tried. If that also has
            // nothing, the size number falls back to 0.
            giftInfo = GiftCache.getBackpackGift(giftId);
        }
        // For example, size "l" picks the value ImageSizeKt maps to "l", while a size outside l, m
        // and s, such as "xs", takes the first non-zero value.
        long sizeBytes = giftInfo != null ? ImageSizeKt.getSizeBytes(giftInfo, size) : 0;
        Uri uri = Uri.parse(GiftApi.getGiftUrl(String.valueOf(giftId), size, sizeBytes));
        Intrinsics.checkNotNullExpressionValue(uri, "uri");
        FrescoWebImageEngine.INSTANCE.getPresenter().display(uri, imageView, options);
    }

    public final void showGiftImage(int giftId, String size, GiftInfo giftInfo, WebImageProxyView imageView) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        displayGiftImage(giftId, size, giftInfo, imageView, defaultOptions);
    }

    public final void showGiftImageWithDefaults(int giftId, String size, WebImageProxyView imageView) {
        Intrinsics.checkNotNullParameter(size, "size");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        // Passes null info so that displayGiftImage looks the gift up itself.
        showGiftImage(giftId, size, null, imageView);
    }

    public final void displayFlower(int giftId, String size, WebImageProxyView imageView) {
        showGiftImageWithDefaults(giftId, size, imageView);
    }
}
