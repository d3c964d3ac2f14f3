/*
 * Checks that a UseCase built for an activity already past create still receives onCreate, with
 * getViewModelProvider set by then.
 */
package cn.velmeria.common.architecture.usecase;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.View;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UseCaseTest {

    @Test
    public void aUseCaseBuiltOnACreatedScreenHasItsProviderInOnCreate() {
        ComponentActivity activity = Robolectric.buildActivity(ComponentActivity.class).create().get();
        View root = new View(activity);
        List<ViewModelProvider> seen = new ArrayList<>();
        // The binding supplier returns a bare view, and the activity fills both remaining
        // arguments; if onCreate never ran, seen.get(0) throws before the null check.
        new UseCase<ViewBinding>(() -> root, activity, activity) {
            @Override
            public void onCreate(LifecycleOwner owner) {
                seen.add(getViewModelProvider());
            }
        };
        assertNotNull(seen.get(0));
    }
}
