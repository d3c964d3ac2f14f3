package share;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import share.item.ShareMessage;

/**
 * A share entry backed by a platform SDK: buildParams turns the message into the SDK's request,
 * doShare sends it, shareNews builds a plain news item. initSdk prepares the SDK before that.
 */
public abstract class ShareAction extends ShareTask {

    public ShareAction() {
    }

    public ShareAction(FragmentActivity activity) {
        super(activity);
        initSdk(activity);
    }

    public ShareAction(FragmentActivity activity, ShareActionListener listener) {
        super(activity, listener);
        initSdk(activity);
    }

    protected abstract void doShare(Object shareParams);

    public abstract Object buildParams(ShareMessage message);

    public abstract void shareNews(String title, String targetTxt, String imagePath, String targetUrl);

    /** Prepares the channel's SDK; the context may be null for entries that need none. */
    public void initSdk(Context context) {
        if (activity == null && context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
    }

    @Override
    protected final void onShare(Object extraData) {
        doShare(extraData);
    }

    @Override
    public final Object getShareData(ShareMessage message) {
        return buildParams(message);
    }

    @Override
    public final void setShareContent(String title, String content, String imagePath, String targetUrl) {
        shareNews(title, content, imagePath, targetUrl);
    }
}
