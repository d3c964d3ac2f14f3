/*
 * Full-screen camera screen that takes one photo into a path supplied by the caller and returns
 * that path. onPreInitView reads the path. onCreate and onRestart request camera permission, and a
 * grant sets the layout once; onInitView binds the views, the listeners and the accelerometer.
 * When the camera view delivers a picture, savePicture writes and rotates the JPEG on a worker
 * thread, opens PictureConfirmUI and copies the file to the gallery. The result coming back under
 * request code 126 decides whether the screen returns RESULT_OK. A touch moves a focus indicator,
 * and a delayed message with what equal to Integer.MAX_VALUE hides it again.
 */
package common.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import app.AppContextHolder;
import app.FileUtil;
import app.device.OrientationUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.BitmapGenerator;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.ImageUtil;
import cn.velmeria.pengpeng.R;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.config.UserSettings;
import common.widget.CameraSurfaceView;
import common.util.StoragePaths;

import java.io.FileOutputStream;

import moment.PictureConfirmUI;

public class CameraUI extends BaseActivity2 implements View.OnClickListener, CameraSurfaceView.OnCameraStatusListener, View.OnTouchListener {

    /**
     * The caller gets RESULT_OK with the same path under extra_output_path only after the confirm
     * step; the back button returns RESULT_CANCELED.
     */
    public static void start(Activity activity, String outputPath, int requestCode) {
        Intent intent = new Intent(activity, CameraUI.class);
        intent.putExtra("extra_output_path", outputPath);
        activity.startActivityForResult(intent, requestCode);
    }

    private String outputPath;

    private CameraSurfaceView cameraView;
    private ImageView backButton;
    private ImageView switchButton;
    private ImageView shutterButton;
    private ImageView flashButton;
    private ImageView focusImage;
    private ViewGroup focusLayout;

    /**
     * True from onFocusStart until the delayed hide message is handled or the camera is switched;
     * touches are ignored while it is set.
     */
    private boolean focusing;

    private String[] permissions = new String[]{Manifest.permission.CAMERA};
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private SensorEventListener sensorListener;
    private int orientation;

    /**
     * Set on the first grant, so a later grant, such as after onRestart, does not call
     * setContentView again and rebuild the views.
     */
    private Boolean cameraReady = false;

    private void saveToGallery(String imgPath) {
        // A timestamp name keeps repeated captures from overwriting each other; the media scanner
        // broadcast is sent only when the copy succeeds.
        String path = StoragePaths.photosDir() + "/" + System.currentTimeMillis() + ".jpg";

        if (FileUtil.copyFile(imgPath, path)) {
            Uri uri = Uri.parse(getString(R.string.browser_path_header) + path);
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
        }
    }

    /**
     * Shrinks the layout's visible rect by half the indicator's size on each side, giving the area
     * the indicator's center can occupy. Example: a fully visible 1080x1920 layout with a 200x200
     * indicator gives left 100, top 100, right 980, bottom 1820.
     */
    private Rect getFocusRect() {
        Rect rect = new Rect();
        focusLayout.getLocalVisibleRect(rect);

        int focusImageHalfWidth = (focusImage.getWidth() / 2);
        int focusImageHalfHeight = (focusImage.getHeight() / 2);
        rect.left += focusImageHalfWidth;
        rect.top += focusImageHalfHeight;
        rect.right -= focusImageHalfWidth;
        rect.bottom -= focusImageHalfHeight;

        return rect;
    }

