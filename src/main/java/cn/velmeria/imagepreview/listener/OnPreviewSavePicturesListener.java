/*
 * Outcome callbacks for saving pictures: permission denied, rationale needed, saved path, or
 * failure.
 */
package cn.velmeria.imagepreview.listener;

public interface OnPreviewSavePicturesListener {

    void onRequestPermissionDenied();

    void onShowRequestPermissionRationale();

    void onSuccess(String path);

    void onFail(Throwable throwable);
}
