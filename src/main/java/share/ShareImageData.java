/*
 * Share action that only saves an image locally: buildParams records the message's image path and
 * returns null, and doShare later saves that path as a jpg, so buildParams must run first.
 */
package share;

import app.AppState;
import preview.image.SaveImageUtil;
import share.item.ShareMessage;

/**
 * 仅保存图片
 * 
 */

public class ShareImageData extends ShareAction {

    private String imagePath;

    // the path is taken from the message in buildParams
    public ShareImageData(String imagePath) {
    }




    @Override
    protected void doShare(Object shareParams) {
        SaveImageUtil.saveImage(AppState.getApplication(), imagePath, "jpg");
    }

    @Override
    public Object buildParams(ShareMessage message) {
        this.imagePath = message.getImagePath();
        return null;
    }

    @Override
    public void shareNews(String title, String targetTxt, String imagePath, String targetUrl) {

    }
}
