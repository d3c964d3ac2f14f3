package share;

import androidx.fragment.app.FragmentActivity;

/**
 * The QQ senders as the web pages' share bridge names them: session is a QQ friend, timeline is
 * Qzone.
 */
public final class ThirdPartyShareSender {

    private ThirdPartyShareSender() {
    }

    public static class SessionSender extends ShareRequestSender.QqFriendShareAction {
        public SessionSender(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }

    public static class TimelineSender extends ShareRequestSender.QzoneShareAction {
        public TimelineSender(FragmentActivity activity, ShareActionListener listener) {
            super(activity, listener);
        }
    }
}
