/*
 * Opens the feedback screen with a start text of 200 characters and checks that the content field
 * keeps only the first 140, with the selection ending at 140.
 */
package setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The feedback screen opened with a text to start from. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FeedbackUITest {

    @Test
    public void aStartTextLongerThanTheLimitIsCutAndTheCursorEndsIt() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // 20 copies of a 10 character phrase make 200 characters, 60 over the 140 kept below.
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 20; i++) {
            text.append("no sound! ");
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedbackUI.class);
        intent.putExtra("extra_default_content", text.toString());
        FeedbackUI ui = Robolectric.buildActivity(FeedbackUI.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        EditText content = ui.findViewById(R.id.et_content);
        assertEquals(text.substring(0, 140), content.getText().toString());
        // A selection end of 140 places the cursor right after the last kept character, at the end
        // of the cut text.
        assertEquals(140, content.getSelectionEnd());
    }
}
