/*
 * Fills an SMS draft. setShareContent joins the content and link into one body, and onShare opens
 * an app that handles an smsto: address with that body. Success is reported once the app starts,
 * and failure when no app can take it.
 */
package share;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import share.item.ShareMessage;

/**
 * Opens the SMS app with the message text and link filled in.
 */
public class SmsShareSender extends ShareTask {
    private String text;

    public SmsShareSender(FragmentActivity activity) {
        super(activity);
    }

    @Override
    public Object getShareData(ShareMessage message) {
        setShareContent(message.getTitle(), message.getContent(), message.getImagePath(), message.getTargetUrl());
        return text;
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {
        // Title and picture are left out. Content "Hi" with link "u" gives "Hi u", and a link on
        // its own loses its leading space to the trim.
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(content)) builder.append(content);
        if (!TextUtils.isEmpty(targetUrl)) builder.append(' ').append(targetUrl);
        text = builder.toString().trim();
    }

    @Override
    protected void onShare(Object extraData) {
        // No number follows smsto:, so the user picks the recipient in the SMS app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", text);
        try {
            activity.startActivity(intent);
            if (listener != null) listener.onResult(getOrder(), 0, null);
        } catch (android.content.ActivityNotFoundException e) {
            if (listener != null) listener.onError();
        }
    }
}
