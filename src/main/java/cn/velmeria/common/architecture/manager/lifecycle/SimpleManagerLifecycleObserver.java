package cn.velmeria.common.architecture.manager.lifecycle;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Base of the function managers that follow a lifecycle; each overrides the lifecycle events it
 * cares about.
 */
public abstract class SimpleManagerLifecycleObserver implements DefaultLifecycleObserver {
}
