/*
 * Saves a BigImageView's picture into the gallery for an Activity, gated on the
 * WRITE_EXTERNAL_STORAGE permission. saveImageIntoGallery saves at once when the permission is
 * granted. When the system says a rationale should be shown, it only notifies the listener.
 * Otherwise it stores the view and listener pair and asks for the permission. The Activity must
 * forward its permission result to onRequestPermissionsResult, which takes the stored pair and
 * either saves or reports denial. Only one pair is held, so a second request made before the
 * result arrives replaces the first.
 */
package cn.velmeria.imagepreview.ui.helper;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.component.bigimageview.view.ImageSaveCallback;
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener;

import kotlin.Pair;

public final class SaveImageHelper {

    /**
     * Tags this helper's permission request; results that carry any other request code are
     * ignored.
     */
    private static final int WES_REQUEST_CODE = 10001;

    public static final Companion Companion = new Companion();

    /**
     * Holds the view and listener that are waiting for a permission answer. It is set just before
     * requesting and cleared when the matching result arrives.
     */
    private Pair<? extends BigImageView, ? extends OnPreviewSavePicturesListener> saveImagePair;

    private final Activity aty;

    public SaveImageHelper(Activity aty) {
        this.aty = aty;
    }

    @SuppressLint("MissingPermission")
    public final void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    ) {
        if (requestCode == WES_REQUEST_CODE) {
            Pair<? extends BigImageView, ? extends OnPreviewSavePicturesListener> saveImagePair = this.saveImagePair;
            if (saveImagePair == null) {
                return;
            }
            // Clears the pair before acting, so a repeated result for the same code hits the null
            // check and does nothing.
            this.saveImagePair = null;
            // Loops over each returned permission. Only one is requested here, so a normal result
            // runs once, saving on grant or reporting denial. With empty arrays the pair is still
            // cleared, but the listener hears nothing.
            for (int i = 0; i < permissions.length; i++) {
                boolean allowed = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                if (allowed) {
                    onSaveImageIntoGallery(saveImagePair.getFirst(), saveImagePair.getSecond());
                } else {
                    // 权限拒绝
                    saveImagePair.getSecond().onRequestPermissionDenied();
                }
            }
        }
    }

    public final void onSaveImageIntoGallery(
            BigImageView view,
            final OnPreviewSavePicturesListener listener
    ) {
        // Installs the callback before the save starts, so the save's success tip or failure
        // reaches this listener.
        view.setImageSaveCallback(new ImageSaveCallback() {
            @Override
            public void onSuccess(String tip) {
                listener.onSuccess(tip);
            }

            @Override
            public void onFail(Throwable throwable) {
                listener.onFail(throwable);
            }
        });
        view.saveImageIntoGallery();
    }

    /**
     * When a rationale is due, no request is made and nothing is stored; the listener decides what
     * to do next.
     */
    public final void saveImageIntoGallery(BigImageView view, OnPreviewSavePicturesListener listener) {
        if (ContextCompat.checkSelfPermission(aty, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED
        ) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(
                    aty,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
            ) {
                listener.onShowRequestPermissionRationale();
            } else {
                // 当一次都没申请过时，会显示系统权限弹窗
                saveImagePair = new Pair<>(view, listener);
                ActivityCompat.requestPermissions(
                        aty, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                        WES_REQUEST_CODE
                );
            }
        } else {
            onSaveImageIntoGallery(view, listener);
        }
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
