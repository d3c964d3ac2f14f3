/*
 * A sub-presenter is itself an observable string-keyed map, so UIBindingFragment can bind it and
 * its entries into the layout. Each one owns a message handler and click handlers for its host's
 * views. The constructor registers the handlers from buildMessages, detach unregisters them, and
 * the host calls the empty lifecycle hooks. Views are found through the host, so
 * registerClickHandlers needs the host's views to exist.
 */
package common.ui;

import androidx.databinding.ObservableArrayMap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.CheckResult;
import android.support.annotation.IdRes;
import androidx.core.util.Pair;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewStub;

import cn.velmeria.common.torvedor.utils.AppUtils;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public abstract class SubPresenter<PresenterContainer extends PresenterHost> extends ObservableArrayMap<String, Object> {
	private PresenterContainer container;
	private SparseArray<ClickHandler> clickHandlers = new SparseArray<>();
	private SparseArray<MessageHandler> messageReceivers = new SparseArray<>();
	/**
	 * This field is initialised before the constructor body runs, so register can be called there.
	 * Incoming messages are passed to handleMessage.
	 */
	private MessageHandler2 messageHandler = new MessageHandlerBase() {
		@Override
		public boolean onMessage(Message msg) {
			return handleMessage(msg);
		}
	};

	public SubPresenter(PresenterContainer host) {
		this.container = host;
		// This call runs inside SubPresenter's constructor, so a subclass override of
		// buildMessages runs before that subclass's own fields are initialised.
		List<Pair<Integer, MessageHandler>> handlers = buildMessages(new MessageHandlerBuilder());
		messageHandler.register(handlers);
	}

	/**
	 * Returning -1 here, or null from getExtraVariables, makes UIBindingFragment skip binding this
	 * object.
	 */
	public int getVariableId() {
		return -1;
	}

	public Map<String, Object> getExtraVariables() {
		return null;
	}

	public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
		return builder.build();
	}

	protected PresenterContainer getContainer() {
		return container;
	}

	protected <T extends View> T findView(@IdRes int viewId) {
		return container.$(viewId);
	}

	protected Handler getHandler() {
		return container.getHandler();
	}

	public <T extends SubPresenter> T getSubPresenter(Class<T> presenterClass) {
		return container.findSubPresenter(presenterClass);
	}

	protected void onStart() {

	}

	protected void onLoad() {

	}

	protected void onResume() {

	}

	protected void onPause() {

	}

	protected void onStop() {

	}

	protected void detach() {
		messageHandler.unregister();
	}

	@CheckResult
	protected boolean handleMessage(Message msg) {
		return false;
	}

	protected void onSaveState(Bundle outState) {

	}

	protected void onRestoreState(Bundle savedState) {

	}

	protected void onInflate(ViewStub stub, View inflated) {

	}

	public final void registerClickHandlers(List<Pair<Integer, ClickHandler>> handlers) {
		for (Pair<Integer, ClickHandler> pair : handlers) {
			// A missing view throws, but only after the earlier pairs are already registered. A
			// repeated id replaces the earlier handler.
			View view = findView(pair.first);
			if (view != null) {
				view.setOnClickListener(clickListener);
				clickHandlers.put(pair.first, pair.second);
			} else {
				throw new IllegalArgumentException(String.format(Locale.getDefault(), "view with id(%d) not found", pair.first));
			}
		}
	}

	public void showToast2(int resId) {
		AppUtils.showToast(resId);
	}

	public void showToastText(String text) {
		AppUtils.showToast(text);
	}

	/**
	 * One listener serves every registered view and dispatches on the view id. Anything a handler
	 * throws is caught and dropped here.
	 */
	private View.OnClickListener clickListener = v -> {
		ClickHandler c = clickHandlers.get(v.getId());
		if (c != null) {
			try {
				c.handle(v);
			} catch (Throwable e) {

			}
		}
	};
}
