package proxy

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import java.lang.reflect.Proxy
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

@SuppressLint("NewApi")
object AccessibilityFix {

    /**
     * The container and its list are built once, cached here, and reused on every later call.
     */
    private var hostView: Pair<ViewGroup, ArrayList<View>>? = null

    /**
     * Lazily builds a detached container holding 32 placeholder views and collects
     * its children for accessibility into the same cached list.
     */
    private fun attachHiddenViews(application: Application) {
        val (rootParent, views) = hostView ?: run {
            val rootParent = FrameLayout(application)
            repeat(32) {
                rootParent.addView(View(application))
            }
            val views = ArrayList<View>()
            Pair(rootParent, views).apply {
                hostView = this
            }
        }
        rootParent.addChildrenForAccessibility(views)
    }

    fun register(application: Application) {
        // Callbacks are registered only on API 28; other versions get no placeholder views.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.P) {
            application.registerActivityLifecycleCallbacks(ForwardingCallbacks(application))
        }
    }

    /**
     * Callbacks not overridden here go to the dynamic proxy backed by NoopInvocationHandler.
     */
    private class ForwardingCallbacks(
            private val application: Application
    ) : Application.ActivityLifecycleCallbacks by (
            Proxy.newProxyInstance(
                    Application.ActivityLifecycleCallbacks::class.java.classLoader,
                    arrayOf(Application.ActivityLifecycleCallbacks::class.java),
                    NoopInvocationHandler.INSTANCE
            ) as Application.ActivityLifecycleCallbacks
    ) {

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            // On creation the work runs inside onAndroidXFragmentViewDestroyed; on destruction it runs directly.
            activity.onAndroidXFragmentViewDestroyed {
                attachHiddenViews(application)
            }
        }

        override fun onActivityDestroyed(activity: Activity) {
            attachHiddenViews(application)
        }
    }
}

/**
 * Runs block each time a fragment of this activity has its view destroyed; only AndroidX
 * fragment activities have such fragments.
 */
private fun Activity.onAndroidXFragmentViewDestroyed(block: () -> Unit) {
    if (this is FragmentActivity) {
        supportFragmentManager.registerFragmentLifecycleCallbacks(
            object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentViewDestroyed(fm: FragmentManager, fragment: Fragment) {
                    block()
                }
            },
            true
        )
    }
}
