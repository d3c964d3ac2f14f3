/*
 * Forwards a MomentInfo to the moment editor. getShareData returns the message's extra data
 * unchanged, and onShare opens MomentEditUI.startFromMoment and reports code 0 under order 11.
 */
package share;

import androidx.fragment.app.FragmentActivity;

import moment.MomentEditUI;
import moment.model.MomentInfo;

import share.item.ShareMessage;

/**
 * Description : 分享接口到动态
 */
public class MomentEditShareTask extends ShareTask {

    public MomentEditShareTask(FragmentActivity activity, ShareActionListener listener) {
        super(activity, listener);
    }

    @Override
    protected void onShare(Object extraData) {
        // A missing extra or one that is not a MomentInfo reports -2 and opens nothing.
        MomentInfo moment = extraData instanceof MomentInfo ? (MomentInfo) extraData : null;
        if (moment != null) {
            MomentEditUI.startFromMoment(activity, moment);
            listener.onShareResult(11, 0, "");
        } else {
            listener.onShareResult(11, -2, "");
        }
    }

    @Override
    public Object getShareData(ShareMessage message) {
        return message.getExtraData();
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {

    }
}
