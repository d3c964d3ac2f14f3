// Stand-in (stubs/) for NetEase captcha, quick login and liveness detection, which no registry here serves; see README "stubs/".
package com.netease.nis.alivedetected;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/** Stand-in for NetEase liveness detection's camera preview (the liveness SDK is not served): the surface the camera would draw on. */
public class NISCameraPreview extends SurfaceView {
    public NISCameraPreview(Context context) {
        super(context);
    }

    public NISCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
