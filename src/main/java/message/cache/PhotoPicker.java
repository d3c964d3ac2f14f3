/*
 * Picks and crops a photo for a chat background. openPicker starts a single-selection picker that
 * crops to the visible window size and writes to a file named by the current time.
 * onActivityResult takes the output URI and passes it to processCropResult. On the common thread,
 * that method saves the full image and a 200x200 thumbnail under the file's name and sends a
 * message carrying the name.
 */
package message.cache;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.Window;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.widget.crop.CropUtil;

import app.AppState;

import common.log.LogUtil;
import common.util.StoragePaths;

import java.io.File;
import java.util.ArrayList;

public class PhotoPicker {
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        LogUtil.d4("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);

        if (null == activity) return;

        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (Activity.RESULT_OK != resultCode) return;

        LogUtil.d4("onSelectCallback, requestCode:" + requestCode + " resultCode:" + resultCode);

        if (20088 == requestCode && null != data) {
            Uri uri = data.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            processCropResult(uri);
        }
    }

    public static void processCropResult(final Uri uri) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                File file = CropUtil.getFromMediaUri(AppState.getApplication().getContentResolver(), uri);

                if (null != file) {
                    Bitmap bitmap = BitmapGenerator.decodeFile(file.getPath());
                    // The full image is stored under the file name; addToAll below stores the
                    // thumbnail under the same name with "_s", and also in memory.
                    EmoticonImageCache.addToDisk(file.getName(), bitmap);
                    // extractThumbnail centre-crops and scales the image to exactly 200x200.
                    Bitmap scaled = ThumbnailUtils.extractThumbnail(bitmap, 200, 200);
                    EmoticonImageCache.addToAll(file.getName(), scaled);
                    MessageProxy.sendMessage(40060025, file.getName());
                }
            }
        });
    }

    public static void openPicker(Activity activity) {
        if (null == activity) return;

        // Naming the file by the current time in milliseconds gives each pick its own output file.
        Uri uri = Uri.fromFile(new File(StoragePaths.chatBackgroundDir() + System.currentTimeMillis()));
        Rect rect = new Rect();
        Window window = activity.getWindow();
        window.getDecorView().getWindowVisibleDisplayFrame(rect);

        // A factor of 1.0 keeps the full visible size; for example, a visible frame of 1080x1920
        // gives a crop of 1080x1920.
        int width = (int) (rect.width() * 1.0);
        int height = (int) (rect.height() * 1.0);

        Rect cropRect = new Rect(0, 0, width, height);
        common.gallery.PhotoPicker.PhotoPickerBuilder builder = common.gallery.PhotoPicker.builder();
        builder.setPathList(new ArrayList<String>());
        builder.setMaxSelectionCount(1);
        builder.cropWithAspectSize(uri, cropRect, rect);
        builder.showSelectionCount(false);
        builder.start(activity);
    }
}
