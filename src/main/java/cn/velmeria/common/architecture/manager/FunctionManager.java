/*
 * Abstract base for managers that extends SimpleManagerLifecycleObserver and carries a replaceable
 * coroutine scope. Subclasses read the scope through getCoroutineScope(), and the setter can swap
 * it later; both the constructor and the setter reject null.
 */
package cn.velmeria.common.architecture.manager;

import cn.velmeria.common.architecture.manager.lifecycle.OnReLoginListener;
import cn.velmeria.common.architecture.manager.lifecycle.SimpleManagerLifecycleObserver;

import kotlinx.coroutines.CoroutineScope;

import kotlin.jvm.internal.Intrinsics;

/**
 * @description: 功能管理器统一基类
 */
public abstract class FunctionManager extends SimpleManagerLifecycleObserver implements OnReLoginListener {

    private CoroutineScope coroutineScope;

    public FunctionManager(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
        this.coroutineScope = coroutineScope;
    }

    public final CoroutineScope getCoroutineScope() {
        return coroutineScope;
    }

    public final void setCoroutineScope(CoroutineScope coroutineScope) {
        Intrinsics.checkNotNullParameter(coroutineScope, "<set-?>");
        this.coroutineScope = coroutineScope;
    }

    /**
     * This default does nothing, so subclasses override it only when they react to re-login.
     */
    @Override
    public void onReLogin() {

    }
}
