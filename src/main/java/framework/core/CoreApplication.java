package framework.core;

import android.app.Application;

import cn.velmeria.common.torvedor.utils.AppUtils;

/**
 * Base of the app's Application class (booter.BaseApplication): it hands the framework's
 * utilities their context first; the app's start-up work is done in its subclasses.
 */
public abstract class CoreApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.initialize(this);
    }
}
