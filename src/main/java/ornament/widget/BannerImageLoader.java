/*
 * Feeds images to the banner carousel and makes each one clickable. The view shows the URL it is
 * given. A tap looks up the banners whose rebuilt dress URL equals the tapped URL and opens each
 * one's link in a browser page from the top activity.
 */
package ornament.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.loader.ImageLoader;

import common.ui.BrowserUI;
import common.util.UserCardManager;
import common.util.VersionManager;

import java.util.List;

import ornament.shop.model.Banner2;

import app.webapi.DressBannerLoader;

public class BannerImageLoader extends ImageLoader {
    /**
     * Held by reference; the click handler reads the list when tapped, not when the image is
     * bound.
     */
    private List<Banner2> images;

    public BannerImageLoader(List<Banner2> images) {
        this.images = images;
    }

    @Override
    public void displayImage(Context context, final Object url, ImageView imageView) {
        // url must be a String, or this cast throws.
        imageView.setImageURI(Uri.parse((String) url));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < images.size(); i++) {
                    // The tapped URL is compared with a URL rebuilt from each banner's id using
                    // fixed arguments. Every banner that matches opens, so two banners with the
                    // same id both open.
                    if (url.equals(DressBannerLoader.buildDressUrl(7041, 20, images.get(i).getBannerId(), 1, 1))) {
                        BrowserUI.openUrlLegacy(AppState.getTopActivity(), images.get(i).getBannerUrl(),false, true, VersionManager.getCurrentVersion(),
                                MasterManager.getMasterId(), UserCardManager.isSpecialUserId(MasterManager.getMasterId()));
                    }
                }
            }
        });

    }

    @Override
    public ImageView createImageView(Context context) {

        // SimpleDraweeView is a Fresco view, so setImageURI in displayImage loads the image
        // through Fresco.
        return new SimpleDraweeView(context);
    }
}
