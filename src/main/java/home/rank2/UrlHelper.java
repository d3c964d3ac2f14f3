/*
 * Helpers for a web view: appending a "from" query parameter to URLs, and saving an image
 * long-pressed in a WebView. saveHitImage() moves the work to a new thread. It then either decodes
 * an inline base64 data URI through saveBase64Image() or downloads the URL through
 * downloadImage(). Both write under StoragePaths.torvedorPhotosDir() with the timestamp as file
 * name, ask the media scanner to index the file on success, and show a toast.
 */
package home.rank2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import app.AppState;

import chatroom.core.RoomFrameworkUI;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class UrlHelper {
    /**
     * Picks the separator from the URL. With from 3, "a?x=1" becomes "a?x=1&from=3", "a?" becomes
     * "a?from=3" and "a" becomes "a?from=3". url must not be null.
     */
    public static String buildUrl(String url, int from) {
        if (url.contains("?")) {
            return url.endsWith("?") ? url + "from=" + from : url + "&from=" + from;
        } else {
            return url + "?from=" + from;
        }
    }

    public static String buildUrl(String url, int from, Context context) {
        if (context == null) {
            return url;
        }

        // Only the two room screens get the parameter; any other context returns url untouched.
        if (context instanceof MusicRoomFrameworkUI || context instanceof RoomFrameworkUI) {
            return buildUrl(url, from);
        }

        return url;
    }

    /**
     * Runs on the calling thread; saveHitImage() invokes it from a new thread.
     */
    private static void downloadImage(Context context, String url, long timestamp) {
        // 获取文件后缀名
        String fileName = url.split(context.getString(R.string.browser_split))[url.split(context.getString(R.string.browser_split)).length - 1];
        String[] split = fileName.split("\\.");
        String suffix = split[split.length - 1];

        // Any other suffix is saved as jpg. This includes a name with no dot, where the whole name
        // becomes the suffix.
        if (!suffix.equals("png") && !suffix.equals("jpg") && !suffix.equals("gif")) {
            suffix = "jpg";
        }

        String savePath = String.format(context.getString(R.string.browser_path_file), StoragePaths.torvedorPhotosDir(), String.valueOf(timestamp), suffix);
        if (Http.getFile(url, savePath, null)) {
            // The broadcast asks the media scanner to index the newly saved file.
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(context.getString(R.string.browser_path_header) + savePath));
            context.sendBroadcast(intent);
            ToastUtil.showToast(R.string.common_save_success);
        } else {
            ToastUtil.showToast(R.string.save_error);
        }
    }

    /**
     * Save base64 encoded image to specified path
     *
     * @param base64ImgStr base64 encoded string
     * @param imgFilePath  path to save image
     * @return boolean whether the image is saved successfully
     */
    public static boolean saveBase64Image(String base64ImgStr, String imgFilePath) {
        if (base64ImgStr == null)
        {
            return false;
        }
        try {
            byte[] b;
            // Strips only the first PNG data-URI header; other headers reach the decoder as they
            // are.
            String base64Bytes = base64ImgStr.replaceFirst("data:image/png;base64,", "");
            // Base64解码
            b = Base64.decode(base64Bytes, Base64.DEFAULT);
            for (int i = 0; i < b.length; ++i) {
                if (b[i] < 0)
                {// 对负值字节加 256
                    b[i] += 256;
                }
            }

            File file = new File(imgFilePath);
            // An existing file is overwritten; if a new file cannot be created, the method returns
            // false.
            if (!file.exists() && !file.createNewFile()) {
                return false;
            }

            // 写入图片文件
            OutputStream out = new FileOutputStream(file);
            out.write(b);
            out.flush();
            out.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    // 保存WebView HitTestResult中的图片
    public static void saveHitImage(final WebView.HitTestResult result) {
        // Checked on the caller's thread, so the error toast shows without starting a thread.
        if (result == null || TextUtils.isEmpty(result.getExtra())) {
            ToastUtil.showToast(R.string.save_error);
            return;
        }

        Dispatcher.runOnNewThread(() -> {
            long timestamp = System.currentTimeMillis();
            String savePath;
            // Example: "data:image/jpeg;base64,XXXX" splits into a header containing "image/jpeg"
            // and the payload, so it is saved as jpg. Any other header keeps png.
            String extra = result.getExtra();

            if (extra.contains("base64,")) {
                String[] split = extra.split("base64,");
                String base64String = null;
                String suffix = "png";
                // With nothing after "base64,", split() drops the empty tail. base64String then
                // stays null, and nothing is saved or shown.
                if (split.length > 1) {
                    base64String = split[1];
                    if (split[0].contains("image/jpg") || split[0].contains("image/jpeg")) {
                        suffix = "jpg";
                    }
                }
                Context mContext = AppState.getApplication();
                if (base64String != null && mContext != null) {
                    savePath = String.format(mContext.getString(R.string.browser_path_file), StoragePaths.torvedorPhotosDir(), String.valueOf(timestamp), suffix);
                    if (saveBase64Image(base64String, savePath)) {
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(mContext.getString(R.string.browser_path_header) + savePath));
                        mContext.sendBroadcast(intent);
                        ToastUtil.showToast(R.string.common_save_success);
                    } else {
                        ToastUtil.showToast(R.string.save_error);
                    }
                }
            } else {
                // Any extra without "base64," is treated as an image URL.
                downloadImage(AppState.getApplication(), extra, timestamp);
            }
        });
    }
}
