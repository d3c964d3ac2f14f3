/*
 * Fragment base that inflates getLayoutId, builds one presenter and a map of binder components
 * keyed by their class, and forwards lifecycle, save, restore and stub-inflation events to them.
 * Message callbacks from provideMessages3 are registered with a dispatcher in onCreate and cleared
 * in onDestroy, and the dispatcher's custom hook calls onMessage. The presenter and components
 * come to exist in onViewCreated, or in onViewStateRestored if still missing, and onStart,
 * onResume, onPause, onStop, onSaveInstanceState and onInflate assume they already do.
 */
package common.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.core.util.Pair;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class PresenterFragment<Presenter extends BaseViewController> extends BaseFragment implements ViewHost {
    protected Presenter presenter;

    /**
     * Keyed by each binder's runtime class, so getComponent needs the exact class and a second
     * binder of the same class replaces the first.
     */
    protected HashMap<Class, BasePresenterBinder> components;

    @Override
    public <S extends BasePresenterBinder> S findViewModel(Class<S> type) {
        return getComponent(type);
    }

    @Override
    public <T extends View> T findView(int resId) {
        return $(resId);
    }

    @SuppressWarnings("unchecked")
    public <S extends BasePresenterBinder> S getComponent(Class<S> type) {
        // Null before onViewCreated and for any class not registered; the cast is unchecked.
        return components == null ? null : (S) components.get(type);
    }

    public <VM extends ViewModel> VM getViewModel(Class<VM> type) {
        // ViewModelProviders.of(this) scopes the model to this fragment, so repeated calls return
        // the same instance.
        return ViewModelProviders.of(this).get(type);
    }

    protected abstract Presenter createPresenter();

    protected List<BasePresenterBinder> createComponents(ViewHost viewHost) {
        return new ArrayList<>();
    }

    /**
     * Must not return null, or onCreate throws IllegalArgumentException; an empty list is
     * accepted.
     */
    protected abstract List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder);

    public abstract int getLayoutId();

    public boolean onMessage(Message msg) {
        return false;
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> toPairList(Pair<Integer, T>... pairs) {
        // Arrays.asList gives a fixed-size list backed by the varargs array.
        return Arrays.asList(pairs);
    }

    protected final Pair<Integer, ViewCallback> makeViewPair(int viewId, ViewCallback callback) {
        return Pair.create(viewId, callback);
    }

    protected final Pair<Integer, MessageCallback> makeMessagePair(int msgId, MessageCallback callback) {
        return Pair.create(msgId, callback);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getFragmentManager();
    }

    /**
     * Dispatcher for the registered message callbacks; its custom-message hook forwards to
     * onMessage, which returns false unless overridden.
     */
    private MessageDispatcher messageHandler = new BaseMessageDispatcher() {
        @Override
        public boolean onCustomMessage(Message message) {
            return PresenterFragment.this.onMessage(message);
        }
    };

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A new builder is made on each onCreate, and the returned pairs are handed to the
        // dispatcher in one call.
        List<Pair<Integer, MessageCallback>> list = provideMessages3(new HandlerRegistryBuilder());
        if (list == null) {
            throw new IllegalArgumentException("provideMessages() cannot return null");
        }
        messageHandler.registerHandlers(list);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view and the container only
        // supplies layout params.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Each new view gets a new presenter and component map, replacing those from an earlier
        // view.
        presenter = createPresenter();

        components = new HashMap<>();
        for (BasePresenterBinder component : createComponents(this)) {
            components.put(component.getClass(), component);
        }
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // Only fills in what onViewCreated has not already built, so restore never replaces
        // existing objects.
        if (presenter == null) {
            presenter = createPresenter();
        }
        if (components == null) {
            components = new HashMap<>();
            for (BasePresenterBinder component : createComponents(this)) {
                components.put(component.getClass(), component);
            }
        }

        // The presenter restores before any component.
        presenter.onRestoreState(savedInstanceState);
        for (BasePresenterBinder component : components.values()) {
            component.onCreate2(savedInstanceState);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.onStart();
        for (BasePresenterBinder component : components.values()) {
            component.onDestroyView();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onResume();
        for (BasePresenterBinder component : components.values()) {
            component.onDestroy2();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onPause();
        for (BasePresenterBinder component : components.values()) {
            component.onStart2();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.onStop();
        for (BasePresenterBinder component : components.values()) {
            component.onResume2();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter and components exist only once a view was created, hence the null checks here.
        if (messageHandler != null) {
            messageHandler.clear();
        }
        if (presenter != null) {
            presenter.clearViews();
        }
        if (components != null) {
            for (BasePresenterBinder component : components.values()) {
                component.clearMessageListener();
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Presenter state is written before super saves the fragment's own state.
        presenter.onSaveInstanceState(outState);
        for (BasePresenterBinder component : components.values()) {
            component.onRestoreState(outState);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onInflate(ViewStub stub, View inflated) {
        // The presenter sees the inflated stub before the components do.
        presenter.onStubInflated(stub, inflated);
        for (BasePresenterBinder component : components.values()) {
            component.onInflate(stub, inflated);
        }
    }

}
