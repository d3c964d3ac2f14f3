/*
 * Shares a web page, described by a string map, to WeChat, QQ and Weibo targets. onPreShare
 * returns false, fills the message on a common background thread and then calls doShare itself. On
 * completion the base handling runs before a task status request, and reportShare sends the page
 * url with the chosen target's order.
 */
package share;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

import app.webapi.TaskWebApi;

import java.util.HashMap;
import java.util.List;

import share.item.ShareItem;
import share.item.ShareMessage;
import share.menu.ShareHelper;
import share.menu.ShareMenuBuilder;

import task.manage.TaskManager2;

public class WebShareTask extends ShareHelper {

    /**
     * Each field stays an empty string when its key is absent from the params map.
     */
    String title = "";
    String content = "";
    String imageUrl = "";
    String url = "";

    public WebShareTask(BaseActivity2 activity, HashMap<String, String> params) {
        super(activity);
        final String id;
        if (params.containsKey("id")) {
            id = params.get("id");
        }
        if (params.containsKey("title")) {
            title = params.get("title");
        }
        if (params.containsKey("content")) {
            content = params.get("content");
        }
        if (params.containsKey("image")) {
            imageUrl = params.get("image");
        }
        if (params.containsKey("url")) {
            url = params.get("url");
        }
    }

    @Override
    protected List<ShareItem> getShareItems(ShareMenuBuilder builder) {
        builder.addWechatFriendItem();
        builder.addWechatZoneItem();
        builder.addQqFriendItem();
        builder.addSinaWeiboItem();
        return builder.build();
    }

    @Override
    public void onShareComplete(int order, int error, Object item) {
        super.onShareComplete(order, error, item);

        TaskManager2.requestTaskStatus(2, 10);
    }

    @Override
    protected boolean onPreShare(ShareItem item, ShareMessage message) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                // The bundled app icon is copied to a file first and kept unless a non-empty local
                // path for imageUrl is found.
                String image = ShareFileUtils.copyRawToFile(getContext(),
                        R.raw.app_icon, null);
                if (!TextUtils.isEmpty(imageUrl)) {
                    String path = ShareFileUtils.getImagePath(imageUrl);
                    if (!TextUtils.isEmpty(path)) {
                        image = path;
                    }
                }
                String shareUrl = url;
                // The string concatenation turns a null url into the text null.
                message.setAll(title, content, "" + shareUrl, image);
                doShare(item);
            }
        });
        // The share itself is started by doShare on the background thread once the message is
        // filled.
        return false;
    }

    @Override
    protected void reportShare(ShareItem shareItem) {
        // The result callback is empty, so the report's outcome is not acted on.
        TaskWebApi.reportTaskShare(url, shareItem.getOrder(), webDefaultResult -> {

        });
    }

    @Override
    protected List<ShareItem> getExtraShareItems(ShareMenuBuilder builder) {
        return null;
    }
}
