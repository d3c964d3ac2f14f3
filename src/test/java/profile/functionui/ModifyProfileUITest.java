package profile.functionui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

/** Editing one's own profile, as the profile header's edit button opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ModifyProfileUITest {

    @Test
    public void aTouchOnTheNicknameRowOpensItsEditor() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        ActivityController<ModifyProfileUI> screen = Robolectric.buildActivity(ModifyProfileUI.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(screen.get().findViewById(R.id.layout_nickname));
        assertEquals(SetupEditTextUI.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }
}
