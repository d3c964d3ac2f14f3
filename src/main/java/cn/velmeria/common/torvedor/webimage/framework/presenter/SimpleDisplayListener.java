/*
 * DisplayListener whose two callbacks do nothing, so a caller can subclass it and override only
 * the callback it needs.
 */
package cn.velmeria.common.torvedor.webimage.framework.presenter;

import android.graphics.drawable.Animatable;

public class SimpleDisplayListener implements DisplayListener {

    @Override
    public void onCompleted(int width, int height, Animatable animatable) {

    }

    @Override
    public void onFailure(Throwable throwable) {

    }

}
