/*
 * Checks that building a new expression panel keeps the tab stored in RoomUiManager. Tab 2 is
 * stored and the sticker index set to 1. After the panel's constructor runs, the stored tab must
 * still be 2.
 */
package chatroom.expression;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.room.RoomUiManager;
import chatroom.stickers.manager.StickersManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The room's expression panel reopens on the tab the user last chose. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ExpressionPopupWindowTest {

    @Test
    public void aNewPanelKeepsTheLastChosenTab() throws Exception {
        start.Host.install();
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RoomUiManager.setExpressionTab(2);
        // The sticker index is set to a value other than the tab, so the two can be told apart in
        // the check.
        StickersManager.setSelectedIndex(1);

        new ExpressionPopupWindow(room);
        assertEquals(2, RoomUiManager.getExpressionTab());
    }
}
