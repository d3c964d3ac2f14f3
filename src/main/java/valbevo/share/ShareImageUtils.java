/*
 * Builds a shareable JPEG from a drawing. It computes an output size, has DrawView paint the
 * title, drawing and footer into an offscreen bitmap, flattens that onto white, writes it to disk
 * and reports the file path through the callback. shareDrawing is the only public entry point, and
 * it calls the private methods as steps in that order.
 */
package valbevo.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.util.StoragePaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ShareImageUtils {

    private static String saveScreenshot(Bitmap bitmap, String path) {
        // An empty or null path falls back to one fixed file name, so each default save overwrites
        // the previous one.
        if (TextUtils.isEmpty(path)) {
            path = StoragePaths.valbeVoDir() + "screen_shot.jpg";
        }
        try {
            final File file = new File(path);
            writeJpeg(bitmap, file);
            return path;
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    // fitInside size
    private static int[] computeShareSize(Context context, Bitmap drawBitmap) {
        int topHeight = ViewHelper.dp2px(context, 62);
        int bottomHeight = ViewHelper.dp2px(context, 80);
        int initHeight = drawBitmap.getHeight() + topHeight + bottomHeight;
        int initWidth = drawBitmap.getWidth();

        int finalHeight;
        int finalWidth;
        // A canvas within 1080 by 1920 keeps its natural size, and a larger one is scaled
        // uniformly to fit. An integer ratio height*1000/width above 1777 means taller than about
        // 16:9, so height is bound to 1920; otherwise width is bound to 1080. Example: 1440 by
        // 2400 gives 1666, ratio 0.75, result 1080 by 1800.
        if (initWidth > 1080 || initHeight > 1920) {
            double ratio;
            if ((initHeight * 1000 / initWidth) > 1777) {
                ratio = 1920.0 / initHeight;
            } else {
                ratio = 1080.0 / initWidth;
            }

            finalHeight = (int) Math.round(initHeight * ratio);
            finalWidth = (int) Math.round(initWidth * ratio);
        } else {
            return new int[]{drawBitmap.getWidth(), drawBitmap.getHeight() + topHeight + bottomHeight};
        }

        return new int[]{finalWidth, finalHeight};
    }

    public static void shareDrawing(Context context, String path, String title, String name, int userId, Bitmap bmp, final Callback<String> callback) {
        // A recycled bitmap ends the call silently, and the callback is not invoked.
        if (bmp.isRecycled()) {
            return;
        }
        int[] size = computeShareSize(context, bmp);
        Bitmap createBmp = Bitmap.createBitmap(size[0], size[1], Bitmap.Config.ARGB_4444);// 分享时绘制生成的bitmap,透明图层(保留绘制)
        Canvas canvas = new Canvas(createBmp);
        DrawView drawView = new DrawView(context);
        drawView.setInputBitmap(bmp);
        drawView.setTitle(title);
        drawView.setUserName(name);
        drawView.setUserId(userId);
        // Draws directly without attaching or laying out the view; DrawView takes its dimensions
        // from this canvas.
        drawView.draw(canvas);
        bmp = flattenOnWhite(createBmp);
        path = saveScreenshot(bmp, path);
        if (callback != null) {
            // The callback receives the saved path, or null when writing failed.
            callback.onCallback(0, 0, path);
        }
    }

    private static Bitmap flattenOnWhite(Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawColor(0xFFFFFFFF);
        canvas.drawBitmap(source, 0, 0, null);
        return result;
    }

    private static void writeJpeg(Bitmap source, File output) throws IOException {
        Bitmap bmpWhite = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmpWhite);
        canvas.drawColor(0xFFFFFFFF);
        canvas.drawBitmap(source, 0, 0, null);
        OutputStream bufferedOutputStream = new FileOutputStream(output);
        bmpWhite.compress(Bitmap.CompressFormat.JPEG, 80, bufferedOutputStream);
        bufferedOutputStream.close();
    }
}
