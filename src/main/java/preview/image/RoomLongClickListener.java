/*
 * Handles a long press in the chat room image preview by opening the save-image menu for the image
 * currently shown, passing along the user id the listener was built with.
 */
package preview.image;

import android.app.Activity;

import cn.velmeria.imagepreview.component.bigimageview.metadata.ImageInfoExtractor;
import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewLongClickListener;
import cn.velmeria.imagepreview.model.PreviewData;
import cn.velmeria.imagepreview.ui.hosting.IActivityHosting;

import java.io.File;

public final class RoomLongClickListener implements OnPreviewLongClickListener {

    final int userId;

    RoomLongClickListener(int userId) {
        this.userId = userId;
    }

    @Override
    public void onPreviewLongClick(Activity aty, IActivityHosting hosting,
                                   BigImageView view, int position, PreviewData data) {
        File file = view.getCurrentImageFile();
        // Does nothing when the view has no current image file.
        if (file == null) return;

        // Image type 1 maps to start way 8, and any other type maps to 2.
        int startWay = ImageInfoExtractor.getImageType(file) == 1 ? 8 : 2;
        SaveImageUtil.showImageMenuSimple(file.getAbsolutePath(), aty, startWay, userId);
    }
}
