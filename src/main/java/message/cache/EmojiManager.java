/*
 * Static helpers for emoji packs and single emoji. downloadEmoticon fetches a pack zip and reports
 * progress to a DownloadCallback. It unzips the pack into the emoji directory under a shared lock,
 * records the pack id as used, and deletes the zip. While a download runs, downloadTasks maps the
 * pack id to its callback. loadEmoticonList asks the server for the pack list. getUsedEmoticonIds,
 * markUsed and unmarkUsed keep a colon-separated string of used ids in user settings. displayEmoji
 * and loadEmoji show one emoji from its local GIF file when it exists, and otherwise from its
 * download URL or through a lazily created DynamicEmojiLoader.
 */
package message.cache;

import android.net.Uri;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.graphics.cache.MemLruCache;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.FileCallback;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.image.FrescoWebImageEngine;
import app.image.WebImageFacade;
import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;
import app.webapi.ResultCallback;

import common.ServerUrls;
import common.config.UserSettings;
import common.image.ImageDisplayHelper;
import common.image.ImageRequest;
import common.log.LogUtil;
import common.util.StoragePaths;
import common.widget.emoji.core.EmojiImageLoader;
import common.widget.emoji.model.EmojiInfo;

import image.view.WebImageProxyView;

import message.data.IdKeyPair;

import androidx.collection.LruCache;

import java.io.File;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import pl.droidsonroids.gif.GifDrawable;

public class EmojiManager {

    private static DynamicEmojiLoader dynamicLoader;

    /**
     * The LruCache uses the default entry size of 1, so it holds at most 5 soft references.
     */
    private static LruCache<String, SoftReference<GifDrawable>> gifMemCache = new LruCache<>(5);

    private static MemLruCache<String> bitmapMemCache = new MemLruCache<>();

    /**
     * Keyed by emoticon id, so a second download of the same id replaces the earlier callback in
     * the map.
     */
    private static Map<Integer, DownloadCallback> downloadTasks = new HashMap<>();

    static {
        // Bitmap memory cache limit 2 MB: init takes megabytes.
        bitmapMemCache.init(2);
    }

    /**
     * Clearing downloadTasks does not stop running downloads, because each FileCallback holds its
     * own callback and still calls it.
     */
    public static void clearCaches() {
        gifMemCache.evictAll();
        downloadTasks.clear();
        bitmapMemCache.clear();
    }

    public interface DownloadCallback {
        void onSuccess();

        void onFailure2();

        void onProgress(int progress);

        void onStart();
    }

    /**
     * Always returns true; the real outcome arrives through the callback. onStart runs on the
     * calling thread before the request is sent. Progress goes to onProgress, and onSuccess or
     * onFailure2 is posted to the UI thread.
     */
    public static boolean downloadEmoticon(final Emoticon emoticon, final DownloadCallback callback) {
        downloadTasks.put(emoticon.getEmoticonId(), callback);

        String url = String.format("%s%s/%s/%s", ServerUrls.getCdnBaseUrl(), 7027, MasterManager.getMasterId(), emoticon.getEmoticonId());
        // For example, id 42 gives the external cache root followed by "/42.zip".
        final String zipPath = String.format("%s%s%d%s", StoragePaths.externalCacheRoot(), "/", emoticon.getEmoticonId(), ".zip");
        LogUtil.d4(" downDynamicEmojiZip" + "   url " + url);
        callback.onStart();
        Http.getAsync(url, new FileCallback(zipPath) {

            @Override
            public void onProgressChanged(long current, long total) {
                // The byte fraction becomes a percentage; for example, 512 of 2048 bytes reports
                // 25.
                float p = (float) current / total;
                callback.onProgress((int) (p * 100));
            }

            @Override
            public void onFailure(Exception e) {
                // A failed download removes the task and reports the failure on the UI thread.
                downloadTasks.remove(emoticon.getEmoticonId());
                Dispatcher.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure2();
                    }
                });
            }

