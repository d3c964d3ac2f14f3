/*
 * Supplies ViewPager pages for a list of image URLs, each page an inflated layout holding a
 * PhotoDraweeView that is added to the container and also returned as the page key. One options
 * builder is configured in the constructor and reused for every page. instantiateItem sets a new
 * load-end callback on that builder and then builds the options for that page's load. When a load
 * ends, the view is updated with the image's width and height on the UI thread.
 */
package moment.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

import common.gallery.data.GalleryImageLoader;
import common.audio.session.ScreenUtils;

import java.util.List;

public class ImagePagerAdapter extends PagerAdapter {
    private Context context;
    private List<String> urls;
    private ImageOptions.Builder optionsBuilder;

    public ImagePagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
        optionsBuilder = new ImageOptions.Builder();
        optionsBuilder.isBackground(false);
        optionsBuilder.isRounded(false);
        optionsBuilder.fadeDuration(0);
        optionsBuilder.setAutoPlayAnimations(true);
        // Decodes at half the screen size on each axis; on a 1080x1920 screen the target is
        // 540x960.
        optionsBuilder.resizeTo(ScreenUtils.getScreenWidth()/2, ScreenUtils.getScreenHeight()/2);
    }

    public List<String> getUrls() {
        return urls;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View item = LayoutInflater.from(context).inflate(R.layout.item_large_photo_picture, container, false);
        PhotoDraweeView iconView = item.findViewById(R.id.item_large_picture);
        container.addView(item);
        // All pages share this builder, so each page sets its own callback immediately before
        // build(); the options for this page are then built while this page's callback is the
        // current one.
        optionsBuilder.onLoadEnd(new ImageOptions.OnLoadEnd() {
            @Override
            public void onLoadEnd(int requestCode, int imageWidth, int imageHeight) {
                // iconView.update touches the view, so it is posted through Dispatcher to the UI
                // thread instead of running on whatever thread delivers the callback.
                Dispatcher.runOnUiThread(() -> {
                    iconView.update(imageWidth, imageHeight);
                });
            }
        });
        GalleryImageLoader.displayImage(urls.get(position), iconView, optionsBuilder.build());
        return item;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so changes to
        // the URL list are picked up.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated page view itself as the key, so an identity check
        // is enough here, and destroyItem can cast the key back to a View.
        return view == object;
    }

}
