/*
 * Pages a list of image paths in a ViewPager for large preview, inflating one zoomable photo view
 * per page. The constructor configures one image options builder, with half-screen resizing and no
 * fade, and every page reuses it. For each page, instantiateItem attaches a load-end callback that
 * resizes the photo view to the loaded image's dimensions. Because getItemPosition always returns
 * POSITION_NONE, notifyDataSetChanged rebuilds every page instead of keeping stale ones after the
 * list changes.
 */
package moment.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

import common.util.ScreenUtil;
import common.gallery.data.GalleryImageLoader;

import java.util.List;

/**
 * 大图预览配合viewPager
 */

public class PhotoDeleteAdapter extends PagerAdapter {

    private Context context;
    private List<String> paths;
    private ImageOptions.Builder optionsBuilder;

    public PhotoDeleteAdapter(Context context, List<String> paths) {

        this.context = context;
        this.paths = paths;

        optionsBuilder = new ImageOptions.Builder();
        optionsBuilder.isBackground(false);
        optionsBuilder.isRounded(false);
        optionsBuilder.fadeDuration(0);
        optionsBuilder.setAutoPlayAnimations(true);
        // Decoding is capped at half the screen in each dimension; for example, a 1080x1920 screen
        // gives 540x960.
        optionsBuilder.resizeTo(ScreenUtil.getScreenWidth() / 2, ScreenUtil.getScreenHeight() / 2);
    }

    public List<String> getPaths() {
        return paths;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page's root view, so the view itself serves as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_large_photo_picture, container, false);
        PhotoDraweeView photoView = view.findViewById(R.id.item_large_picture);
        container.addView(view);
        // The callback is set on the shared builder immediately before build(), so it refers to
        // this page's photoView.
        optionsBuilder.onLoadEnd(new ImageOptions.OnLoadEnd() {

            @Override
            public void onLoadEnd(int ext, int imageWidth, int imageHeight) {
                // Load completion may be reported off the main thread, so the view update is
                // posted to the UI thread.
                Dispatcher.runOnUiThread(() -> photoView.update(imageWidth, imageHeight));
            }
        });
        GalleryImageLoader.displayImage(paths.get(position), photoView, optionsBuilder.build());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
