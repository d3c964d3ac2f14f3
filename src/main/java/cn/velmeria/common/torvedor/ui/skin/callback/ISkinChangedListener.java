/*
 * Callback that receives the new skin description when the app's skin changes.
 */
package cn.velmeria.common.torvedor.ui.skin.callback;

import cn.velmeria.common.torvedor.ui.skin.SkinDecripter;

/**
 * 应用换肤监听
 */
public interface ISkinChangedListener {
    void onSkinChanged(SkinDecripter skinInfo);
}
