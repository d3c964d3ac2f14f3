/*
 * Opens the menu for user 4242 while user 1000 is signed in and reads the rows of the dialog it
 * shows. It checks their count, the first row's label and their vertical order, and that tapping
 * the first row starts the report screen.
 */
package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import accuse.AccuseUserActivity;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Another user's "more" menu (a profile's header): its items stand one under another, and accuse opens the report screen. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendActionsTest {

    @Test
    public void anotherUsersMenuListsItsItemsAndAccuseOpensTheReport() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        FragmentActivity profile = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        FriendActions.showUserMenu(profile, 4242);
        // Lets the dialog show and lay out its rows before they are read.
        shadowOf(Looper.getMainLooper()).idle();
        // This is the dialog shown last, which the menu call just opened.
        RecyclerView items = ShadowDialog.getLatestDialog().findViewById(R.id.recycle_view);
        assertEquals(3, items.getChildCount());
        View accuse = items.getChildAt(0);
        View blacklist = items.getChildAt(1);
        assertEquals(profile.getString(R.string.profile_friend_menu_accuse), ((TextView) accuse.findViewById(R.id.tv_details)).getText().toString());
        // The second row's top at or below the first's bottom means the rows stack vertically, not
        // side by side.
        assertTrue(blacklist.getTop() >= accuse.getBottom());

        // The tap goes through the window's root view, so it fails if something covers the row.
        Finger.tap(accuse);
        assertEquals(AccuseUserActivity.class.getName(), shadowOf(profile).getNextStartedActivity().getComponent().getClassName());
    }
}
