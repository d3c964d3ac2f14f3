/*
 * Shows a moment theme image by turning the access key into a link with MomentApi.getThemeLink,
 * parsing it to a Uri and passing it to ImageDisplayHelper.
 */
package moment.image;

import android.net.Uri;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;

import app.webapi.MomentApi;

import common.image.ImageDisplayHelper;

public class MomentImageShowHelper {

    /**
     * 显示图片
     */
    public static void display(String imgAccessKey, RecyclingImageView imageView, ImageOptions options) {
        // A missing view ends the call before any link is built.
        if (imageView == null) {
            return;
        }
        ImageDisplayHelper.display(null, imageView, toUri(imgAccessKey), options);
    }

    private static Uri toUri(String imgAccessKey) {
        return Uri.parse(MomentApi.getThemeLink(imgAccessKey));
    }
}
