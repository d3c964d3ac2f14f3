package cn.velmeria.imagepreview.component.bigimageview.view;

public interface ImageSaveCallback {
    /**
     * @param uri the saved picture's address in the gallery
     */
    void onSuccess(String uri);

    void onFail(Throwable throwable);
}
