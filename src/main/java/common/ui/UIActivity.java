/*
 * Splits an activity into a presenter and a set of UI modules, forwards each lifecycle event to
 * the presenter and then to every module, and routes handler messages through a dispatcher.
 * onInflateContentView builds the presenter and the module map, and onCreate registers the message
 * table. The lifecycle callbacks use presenter and modules without null checks, so both must be in
 * place first. Messages the dispatcher does not handle fall through to handleCustomMessage, and
 * getModule looks modules up by class.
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

public abstract class UIActivity<Presenter extends BasePresenter> extends BaseActivity implements ModuleHost {
    public Presenter presenter;
    /**
     * Messages with no registered handler go to handleCustomMessage, which returns false by
     * default.
     */
    private MessageDispatcher messageDispatcher = new MessageDispatcherBase() {
        @Override
        public boolean onUnhandledMessage(Message msg) {
            return handleCustomMessage(msg);
        }
    };
    protected abstract Presenter providePresenter2();

    protected abstract List<Pair<Integer, MessageHandler>> provideMessages2(MessageRegistry registry);

    protected List<UiModule> provideModules(Presenter presenter) {
        List<UiModule> modules = new ArrayList<>();
        return modules;
    }

    /**
     * Keyed by each module's runtime class; iteration, and so the order of lifecycle calls,
     * follows the HashMap rather than the list from provideModules.
     */
    protected Map<Class, UiModule> modules;

    public boolean handleCustomMessage(Message msg) {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Pair<Integer, MessageHandler>> messages = provideMessages2(new MessageRegistry());
        if (messages == null) {
            // A null table is rejected, while an empty list is accepted.
            throw new IllegalArgumentException("provideMessages() cannot return null");
        }
        messageDispatcher.register(messages);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
        for (UiModule module : modules.values()) {
            module.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.onStop();
        for (UiModule module : modules.values()) {
            module.onStop();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
        for (UiModule module : modules.values()) {
            module.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the registered handlers before the presenter and modules are destroyed.
        messageDispatcher.clear();
        presenter.onDestroy();
        for (UiModule module : modules.values()) {
            module.onDestroy();
        }
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        super.onInflate(stub, inflated);
        presenter.onInflate(stub, inflated);
        for (UiModule module : modules.values()) {
            module.onInflate(stub, inflated);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Presenter and modules write their state into the bundle before super saves the
        // activity's own state.
        presenter.onSaveInstanceState(outState);
        for (UiModule module : modules.values()) {
            module.onSaveInstanceState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> messagesOf(Pair<Integer, T>... objects) {
        // Arrays.asList returns a fixed-size list backed by the argument array.
        return Arrays.asList(objects);
    }

    protected final Pair<Integer, PresenterMessageHandler> presenterMessage(int what, PresenterMessageHandler handler) {
        return Pair.create(what, handler);
    }

    protected final Pair<Integer, QueryMessageHandler> queryMessage(int what, QueryMessageHandler handler) {
        return Pair.create(what, handler);
    }

    protected final Pair<Integer, MessageHandler> handlerMessage(int what, MessageHandler handler) {
        return Pair.create(what, handler);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        presenter.onRestoreInstanceState(savedInstanceState);
        for (UiModule module : modules.values()) {
            module.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        presenter.onPostResume();
        for (UiModule module : modules.values()) {
            module.onPostResume();
        }
    }

    @Override
    protected void onPreInitView() {
    }

    @Override
    public final boolean handleMessage(Message msg) {
        // Final, so every message goes through the dispatcher's table first.
        return messageDispatcher.handleMessage(msg);
    }

    @Override
    protected void onInflateContentView() {
        presenter = providePresenter2();
        if (presenter == null) {
            throw new IllegalArgumentException("providePresenter() cannot return null");
        }
        // A module class listed twice keeps only the later instance.
        modules = new HashMap<>();
        for (UiModule module : provideModules(presenter)) {
            modules.put(module.getClass(), module);
        }
    }

    @Override
    public <S extends UiModule> S getModule(Class<S> moduleClazz) {
        // Exact-class lookup: asking by a superclass or an interface returns null, and the cast is
        // unchecked.
        return (S) (modules.get(moduleClazz));
    }
}
