/*
 * Displays a banner's large advertisement picture in a recycling image view. The picture path and
 * token are combined into a URL, parsed to a Uri and wrapped in an auto-playing request with the
 * caller's options.
 */
package home.adpic;

import android.net.Uri;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import app.webapi.CommonWebApi;
import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.model.BannerInfo;

/**
 * 描述：加载大广告图的工具类
 */
public class PhotoLoader {
    public PhotoLoader() {
    }

    public static void display(BannerInfo bannerInfo, RecyclingImageView target, ImageOptions options) {
        // A null banner or view skips loading silently.
        if (bannerInfo != null && target != null) {
            ImageRequest request = ImageRequest.of(buildUri(bannerInfo));
            request.setOptions(options);
            request.setAutoPlay(true);
            ImageDisplayHelper.displayRequest(target, request);
        }
    }

    private static Uri buildUri(BannerInfo bannerInfo) {
        return Uri.parse(CommonWebApi.buildActivityUrl(bannerInfo.getBigAdvPicture(), bannerInfo.getToken()));
    }
}
