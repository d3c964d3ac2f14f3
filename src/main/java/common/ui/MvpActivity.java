/*
 * An activity base that owns one presenter and a set of BasePresenterBinder modules and forwards
 * lifecycle and ViewStub inflation events to them. onCreate registers the handlers from
 * provideMessages2 with a dispatcher, and handleMessage routes every message through it, with
 * custom messages ending at onPresenterMessage. onInflateContentView creates the presenter and the
 * module map. Each lifecycle override then informs the presenter first and every module after it.
 * Modules are reached by their concrete class through getModule or findViewModel.
 */
package common.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewStub;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class MvpActivity<Presenter extends BaseViewController> extends BaseActivity2 implements ViewHost {

    private MessageDispatcher messageHandler = new BaseMessageDispatcher() {
        @Override
        public boolean onCustomMessage(Message msg) {
            return onPresenterMessage(msg);
        }
    };

    protected Presenter presenter;

    /**
     * Keyed by each binder's exact runtime class; null until onInflateContentView runs.
     */
    protected Map<Class, BasePresenterBinder> modules;

    @Override
    public <T extends View> T findView(int resId) {
        return $(resId);
    }

    @Override
    public <S extends BasePresenterBinder> S findViewModel(Class<S> clazz) {
        return getModule(clazz);
    }

    public <S extends BasePresenterBinder> S getModule(Class<S> clazz) {
        // Lookup uses the exact class, so asking for a superclass or interface of a registered
        // binder returns null; the unchecked cast relies on the key matching the value's type.
        return (S) modules.get(clazz);
    }

    @Override
    public final boolean handleMessage(Message msg) {
        return messageHandler.handleMessage(msg);
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> messageList(Pair<Integer, T>... msgRes) {
        // Arrays.asList returns a fixed-size list backed by the argument array, so callers cannot
        // add or remove entries.
        return Arrays.asList(msgRes);
    }

    protected final Pair<Integer, ViewCallback> keyedViewCallback(int key, ViewCallback handler) {
        return Pair.create(key, handler);
    }

    protected final Pair<Integer, KeyListener> keyedKeyListener(int key, KeyListener handler) {
        return Pair.create(key, handler);
    }

    protected final Pair<Integer, MessageCallback> keyedMessageCallback(int key, MessageCallback handler) {
        return Pair.create(key, handler);
    }

    protected abstract Presenter providePresenter2();

    protected List<BasePresenterBinder> provideModules(Presenter presenter) {
        return new ArrayList<>();
    }

    public boolean onPresenterMessage(Message msg) {
        return false;
    }

    protected abstract List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder);

    @Override
    protected void onPreInitView() {}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        HandlerRegistryBuilder builder = new HandlerRegistryBuilder();
        List<Pair<Integer, MessageCallback>> list2 = provideMessages2(builder);
        // A null list stops creation with an exception before any handler is registered.
        if (list2 == null)
            throw new IllegalArgumentException("provideMessages() cannot return null");
        messageHandler.registerHandlers(list2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        messageHandler.clear();
        // Relies on onInflateContentView having set presenter and modules; if it never ran, these
        // calls throw NullPointerException.
        presenter.clearViews();
        for (BasePresenterBinder module : modules.values())
            module.clearMessageListener();
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        presenter.onStubInflated(stub, inflated);
        // The presenter gets the inflated stub first, then each module in HashMap iteration order,
        // which is not fixed.
        for (BasePresenterBinder module : modules.values())
            module.onInflate(stub, inflated);
    }

    @Override
    protected void onInflateContentView(View contentView) {
        // The presenter is created before provideModules so that it can be passed to it.
        presenter = providePresenter2();
        if (presenter == null)
            throw new IllegalArgumentException("providePresenter() cannot return null");
        modules = new HashMap<>();
        List<BasePresenterBinder> binders = provideModules(presenter);
        // Two binders of the same class share one key, and only the last one put is kept.
        for (BasePresenterBinder binder : binders)
            modules.put(binder.getClass(), binder);

    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        presenter.onPostResume();
        for (BasePresenterBinder module : modules.values())
            module.onStop5();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreState(savedInstanceState);
        for (BasePresenterBinder module : modules.values())
            module.onCreate2(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        for (BasePresenterBinder module : modules.values())
            module.onDestroy2();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        presenter.onSaveInstanceState(outState);
        for (BasePresenterBinder module : modules.values())
            module.onRestoreState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        for (BasePresenterBinder module : modules.values())
            module.onDestroyView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
        for (BasePresenterBinder module : modules.values())
            module.onResume2();
    }
}
