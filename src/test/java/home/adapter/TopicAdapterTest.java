/*
 * Fills a TopicAdapter with three titled topics and shows it in a horizontal RecyclerView inside a
 * FragmentActivity, which is also set as AppState's top activity. After the looper lays the strip
 * out, a tap on the item at position 1 must start MomentTopicNewUI. That intent's topic_info extra
 * must be the TopicInfo2 titled My pet.
 */
package home.adapter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;

import common.ui.Finger;

import moment.MomentTopicNewUI;
import moment.model.TopicInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The moments' topic strip: each topic lies on the strip beside the last, and a touch on one opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TopicAdapterTest {

    @Test
    public void touchingTheSecondTopicOpensIt() {
        AppState.init(RuntimeEnvironment.getApplication());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The started intent is then read from this same activity's shadow.
        AppState.setTopActivity(activity); // as the app's screens do when they show
        RecyclerView strip = new RecyclerView(activity);
        strip.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)); // as the moments list does
        TopicAdapter adapter = new TopicAdapter();
        for (String title : new String[] {"Summer trips", "My pet", "Songs"}) {
            TopicInfo2 topic = new TopicInfo2();
            topic.setTitle(title);
            // The topics go into the adapter's own list before setAdapter, so no change
            // notification is needed.
            adapter.getTopics().add(topic);
        }
        strip.setAdapter(adapter);
        activity.setContentView(strip);
        // Runs the layout pass. Without it, findViewByPosition(1) finds no view and returns null.
        ShadowLooper.idleMainLooper();

        View second = strip.getLayoutManager().findViewByPosition(1);
        Finger.tap(second);
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(MomentTopicNewUI.class.getName(), opened.getComponent().getClassName());
        // Position 1 is the second title added, My pet.
        assertEquals("My pet", ((TopicInfo2) opened.getSerializableExtra("topic_info")).getTitle());
    }
}
