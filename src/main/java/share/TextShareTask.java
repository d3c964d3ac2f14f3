/*
 * Opens FriendSelectorUI with share text and an image path as extras. getShareData or
 * setShareContent must run before onShare to fill them, and getShareData returns null as share
 * data.
 */
package share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import friend.FriendSelectorUI;

import share.item.ShareMessage;

public class TextShareTask extends ShareTask {
    private String text;
    private String path;

    public TextShareTask(FragmentActivity activity) {
        super(activity);
    }

    @Override
    protected void onShare(Object extraData) {
        Intent intent = new Intent(activity, FriendSelectorUI.class);
        intent.putExtra("extra_share_text", text);
        intent.putExtra("extra_share_path", path);
        activity.startActivity(intent);
    }

    @Override
    public Object getShareData(ShareMessage message) {
        setShareContent(message.getTitle(),message.getContent(),message.getImagePath(), message.getTargetUrl());
        return null;
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {
        // Text is #title# followed by content and targetUrl, e.g. Hi, see, u gives #Hi#seeu; an
        // empty title drops the hashes and the image path is kept apart.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) {
            builder.append("#");
            builder.append(title);
            builder.append("#");
        }
        builder.append(content);
        builder.append(targetUrl);
        text = builder.toString();
        path = imagePath;
    }
}
