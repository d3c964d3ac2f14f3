package common.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.FragmentManager;

/**
 * The screen part that owns presenters and sub-presenters: their views, context, header, message
 * handler and sibling sub-presenters come from it.
 */
public interface PresenterHost {

    <T extends View> T $(int id);

    Context getContext();

    Handler getHandler();

    HeaderView getHeader();

    FragmentManager getSupportFragmentManager();

    <S extends SubPresenter> S findSubPresenter(Class<S> presenterClass);
}
