/*
 * Ties a legacy android.hardware.Camera to the life of this surface: surfaceCreated opens the
 * chosen camera and starts the preview, and surfaceDestroyed stops and releases it. The capturing
 * flag makes focus and capture requests do nothing while a picture is being taken. The flash mode
 * is read from and written to UserSettings, and is applied to the back camera only when the camera
 * supports it. Every listener call checks for null first.
 */
package common.widget;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

import common.config.UserSettings;

/**
 * The camera preview of the photo screen: opens the back camera (or the front one after a
 * switch) while its surface exists, focuses on request, takes a picture with the flash mode kept
 * in the user's settings and reports each step to its listener.
 */
@SuppressWarnings("deprecation")
public class CameraSurfaceView extends SurfaceView implements SurfaceHolder.Callback {

    public interface OnCameraStatusListener {
        void savePicture(byte[] data);

        void onCaptureStart();

        void onCaptureEnd();

        void onError();

        void onFocusStart();

        void onFocusEnd(boolean success);
    }

    private Camera camera;
    /**
     * Holds a facing constant, and that value is passed to Camera.open as the camera id.
     */
    private int cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
    /**
     * True from takePicture until its JPEG callback or its failure. releaseCamera also clears it.
     */
    private boolean capturing;
    private OnCameraStatusListener listener;

    public CameraSurfaceView(Context context) {
        this(context, null);
    }

    public CameraSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }

    public void setOnCameraStatusListener(OnCameraStatusListener listener) {
        this.listener = listener;
    }

    public boolean hasMultipleCameras() {
        return Camera.getNumberOfCameras() > 1;
    }

    public boolean isFrontCamera() {
        return cameraId == Camera.CameraInfo.CAMERA_FACING_FRONT;
    }

    public void switchCamera() {
        // The facing is flipped first so openCamera opens the new id, and the old camera is
        // released before that.
        cameraId = isFrontCamera() ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        releaseCamera();
        openCamera(getHolder());
    }

    /** Cycles the stored flash mode auto, on, off and applies it to the open camera. */
    public void toggleFlashMode() {
        // Any stored value other than auto or on, including null, moves to auto. The cycle runs
        // auto, on, off, then auto again.
        String mode = UserSettings.getCameraFlashMode();
        if (Camera.Parameters.FLASH_MODE_AUTO.equals(mode)) {
            mode = Camera.Parameters.FLASH_MODE_ON;
        } else if (Camera.Parameters.FLASH_MODE_ON.equals(mode)) {
            mode = Camera.Parameters.FLASH_MODE_OFF;
        } else {
            mode = Camera.Parameters.FLASH_MODE_AUTO;
        }
        // The mode is saved before it is applied, so applyFlashMode reads the new value. The saved
        // value stays even when no camera is open.
        UserSettings.setCameraFlashMode(mode);
        applyFlashMode();
    }

    public void autoFocus() {
        if (camera == null || capturing) {
            return;
        }
        // onFocusStart comes before the request. A throwing autoFocus still sends
        // onFocusEnd(false).
        notifyFocusStart();
        try {
            camera.autoFocus((success, cam) -> {
                if (listener != null) {
                    listener.onFocusEnd(success);
                }
            });
        } catch (RuntimeException e) {
            if (listener != null) {
                listener.onFocusEnd(false);
            }
        }
    }

    public void takePicture() {
        if (camera == null || capturing) {
            return;
        }
        // The flag is set before the call, so a second tap before the callback is ignored.
        capturing = true;
        if (listener != null) {
            listener.onCaptureStart();
        }
        try {
            // Only the JPEG callback is given; the shutter and raw callbacks are null.
            camera.takePicture(null, null, (data, cam) -> {
                capturing = false;
                if (listener != null) {
                    // The picture is handed over before onCaptureEnd.
                    listener.savePicture(data);
                    listener.onCaptureEnd();
                }
            });
        } catch (RuntimeException e) {
            capturing = false;
            if (listener != null) {
                // On a throw, onCaptureEnd comes first and onError follows.
                listener.onCaptureEnd();
                listener.onError();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        openCamera(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void notifyFocusStart() {
        if (listener != null) {
            listener.onFocusStart();
        }
    }

    private void openCamera(SurfaceHolder holder) {
        try {
            // If any step fails, including Camera.open itself, the catch releases whatever was
            // opened and reports onError.
            camera = Camera.open(cameraId);
            // A fixed 90 degree rotation for the preview shown on screen.
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            // Flash is set before the preview starts; it reads camera, so it must follow the
            // assignment above.
            applyFlashMode();
            camera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            if (listener != null) {
                listener.onError();
            }
        }
    }

    private void applyFlashMode() {
        // The front camera is skipped, so a stored mode never touches it.
        if (camera == null || isFrontCamera()) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = UserSettings.getCameraFlashMode();
        // A stored mode the camera doesn't list, or a null list, leaves the camera's current flash
        // mode unchanged.
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Nulling the field makes later focus, capture and flash calls return early until a
            // camera is opened again.
            camera = null;
        }
        // Cleared even when no camera is open, so a capture that never finished can't block the
        // next camera.
        capturing = false;
    }
}