    private void requestCameraPermission() {
        PermissionHelper.getInstance().requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onDenied(String permission) {
                // A denial shows an explanatory dialog and finishes when that dialog reports back;
                // a rationale request finishes at once.
                DialogManager.getInstance().showDialog(CameraUI.this,
                        R.string.permission_denied_dialog_camera,
                        (view, z) -> finish());
            }

            @Override
            public void onShowRationale(String permission) {
                finish();
            }

            @Override
            public void onGranted(String permission) {
                if (!cameraReady) {
                    setContentView(R.layout.ui_camera);
                }
                cameraReady = true;
            }
        });
    }

    private void updateFlashIcon() {
        // An unknown or missing mode shows the auto icon, the same as "auto".
        String flashMode = UserSettings.getCameraFlashMode();
        if ("on".equals(flashMode)) {
            flashButton.setImageResource(R.drawable.icon_camera_flash_on);
        } else if ("auto".equals(flashMode)) {
            flashButton.setImageResource(R.drawable.icon_camera_flash_auto);
        } else if ("off".equals(flashMode)) {
            flashButton.setImageResource(R.drawable.icon_camera_flash_off);
        } else {
            flashButton.setImageResource(R.drawable.icon_camera_flash_auto);
        }

        flashButton.setVisibility(cameraView.isFrontCamera() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void savePicture(final byte[] data) {
        // All file work runs on a new thread, so writing, decoding, rotating and copying stay off
        // the UI thread.
        Dispatcher.runOnNewThread(new Runnable() {
            @Override
            public void run() {

                // 根据设备方向和图片记录的角度手动旋转图片
                int rotateAngle = orientation;
                if (cameraView.isFrontCamera()) {
                    // The front camera adds half a turn; for example, an orientation of 270
                    // becomes (270+180)%360 = 90.
                    rotateAngle = (orientation + 180) % 360;
                }

                FileOutputStream outputStream = null;
                try {
                    outputStream = new FileOutputStream(outputPath);
                    outputStream.write(data);
                    outputStream.close();

                    // Adds the EXIF angle read from the written file and subtracts 90. Example:
                    // back camera, orientation 90 and EXIF 90 give (90+90-90)%360 = 90. Java's %
                    // keeps the sign, so orientation 0 with EXIF 0 gives -90.
                    rotateAngle = (rotateAngle + ImageUtil.readPictureDegree(outputPath) - 90) % 360;

                    // An angle of 0 skips the decode and re-encode and keeps the camera's bytes as
                    // they are.
                    if (0 != rotateAngle) {
                        Bitmap bitmap = BitmapGenerator.decodeFile(outputPath);
                        if (bitmap != null) {
                            bitmap = ImageUtil.rotate(bitmap, rotateAngle);
                            FileUtil.saveBitmap(bitmap, outputPath, Bitmap.CompressFormat.JPEG, 100, true);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    FileUtil.closeQuietly(outputStream);
                }

                // EXIF orientation is reset to 0 because the pixels have already been turned, so
                // viewers do not rotate the picture again; this also runs when writing failed.
                ImageUtil.setPictureDegree(outputPath, 0);

                // The confirm screen is started on the UI thread, while the gallery copy below
                // goes on in this worker thread.
                runOnUiThread(() -> {
                    PictureConfirmUI.launchForResult(CameraUI.this, outputPath);
                });

                saveToGallery(outputPath);

            }
        });
    }

    @Override
    public void onCaptureStart() {
        // Switch and shutter are disabled during a capture so neither a second shot nor a camera
        // change can start mid-capture.
        switchButton.setEnabled(false);
        shutterButton.setEnabled(false);
    }

    @Override
    public void onCaptureEnd() {
        // Re-enabling goes through runOnUiThread, so this callback works from whichever thread
        // delivers it.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                switchButton.setEnabled(true);
                shutterButton.setEnabled(true);
            }
        });
    }

    @Override
    public void onError() {
        showToast(R.string.common_camera_error);
        // Finishing without setResult leaves the Activity default, RESULT_CANCELED, for the
        // caller.
        finish();
    }

    @Override
    public void onFocusStart() {
        // Focus feedback is shown only for the back camera; with the front camera, focusing stays
        // false.
        if (cameraView.isFrontCamera()) {
            return;
        }
        focusing = true;
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                // Cancels the hide left over from an earlier focus so the indicator is not hidden
                // while this focus is running.
                if (getHandler().hasMessages(Integer.MAX_VALUE)) {
                    getHandler().removeMessages(Integer.MAX_VALUE);
                }

                focusImage.setVisibility(View.VISIBLE);
                focusImage.setSelected(false);
            }
        });

    }

    @Override
    public void onFocusEnd(final boolean success) {
        if (cameraView.isFrontCamera()) {
            return;
        }
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                focusImage.setVisibility(View.VISIBLE);
                focusImage.setSelected(success);
                // The indicator shows the outcome through its selected state for one second; then
                // the hide message arrives.
                getHandler().sendEmptyMessageDelayed(Integer.MAX_VALUE, 1000);
            }
        });

    }

    @Override
    protected boolean handleMessage(Message msg) {
        // Integer.MAX_VALUE serves as the hide-indicator message. Scrolling back to 0,0 re-centres
        // the indicator, and clearing focusing lets touches start a new focus.
        if (msg.what == Integer.MAX_VALUE) {
            focusImage.setVisibility(View.GONE);
            focusLayout.scrollTo(0, 0);
            focusing = false;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 126, resultCode 126 keeps the camera open, RESULT_OK returns the path
        // to the caller, and any other code finishes without setting a result.
        if (requestCode == 126) {
            if (resultCode == 126) {
                return;
            }

            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, new Intent().putExtra("extra_output_path", outputPath));
            }

            finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.camera_back:
                setResult(RESULT_CANCELED);
                finish();
                break;
            case R.id.camera_flash:
                cameraView.toggleFlashMode();
                updateFlashIcon();
                break;

            case R.id.camera_shutter:
                cameraView.takePicture();
                break;

            case R.id.camera_switch:
                // Applying the pending hide now, before switching, avoids hiding state on the
                // other camera.
                if (getHandler().hasMessages(Integer.MAX_VALUE)) {
                    getHandler().removeMessages(Integer.MAX_VALUE);
                    focusImage.setVisibility(View.GONE);
                    focusLayout.scrollTo(0, 0);
                    focusing = false;
                }
                cameraView.switchCamera();
                updateFlashIcon();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Permission is requested on every creation; the layout, and with it the views, exists
        // only after a grant.
        super.onCreate(savedInstanceState);
        requestCameraPermission();
    }

    @Override
    protected void onInitView() {
        cameraView = findViewById(R.id.camera_surfaceview);
        backButton = findViewById(R.id.camera_back);
        switchButton = findViewById(R.id.camera_switch);
        shutterButton = findViewById(R.id.camera_shutter);
        flashButton = findViewById(R.id.camera_flash);
        focusImage = findViewById(R.id.camera_focus);
        focusLayout = findViewById(R.id.camera_focus_layout);

        updateFlashIcon();
        // The switch button appears only when the device has more than one camera.
        switchButton.setVisibility(cameraView.hasMultipleCameras() ? View.VISIBLE : View.GONE);
        focusImage.setVisibility(View.GONE);

        cameraView.setOnCameraStatusListener(this);
        focusLayout.setOnTouchListener(this);
        backButton.setOnClickListener(this);
        switchButton.setOnClickListener(this);
        shutterButton.setOnClickListener(this);
        flashButton.setOnClickListener(this);

        sensorManager = (SensorManager) AppContextHolder.getApplication().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);

        if (accelerometer != null) {
            sensorListener = new SensorEventListener() {

                @Override
                public void onSensorChanged(SensorEvent event) {
                    float x = event.values[0];
                    float y = event.values[1];
                    // The angle computed from the accelerometer's x and y is read later by the
                    // save thread.
                    orientation = OrientationUtils.getRotationAngle(x, y);
                }

                @Override
                public void onAccuracyChanged(Sensor sensor, int accuracy) {

                }
            };

            // Starts at 90 until the first sensor event; without an accelerometer, orientation
            // keeps its default of 0.
            orientation = 90;
        }

        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onPause() {
        if (sensorManager != null && accelerometer != null) {
            // Unregistering while paused stops sensor updates; onResume registers the listener
            // again.
            sensorManager.unregisterListener(sensorListener);
        }
        super.onPause();
    }

    @Override
    protected void onPreInitView() {
        outputPath = getIntent().getStringExtra("extra_output_path");
        // Without a path the screen finishes; otherwise the screen is kept on while shooting.
        if (TextUtils.isEmpty(outputPath)) {
            finish();
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Permission is checked again on each restart, so a permission revoked in the background
        // is requested again; cameraReady stops the layout from being set twice.
        requestCameraPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null && accelerometer != null) {
            sensorManager.registerListener(sensorListener, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only a press starts focusing, only on the back camera, and only when no focus is already
        // running.
        if (event.getAction() == MotionEvent.ACTION_DOWN && !focusing && !cameraView.isFrontCamera()) {
            if (getHandler().hasMessages(Integer.MAX_VALUE)) {
                getHandler().removeMessages(Integer.MAX_VALUE);
            }
            Rect viewRect = getFocusRect();
            int x = (int) event.getX();
            int y = (int) event.getY();

            int centerX = viewRect.centerX();
            int centerY = viewRect.centerY();

            // Scrolling the layout by the centre minus the touch point moves the indicator's
            // centre onto the touch. Example: centre 540,960 and a touch at 300,500 give
            // scrollTo(240,460).
            int offsetX = centerX - x;
            int offsetY = centerY - y;

            int edgeX = ViewHelper.checkOutOfBoundsX(viewRect, x);
            int edgeY = ViewHelper.checkOutOfBoundsY(viewRect, y);

            // For edge codes the offset is fixed instead of following the touch. Example: centreX
            // 540 with a 200-wide indicator gives offsetX 440 for code 1 and -440 for code 3;
            // codes 2 and 4 do the same for y using the indicator's height.
            if (edgeX == 1) {
                offsetX = centerX - (focusImage.getWidth() / 2);
            } else if (edgeX == 3) {
                offsetX = -(centerX - (focusImage.getWidth() / 2));
            }

            if (edgeY == 2) {
                offsetY = centerY - (focusImage.getHeight() / 2);
            } else if (edgeY == 4) {
                offsetY = -(centerY - (focusImage.getHeight() / 2));
            }

            v.scrollTo(offsetX, offsetY);

            cameraView.autoFocus();
        }
        return false;
    }

}
