/*
 * Opens the moment editor with one image. getShareData or setShareContent stores the image path
 * and keeps the title as the topic; onShare then launches MomentEditUI with a one-item list and
 * reports under order 11. setMode changes the mode passed along, 0 by default.
 */
package share;

import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import moment.MomentEditUI;

import share.item.ShareMessage;

/**
 * Description : 分享图片到动态
 */
public class ImageMomentShareTask extends ShareTask {

    private int mode = 0;
    private String imagePath;
    private String topic;

    public ImageMomentShareTask(FragmentActivity activity, ShareActionListener listener) {
        super(activity, listener);
    }

    @Override
    protected void onShare(Object extraData) {
        // Without an image path no editor opens and the result code is -2.
        if (!TextUtils.isEmpty(imagePath)) {
            ArrayList<String> imagePathList = new ArrayList<>();
            imagePathList.add(imagePath);
            MomentEditUI.startFromImages(activity, imagePathList, 0, 5, 1, topic ,mode);
            listener.onShareResult(11, 0, "");
        } else {
            listener.onShareResult(11, -2, "");
        }
    }

    @Override
    public Object getShareData(ShareMessage message) {
        // Only the title and image path are kept; null is returned as share data.
        setShareContent(message.getTitle(),message.getContent(),message.getImagePath(),message.getTargetUrl());
        return null;
    }

    @Override
    public void setShareContent(String title, String content, String imagePath, String targetUrl) {
        topic = title;
        this.imagePath = imagePath;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }
}
