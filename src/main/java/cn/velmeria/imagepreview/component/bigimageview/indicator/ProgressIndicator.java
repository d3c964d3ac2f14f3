package cn.velmeria.imagepreview.component.bigimageview.indicator;

import android.view.View;

import cn.velmeria.imagepreview.component.bigimageview.view.BigImageView;

/**
 * The view a BigImageView shows while its image loads, and the steps of the load.
 */
public interface ProgressIndicator {

    View getView(BigImageView parent);

    void onStart();

    /**
     * Percent loaded, 0 to 100.
     */
    void onProgress(int progress);

    void onFinish();
}
