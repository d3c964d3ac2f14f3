package share;

import share.item.ShareMessage;

/**
 * A share channel the share sheet hands a prepared message to.
 */
public interface ShareTarget extends ShareSender {
    void share(ShareMessage message, ShareActionListener listener);

    void shareLink(String title, String content, String url, String imagePath);
}
