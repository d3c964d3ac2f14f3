// Stand-in (stubs/) for Vita, which no registry here serves; see README "stubs/".
package com.androidisland.vita;

import android.app.Application;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for Vita (com.github.FarshadTahmasbi:Vita is not served): hands out ViewModels that
 * live as long as one owner (single), as long as any owner that asked for the same ViewModel class
 * (multiple), or as long as the app (global). A store whose owners are all destroyed is cleared.
 * Members carry the minified names the code calls: h (with), f (single), e (multiple), d (global).
 */
public final class Vita {
    static final Vita INSTANCE = new Vita();

    /** Set by startVita (b.e); AndroidViewModels are then made with it. */
    Application application;

    private final ViewModelStore globalStore = new ViewModelStore();
    private final Map<LifecycleOwner, ViewModelStore> singleStores = new HashMap<>();
    private final Map<Class<?>, ViewModelStore> multipleStores = new HashMap<>();
    private final Map<Class<?>, Set<LifecycleOwner>> multipleOwners = new HashMap<>();

    private Vita() {
    }

    /** Starts a request for the given owner. */
    public d_2 h(e_2 owner) {
        return new d_2(this, owner);
    }

    /** A provider whose ViewModels live as long as the owner. */
    public ViewModelProvider f(final LifecycleOwner owner, ViewModelProvider.Factory factory) {
        ViewModelStore store;
        if (owner instanceof ViewModelStoreOwner) {
            store = ((ViewModelStoreOwner) owner).getViewModelStore();
        } else {
            store = singleStores.get(owner);
            if (store == null) {
                final ViewModelStore created = new ViewModelStore();
                singleStores.put(owner, created);
                onDestroy(owner, new Runnable() {
                    @Override
                    public void run() {
                        singleStores.remove(owner);
                        created.clear();
                    }
                });
                store = created;
            }
        }
        return new ViewModelProvider(store, orDefault(factory));
    }

    /** A provider whose ViewModel of this class is shared while any owner that asked lives. */
    public ViewModelProvider e(final Class<? extends ViewModel> modelClass, final LifecycleOwner owner,
                               ViewModelProvider.Factory factory) {
        ViewModelStore store = multipleStores.get(modelClass);
        if (store == null) {
            store = new ViewModelStore();
            multipleStores.put(modelClass, store);
            multipleOwners.put(modelClass, new HashSet<LifecycleOwner>());
        }
        if (multipleOwners.get(modelClass).add(owner)) {
            onDestroy(owner, new Runnable() {
                @Override
                public void run() {
                    Set<LifecycleOwner> owners = multipleOwners.get(modelClass);
                    if (owners == null) {
                        return;
                    }
                    owners.remove(owner);
                    if (owners.isEmpty()) {
                        multipleOwners.remove(modelClass);
                        multipleStores.remove(modelClass).clear();
                    }
                }
            });
        }
        return new ViewModelProvider(store, orDefault(factory));
    }

    /** A provider whose ViewModels live as long as the app. */
    public ViewModelProvider d(ViewModelProvider.Factory factory) {
        return new ViewModelProvider(globalStore, orDefault(factory));
    }

    private ViewModelProvider.Factory orDefault(ViewModelProvider.Factory factory) {
        if (factory != null) {
            return factory;
        }
        return application != null ? ViewModelProvider.AndroidViewModelFactory.getInstance(application)
                : new ViewModelProvider.NewInstanceFactory();
    }

    private static void onDestroy(final LifecycleOwner owner, final Runnable action) {
        if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
            action.run();
            return;
        }
        owner.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
                if (event == Lifecycle.Event.ON_DESTROY) {
                    source.getLifecycle().removeObserver(this);
                    action.run();
                }
            }
        });
    }
}
