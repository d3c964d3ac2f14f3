/*
 * Writes a bitmap to a file path as a full-quality JPEG and reports the outcome through
 * SaveCallback. A helper first decodes a frame from a local gif file. Input checks and gif
 * decoding happen on the caller's thread, and only the file write moves to the common worker
 * thread, so the callback may run on either thread.
 */
package moment.data;

import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import app.AppState;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.widget.crop.CropUtil;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

public class BitmapSaver {
    /***
     * 将gif动图保存第一帧到本地
     * @param gifPath 动图的local路径
     * @param savePath 图片保存路径
     * @param callback 保存后的回调
     */
    public static void saveGifFirstFrame(final String gifPath, final String savePath, final SaveCallback callback) {
        // Without a callback there is nowhere to report, so nothing is done at all.
        if (null == callback) {
            return;
        }
        // Empty paths, or a gif path not ending in lowercase ".gif" (".GIF" is rejected too), fail
        // synchronously on the caller's thread.
        if (TextUtils.isEmpty(gifPath) || TextUtils.isEmpty(savePath)) {
            callback.onSaved(false, null);
            return;
        }
        //检测后缀名是否为gif
        if (!gifPath.endsWith(".gif")) {
            callback.onSaved(false, null);
            return;
        }
        //将gif当前帧转成bitmap
        GifDrawable gifDrawable;
        Bitmap bitmap = null;
        try {
            gifDrawable = new GifDrawableBuilder().from(gifPath).build();
            bitmap = gifDrawable.getCurrentFrame();
        } catch (IOException e) {
            // A decode failure leaves bitmap null, which the following check reports as a failed
            // save.
            e.printStackTrace();
        }
        if (null == bitmap) {
            callback.onSaved(false, null);
            return;
        }
        // Effectively final copy so the anonymous Runnable can capture the decoded frame.
        final Bitmap finalBitmap = bitmap;
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                saveBitmap(savePath, finalBitmap, callback);
            }
        });
    }

    /***
     * 将bitmap保存在本地
     * @param savePath 保存本地的路径
     * @param bitmap 需要保存的bitmap
     * @param callback 保存结束后的回调
     */
    public static void saveBitmap(String savePath, Bitmap bitmap, SaveCallback callback) {
        // Opens the file through the content resolver using a file Uri and reports success with
        // the same path on completion.
        Uri outputUri = Uri.fromFile(new File(savePath));
        OutputStream outputStream = null;
        if (null != outputUri) {
            try {
                outputStream = AppState.getApplication().getContentResolver().openOutputStream(outputUri);
                if (null != outputStream) {
                    // Always JPEG at quality 100, whatever extension savePath has.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                }
                callback.onSaved(true, savePath);
            } catch (IOException e) {
                callback.onSaved(false, null);
            } finally {
                // The stream is closed on both success and failure.
                CropUtil.closeSilently(outputStream);
            }
        } else {
            callback.onSaved(false, null);
        }
        // The bitmap is recycled on every path, so callers must not draw or reuse it after this
        // call.
        bitmap.recycle();
    }

//*************************************************************************
//*    以下为回调接口                                                       *
//*************************************************************************

    public interface SaveCallback {
        /**
         * savePath is the written path when successful is true, and null otherwise.
         */
        void onSaved(boolean successful, String savePath);
    }
}
