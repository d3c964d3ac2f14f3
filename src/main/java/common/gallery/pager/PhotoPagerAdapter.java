/*
 * Feeds a ViewPager with one full-size page per GalleryItem: items of type 3 become a
 * YwVideoPlayer with a PhotoViewController overlay, and all others become a zoomable
 * PhotoDraweeView. The object instantiateItem returns is the page view itself, which
 * isViewFromObject relies on, and destroyItem removes it again, releasing players first. One
 * ImageOptions builder is shared by every page, so each instantiateItem call replaces its load
 * callback before building options. Taps on either kind of page reach the single
 * OnMediaClickListener, if one is set.
 */
package common.gallery.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnPhotoTapListener;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

import common.gallery.PhotoViewController;
import common.gallery.data.GalleryImageLoader;
import common.gallery.model.GalleryItem;
import common.audio.session.ScreenUtils;

import java.util.List;

import moment.video.YwVideoPlayer;

public class PhotoPagerAdapter extends PagerAdapter {

    private List<GalleryItem> items;
    private Context context;
    private OnMediaClickListener listener;
    /**
     * Shared builder; each build() takes whatever onLoadEnd callback was set last.
     */
    private ImageOptions.Builder options;

    public PhotoPagerAdapter(Context context, List<GalleryItem> items) {
        this.context = context;
        this.items = items;
        options = new ImageOptions.Builder();
        options.isBackground(false);
        // 不显示圆角
        options.isRounded(false);
        options.fadeDuration(0);
        options.setAutoPlayAnimations(true);
        // Decoding is capped at half the screen in each dimension, e.g. 540x1170 on a 1080x2340
        // screen.
        options.resizeTo(ScreenUtils.screenWidth() / 2, ScreenUtils.screenHeight() / 2);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object instanceof YwVideoPlayer) {
            YwVideoPlayer videoPlayer = (YwVideoPlayer) object;
            // A video page owns a player, which is released before its view is removed.
            videoPlayer.release();
        }
        container.removeView((View) object);

    }

    public void setListener(OnMediaClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // type 3 is a video, everything else is shown as a picture
        if (items.get(position).getType() != 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_large_photo_picture, container, false);
            final PhotoDraweeView photoView = view.findViewById(R.id.item_large_picture);
            container.addView(view);
            options.onLoadEnd(new ImageOptions.OnLoadEnd() {
                @Override
                public void onLoadEnd(int defaultImage, int bmpWidth, int bmpHeight) {
                    // The view is resized on the UI thread, using the decoded bitmap's width and
                    // height.
                    Dispatcher.runOnUiThread(() -> photoView.update(bmpWidth, bmpHeight));
                }
            });
            GalleryImageLoader.displayImage(items.get(position).getPath(), photoView, options.build());
            // 设置图片点击事件
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (listener != null) {
                        listener.onMediaClick();
                    }
                }
            });
            return view;
        } else {
            final YwVideoPlayer videoPlayer = new YwVideoPlayer(context);
            PhotoViewController controller = new PhotoViewController(context);
            // An empty callback replaces the one left by a picture page, which would otherwise
            // resize that page's photo view when this video's still image loads.
            options.onLoadEnd(new ImageOptions.OnLoadEnd() {
                @Override
                public void onLoadEnd(int defaultImage, int bmpWidth, int bmpHeight) {
                }
            });
            // The item's path is also loaded as the still image shown inside the controller.
            GalleryImageLoader.displayImage(items.get(position).getPath(), (RecyclingImageView) controller.getVideoImage(), options.build());
            videoPlayer.setController(controller);
            videoPlayer.setVideoPath(items.get(position).getPath(), null, true);
            container.addView(videoPlayer);
            controller.setOnClickListener(v -> handleVideoTap(videoPlayer, v));
            return videoPlayer;
        }
    }

    /**
     * Toggles between pause and start, then reports the tap the same way picture pages do.
     */
    private void handleVideoTap(YwVideoPlayer player, View v) {
        if (player != null) {
            if (player.isPlaying()) {
                player.pause();
            } else {
                player.start();
            }
        }
        if (listener != null) {
            listener.onMediaClick();
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager destroy and recreate every page on notifyDataSetChanged,
        // so list changes always show.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    public interface OnMediaClickListener {
        void onMediaClick();
    }
}
