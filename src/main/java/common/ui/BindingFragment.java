/*
 * Inflates the fragment's layout through data binding and, once the view exists, binds the
 * presenter and each component binder to that layout as binding variables. A binder is bound only
 * when it reports a variable id other than -1 and a non-null parameter map. It first takes that
 * map in through putAll and is then handed to setVariable under that id.
 */
package common.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import java.util.Map;

public abstract class BindingFragment<Presenter extends BaseViewController, ViewDataBinding extends androidx.databinding.ViewDataBinding> extends PresenterFragment<Presenter> {

    private ViewDataBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        int variableId = presenter.getLayoutId();
        Map variableValues = presenter.getParams();
        if (variableId != -1
                && variableValues != null) {
            presenter.putAll(variableValues);
            binding.setVariable(variableId, presenter);
        }
        for (BasePresenterBinder binder : components.values()) {
            variableId = binder.getLayoutId();
            variableValues = binder.getParams();
            if (variableId != -1
                    && variableValues != null) {
                binder.putAll(variableValues);
                binding.setVariable(variableId, binder);
            }
        }
    }
}
