package framework.core;

import android.app.Application;

/**
 * Base of the app's Application class (booter.BaseApplication); the app's start-up work is done
 * in its subclasses.
 */
public abstract class CoreApplication extends Application {
}
