/*
 * Builds the camera and album entries of the media picker as new ShortCutItem objects, with fixed
 * ids 0 and 1, an icon and a label string.
 */
package common.util;

import cn.velmeria.pengpeng.R;

import common.widget.inputbox.ShortCutItem;

/**
 * 多媒体选择输入框按钮列表
 */

public class MediaInputButtons {
    public static ShortCutItem createCameraButton() {
        return new ShortCutItem(0, R.drawable.daodao_camera_bg, R.string.moment_camera);
    }

    public static ShortCutItem createAlbumButton() {
        return new ShortCutItem(1, R.drawable.daodao_album_bg, R.string.moment_gallery);
    }
}
