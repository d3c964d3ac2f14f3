/*
 * Pager adapter that shows every PhotoItem in a list as a zoomable picture page, with no video
 * handling and no tap callback. One ImageOptions builder, configured in the constructor with no
 * fade, auto-played animations and a half-screen resize, is reused for every page, and each load
 * reports its size back to its own view.
 */
package common.gallery_new.adapter;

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
import common.gallery_new.model.PhotoItem;

import java.util.List;

public class PhotoPictureAdapter extends PagerAdapter {

    private Context context;
    private ImageOptions.Builder imageOptions;
    private List<PhotoItem> photos;

    public PhotoPictureAdapter(Context context, List<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
        imageOptions = new ImageOptions.Builder();
        imageOptions.isBackground(false);
        imageOptions.isRounded(false);
        imageOptions.fadeDuration(0);
        imageOptions.setAutoPlayAnimations(true);
        imageOptions.resizeTo(ScreenUtil.getScreenWidth() / 2, ScreenUtil.getScreenHeight() / 2);
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_large_photo_picture, container, false);
        PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.item_large_picture);
        container.addView(view);
        // The callback is reset for each page so the size from this load goes to this page's view,
        // updated through Dispatcher.runOnUiThread.
        imageOptions.onLoadEnd(new ImageOptions.OnLoadEnd() {
            @Override
            public void onLoadEnd(int state, int with, int height) {
                Dispatcher.runOnUiThread(() -> photoView.update(with, height));
            }
        });
        GalleryImageLoader.load(photos.get(position).getPath(), photoView, imageOptions.build());
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only removes the view, since pages hold no player or other resource to release.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
