/*
 * Defines the contract between a preview Activity and the object that does its work. It covers
 * lifecycle hooks named for before and after the superclass create, data loading and checking,
 * back and finish handling, permission-result forwarding, background alpha and gallery saving.
 */
package cn.velmeria.imagepreview.ui.hosting;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;
import cn.velmeria.imagepreview.listener.OnPreviewSavePicturesListener;

public interface IActivityHosting {
    boolean checkData();

    void saveImageIntoGallery(BigImageView view, OnPreviewSavePicturesListener listener);

    /**
     * The implementation shown stores this value as the background alpha, despite the parameter
     * name.
     */
    void setAlpha(float translationY);

    float getAlpha();

    void onSuperCreateBefore();

    void onSuperCreateAfter(@Nullable Bundle savedInstanceState);

    void initData();

    void onRequestPermissionsResult(
            int requestCode,
            String[] permissions,
            int[] grantResults
    );

    void onBackPressed();

    void onFinish();

    Activity getAty();

    void finishNoneTransition();
}
