package common.ui;

import android.view.View;

/**
 * A component of a {@link PresenterFragment} screen that looks its views up through the host and
 * shows toasts, with the short names its subclasses call.
 */
public abstract class BasePresenter<Container extends ViewHost> extends BasePresenterBinder<Container> {

    public BasePresenter(Container container) {
        super(container);
    }

    protected final <T extends View> T $(int id) {
        return findView(id);
    }

    protected void showToast(String msg) {
        showToast2(msg);
    }
}
