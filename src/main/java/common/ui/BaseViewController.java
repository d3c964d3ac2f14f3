/*
 * Gives screen controllers a host, view lookup and event routing. Views are fetched from the host
 * and cached by id. bindClickListeners and bindEditorListeners attach one shared listener of each
 * kind and store the action under the view's id, so a callback finds its action by the id of the
 * view that fired it. Message handlers come from createHandlers, which the constructor calls once
 * and whose result it registers on the dispatcher. The dispatcher's custom messages go to
 * onHandleMessage. clearViews empties the view cache and clears the dispatcher.
 */
package common.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.databinding.ObservableArrayMap;
import androidx.fragment.app.FragmentManager;

import cn.velmeria.lmkit.ui.ViewHelper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Extends the imported generic ObservableArrayMap with String keys and Object values. Owns per-screen view
 * lookup, click and editor-action routing keyed by view id, and a message dispatcher whose
 * handlers are registered once in the constructor.
 */
public abstract class BaseViewController<PresenterContainer extends ViewHost> extends ObservableArrayMap<String, Object> {
    /**
     * Insertion-ordered set of ids that changes only through addViewId and removeViewId; adding an
     * id twice has no further effect.
     */
    private final Set<Integer> enabledViewIds;
    private final SparseArray<View> viewCache;
    private final MessageDispatcher messageHandler;
    private final View.OnClickListener clickListener;
    private final TextView.OnEditorActionListener editorActionListener;
    private final SparseArray<ViewCallback> clickActions;
    private final SparseArray<KeyListener> editorActions;
    private final PresenterContainer container;

    public BaseViewController(PresenterContainer container) {
        enabledViewIds = new LinkedHashSet<>();
        viewCache = new SparseArray<>();
        // The anonymous dispatcher forwards its custom messages to onHandleMessage, so subclasses
        // handle them by overriding that method rather than the dispatcher.
        messageHandler = new BaseMessageDispatcher() {
            @Override
            public boolean onCustomMessage(Message message) {
                return BaseViewController.this.onHandleMessage(message);
            }
        };
        // One listener is shared by every bound view; it picks the action by the clicked view's
        // id, so a view with no stored action is ignored.
        clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewCallback action = clickActions.get(v.getId());
                if (action != null) {
                    // Any throwable from an action is caught and logged, so a failing click handler
                    // never propagates out of the click.
                    try {
                        action.accept(v);
                    } catch (Throwable e) {
                        Log.e("BaseViewController", "click action failed for view id " + v.getId(), e);
                    }

                }
            }
        };
        // Reports the editor action as handled whenever an action is stored for the view's id,
        // whatever matches does; otherwise it returns false so the TextView's default handling
        // applies.
        editorActionListener = new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                KeyListener action = editorActions.get(v.getId());
                if (action != null) {
                    action.matches(v, actionId, event);
                    return true;
                } else {
                    return false;
                }
            }
        };
        clickActions = new SparseArray<>();
        editorActions = new SparseArray<>();
        this.container = container;
        // createHandlers is called inside the base constructor, so a subclass override runs before
        // the subclass's own fields are assigned and must not read them.
        HandlerRegistryBuilder builder = new HandlerRegistryBuilder();
        List<Pair<Integer, MessageCallback>> handlers = createHandlers(builder);
        messageHandler.registerHandlers(handlers);
    }

    /**
     * The default returns whatever entries the builder holds; overrides can return their own list,
     * for example one built with asPairList and pair.
     */
    protected List<Pair<Integer, MessageCallback>> createHandlers(HandlerRegistryBuilder builder) {
        return builder.getEntries();
    }

    @SafeVarargs
    protected final <T> List<Pair<Integer, T>> asPairList(Pair<Integer, T>... pairs) {
        return Arrays.asList(pairs);
    }

    protected final <T> Pair<Integer, T> pair(int resId, T handler) {
        return Pair.create(resId, handler);
    }

    protected boolean onHandleMessage(Message msg) {
        return false;
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected void onCreate(Bundle savedInstanceState) {
    }

    protected void onDestroy() {
    }

    protected void onPostResume() {
    }

    protected void onSaveInstanceState(Bundle outState) {
    }

    protected void onRestoreState(Bundle savedState) {

    }

    public int getLayoutId() {
        return -1;
    }

    protected void clearViews() {
        viewCache.clear();
        messageHandler.clear();
    }

    protected void onResume() {
    }

    protected void onPause() {

    }

    @SuppressWarnings("unchecked")
    protected final <T extends View> T findView(int resId) {
        View view = viewCache.get(resId);
        if (view == null) {
            view = container.findView(resId);
            viewCache.put(resId, view);
        }
        return (T) view;
    }

    protected final void addViewId(int resId) {
        enabledViewIds.add(resId);
    }

    protected final void removeViewId(int resId) {
        enabledViewIds.remove(resId);
    }

    protected final Context getAppContext() {
        return container.getContext();
    }

    protected Handler getMessageHandler() {
        return messageHandler.getHandler();
    }

    protected final HeaderView getHeader2() {
        return container.getHeader();
    }

    protected final PresenterContainer getPresenter() {
        return container;
    }

    protected final <S extends BasePresenterBinder> S findViewModel(Class<S> aClazz) {
        return getPresenter().findViewModel(aClazz);
    }

    protected FragmentManager getFragmentManager() {
        return container.getSupportFragmentManager();
    }

    /**
     * Binds each pair in order; the first id with no view throws IllegalArgumentException and
     * leaves the earlier pairs bound. A repeated id replaces the earlier action.
     */
    public final void bindClickListeners(List<Pair<Integer, ViewCallback>> handlers) {
        for (Pair<Integer, ViewCallback> pair : handlers) {
            View target = findView(pair.first);
            if (target == null) {
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "view with id(%d) not found", pair.first));
            } else {
                target.setOnClickListener(clickListener);
                clickActions.put(pair.first, pair.second);
            }
        }
    }

    /**
     * Works like bindClickListeners, but the view must be a TextView; a missing view and a view of
     * another type both throw.
     */
    public final void bindEditorListeners(List<Pair<Integer, KeyListener>> handlers) {
        for (Pair<Integer, KeyListener> pair : handlers) {
            View view = findView(pair.first);
            if (view instanceof TextView) {
                ((TextView) view).setOnEditorActionListener(editorActionListener);
                editorActions.put(pair.first, pair.second);
            } else {
                throw new IllegalArgumentException("view with id(" + pair.first + ") not found or not a TextView");
            }
        }
    }

    /**
     * The stub is looked up through findView, so ViewHelper receives the cached reference.
     */
    protected void inflateStub(int resId) {
        ViewStub stub = findView(resId);
        ViewHelper.inflateViewStubIfNeed(stub);
    }

    protected boolean isStubInflated(int resId) {
        ViewStub stub = findView(resId);
        return ViewHelper.checkViewStub(stub);
    }

    public void onStubInflated(ViewStub stub, View rootView) {

    }

    public Map<String, Object> getParams() {
        return null;
    }
}
