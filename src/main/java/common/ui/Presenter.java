/*
 * Base for screen presenters that act on a PresenterHost container and are themselves an
 * observable string-keyed map, through ObservableArrayMap, for data binding. Views are looked up
 * through the container's $ method and cached by id until onDestroy. bindClickActions and
 * bindEditorActions attach one shared listener of each kind and route events by view id to the
 * registered handlers. The constructor registers the handlers returned by
 * createMessageRegistrations, messages reach handleMessage, and onDestroy unregisters them, while
 * the other lifecycle hooks and getters are defaults for subclasses.
 */
package common.ui;

import android.content.Context;
import androidx.databinding.ObservableArrayMap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentManager;
import androidx.core.util.Pair;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class Presenter<PresenterContainer extends PresenterHost> extends ObservableArrayMap<String, Object> {

    /**
     * Maps view id to view; a null lookup is stored but reads back as a miss, so it is tried again
     * on the next call.
     */
    private SparseArray<View> viewCache = new SparseArray<>();
    private final PresenterContainer container;

    public Presenter(PresenterContainer container) {
        this.container = container;
        // messageHandler is declared further down, but Java runs all field initializers before
        // this body, so it is already set. A subclass override of createMessageRegistrations runs
        // here, before that subclass's own fields are initialized.
        messageHandler.register(createMessageRegistrations(new MessageHandlerBuilder()));
    }

    protected List<Pair<Integer, MessageHandler>> createMessageRegistrations(MessageHandlerBuilder builder) {
        return builder.build();
    }


    protected final <T extends View> T findView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = container.$(id);
            viewCache.put(id, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException where the
        // result is assigned.
        return (T) view;
    }

    protected final Context getContext2() {
        return container.getContext();
    }

    protected final PresenterContainer getContainer() {
        return container;
    }

    protected final <S extends SubPresenter> S getSubPresenter(Class<S> clzz) {
        return getContainer().findSubPresenter(clzz);
    }


    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // One shared listener dispatches on view id. Exceptions thrown by a handler are
            // caught and logged, so a failing action never propagates out of the click.
            ClickHandler clickHandler = clickActions.get(v.getId());
            if (clickHandler == null) {
                return;
            }
            try {
                clickHandler.handle(v);
            } catch (Throwable e) {
                Log.e("Presenter", "click action failed for view id " + v.getId(), e);
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

            EditorActionHandler editorHandler = editorActions.get(v.getId());
            if (editorHandler != null) {
                editorHandler.handle(v, actionId, event);
                // Returning true marks the action as consumed; ids without a handler return false
                // so the default editor behavior runs.
                return true;
            }
            return false;
        }
    };

    /**
     * Keyed by view id; binding the same id again replaces its handler.
     */
    private SparseArray<ClickHandler> clickActions = new SparseArray<>();
    private SparseArray<EditorActionHandler> editorActions = new SparseArray<>();

    public final void bindClickActions(List<Pair<Integer, ClickHandler>> clickActions) {
        for (Pair<Integer, ClickHandler> pair : clickActions) {
            View view = findView(pair.first);
            if (view == null) {
                // Pairs earlier in the list stay bound when a later id is missing.
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "view with id(%d) not found", pair.first));
            }
            view.setOnClickListener(clickListener);
            this.clickActions.put(pair.first, pair.second);
        }
    }

    public final void bindEditorActions(List<Pair<Integer, EditorActionHandler>> editorActions) {

        for (Pair<Integer, EditorActionHandler> pair : editorActions) {
            View view = findView(pair.first);
            // Only TextViews, EditText included, can carry an editor action listener.
            if (view == null || !(view instanceof TextView)) {
                throw new IllegalArgumentException("view with id(" + pair.first + ") not found or not a TextView");
            }
            ((TextView) view).setOnEditorActionListener(editorActionListener);
            this.editorActions.put(pair.first, pair.second);
        }
    }

    private MessageHandler2 messageHandler = new MessageHandlerBase() {
        @Override
        public boolean handleMessage(Message message) {
            return Presenter.this.handleMessage(message);
        }
    };

    protected Handler getMessageHandler() {
        return messageHandler.getHandler();
    }

    protected void inflateViewStub(int resId) {
        ViewStub stub = findView(resId);
        ViewHelper.inflateViewStubIfNeed(stub);
    }

    protected boolean checkViewStub(int viewStubId) {
        ViewStub stub = findView(viewStubId);
        return ViewHelper.checkViewStub(stub);
    }

    protected FragmentManager getSupportFragmentManager() {
        return container.getSupportFragmentManager();
    }

    protected final HeaderView getHeader2() {
        return container.getHeader();
    }

    protected boolean handleMessage(Message msg) {
        return false;
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    public void onInflate(ViewStub stub, View inflated) {
    }


    protected void onResume() {
    }

    protected void onPause() {
    }

    protected void onDestroy() {
        // Cached views are cleared first so none are held after destroy, and then the message
        // handler is unregistered.
        viewCache.clear();
        messageHandler.unregister();
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onSaveState(Bundle outState) {

    }

    protected void onRefresh() {
    }

    public int getLayoutId() {
        return -1;
    }

    public Map<String, Object> getInitialState() {
        return null;
    }

    /**
     * Data-binding variable id this presenter is bound to; -1 binds nothing.
     */
    public int getVariableId() {
        return -1;
    }

}
