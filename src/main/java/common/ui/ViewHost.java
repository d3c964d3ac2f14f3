/*
 * Declares what a screen host supplies to BaseViewController: view lookup by id, context, fragment
 * manager, handler, header, view models and lifecycle ownership.
 */
package common.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

public interface ViewHost extends LifecycleOwner {
    <T extends View> T findView(int resId);

    Context getContext();

    FragmentManager getSupportFragmentManager();

    Handler getHandler();

    HeaderView getHeader();

    <S extends BasePresenterBinder> S findViewModel(Class<S> aClazz);

}
