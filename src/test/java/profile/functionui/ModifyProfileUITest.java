/*
 * Tests the screen for editing one's own profile under Robolectric. Each test repeats the same
 * setup inline: it installs the host, sets master id 1000, builds ModifyProfileUI and drains the
 * main looper. It then taps one row and checks the result: the nickname row starts
 * SetupEditTextUI, the area picker's OK writes the picked place and closes, and the gender row
 * opens a popup once the server's reply has been handled. Every test ends by pausing, stopping and
 * destroying the activity, which a failed assertion skips.
 */
package profile.functionui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import api.cpp.response.CommonResponse;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.wheel.WheelVerticalView;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Editing one's own profile, as the profile header's edit button opens it: the nickname row, the area picker. */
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
        // The editor is a separate activity, so the check reads the intent that the tap queued on
        // the shadow activity.
        assertEquals(SetupEditTextUI.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        screen.pause().stop().destroy();
    }

    @Test
    public void theAreaPickersOkTakesThePickedCity() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        ActivityController<ModifyProfileUI> screen = Robolectric.buildActivity(ModifyProfileUI.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(screen.get().findViewById(R.id.layout_area));
        // The area row shows a plain Dialog, taken as the latest one from ShadowDialog.
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelVerticalView) picker.findViewById(R.id.region_province)).setCurrentItem(1);
        Finger.tap(picker.findViewById(R.id.region_ok));
        assertEquals("Shanghai Shanghai", ((TextView) screen.get().findViewById(R.id.text_area)).getText().toString());
        // OK must both write the text and dismiss the picker.
        assertFalse(picker.isShowing());
        screen.pause().stop().destroy();
    }

    @Test
    public void theServerAllowingAGenderChangeLetsTheGenderRowOpenItsPicker() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        ActivityController<ModifyProfileUI> screen = Robolectric.buildActivity(ModifyProfileUI.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        // Hands the gender-change query handler result 0 with an empty JSON body, as if the server
        // had answered. The looper is drained so the answer is handled before the row is tapped.
        CommonResponse.onQueryChangeGender(0, "{}");
        shadowOf(Looper.getMainLooper()).idle();
        Finger.tap(screen.get().findViewById(R.id.layout_modify_gender));
        // Popup windows are tracked on the shadow application, and this returns null when none has
        // been shown, which the null check in the assertion covers.
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker != null && picker.isShowing());
        screen.pause().stop().destroy();
    }
}
