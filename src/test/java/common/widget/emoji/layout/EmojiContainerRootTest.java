package common.widget.emoji.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The emoji panel: its type bar follows the day theme. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class EmojiContainerRootTest {

    @Test
    public void theDayThemeSetBeforeAnyTabIsOpenedReachesTheTypeBar() throws Exception {
        start.Host.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EmojiContainerRoot panel = new EmojiContainerRoot(activity);
        panel.onVisibilityChanged(true);
        View typeBar = panel.findViewById(R.id.type_emoji_container);
        ColorDrawable background = (ColorDrawable) typeBar.getBackground();
        assertNotNull("the type bar kept no theme", background);
        assertEquals(activity.getColor(R.color.background_2_for_day), background.getColor());
    }
}
