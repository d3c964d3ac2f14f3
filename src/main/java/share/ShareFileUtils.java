/*
 * File helpers for sharing: downloadFile fetches a URL into the external cache under a name based
 * on seconds, and cacheIconResource copies a raw resource into a cache file and returns its path.
 * An existing file is reused when its readable byte count matches the resource's. The alias
 * methods at the end all call cacheIconResource with the same arguments, and getImagePath calls
 * downloadFile. The icon file name is static and shared, so a non-null newIconPath changes it for
 * every later call, including calls that pass null.
 */
package share;

import android.content.Context;
import android.content.res.Resources;

import app.AppState;
import app.device.HashUtil;
import cn.velmeria.lmkit.network.http.Http;

import common.util.StoragePaths;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class ShareFileUtils {
    /**
     * Starts as the app directory path plus app_icon.png and is replaced by any non-null
     * newIconPath; it is joined under the external cache root to form the icon file.
     */
    private static String iconFileName = HashUtil.getAppDirPath(AppState.getApplication()) + "app_icon.png";

    /**
     * 下载网络图片
     *
     * @param thumbImage 图片地址
     * @return 下载后的文件路径
     */
    public static String downloadFile(String thumbImage) {
        // The name is the current time in whole seconds, so two downloads within the same second
        // target the same file.
        File resultFile = new File(StoragePaths.externalCacheRoot(), String.valueOf(System.currentTimeMillis() / 1000));
        boolean requestResult = Http.getFile(thumbImage, resultFile.getAbsolutePath(), null);
        if (requestResult) {
            return resultFile.getAbsolutePath();
        } else {
            // An empty string, not null, signals a failed download.
            return "";
        }
    }


    /**
     * 缓存icon资源
     * @param resId 资源res
     * @return 缓存的icon路径
     */
    public static String cacheIconResource(Context context, int resId, String newIconPath) {
        InputStream is = null;
        FileOutputStream fos = null;
        String cachePath = null;
        if (newIconPath != null) {
            iconFileName = newIconPath;
        }
        File cacheFileDir = new File(StoragePaths.externalCacheRoot());
        File iconFile = new File(cacheFileDir.getAbsolutePath(), iconFileName);

        // An existing file is kept only if its size matches the resource; otherwise it is deleted
        // and this call returns null without rewriting it, leaving the copy to the next call.
        if (iconFile.exists()) {
            long iconFileSize = 0;
            try {
                is = new FileInputStream(iconFile);
                // available() on a freshly opened stream serves as the file size; if opening fails
                // the size stays 0.
                iconFileSize = is.available();
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            //判本地是否已经存在对应资源
            if (iconFileSize == getResourceSize(context, resId)) {
                // Example: a 2048-byte cached file against a 2048-byte resource returns the cached
                // path; 2040 against 2048 deletes the file.
                cachePath = cacheFileDir.getAbsolutePath() + File.separator + iconFileName;
            } else {
                iconFile.delete();
            }

        } else {
            try {
                // Parent folders are created first, since the joined path can carry folders from
                // iconFileName.
                iconFile.getParentFile().mkdirs();
                fos = new FileOutputStream(iconFile);
                is = context.getResources().openRawResource(resId);
                int length;
                byte[] buffer = new byte[1024];

                // Copies in 1 KB chunks until read reports no more bytes; the path is set only
                // after the loop, so a failure leaves the result null and any bytes already
                // written stay on disk for the next size check.
                while ((length = is.read(buffer)) > 0) {
                    fos.write(buffer, 0, length);
                }
                cachePath = cacheFileDir.getAbsolutePath() + File.separator + iconFileName;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return cachePath;
    }


    /**
     * Reports the resource's available byte count, or 0 when the resource can't be opened or read.
     */
    public static long getResourceSize(Context context, int resId) {
        try {
            InputStream inputStream = context.getResources().openRawResource(resId);
            return inputStream.available();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }

    // ---- the names callers use for the two helpers above ----

    public static String copyRawToFile(Context context, int resId, String newIconPath) {
        return cacheIconResource(context, resId, newIconPath);
    }

    public static String getRawFilePath(Context context, int resId, String newIconPath) {
        return cacheIconResource(context, resId, newIconPath);
    }

    public static String getRawResourcePath(Context context, int resId, String newIconPath) {
        return cacheIconResource(context, resId, newIconPath);
    }

    public static String getFilePathFromResource(Context context, int resId, String newIconPath) {
        return cacheIconResource(context, resId, newIconPath);
    }

    public static String saveRawResource(Context context, int resId, String newIconPath) {
        return cacheIconResource(context, resId, newIconPath);
    }

    public static String getDrawableFilePath(Context context, int resId, String newIconPath) {
        return cacheIconResource(context, resId, newIconPath);
    }

    /** The downloaded file of an image url; "" when it can't be had. */
    public static String getImagePath(String imageUrl) {
        return downloadFile(imageUrl);
    }
}
