/*
 * Base for UI logic bound to one view binding, receiving the view lifecycle owner's events through
 * DefaultLifecycleObserver callbacks. The constructor builds a plain ViewModelProvider over the
 * store owner, plus two objects created on first use: a ViewManagerProviderFactory wrapping that
 * provider, and a second ViewModelProvider over the same store that creates instances through the
 * factory. Subclasses reach the binding, context, owners and both providers through final getters.
 */
package cn.velmeria.common.architecture.usecase;

import android.content.Context;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.common.architecture.viewmanager.ViewManagerProviderFactory;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * <P> Use @see {@link androidx.lifecycle.DefaultLifecycleObserver} to fire lifecycle events instead of use @see
 * {@link androidx.lifecycle.OnLifecycleEvent}.
 *
 * @param <T> associate unique {@link ViewBinding} of the related UI
 */
public abstract class UseCase<T extends ViewBinding> implements DefaultLifecycleObserver {

    private final T binding;

    private final ViewModelStoreOwner viewModelStoreOwner;
    private final LifecycleOwner viewLifeCycleOwner;
    private final ViewModelProvider viewModelProvider;
    /**
     * Built on first read from the plain viewModelProvider field, which the constructor sets
     * before this lazy is created.
     */
    private final Lazy<ViewManagerProviderFactory> viewManagerProviderFactoryLazy;

    private ViewManagerProviderFactory getViewManagerProviderFactory() {
        return this.viewManagerProviderFactoryLazy.getValue();
    }

    /**
     * Holds a ViewModelProvider that shares the store owner with viewModelProvider but creates
     * instances through the factory; its first access also forces the factory lazy.
     */
    private final Lazy<ViewModelProvider> viewManagerProviderLazy;

    public UseCase(T binding,
                   ViewModelStoreOwner viewModelStoreOwner,
                   LifecycleOwner viewLifeCycleOwner) {
        this.binding = binding;
        this.viewModelStoreOwner = viewModelStoreOwner;
        this.viewLifeCycleOwner = viewLifeCycleOwner;
        // Created eagerly, so getViewModelProvider works as soon as construction ends, including
        // inside lifecycle callbacks.
        viewModelProvider = new ViewModelProvider(viewModelStoreOwner);
        viewManagerProviderFactoryLazy = LazyKt.lazy(new Function0<ViewManagerProviderFactory>() {
            @Override
            public final ViewManagerProviderFactory invoke() {
                return new ViewManagerProviderFactory(getViewModelProvider());
            }
        });
        viewManagerProviderLazy = LazyKt.lazy(new Function0<ViewModelProvider>() {
            @Override
            public final ViewModelProvider invoke() {
                return new ViewModelProvider(getViewModelStoreOwner(), getViewManagerProviderFactory());
            }
        });
        // Registered last: an owner already created fires callbacks during addObserver, and
        // they then find the providers above set.
        init();
    }

    private void init() {
        viewLifeCycleOwner.getLifecycle().addObserver(this);
    }

    protected final T getBinding() {
        return binding;
    }

    protected final Context getContext() {
        // Read from the binding's root view on each call rather than stored, so it is always that
        // view's context.
        return binding.getRoot().getContext();
    }

    protected final LifecycleOwner getViewLifeCycleOwner() {
        return viewLifeCycleOwner;
    }

    /**
     * The first call creates both lazy objects; later calls return the same provider.
     */
    final protected ViewModelProvider getViewManagerProvider() {
        return this.viewManagerProviderLazy.getValue();
    }

    protected final ViewModelProvider getViewModelProvider() {
        return viewModelProvider;
    }

    protected final ViewModelStoreOwner getViewModelStoreOwner() {
        return viewModelStoreOwner;
    }

}
