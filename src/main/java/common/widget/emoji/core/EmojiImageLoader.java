/*
 * Shows custom emoji images sized to fit a chat bubble, and records recently used emoji.
 * showDefault and showEmojiWithSize first size the ImageBubbleView from a dp box and the emoji's
 * aspect ratio, then build the CDN address through getEmojiPath and hand it, with the shared
 * displayOptions, to the WebImageFacade image loader. saveEmojiInfoAsync passes the save of an
 * EmojiInfo into the recent-emoji table to Dispatcher.runOnCommonThread.
 */
package common.widget.emoji.core;

import android.graphics.Point;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayScaleType;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;

import common.widget.emoji.model.EmojiInfo;

import database.FunctionDb;
import database.cache.RecentEmojiTable;

import image.view.WebImageProxyView;

import message.widget.ImageBubbleView;

import app.image.WebImageFacade;

import preview.image.ScaleUtil;

import kotlin.jvm.internal.Intrinsics;

public final class EmojiImageLoader {
    /**
     * Built once in the static block and shared by every display call: one drawable serves as both
     * placeholder and failure image, animations play automatically, and images are center-cropped.
     */
    private static final DisplayOptions displayOptions;

    static {
        DisplayOptions options = new DisplayOptions();
        options.setPlaceholderImageResID(R.drawable.default_avatar_failed);
        options.setFailureImageResID(R.drawable.default_avatar_failed);
        options.setAutoPlayAnimation(true);
        options.setScaleType(DisplayScaleType.CENTER_CROP);
        displayOptions = options;
    }

    private EmojiImageLoader() {
    }

    public static final EmojiImageLoader instance = new EmojiImageLoader();

    /**
     * Uses a fixed 120 by 120 dp box for the bubble.
     */
    public static void showDefault(String fileName, int aspectRatio, ImageBubbleView bubbleView, WebImageProxyView imageView) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(bubbleView, "bubbleView");
        Intrinsics.checkNotNullParameter(imageView, "imageView");
        showEmojiWithSize(fileName, aspectRatio, bubbleView, imageView, 120f, 120f);
    }

    /**
     * @param fileName    表情名
     * @param aspectRatio 宽高比
     * @param bubbleView  {@link ImageBubbleView}
     * @param imageView   {@link WebImageProxyView}
     * @param expectDPWidth 气泡最大宽度
     * @param expectDPHeight 气泡最大高度
     */
    public static void showEmojiWithSize(String fileName, int aspectRatio, ImageBubbleView bubbleView, WebImageProxyView imageView, float expectDPWidth, float expectDPHeight) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        Intrinsics.checkNotNullParameter(bubbleView, "bubbleView");
        Intrinsics.checkNotNullParameter(imageView, "imageView");

        // Receives the bubble size in pixels, which is then applied to the bubble before the image
        // load is requested.
        Point point = new Point();
        // A ratio of 0 means no ratio is known, so the whole dp box is used as is; this branch
        // also keeps 100f / aspectRatio from being evaluated with a zero divisor.
        if (aspectRatio == 0) {
            point.x = ViewHelper.dp2px(expectDPWidth);
            point.y = ViewHelper.dp2px(expectDPHeight);
        } else {
            int width = ViewHelper.dp2px(expectDPWidth);
            int height = ViewHelper.dp2px(expectDPHeight);
            // The stored ratio is scaled by 100, so an aspectRatio of 50 gives 2.0 and 200 gives
            // 0.5 before the box and point are passed to ScaleUtil.computeScaledSize.
            float ratio = 100f / aspectRatio;
            ScaleUtil.computeScaledSize(ratio, width, height, point);
        }


        bubbleView.setSize(point);

        String emojiUrl = instance.getEmojiPath(fileName);
        WebImageFacade.Companion.getImageLoader().displayUrl(emojiUrl, imageView, displayOptions);
    }

    public String getEmojiPath(String fileName) {
        Intrinsics.checkNotNullParameter(fileName, "fileName");
        // Appends the file name to the CDN base under a fixed "/custom_emoticons/1/" path, so
        // "a.gif" becomes the base followed by "/custom_emoticons/1/a.gif".
        return ServerUrls.getWdsCdnUrl() + "/custom_emoticons/1/" + fileName;
    }

    private static void saveEmojiInfo(EmojiInfo emojiInfo) {
        RecentEmojiTable recentEmojiTable = DatabaseManager.getDataTable(FunctionDb.class, RecentEmojiTable.class);
        // If DatabaseManager returns no table, the save is silently skipped.
        if (recentEmojiTable != null) {
            recentEmojiTable.saveRecentEmoji(emojiInfo);
        }
    }

    public void saveEmojiInfoAsync(EmojiInfo emojiInfo) {
        Dispatcher.runOnCommonThread(() -> saveEmojiInfo(emojiInfo));
    }
}
