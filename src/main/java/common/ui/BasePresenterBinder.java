/*
 * Gives a presenter-side binder, which is also an observable string-keyed map, access to its
 * host's views, handler and sibling binders. Construction takes the message bindings returned by
 * buildBindings and registers them with a dispatcher whose onCustomMessage hook forwards to
 * handleMessage2. bindClickListeners sends clicks on the given view ids through one shared
 * listener that looks up the callback for each id. The lifecycle and inflation hooks are empty so
 * that subclasses can override them.
 */
package common.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import androidx.core.util.Pair;
import androidx.databinding.ObservableArrayMap;

import common.toast.ToastUtil;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class BasePresenterBinder<PresenterContainer extends ViewHost> extends ObservableArrayMap<String, Object> {

    private final PresenterContainer presenter;
    private final SparseArray<ViewCallback> clickListeners = new SparseArray<>();

    public BasePresenterBinder(PresenterContainer presenter) {
        this.presenter = presenter;
        // Field initializers run before this body, so messageListener already exists here even
        // though it is declared below; an override of buildBindings runs here, before any subclass
        // field is initialized.
        messageListener.registerHandlers(buildBindings(new HandlerRegistryBuilder()));
    }

    private final MessageDispatcher messageListener = new BaseMessageDispatcher() {
        @Override
        public boolean onCustomMessage(Message message) {
            return handleMessage2(message);
        }
    };

    private final View.OnClickListener clickListener = this::onClick3;

    /**
     * A single listener serves every bound view and dispatches by view id. Any exception from a
     * callback is caught and logged.
     */
    private void onClick3(View v) {
        // Clicks on ids with no registered callback are ignored.
        ViewCallback callback = clickListeners.get(v.getId());
        if (callback != null) {
            try {
                callback.accept(v);
            } catch (Throwable e) {
                Log.e("BasePresenterBinder", "click action failed for view id " + v.getId(), e);
            }
        }
    }

    protected boolean handleMessage2(Message msg) {
        return false;
    }

    protected <T extends View> T findView(int id) {
        return presenter.findView(id);
    }

    protected Handler getHandler2() {
        return presenter.getHandler();
    }

    protected PresenterContainer getPresenter() {
        return presenter;
    }

    public <T extends BasePresenterBinder> T getPresenterBinder(Class<T> binderClass) {
        // Resolved through the presenter's findViewModel.
        return presenter.findViewModel(binderClass);
    }

    protected void clearMessageListener() {
        messageListener.clear();
    }

    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        // Subclasses override this to add entries to the builder; the default returns the
        // builder's result unchanged.
        return builder.build();
    }

    public final void bindClickListeners(List<Pair<Integer, ViewCallback>> clicks) {
        // Each id must resolve to a view, or an IllegalArgumentException naming the id is thrown;
        // views bound before that failure keep their listener, and binding an id again replaces
        // its callback.
        for (Pair<Integer, ViewCallback> callbackPair : clicks) {
            View view = findView(callbackPair.first);
            if (view == null) {
                throw new IllegalArgumentException(String.format(Locale.getDefault(), "view with id(%d) not found", callbackPair.first));
            }

            view.setOnClickListener(clickListener);
            clickListeners.put(callbackPair.first, callbackPair.second);
        }

    }

    public void showToast3(int id) {

        ToastUtil.showRes(id);
    }

    public void showToast2(String msg) {
        ToastUtil.show(msg);
    }

    public int getLayoutId() {
        return -1;
    }

    protected void onStart2() {
    }

    protected void onStop5() {
    }

    protected void onCreate2(Bundle savedInstanceState) {
    }

    protected void onDestroy2() {
    }

    protected void onRestoreState(Bundle savedInstanceState) {
    }

    protected void onInflate(ViewStub stub, View inflated) {

    }

    protected void onDestroyView() {
    }

    protected void onResume2() {
    }

    public Map<String, Object> getParams() {
        return null;
    }
}
