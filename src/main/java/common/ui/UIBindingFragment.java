/*
 * Inflates the layout through data binding. After UIFragment has created the presenters, it binds
 * the main presenter and each sub-presenter that supplies a variable id and extra values, copying
 * those values into it first.
 */
package common.ui;

import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;
import java.util.Map;

/**
 * dataBinding 基类
 */
public abstract class UIBindingFragment<Presenter extends common.ui.Presenter, ViewDataBinding extends androidx.databinding.ViewDataBinding>
		extends UIFragment<Presenter> {
	private ViewDataBinding binding;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The inflated view is not attached to the container; the returned root is what the
		// fragment shows.
		binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The main presenter's values come from getInitialState and the sub-presenters' values
		// from getExtraVariables. Either a -1 id or a null map skips binding.
		int variableId = presenter.getVariableId();
		Map extraVariables = presenter.getInitialState();
		if (variableId != -1 && extraVariables != null) {
			presenter.putAll(extraVariables);
			binding.setVariable(variableId, presenter);
		}
		Collection<SubPresenter> collection = subPresenters.values();
		for (SubPresenter subPresenter : collection) {
			variableId = subPresenter.getVariableId();
			extraVariables = subPresenter.getExtraVariables();
			if (variableId != -1 && extraVariables != null) {
				subPresenter.putAll(extraVariables);
				binding.setVariable(variableId, subPresenter);
			}
		}
	}
}
