package common.ui;

import android.view.View;

/**
 * A component of a {@link PresenterFragment} screen that looks its views up through the host and
 * shows toasts, with the short names its subclasses call. It binds as a component of any host
 * (the screens list their components as {@code BasePresenterBinder<ViewHost>}); the type parameter
 * is the screen the subclass is written for.
 */
public abstract class BasePresenter<Container extends ViewHost> extends BasePresenterBinder<ViewHost> {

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
