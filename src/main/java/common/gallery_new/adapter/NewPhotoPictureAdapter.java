/*
 * Pager adapter that shows a list of PhotoItems full screen, building a zoomable picture page for
 * most items and a video player page for type 3 items. Both kinds use one shared ImageOptions
 * builder, sized in the constructor, to load the image or the video thumbnail through
 * GalleryImageLoader. Taps on a picture, or clicks on a video's control view, are forwarded to the
 * optional OnTapListener, and video players are released when their page is destroyed.
 */
package common.gallery_new.adapter;

import android.content.Context;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.OnPhotoTapListener;
import cn.velmeria.lmkit.graphics.fresco.photodraweeview.PhotoDraweeView;
import cn.velmeria.pengpeng.R;

import common.util.ScreenUtil;
import common.gallery_new.VideoControlView;
import common.gallery.data.GalleryImageLoader;
import common.gallery_new.model.PhotoItem;

import java.util.List;

import moment.video.YwVideoPlayer;

public class NewPhotoPictureAdapter extends PagerAdapter {

    private Context context;
    private ImageOptions.Builder imageOptions;
    private List<PhotoItem> photos;
    private OnTapListener tapListener;

    public NewPhotoPictureAdapter(Context context, List<PhotoItem> photos) {
        this.context = context;
        this.photos = photos;
        imageOptions = new ImageOptions.Builder();
        imageOptions.isBackground(false);
        imageOptions.isRounded(false);
        imageOptions.fadeDuration(0);
        imageOptions.setAutoPlayAnimations(true);
        // Decoded images are capped at half the screen on each axis, for example 540x960 on a
        // 1080x1920 screen.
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
        // items of type 3 are videos, everything else is shown as a picture
        if (photos.get(position).getType() != 3) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_large_photo_picture, container, false);
            PhotoDraweeView photoView = (PhotoDraweeView) view.findViewById(R.id.item_large_picture);
            container.addView(view);
            // When loading ends, the callback passes the loaded width and height to the zoomable
            // view's update, run through Dispatcher.runOnUiThread.
            imageOptions.onLoadEnd(new ImageOptions.OnLoadEnd() {
                @Override
                public void onLoadEnd(int state, int with, int height) {
                    Dispatcher.runOnUiThread(() -> photoView.update(with, height));
                }
            });
            GalleryImageLoader.load(photos.get(position).getPath(), photoView, imageOptions.build());
            photoView.setOnPhotoTapListener(new OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (tapListener != null) {
                        tapListener.onTap();
                    }
                }
            });
            return view;
        }
        YwVideoPlayer videoPlayer = new YwVideoPlayer(context);
        VideoControlView videoControl = new VideoControlView(context);
        // Video thumbnails get an empty load-end callback in place of the picture page's callback,
        // because nothing needs resizing.
        imageOptions.onLoadEnd(new ImageOptions.OnLoadEnd() {
            @Override
            public void onLoadEnd(int state, int with, int height) {
            }
        });
        // The thumbnail is loaded from the video's own path into the control view's image.
        GalleryImageLoader.load(photos.get(position).getPath(), (RecyclingImageView) videoControl.getImageView(), imageOptions.build());
        videoPlayer.setController(videoControl);
        videoPlayer.setUp(photos.get(position).getPath(), null, true);
        container.addView(videoPlayer);

        // A click toggles playback between pause and start, then notifies the tap listener just as
        // a picture tap does.
        videoControl.setOnClickListener(v -> {
            if (videoPlayer != null) {
                if (videoPlayer.isPlaying()) {
                    videoPlayer.pause();
                } else {
                    videoPlayer.start();
                }
            }
            if (tapListener != null) {
                tapListener.onTap();
            }
        });
        return videoPlayer;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Video pages hold a player, which is released before its view is removed.
        if (object instanceof YwVideoPlayer) {
            ((YwVideoPlayer) object).release();
        }
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    /**
     * Optional; when it is null, taps do nothing beyond video play and pause.
     */
    public void setTapListener(OnTapListener tapListener) {
        this.tapListener = tapListener;
    }

    public interface OnTapListener {

        void onTap();
    }
}
