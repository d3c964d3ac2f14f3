/*
 * Adds data binding to UIActivity: the content layout is bound as it inflates, and the presenter
 * is then bridged to that binding as a binding variable.
 */
package common.ui;

import androidx.databinding.ViewStubProxy;
import androidx.databinding.DataBindingUtil;

import java.util.Map;

/**
 * 支持使用dataBinding的uiactivity
 */
public abstract class UIBindingActivity<Presenter extends BasePresenter, ViewDataBinding extends androidx.databinding.ViewDataBinding> extends UIActivity<Presenter> {

    private ViewDataBinding binding;

    @Override
    protected void onInflateContentView() {
        // super creates the presenter, which the bridging below needs.
        super.onInflateContentView();

        // binding模式下 需要把presenter和vm桥接起来
        Map vmStrapHandlers = presenter.getViewModelHandlers();
        int brBindingVariableId = presenter.getBindingVariableId();
        presenter.putAll(vmStrapHandlers);
        // binding must already have been set by the inflate listener from setContentView,
        // otherwise this call fails.
        binding.setVariable(brBindingVariableId, presenter);
    }

    @Override
    public void setContentView(int layoutResId) {
        // 设置完布局之后就进行binding
        new ViewStubProxy(mContentView).setOnInflateListener((stub, inflated) -> {
            binding = DataBindingUtil.bind(inflated);
        });
        // The listener is installed before super inflates the layout, so the binding is captured
        // when inflation happens.
        super.setContentView(layoutResId);
    }
}
