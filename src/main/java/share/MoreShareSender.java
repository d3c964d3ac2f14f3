/*
 * Shares through the system chooser. Action builds a subject and a body from the message and
 * starts a plain-text send through Intent.createChooser. It reports success to its listener as
 * soon as the chooser opens, without knowing whether the user finished the share.
 */
package share;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import share.item.ShareMessage;

/**
 * Hands the message text and link to the system share sheet.
 */
public final class MoreShareSender {

    private MoreShareSender() {
    }

    public static class Action extends ShareTask {
        private String title;
        private String text;

        public Action(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Object getShareData(ShareMessage message) {
            setShareContent(message.getTitle(), message.getContent(), message.getImagePath(), message.getTargetUrl());
            return text;
        }

        @Override
        public void setShareContent(String title, String content, String imagePath, String targetUrl) {
            this.title = title;
            // The body is the content, then a space and the link, and the picture is ignored.
            // Content "Hi" with link "u" gives "Hi u"; with no content, the trim removes the
            // leading space and leaves "u".
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(content)) builder.append(content);
            if (!TextUtils.isEmpty(targetUrl)) builder.append(' ').append(targetUrl);
            text = builder.toString().trim();
        }

        @Override
        protected void onShare(Object extraData) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            // The title serves as both the subject extra and the chooser's heading. extraData is
            // ignored; the fields set by setShareContent are used instead.
            activity.startActivity(Intent.createChooser(intent, title));
            if (listener != null) listener.onResult(getOrder(), 0, null);
        }
    }
}
