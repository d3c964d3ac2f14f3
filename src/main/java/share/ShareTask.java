package share;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import share.item.ShareMessage;

/**
 * One entry of the share menu: takes the prepared message, turns it into its own data
 * (getShareData) and shares it (onShare), reporting to the listener.
 */
public abstract class ShareTask implements ShareTarget {
    protected FragmentActivity activity;
    protected ShareActionListener listener;
    private int order;

    public ShareTask() {
    }

    public ShareTask(FragmentActivity activity) {
        this.activity = activity;
    }

    public ShareTask(FragmentActivity activity, ShareActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    protected abstract void onShare(Object extraData);

    public abstract void setShareContent(String title, String content, String imagePath, String targetUrl);

    /** What onShare gets for a message; by default the message's extra data. */
    public Object getShareData(ShareMessage message) {
        return message.getExtraData();
    }

    @Override
    public void share(ShareMessage message, ShareActionListener listener) {
        if (listener != null) {
            this.listener = listener;
        }
        onShare(getShareData(message));
    }

    @Override
    public void share(String title, String content, String imagePath, String url) {
        share(new ShareMessage(title, content, url, imagePath), listener);
    }

    @Override
    public void shareLink(String title, String content, String url, String imagePath) {
        setShareContent(title, content, imagePath, url);
        onShare(null);
    }

    public FragmentActivity getActivity() {
        return activity;
    }

    public Context getContext() {
        return activity;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }
}
