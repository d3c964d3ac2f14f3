/*
 * A base fragment that creates a main presenter and a set of sub-presenters once its view exists,
 * then forwards the start, resume, pause, stop, inflate and state callbacks to them.
 * Sub-presenters are kept in a map keyed by their runtime class, which findSubPresenter uses for
 * lookup. Message handlers come from provideMessages2 in onCreate and deliver to handleMessage3.
 * onDestroy detaches the sub-presenters and unregisters the handler.
 */
package common.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.LayoutRes;
import androidx.fragment.app.FragmentManager;
import androidx.core.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public abstract class UIFragment<Presenter extends common.ui.Presenter> extends BaseFragment implements PresenterHost {
	/**
	 * This map is null until onViewCreated or onViewStateRestored fills it.
	 */
	protected HashMap<Class, SubPresenter> subPresenters;
	protected Presenter presenter;
	private MessageHandler2 messageHandler = new MessageHandlerBase() {
		@Override
		public boolean onMessage(Message msg) {
			return handleMessage3(msg);
		}
	};

	protected abstract List<Pair<Integer, MessageHandler>> provideMessages2(MessageHandlerBuilder builder);

	@Override
	public <S extends SubPresenter> S findSubPresenter(Class<S> presenterClass) {
		// Lookup needs the exact runtime class, so asking for a superclass of a registered
		// sub-presenter returns null.
		if (subPresenters == null) {
			return null;
		}
		return (S) subPresenters.get(presenterClass);
	}

	@Override
	public FragmentManager getSupportFragmentManager() {
		// Returns the fragment's own manager under the host's method name.
		return getFragmentManager();
	}

	public <VM extends ViewModel> VM getViewModel(Class<VM> modelClass) {
		return ViewModelProviders.of(this).get(modelClass);
	}

	protected List<SubPresenter> createSubPresenters(PresenterHost host) {
		return new ArrayList<>();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		List<Pair<Integer, MessageHandler>> handlers = provideMessages2(new MessageHandlerBuilder());
		// A null list is rejected here, while an empty list is accepted.
		if (handlers == null) {
			throw new IllegalArgumentException("provideMessages() cannot return null");
		}
		messageHandler.register(handlers);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(getLayoutId(), container, false);
	}

	public abstract
	@LayoutRes
	int getLayoutId();

	protected final Pair<Integer, MessageHandler> pairMessage(int msgId, MessageHandler handler) {
		return Pair.create(msgId, handler);
	}

	protected final Pair<Integer, ClickHandler> pairClick(int viewId, ClickHandler handler) {
		return Pair.create(viewId, handler);
	}

	/**
	 * Arrays.asList gives a fixed-size list backed by the arguments.
	 */
	@SuppressWarnings("unchecked")
	@SafeVarargs
	protected final <T> List<Pair<Integer, T>> listOf(Pair<Integer, T>... args) {
		return Arrays.asList(args);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Presenters are created here, after the view exists, so onCreate and earlier code must
		// not touch them. Two sub-presenters of the same class share one key, and the later one in
		// the list replaces the earlier one.
		presenter = createPresenter();
		subPresenters = new HashMap<>();
		List<SubPresenter> created = createSubPresenters(this);
		for (SubPresenter item : created) {
			subPresenters.put(item.getClass(), item);
		}
	}

	@Override
	public void onInflate(ViewStub stub, View inflated) {
		presenter.onInflate(stub, inflated);
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onInflate(stub, inflated);
		}
	}

	protected abstract Presenter createPresenter();

	@Override
	protected boolean handleMessage(Message msg) {
		return false;
	}

	public boolean handleMessage3(Message msg) {
		return false;
	}


	@Override
	public void onStart() {
		super.onStart();
		// The presenter and the sub-presenters get the callback of the same name.
		presenter.onStart();
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onStart();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Unlike onDestroy, the start, resume, pause and stop forwards assume the presenter
		// already exists.
		presenter.onResume();
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onResume();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		presenter.onStop();
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onStop();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// These null checks cover a fragment that is destroyed before its view was created.
		// Sub-presenters receive detach, which unregisters their message handlers.
		if (presenter != null) {
			presenter.onDestroy();
		}
		if (subPresenters != null) {
			for (SubPresenter subPresenter : subPresenters.values()) {
				subPresenter.detach();
			}
		}
		if (messageHandler != null) {
			messageHandler.unregister();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		presenter.onPause();
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onPause();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		presenter.onCreate(outState);
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onSaveState(outState);
		}
		// Sub-presenters write their state into the bundle before the framework saves it.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		// Creates the presenters if the view callbacks have not done so yet. On first creation
		// savedInstanceState is null, and it is passed on unchanged to onRestoreState.
		if (presenter == null) {
			presenter = createPresenter();
		}
		if (subPresenters == null) {
			subPresenters = new HashMap<>();
			List<SubPresenter> created = createSubPresenters(this);
			for (SubPresenter item : created) {
				subPresenters.put(item.getClass(), item);
			}
		}
		presenter.onSaveState(savedInstanceState);
		for (SubPresenter subPresenter : subPresenters.values()) {
			subPresenter.onRestoreState(savedInstanceState);
		}
	}
}
