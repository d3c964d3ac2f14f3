package common.widget.emoji.image;

import android.net.Uri;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.webapi.EmojiWebApi;
import app.image.WebImageFacade;

import common.image.ImageDisplayHelper;
import common.util.StoragePaths;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;

import image.view.WebImageProxyView;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Emoji图片加载管理类
 */
public class EmojiImageLoader {

    /**
     * The loading and failure states both show the same drawable, so a failed load looks like one
     * still in progress.
     */
    public static void displayWithPlaceholder(final RecyclingImageView imageView, Uri uri) {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.showImageOnLoading(R.drawable.ic_dynamic_emoji_fail);
        builder.showImageOnFail(R.drawable.ic_dynamic_emoji_fail);
        ImageDisplayHelper.display(null, imageView, uri, builder.build());
    }

    public static void showEmoji(RecyclingImageView imageView, EmojiInfo emojiInfo) {
        // Always resolves the PNG variant (type 0). The resolved URI is stored as the view's tag
        // before display starts.
        Uri uri = getEmojiUri(emojiInfo, 0);
        imageView.setTag(uri);
        displayWithPlaceholder(imageView, uri);
    }

    public static void showCustomEmoji(RecyclingImageView imageView, EmojiDownloadItem item) {
        Uri uri;
        String path = StoragePaths.emojiSamplePath(item);
        File pngFile = new File(path);
        // If the sample file is already cached it is shown from disk; otherwise a type-0 download
        // is started on the HTTP thread and the remote logo URI is shown while it runs.
        if (pngFile.exists()) {
            uri = Uri.parse("file://" + path);
        } else {
            downloadCustomEmojiHttp(item);
            uri = Uri.parse(EmojiWebApi.getLogoUri(item, 0));
        }
        displayWithPlaceholder(imageView, uri);
    }

    /**
     * Uses the same cache-or-download lookup as showCustomEmoji, but renders through
     * WebImageFacade with DisplayOptions for proxy views.
     */
    public static void showCustomEmojiWeb(WebImageProxyView view, EmojiDownloadItem item) {
        Uri uri;
        String path = StoragePaths.emojiSamplePath(item);
        File pngFile = new File(path);
        if (pngFile.exists()) {
            uri = Uri.parse("file://" + path);
        } else {
            downloadCustomEmojiHttp(item);
            uri = Uri.parse(EmojiWebApi.getLogoUri(item, 0));
        }
        DisplayOptions imageOptions = new DisplayOptions();
        imageOptions.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        imageOptions.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        WebImageFacade.getImageDisplayHelperFromCompanion().displayUri(uri, view, imageOptions);
    }

    /**
     * Downloads on the common background thread and passes a null final argument to the web API.
     */
    public static void downloadEmoji(final EmojiInfo emojiInfo, final int type) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                EmojiWebApi.downloadEmojiInfo(emojiInfo, type, null);
            }
        });
    }

    /**
     * Requests type 1, which writeCustomEmojiStream maps to the logo file rather than the sample
     * file.
     */
    public static void downloadCustomEmoji(final EmojiDownloadItem item) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                EmojiWebApi.downloadLogo(item, 1, null);
            }
        });
    }

    private static void downloadCustomEmojiHttp(final EmojiDownloadItem item) {
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                EmojiWebApi.downloadLogo(item, 0, null);
            }
        });
    }


    public static Uri getEmojiUri(EmojiInfo emojiInfo, int type) {
        Uri uri;
        String path = "";
        // Type 0 maps to the PNG file and type 1 to the GIF file. The same mapping is used in
        // writeEmojiStream, so a downloaded stream is stored where this lookup checks for it.
        if (type == 0) {
            path = StoragePaths.emojiPngFile(emojiInfo);
        } else if (type == 1) {
            path = StoragePaths.emojiGifFile(emojiInfo);
        }
        File pngFile = new File(path);
        // If the file is missing, a download is started and the remote URI is returned at once.
        // The first display therefore loads from the network, and later calls find the cached
        // file.
        if (pngFile.exists()) {
            uri = Uri.parse("file://" + path);
        } else {
            downloadEmoji(emojiInfo, type);
            uri = Uri.parse(EmojiWebApi.getEmojiInfoUri(emojiInfo, type));
        }
        return uri;
    }


    /**
     * optInt and optString fall back to 0 and an empty string when a key is missing. getJSONObject
     * throws if an element is not an object; the catch then ends the loop, and only the entries
     * parsed so far are returned. For example, in three elements where the second is a number, the
     * list holds one item.
     */
    public static List<EmojiInfo> parseEmojiList(int pkgid, JSONArray array) {
        List<EmojiInfo> dataList = new ArrayList<>();
        try {
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                int emoji_id = object.optInt("emoji_id");
                String emoji_name = object.optString("emoji_name");
                EmojiInfo info = new EmojiInfo(pkgid, emoji_id, emoji_name);
                dataList.add(info);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return dataList;
    }


    public static void writeEmojiStream(InputStream is, EmojiInfo emojiInfo, int type) {
        String path = "";
        if (type == 0) {
            path = StoragePaths.emojiPngFile(emojiInfo);
        } else if (type == 1) {
            path = StoragePaths.emojiGifFile(emojiInfo);
        }
        FileUtil.writeStreamToFile(path, is);
    }

    public static void writeCustomEmojiStream(InputStream is, EmojiDownloadItem item, int type) {
        String path = "";
        // Type 1 writes the logo file and type 0 writes the sample file, which showCustomEmoji
        // checks before it falls back to the network.
        if (type == 1) {
            path = StoragePaths.emojiLogoFile(item);
        } else if (type == 0) {
            path = StoragePaths.emojiSamplePath(item);
        }
        FileUtil.writeStreamToFile(path, is);
    }


}
