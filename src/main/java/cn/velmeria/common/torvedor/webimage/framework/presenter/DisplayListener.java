/*
 * Callback pair for a display outcome: width, height and animatable on completion, or the error.
 */
package cn.velmeria.common.torvedor.webimage.framework.presenter;

import android.graphics.drawable.Animatable;

public interface DisplayListener {

    void onCompleted(int width, int height, Animatable animatable);
    void onFailure(Throwable throwable);

}