            @Override
            public void onResponse(final File file, Headers responseHeaders) {

                boolean unZipSuccess = false;

                try {
                    // The static lock is shared by every download, so only one zip is unpacked
                    // into the emoji directory at a time.
                    synchronized (lock) {
                        LogUtil.d4(" 开始解压 下载的文件    " + Thread.currentThread());
                        FileUtil.unzipFile(zipPath, StoragePaths.emojiDir() + "/");
                        unZipSuccess = true;
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

                if (unZipSuccess) {
                    // markUsed runs on the UI thread just before onSuccess, so the used-id setting
                    // is already updated when the listener reacts.
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            markUsed(emoticon.getEmoticonId());
                            callback.onSuccess();
                        }
                    });
                } else {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure2();
                        }
                    });
                }
                // These two steps run on the HTTP callback thread whatever the unzip result,
                // possibly before the posted UI runnables.
                FileUtil.deleteFile(zipPath);
                downloadTasks.remove(emoticon.getEmoticonId());
            }
        });

        return true;
    }

    /**
     * Static fields initialise in textual order during class initialisation, so this lock exists
     * before any method can run.
     */
    private static Object lock = new Object();

    /**
     * Returns the live map rather than a copy, so callers see downloads as they start and finish.
     */
    public static Map<Integer, DownloadCallback> getDownloadTasks() {
        return downloadTasks;
    }

    /**
     * Always returns an empty string; the list arrives through the callback on the main handler.
     * The result starts as not successful, so a network failure reports success false with no
     * list. The query carries op_type 1113, the user and session ids, and the auth key, as
     * URL-encoded JSON.
     */
    public static String loadEmoticonList(final ResultCallback<List<Emoticon>> callback) {
        JSONObject json = new JSONObject();
        final ApiResult<List<Emoticon>> result = new ApiResult<>();
        result.setSuccess(false);

        String url = "";

        try {
            json.put("op_type", 1113);
            json.put("user_id", MasterManager.getMasterId());
            json.put("session_id", MasterManager.getSessionId());
            json.put("authen_key", MasterManager.getMaster().getAuthKey());
            json.put("c_type",1);

            url = ServerUrls.getBlogClientUrl() + "?json=" + URLEncoder.encode(json.toString(), "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 请求参数含会话与鉴权信息，日志只输出接口地址
        LogUtil.d4(" url   " + ServerUrls.getBlogClientUrl());
        Http.getAsync(url, new JsonCallback(Dispatcher.getMainHandler()) {

            @Override
            public void onFailure(Exception e) {
                if (null != callback) callback.onResult(result);

            }

            @Override
            public void onResponse(JSONObject response, Headers responseHeaders) {
                try {
                    int code = response.getInt("code");
                    // finished becomes true only when "finish" equals the Integer 0. Success
                    // requires code 0.
                    result.setMessage(response.get("order_id"));
                    result.setSuccess(code == 0);
                    result.setFinished(response.get("finish").equals(0));
                    if (response.has("list")) {
                        List<Emoticon> emoticons = new ArrayList<>();
                        JSONArray dataArray = response.getJSONArray("list");
                        for (int i = 0; i < dataArray.length(); ++i) {
                            JSONObject jsonObject = dataArray.getJSONObject(i);
                            Emoticon item;
                            // fromJson returns null for entries without emoticon_id, so those
                            // entries are left out of the list.
                            if (null != (item = Emoticon.fromJson(jsonObject))) {
                                emoticons.add(item);
                            }
                        }
                        result.setResult(emoticons);
                    }

                    if (null != callback) callback.onResult(result);
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A JSON error still calls back, with whatever fields were set before the
                    // error.
                    if (null != callback) callback.onResult(result);
                }
            }
        });

        return "";
    }

    public static String buildDownloadUrl(IdKeyPair emoticon, int downloadTag) {
        // The parts are joined by "/" after the CDN base: the fixed number, the master id, the
        // tag, the id and the key.
        return String.format("%s%s/%s/%s/%s/%s", ServerUrls.getCdnBaseUrl(), 7028,
                MasterManager.getMasterId(), downloadTag, emoticon.getId(), emoticon.getKey());
    }

    // 已使用的表情 id 以冒号分隔保存，"no" 表示没有
    public static SparseIntArray getUsedEmoticonIds() {
        // An empty setting falls back to "1:2", so ids 1 and 2 count as used until something else
        // is stored; "no" gives an empty map. Each part goes through parseInt, so a non-numeric
        // part throws NumberFormatException. Keys and values are both the id, and SparseIntArray
        // keeps the keys in ascending order.
        SparseIntArray map = new SparseIntArray();
        String dynamicEmojiInfo = UserSettings.getEmojiUsedInfo();
        LogUtil.d4(" usedInfo  " + dynamicEmojiInfo);
        if (TextUtils.isEmpty(dynamicEmojiInfo)) {
            dynamicEmojiInfo = "1:2";
        }
        if (dynamicEmojiInfo.equals("no")) {
            return map;
        }

        String[] strArray = dynamicEmojiInfo.split(":");
        for (int i = 0; i < strArray.length; ++i) {
            int id = Integer.parseInt(strArray[i]);

            map.append(id, id);
        }

        return map;
    }

    public static void markUsed(int emoticonId) {
        // For example, a stored "1:2" becomes "1:2:5" after markUsed(5). Marking an id that is
        // already present writes back the same string. valueAt(0) always exists because the map
        // holds at least the new id.
        SparseIntArray map = getUsedEmoticonIds();

        map.put(emoticonId, emoticonId);

        StringBuilder sb = new StringBuilder();
        sb.append(map.valueAt(0));
        for (int i = 1; i < map.size(); ++i) {
            sb.append(":");
            sb.append(map.valueAt(i));
        }
        UserSettings.setEmojiUsedInfo(sb.toString());
    }

    public static void unmarkUsed(int emoticonId) {
        SparseIntArray map = getUsedEmoticonIds();

        // Returns without writing when the id is absent. For example, "1:2:5" becomes "1:5" after
        // unmarkUsed(2).
        if (map.get(emoticonId) != emoticonId) return;

        int index = map.indexOfKey(emoticonId);

        map.removeAt(index);

        StringBuilder sb = new StringBuilder();

        if (map.size() > 0) {
            sb.append(map.valueAt(0));

            for (int i = 1; i < map.size(); ++i) {
                sb.append(":");
                sb.append(map.valueAt(i));
            }
        } else {
            // Removing the last id stores "no", which stops getUsedEmoticonIds from falling back
            // to the "1:2" default.
            sb.append("no");
        }

        UserSettings.setEmojiUsedInfo(sb.toString());
    }

    /**
     * All branches use the same display options: autoplay, fit-center and the failure image as
     * both placeholder and failure image. A null emoticon displays resource 0 with those options.
     * A custom emoji is displayed from the path that EmojiImageLoader gives for its file name. Any
     * other emoji uses its local GIF file when that is a regular file, and otherwise its download
     * URL.
     */
    public static void displayEmoji(final EmojiInfo emoticon, final WebImageProxyView imageView) {
        if (null == imageView)
            return;

        imageView.setVisibility(View.VISIBLE);

        DisplayOptions displayOptions = new DisplayOptions();
        displayOptions.setAutoPlayAnimation(true);
        displayOptions.setScaleType(DisplayScaleType.FIT_CENTER);
        displayOptions.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        displayOptions.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);

        if (null == emoticon) {
            FrescoWebImageEngine.INSTANCE.getPresenter().displayResource(0, imageView, displayOptions);
            return;
        }
        if (emoticon.getCustomEmoji() != null) {
            String path = EmojiImageLoader.instance.getEmojiPath(emoticon.getCustomEmoji().getFileName());
            WebImageFacade.getImageDisplayHelper().displayUrl(path, imageView, displayOptions);
        } else {
            String emojiFile = StoragePaths.emojiGifFile(emoticon);
            File file = new File(emojiFile);
            if (file.exists() && file.isFile()) {
                Uri uri = Uri.fromFile(file);
                FrescoWebImageEngine.INSTANCE.getPresenter().display(uri, imageView, displayOptions);
            } else {
                String downUrl = EmojiWebApi.getEmojiInfoUri(emoticon, 1);
                Uri uri = Uri.parse(downUrl);
                FrescoWebImageEngine.INSTANCE.getPresenter().display(uri, imageView, displayOptions);
            }
        }
    }

    private static int memCacheSize = 1024 * 1024 * 2;

    public static boolean loadEmoji(final EmojiInfo emoticon, final RecyclingImageView imageView) {
        if (null == imageView) return false;

        imageView.setVisibility(View.VISIBLE);

        if (null == emoticon) {
            imageView.setImageResource(R.drawable.ic_dynamic_emoji_fail);
            return false;
        }

        String emojiFile = StoragePaths.emojiGifFile(emoticon);
        File file = new File(emojiFile);
        if (file.exists() && file.isFile()) {
            ImageOptions.Builder builder = new ImageOptions.Builder();
            builder.showImageOnFail(R.drawable.ic_dynamic_emoji_fail);
            builder.setAutoPlayAnimations(true);
            ImageRequest request = ImageRequest.of("file://" + emojiFile);
            request.setAutoPlay(true);
            request.setOptions(builder.build());
            ImageDisplayHelper.displayRequest(imageView, request);
        } else {
            if (null == dynamicLoader) {
                dynamicLoader = new DynamicEmojiLoader();
            }

            dynamicLoader.load(emoticon, imageView, null);
        }

        return false;
    }
}
