/*
 * Static helpers for the moment feeds. The autoplay helpers first ask canAutoPlayGif or
 * canAutoPlayVideo, which combine the user's setting with the network type. They then scan the
 * first topOffset child views of a ListView or RecyclerView and start the first GIF or video that
 * is fully on screen; the list and recycler variants differ only in the view type. The avatar
 * helpers start or stop animations over the same child range. The file helpers build paths under
 * the moment video directory or the external cache, copy attachments there, and read a video's
 * aspect ratio or a half-size first frame with MediaMetadataRetriever.
 */
package moment.data;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.MediaMetadataRetriever;
import android.widget.AbsListView;

import androidx.recyclerview.widget.RecyclerView;

import booter.netstate.NetworkType;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.util.StoragePaths;

import app.FileUtil;
import app.webapi.MomentApi;

import moment.gif.cache.GifSequencePlayer;
import moment.model.AttachInfo;
import moment.video.YwVideoPlayer;
import moment.widget.MomentContentLayout;
import moment.widget.MomentNineGridWraperGif;
import moment.widget.MomentUserInfoView;

public class MediaUtils {

    public static boolean copyMomentFileChecked(AttachInfo info, String cachePathName) {
       // Copies the cached file to the path from buildMomentMediaPath and returns
       // FileUtil.copyFile's result, unlike RecordManager.copyMomentFile, which drops it.
       return FileUtil.copyFile(cachePathName, buildMomentMediaPath(info));
    }

