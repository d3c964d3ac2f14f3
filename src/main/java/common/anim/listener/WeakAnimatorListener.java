/*
 * Base for animator listeners that act on a target without keeping it alive; subclasses read the
 * target through the weak reference.
 */
package common.anim.listener;

import java.lang.ref.WeakReference;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;

/**
 * 动画监听：只弱引用动画作用的对象，动画结束时对象可能已被回收（reference.get() 为 null）
 */
public class WeakAnimatorListener<T> extends SimpleAnimatorListener {

    protected final WeakReference<T> reference;

    public WeakAnimatorListener(T target) {
        reference = new WeakReference<>(target);
    }
}
