package share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.io.File;

import share.item.ShareMessage;

/**
 * Shares a link with its text (and picture) to Sina Weibo, or through the system sheet when
 * Weibo is missing. Weibo answers by opening this app again; onNewIntent reports that answer.
 */
public class LinkShareSender extends ShareTask {
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    /** The order number of the Weibo entry in the share menu. */
    private static final int TYPE_WEIBO = 9;

    private String text;
    private String imagePath;

    public LinkShareSender(FragmentActivity activity) {
        super(activity);
    }

    public LinkShareSender(FragmentActivity activity, ShareActionListener listener) {
        super(activity, listener);
    }

    @Override
    public Object getShareData(ShareMessage message) {
        setShareContent(message.getTitle(), message.getContent(), message.getImagePath(), message.getTargetUrl());
        return null;
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(title)) builder.append(title).append(' ');
        if (!TextUtils.isEmpty(content) && !content.equals(title)) builder.append(content).append(' ');
        if (!TextUtils.isEmpty(targetUrl)) builder.append(targetUrl);
        this.text = builder.toString().trim();
        this.imagePath = imagePath;
    }

    @Override
    protected void onShare(Object extraData) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (!TextUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        } else {
            intent.setType("text/plain");
        }
        Intent weibo = new Intent(intent).setPackage(WEIBO_PACKAGE);
        if (weibo.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(weibo);
        } else {
            activity.startActivity(Intent.createChooser(intent, null));
            if (listener != null) listener.onResult(TYPE_WEIBO, 0, null);
        }
    }

    /** Weibo came back to the app: the share is done. */
    public void onNewIntent(Intent intent) {
        if (listener != null) listener.onResult(TYPE_WEIBO, 0, null);
    }
}
