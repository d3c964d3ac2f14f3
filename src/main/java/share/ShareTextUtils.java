package share;

import android.net.Uri;
import android.text.TextUtils;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.toast.ToastUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;

import moment.model.MomentInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Texts and links of shares: the invite texts, the pages a shared link opens, and whether WeChat
 * can take a share.
 */
public final class ShareTextUtils {

    private ShareTextUtils() {
    }

    // ---------- WeChat ----------

    public static boolean isWechatInstalled() {
        return WechatShareSender.createApi().isWXAppInstalled();
    }

    public static boolean isWechatAvailable() {
        return isWechatInstalled();
    }

    // ---------- texts ----------

    public static String getInviteTitle() {
        return AppState.getString(R.string.share_invite_title, MasterManager.getMasterName());
    }

    public static String getInviteDesc() {
        return AppState.getString(R.string.share_invite_desc);
    }

    /** The invite text with one %s for the room or group id. */
    public static String getInviteContentFormat() {
        return AppState.getString(R.string.share_invite_content_format);
    }

    public static String getRoomIdShareTitle() {
        return AppState.getString(R.string.share_room_id_title, MasterManager.getMasterName());
    }

    public static String getRoomIdShareDesc() {
        return AppState.getString(R.string.share_room_id_desc);
    }

    public static String getCaptureFreeTitle() {
        return AppState.getString(R.string.share_capture_free_title, MasterManager.getMasterName());
    }

    public static String getCaptureFreeDesc() {
        return AppState.getString(R.string.share_capture_free_desc);
    }

    public static String getShareTitle() {
        return AppState.getString(R.string.share_app_title);
    }

    public static String getShareContent() {
        return AppState.getString(R.string.share_app_content);
    }

    public static void showToast(int resId) {
        ToastUtil.showToast(resId);
    }

    // ---------- links ----------

    private static String sharePage(String page) {
        return ServerUrls.getClientUrl() + "/share/" + page;
    }

    /** Page that downloads the app. */
    public static String getShareAppUrl() {
        return sharePage("app?ywuid=" + MasterManager.getMasterId());
    }

    public static String getDefaultInviteUrl() {
        return sharePage("invite?ywuid=" + MasterManager.getMasterId());
    }

    public static String getRoomInviteUrl(int roomId) {
        return sharePage("room?room_id=" + roomId + "&ywuid=" + MasterManager.getMasterId());
    }

    /** Invite page showing a snapshot of the room (the uploaded image's url, may be empty). */
    public static String getImageInviteUrl(String imageUrl) {
        return sharePage("room?ywuid=" + MasterManager.getMasterId() + "&image=" + Uri.encode(imageUrl));
    }

    public static String getGroupInviteUrl(int groupId) {
        return sharePage("group?group_id=" + groupId + "&ywuid=" + MasterManager.getMasterId());
    }

    public static String getMomentShareUrl(MomentInfo moment) {
        return sharePage("moment?moment_id=" + moment.getMomentId() + "&user_id=" + moment.getUserId());
    }

    /** Page of a shared recording or file at path. */
    public static String buildSharePath(String path) {
        return sharePage("record?path=" + Uri.encode(path));
    }

    /** Invite page for an invitation code, with the extra values as query parameters. */
    public static String buildInviteUrl(String code, Map<String, Object> params) {
        Uri.Builder builder = Uri.parse(sharePage("invite")).buildUpon()
                .appendQueryParameter("invite_code", code);
        if (params != null) {
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                builder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }
        return builder.build().toString();
    }

    /** Marks the link as shared from the app, so the page can tell. */
    public static String wrapShareUrl(String url) {
        if (TextUtils.isEmpty(url)) return url;
        return url + (url.contains("?") ? "&" : "?") + "from=share";
    }

    /** The extra data a WeChat app message carries: what is shared (type) and its id. */
    public static String getExtendData(int type, String id) {
        JSONObject json = new JSONObject();
        try {
            json.put("type", type);
            json.put("id", id);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /** The picture to share: the image url's download, else the app icon. */
    public static String getShareImagePath(String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            String path = ShareFileUtils.getImagePath(imageUrl);
            if (!TextUtils.isEmpty(path)) return path;
        }
        return ShareFileUtils.copyRawToFile(AppState.getApplication(), R.raw.app_icon, null);
    }

    // ---------- encoded addresses ----------

    public static String decodeLink(String encoded) throws UnsupportedEncodingException {
        return URLDecoder.decode(encoded, "UTF-8");
    }

    public static String decodeText(String encoded) throws UnsupportedEncodingException {
        return URLDecoder.decode(encoded, "UTF-8");
    }
}
