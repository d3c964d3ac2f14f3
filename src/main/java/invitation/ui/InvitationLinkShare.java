package invitation.ui;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.invitation.ShareHelper;
import app.share.ShareParams;
import app.webapi.InvitationWebApi;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import common.ui.BaseActivity;

import share.ShareActionListener;
import share.ShareTask;
import share.ShareTextUtils;
import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareMenuBuilder;

/**
 * Shares the master's invitation link: the invite page with the invitation code (asked from the
 * server when none is known yet), shortened, to the channel of the tapped item. The screen shows
 * the items itself (buildItems) and hands a tapped one to shareTo; how the share ended goes to
 * the activity when it is a ShareActionListener.
 */
public class InvitationLinkShare {

    private final BaseActivity activity;
    /** Where the invitation screen was opened from; reported as the share entry. */
    private final int fromType;
    private final ShareActionListener listener;

    private HashMap<String, Object> params;
    private String invitationCode;
    private String title;
    private String content;
    private String imagePath;

    public InvitationLinkShare(BaseActivity activity, int fromType) {
        this.activity = activity;
        this.fromType = fromType;
        this.listener = activity instanceof ShareActionListener ? (ShareActionListener) activity : null;
    }

    /** The share event values (ShareParams.buildShareParams); the link carries them as query. */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }

    /** The code the link invites with; null lets the link ask the server for one. */
    public void setInvitationCode(String invitationCode) {
        this.invitationCode = invitationCode;
    }

    /**
     * Prepares the texts of the invitation and copies the app icon, the link's picture, to a file
     * off the main thread.
     */
    public void start() {
        title = ShareTextUtils.getInviteTitle();
        content = ShareTextUtils.getInviteDesc();
        Dispatcher.runOnCommonThread(() -> imagePath = ShareTextUtils.getShareImagePath(null));
    }

    /** The channels a link can go to: WeChat, moments, QQ, Qzone, Weibo, SMS, and copying it. */
    public List<ShareItem> buildItems(ShareMenuBuilder builder) {
        builder.addPlatformItems();
        builder.addCopyLinkItem();
        return builder.build();
    }

    /**
     * Reports the share, builds the link for the item's channel and hands it, with the texts, to
     * the item's task on the main thread.
     */
    public void shareTo(ShareItem item) {
        if (item == null || item.getListener() == null) {
            return;
        }
        final ShareTask task = item.getListener();
        final int channel = item.getOrder();
        HashMap<String, Object> map = params != null ? new HashMap<>(params)
                : ShareParams.buildShareParams(2, fromType, channel, 1, "");
        reportShare(map, channel);
        ShareHelper.shareInviteLink(channel, new Callback<String>() {
            @Override
            public void onCallback(int result, int flag, String url) {
                Dispatcher.runOnUiThread(() -> deliver(task, url));
            }

            @Override
            public void onTimeout(int timeout) {
                if (listener != null) {
                    Dispatcher.runOnUiThread(listener::onError);
                }
            }
        }, map, invitationCode);
    }

    private void deliver(ShareTask task, String url) {
        if (activity == null || activity.isFinishing() || TextUtils.isEmpty(url)) {
            return;
        }
        if (title == null) {
            title = ShareTextUtils.getInviteTitle();
            content = ShareTextUtils.getInviteDesc();
        }
        ShareMessage message = new ShareMessage(title, content, url, imagePath);
        message.setImagePath(imagePath);
        task.share(message, listener);
    }

    private void reportShare(HashMap<String, Object> map, int channel) {
        int shareType = map.get("share_type") instanceof Integer ? (Integer) map.get("share_type") : 2;
        Object picId = map.get("pic_id");
        Object posId = map.get("pos_id");
        InvitationWebApi.reportShareInfo(shareType, fromType, channel,
                picId == null ? "" : String.valueOf(picId), posId == null ? "0" : String.valueOf(posId));
    }
}
