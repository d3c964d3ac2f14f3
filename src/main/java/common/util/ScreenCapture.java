/*
 * Captures a single screenshot with MediaProjection through one shared instance. init records the
 * screen metrics and bar heights and creates an RGBA ImageReader. requestCapturePermission starts
 * the system consent screen with request code 1, and onPermissionResult turns the granted result
 * into a projection mirrored onto a virtual display that feeds the reader. captureBitmap reads the
 * latest frame, crops away the status and navigation bars, and always releases the projection
 * afterwards. Each capture therefore needs a new permission round.
 */
package common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.Image;
import android.media.ImageReader;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.nio.ByteBuffer;

public class ScreenCapture {
    /**
     * The holder class is initialised on the first getInstance call, which creates the single
     * instance once.
     */
    private static class ScreenCaptureHolder {
        private static ScreenCapture INSTANCE = new ScreenCapture();
    }

    private MediaProjectionManager projectionManager;
    private VirtualDisplay virtualDisplay;
    private MediaProjection mediaProjection;
    private ImageReader imageReader;
    private int statusBarHeight;
    private int navigationBarHeight;
    private int screenWidth;
    private int screenHeight;
    private int screenDensity;
    /**
     * Guards init, so the metrics, bar heights and reader are captured only once. Later size
     * changes are not picked up.
     */
    private boolean initialized = false;

    private ScreenCapture() {

    }

    public static ScreenCapture getInstance() {
        return ScreenCaptureHolder.INSTANCE;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void releaseProjection() {
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void init(Context context) {
        if (initialized) {
            return;
        }
        statusBarHeight = ViewHelper.getStatusBarHeight(context);
        navigationBarHeight = ViewHelper.getNavigationBarHeight(context);
        WindowManager windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        screenDensity = metrics.densityDpi;
        projectionManager = (MediaProjectionManager) context.getApplicationContext().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        // With at most two buffered images, acquireLatestImage can drop an older frame and return
        // the newest.
        imageReader = ImageReader.newInstance(screenWidth, screenHeight, PixelFormat.RGBA_8888,2);
        initialized = true;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Bitmap captureBitmap() {
        Bitmap bitmap = null;
        try {
            if (imageReader != null) {
                Image image = imageReader.acquireLatestImage();
                if (image != null) {
                    int width = image.getWidth();
                    int height = image.getHeight();
                    Image.Plane[] planes = image.getPlanes();
                    ByteBuffer buffer = planes[0].getBuffer();
                    //每个像素的间距
                    int pixelStride = planes[0].getPixelStride();
                    //总的间距
                    int rowStride = planes[0].getRowStride();
                    // Extra bytes at the end of each row. With width 1080, pixelStride 4 and
                    // rowStride 4352, padding is 32 bytes. The bitmap below is 1080 + 8 = 1088
                    // pixels wide, so the buffer copies row by row.
                    int rowPadding = rowStride - pixelStride * width;
                    Bitmap originBitmap = Bitmap.createBitmap(width + rowPadding / pixelStride, height, Bitmap.Config.ARGB_8888);
                    originBitmap.copyPixelsFromBuffer(buffer);
                    // Cropping from x 0 at full image width drops the padding columns. Starting at
                    // statusBarHeight and cutting both bar heights removes the bars; bars taller
                    // than the image make createBitmap throw, and the method returns null.
                    bitmap = Bitmap.createBitmap(originBitmap, 0, statusBarHeight, width, height - statusBarHeight - navigationBarHeight);
                    image.close();
                }
            }
            return bitmap;
        } catch (OutOfMemoryError | Exception E) {
            E.printStackTrace();
        } finally {
            releaseProjection();
        }
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void requestCapturePermission(Activity activity) {
        if (!initialized) {
            init(activity);
        }

        if (projectionManager != null) {
            Intent captureIntent = projectionManager.createScreenCaptureIntent();
            activity.startActivityForResult(captureIntent, 1);
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void onPermissionResult(int resultCode, Intent data) {
        if (projectionManager != null) {
            releaseProjection();
            mediaProjection = projectionManager.getMediaProjection(resultCode, data);
            if (mediaProjection == null) {
                return;
            }
            //将virtualDisplay和imageReader，mediaProjection绑定起来
            virtualDisplay = mediaProjection.createVirtualDisplay("capture_screen",
                    screenWidth, screenHeight, screenDensity, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, imageReader.getSurface(),
                    null, null);
        }
    }
}