    /**
     * 在ListView时，自动播放的gif
     */
    public static void autoPlayGifInList(AbsListView mListView, int topOffset) {
        // The setting is checked before any view is touched, so with autoplay off the list is not
        // scanned.
        if (!canAutoPlayGif()) {
            return;
        }
        // topOffset counts child indices from 0, and getChildAt indexes the attached children, not
        // adapter positions. A topOffset of 3 checks children 0, 1 and 2, and an index past the
        // last child gives null and is skipped.
        for(int i = 0; i < topOffset; i ++) {
            // 检测是否有完全可见的gif，只播放第一个
            if (mListView != null && mListView.getChildAt(i) != null) {
                // A row is skipped when it has no content_container or when that layout has no
                // current layout.
                MomentContentLayout layout = mListView.getChildAt(i).findViewById(R.id.content_container);
                if (layout != null && layout.getCurrentLayout() != null) {
                    MomentNineGridWraperGif gifview = layout.getCurrentLayout().findViewById(R.id.images_container);
                    // The height check keeps out views not yet laid out: at height 0, an empty
                    // visible rect would have top 0 and bottom 0 and pass the test below.
                    if (gifview != null && gifview.isGifFound() && gifview.getHeight() > 0) {
                        Rect rect = new Rect();
                        // getLocalVisibleRect fills rect in the view's own coordinates, so a fully
                        // shown view gives top 0 and bottom equal to its height. A 300 px view
                        // with 40 px clipped at the top gives top 40 and is passed over.
                        gifview.getLocalVisibleRect(rect);
                        int imageViewHeight = gifview.getHeight();
                        // 完全可见
                        if (rect.top == 0 && rect.bottom == imageViewHeight) {
                            // The return ends the scan, so later rows are not checked even if they
                            // are fully visible.
                            GifSequencePlayer.getInstance().play(gifview);
                            return;
                        } else {
                            // Partly visible GIFs are skipped, and the scan moves on to the next
                            // child.
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scan as autoPlayGifInList; RecyclerView.getChildAt likewise indexes the attached child
     * views.
     */
    public static void autoPlayGifInRecycler(RecyclerView mListView, int topOffset) {
        if (!canAutoPlayGif()) {
            return;
        }
        for(int i = 0; i < topOffset; i ++) {
            if (mListView != null && mListView.getChildAt(i) != null) {
                MomentContentLayout layout = mListView.getChildAt(i).findViewById(R.id.content_container);
                if (layout != null && layout.getCurrentLayout() != null) {
                    MomentNineGridWraperGif gifview = layout.getCurrentLayout().findViewById(R.id.images_container);
                    if (gifview != null && gifview.isGifFound() && gifview.getHeight() > 0) {
                        Rect rect = new Rect();
                        gifview.getLocalVisibleRect(rect);
                        int imageViewHeight = gifview.getHeight();
                        // 完全可见
                        if (rect.top == 0 && rect.bottom == imageViewHeight) {
                            GifSequencePlayer.getInstance().play(gifview);
                            return;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置：-1 关闭，1 开启，0 仅WiFi下自动播放
     */
    public static boolean canAutoPlayGif() {
        // Setting -1 gives false and 1 gives true; 0 gives true only when
        // NetworkType.getNetworkType() is 1, and false for 2 or any other type.
        int setting = UserSettings.getMomentGifAutoPlay();
        if (setting == -1) {
            return false;
        } else if (setting == 1) {
            return true;
        } else if (setting == 0) {
            NetworkType.isNetworkConnected();
            if (NetworkType.getNetworkType() == 1) {
                return true;
            } else if (NetworkType.getNetworkType() == 2) {
                return false;
            } else {
                return false;
            }
        }
        // Any setting other than -1, 0 or 1 ends here and disables autoplay.
        return false;
    }

    /**
     * Restarts the avatar animation in each of the first topOffset children that hold a
     * moment_user_info_view; a null list makes every iteration a no-op.
     */
    public static void showUserInfoViews(AbsListView mListView, int topOffset){
        for (int i = 0; i < topOffset; i++) {
            if (mListView != null && mListView.getChildAt(i) != null) {
                MomentUserInfoView userInfoView = mListView.getChildAt(i).findViewById(R.id.moment_user_info_view);
                if (userInfoView != null) {
                    userInfoView.refreshAvatarAnimation();
                }
            }
        }
    }

    /**
     * Counterpart of showUserInfoViews over the same child range, stopping each avatar animation.
     */
    public static void hideUserInfoViews(AbsListView mListView, int topOffset){
        for (int i = 0; i < topOffset; i++) {
            if (mListView != null && mListView.getChildAt(i) != null) {
                MomentUserInfoView userInfoView = mListView.getChildAt(i).findViewById(R.id.moment_user_info_view);
                if (userInfoView != null) {
                    userInfoView.stopAvatarAnimation();
                }
            }
        }
    }

    /**
     * 设置：-1 关闭，1 开启，0 仅WiFi下自动播放
     */
    public static boolean canAutoPlayVideo() {
        // Same rules as canAutoPlayGif, read from the video autoplay setting.
        int setting = UserSettings.getMomentVideoAutoPlay();
        if (setting == -1) {
            return false;
        } else if (setting == 1) {
            return true;
        } else if (setting == 0) {
            NetworkType.isNetworkConnected();
            if (NetworkType.getNetworkType() == 1) {
                return true;
            } else if (NetworkType.getNetworkType() == 2) {
                return false;
            } else {
                return false;
            }
        }
        return false;
    }

    /**
     * Matches rows by video_view instead of images_container and starts the first fully visible
     * player; rows without that view are skipped.
     */
    public static void autoPlayVideoInList(AbsListView mListView, int topOffset) {
        if (!canAutoPlayVideo()) return;
        for (int i = 0; i < topOffset; i++) {
            if (mListView != null && mListView.getChildAt(i) != null) {
                MomentContentLayout layout = mListView.getChildAt(i).findViewById(R.id.content_container);
                if (layout != null && layout.getCurrentLayout() != null) {
                    YwVideoPlayer videoView = layout.getCurrentLayout().findViewById(R.id.video_view);
                    if (videoView != null) {
                        Rect rect = new Rect();
                        videoView.getLocalVisibleRect(rect);
                        int videoHeight = videoView.getHeight();
                        // 完全可见
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            videoView.start();
                            return;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * RecyclerView twin of autoPlayVideoInList, with the same rules.
     */
    public static void autoPlayVideoInRecycler(RecyclerView mListView, int topOffset) {
        if (!canAutoPlayVideo()) return;
        for (int i = 0; i < topOffset; i++) {
            if (mListView != null && mListView.getChildAt(i) != null) {
                MomentContentLayout layout = mListView.getChildAt(i).findViewById(R.id.content_container);
                if (layout != null && layout.getCurrentLayout() != null) {
                    YwVideoPlayer videoView = layout.getCurrentLayout().findViewById(R.id.video_view);
                    if (videoView != null) {
                        Rect rect = new Rect();
                        videoView.getLocalVisibleRect(rect);
                        int videoHeight = videoView.getHeight();
                        // 完全可见
                        if (rect.top == 0 && rect.bottom == videoHeight) {
                            videoView.start();
                            return;
                        } else {
                            continue;
                        }
                    }
                }
            }
        }
    }

    /**
     * 宽高比
     */
    public static float getVideoAspectRatio(String path) {
        // Returns 1 whenever the ratio cannot be read: a missing width or height makes parsing
        // throw, and the catch blocks absorb it. A height of 0 does not throw; float division then
        // gives Infinity, or NaN when the width is also 0.
        float aspectRatio = 1;
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(path);
            String width = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
            String height = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
            // Width is parsed as float so this is not integer division: 1280 by 720 gives about
            // 1.778 rather than 1.
            aspectRatio = Float.parseFloat(width) / Integer.parseInt(height);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the retriever is freed on success and failure alike; a
            // failing release is only printed and leaves the return value as it was set.
            try {
                mmr.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return aspectRatio;
    }

    public static String buildMediaPath(String fileName) {
        // The name is appended as given after one slash; buildMomentMediaPath does the same with
        // the attachment's name.
        return StoragePaths.momentVideoDir() + "/" + fileName;
    }


    public static String buildMomentMediaPath(AttachInfo info) {
        return StoragePaths.momentVideoDir() + "/" + info.getAttachName();
    }


    /**
     * Returns null when the source cannot be opened, no frame is found, or memory runs out,
     * because each of those errors is caught and bitmap stays null.
     */
    public static Bitmap getVideoFrame(String url) {
        Bitmap bitmap = null;
        //创建MediaMetadataRetriever对象
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            mmr.setDataSource(url);
            //获得第一帧图片
            Bitmap frame = mmr.getFrameAtTime(0, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
            bitmap = scaleBitmapHalf(frame);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                mmr.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return bitmap;
    }

    public static String createImageFilePath() {
        // Named by the current millisecond, so two calls within the same millisecond return the
        // same path; the video variant below differs only in prefix and extension.
        return StoragePaths.externalCacheRoot() + "/moment_video_image_" + System.currentTimeMillis() + ".jpg";
    }

    public static String createVideoFilePath() {
        return StoragePaths.externalCacheRoot() + "/moment_video_" + System.currentTimeMillis() + ".mp4";
    }

    public static String getMomentUrl(AttachInfo attachInfo) {
        return MomentApi.getVideoUrl(attachInfo);
    }

    /**
     * Null in gives null out. The input is recycled after scaling, so callers must not draw it
     * afterwards; for example, 1920 by 1080 becomes a new, filtered 960 by 540 bitmap.
     */
    public static Bitmap scaleBitmapHalf(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }

        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return newBitmap;
    }

}
