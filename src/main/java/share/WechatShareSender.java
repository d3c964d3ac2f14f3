/*
 * Builds WeChat SDK send requests and sends them. buildParams makes an image request for message
 * type 2 with a picture path, and a web page request otherwise. shareNews instead parks a web page
 * request in pendingNews, which shareLink's doShare(null) then sends. doShare checks that WeChat
 * is installed and reports the result under type 6 for a chat or 7 for moments. The nested classes
 * only fix the scene: Friend and its subclasses target a chat, Zone and its subclasses target
 * moments.
 */
package share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import app.AppState;

import cn.velmeria.pengpeng.R;

import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import common.toast.ToastUtil;

import java.io.ByteArrayOutputStream;

import share.item.ShareMessage;

/**
 * Shares to WeChat: a web page (title, text, thumbnail, link) or, for image messages (type 2),
 * the picture itself, to a chat (session) or to moments (timeline).
 */
public abstract class WechatShareSender extends ShareAction {
    /** The app's WeChat id, the same placeholder the WeChat payer uses. */
    static final String APP_ID = "YOUR_WECHAT_APP_ID";
    /**
     * Thumbnails are scaled to this many pixels on each side, making them square whatever the
     * picture's proportions.
     */
    private static final int THUMB_SIZE = 150;

    private final int scene;
    /**
     * Result type reported to the listener: 7 for the timeline scene, 6 for any other scene.
     */
    private final int shareType;
    /**
     * Request built by shareNews that waits for the next doShare; null once used or never built.
     */
    private SendMessageToWX.Req pendingNews;

    protected WechatShareSender(FragmentActivity activity, ShareActionListener listener, int scene) {
        super(activity, listener);
        this.scene = scene;
        this.shareType = scene == SendMessageToWX.Req.WXSceneTimeline ? 7 : 6;
    }

    /**
     * Creates a new API object registered under APP_ID on each call. ShareTextUtils also uses it
     * to check whether WeChat is installed.
     */
    static IWXAPI createApi() {
        IWXAPI api = WXAPIFactory.createWXAPI(AppState.getApplication(), APP_ID, true);
        api.registerApp(APP_ID);
        return api;
    }

    /**
     * Returns null for an empty path or a file that does not decode, so the request then carries
     * no thumbnail. A decoded picture is scaled to 150 by 150 and JPEG-compressed at quality 85.
     */
    private static byte[] thumbData(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) return null;
        Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
        if (bitmap == null) return null;
        Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        thumb.compress(Bitmap.CompressFormat.JPEG, 85, out);
        return out.toByteArray();
    }

    private SendMessageToWX.Req buildRequest(WXMediaMessage media, String kind) {
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction is the kind followed by the current time in milliseconds, for example
        // "img" plus the millis. Requests built in different milliseconds therefore get distinct
        // ids.
        req.transaction = kind + System.currentTimeMillis();
        req.message = media;
        req.scene = scene;
        return req;
    }

    private SendMessageToWX.Req buildNews(String title, String content, String thumbPath, String url) {
        WXWebpageObject page = new WXWebpageObject();
        page.webpageUrl = url;
        WXMediaMessage media = new WXMediaMessage(page);
        media.title = title;
        media.description = content;
        media.thumbData = thumbData(thumbPath);
        return buildRequest(media, "webpage");
    }

    @Override
    public Object buildParams(ShareMessage message) {
        // Type 2 without a picture path falls through to the web page request.
        if (message.getMessageType() == 2 && !TextUtils.isEmpty(message.getImagePath())) {
            WXImageObject image = new WXImageObject();
            image.imagePath = message.getImagePath();
            WXMediaMessage media = new WXMediaMessage(image);
            media.thumbData = thumbData(message.getImagePath());
            return buildRequest(media, "img");
        }
        // Thumbnail path: the thumb image when set, else the shared picture itself.
        String thumb = !TextUtils.isEmpty(message.getThumbImage()) ? message.getThumbImage() : message.getImagePath();
        return buildNews(message.getTitle(), message.getContent(), thumb, message.getTargetUrl());
    }

    @Override
    public void shareNews(String title, String targetTxt, String imagePath, String targetUrl) {
        pendingNews = buildNews(title, targetTxt, imagePath, targetUrl);
    }

    @Override
    protected void doShare(Object shareParams) {
        // A request passed in wins. A null or any other object, as from shareLink's onShare(null),
        // falls back to the parked request.
        SendMessageToWX.Req req = shareParams instanceof SendMessageToWX.Req
                ? (SendMessageToWX.Req) shareParams : pendingNews;
        // Cleared before the install check, so a parked request is used at most once, even when
        // the share fails.
        pendingNews = null;
        IWXAPI api = createApi();
        if (!api.isWXAppInstalled()) {
            ToastUtil.showToast(R.string.share_toast_not_installed_wechat);
            if (listener != null) listener.onError();
            return;
        }
        // A missing request counts as a failure, and the listener gets error -2 rather than 0.
        boolean sent = req != null && api.sendReq(req);
        if (listener != null) listener.onResult(shareType, sent ? 0 : -2, null);
    }

    /** To a WeChat chat. */
    public static class Friend extends WechatShareSender {
        /**
         * No listener is set here; ShareTask.share(message, listener) supplies one when it is
         * given a non-null listener.
         */
        public Friend(FragmentActivity activity) {
            super(activity, null, SendMessageToWX.Req.WXSceneSession);
        }
    }

    public static class SessionSender extends Friend {
        public SessionSender(FragmentActivity activity) {
            super(activity);
        }
    }

    public static class FriendAction extends Friend {
        public FriendAction(FragmentActivity activity) {
            super(activity);
        }
    }

    public static class First extends Friend {
        public First(FragmentActivity activity) {
            super(activity);
        }
    }

    /** To WeChat moments. */
    public static class Zone extends WechatShareSender {
        public Zone(FragmentActivity activity) {
            super(activity, null, SendMessageToWX.Req.WXSceneTimeline);
        }
    }

    public static class TimelineSender extends Zone {
        public TimelineSender(FragmentActivity activity) {
            super(activity);
        }
    }

    public static class Second extends Zone {
        public Second(FragmentActivity activity) {
            super(activity);
        }
    }

    public static class Circle extends Zone {
        public Circle(FragmentActivity activity) {
            super(activity);
        }
    }
}
