package com.torvedor.imageeditelib.edit.callback;

import android.graphics.Bitmap;

import java.util.List;

/**
 * Results of the image editor: the edited images written to their paths (onSaved), or handed
 * back as bitmaps (onPreview), a failure, or the user leaving without saving.
 */
public interface EditCallback {
    void onSaved(List<Bitmap> bitmaps);

    void onPreview(List<Bitmap> bitmaps);

    void onError(String message);

    void onCancel();
}
