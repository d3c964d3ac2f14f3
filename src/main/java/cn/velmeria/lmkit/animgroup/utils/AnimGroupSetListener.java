package cn.velmeria.lmkit.animgroup.utils;

import android.animation.ObjectAnimator;

import cn.velmeria.lmkit.animgroup.model.BaseAnimModel;

/**
 * Told when each animator of an animation group starts and ends.
 */
public interface AnimGroupSetListener {

    void onAnimGroupStart(ObjectAnimator animator, BaseAnimModel model);

    void onAnimGroupEnd(ObjectAnimator animator, BaseAnimModel model);
}
