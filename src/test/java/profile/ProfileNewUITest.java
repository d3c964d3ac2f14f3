/*
 * Tests the own-profile part of the main screen by driving a fresh FrameworkUI under Robolectric,
 * with master user 1000 and that user's card stored before the activity is built. Each test
 * switches to the bottom tab whose model is 5 and takes the ProfileNewUI fragment that the tab
 * adds. It then checks the header of the child property fragment, the moment-news badge, the pages
 * of the view pager, and which screen each tap starts. Fragment commits and posted updates only
 * happen once the main looper is drained, so the helpers call idle() after each step that changes
 * the UI. Started activities come off the shadow activity's queue one at a time, so each tap is
 * checked before the next one.
 */
package profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import api.cpp.response.GiftResponse;
import api.cpp.response.TaskResponse;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;
import com.google.android.material.appbar.AppBarLayout;
import common.ui.BrowserUI;
import common.ui.Finger;
import common.util.UserCardManager;
import friend.FavoriteUI;
import gift.cache.GiftManager;
import gift.GiftRankListUI;
import home.FrameworkUI;
import home.bottomtab.base.BaseBottomTab;
import moment.data.MomentManager;
import moment.model.MomentNews;
import ornament.OrnamentNewUI;
import profile.functionui.ModifyProfileUI;
import profile.more.ProfileMoreDialog;
import profile.property.UserPropertyFragment;
import setting.SettingUI;
import shop.BuyCoinUI;
import task.MedalUI;
import task.TaskActivity;
import task.manage.TaskManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The own-profile tab of the main screen (setup as in home.FrameworkUITest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ProfileNewUITest {
    /**
     * Built anew in setUp for every test; its shadow records the intents of the activities that
     * taps start.
     */
    private FrameworkUI ui;

    @Before
    public void setUp() throws Exception {
        // Host.install runs before the application is first fetched, and with LazyApplication ON
        // that fetch only happens on the next line.
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // The master id and that user's card are in place before the activity is built, so the
        // profile binds user 1000 and the stored name when it first shows.
        MasterManager.getMaster().setUserId(1000);
        UserCard card = new UserCard(1000);
        card.setUserName("Ada");
        UserCardManager.updateCard(card);
        ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        // setup() leaves posted work on the paused main looper; draining it here lets each test
        // start from a settled screen.
        idle();
    }

    @After
    public void tearDown() {
        // Resets the gift and apprentice data kept for user 1000 to empty lists after each test,
        // so the next test does not see data that GiftManager and TaskManager still hold from this
        // one.
        TaskManager.setApprenticeStates(1000, new ArrayList<>());
        GiftManager.setMasterGifts(1000, new ArrayList<>());
    }

    private static void idle() {
        // Runs every task that is already due on the main looper; without this, assertions would
        // read views before queued commits and updates had run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks every bottom-bar child whose getTabModel() is 5, drains the looper so the fragment
     * transaction commits, then looks the fragment up by its class-name tag; it returns null if no
     * tab matched, and the cast throws if any child is not a BaseBottomTab.
     */
    private ProfileNewUI openOwnProfile() {
        ViewGroup bar = ui.findViewById(R.id.framework_bottom_layout);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (((BaseBottomTab) bar.getChildAt(i)).getTabModel() == 5) {
                bar.getChildAt(i).performClick();
            }
        }
        idle();
        return (ProfileNewUI) ui.getSupportFragmentManager().findFragmentByTag(ProfileNewUI.class.getName());
    }

    @Test
    public void ownProfileTabShowsTheMastersCardInItsPropertyFragment() {
        ProfileNewUI profile = openOwnProfile();
        // The profile's view model must point at the master's own id, 1000, for the rest of this
        // test to describe the own profile.
        assertEquals(1000, profile.getProfileViewModel().getProfileUserId());

        // The property page is a child fragment of the profile, hosted in fragmentContainer of the
        // profile's child fragment manager, not the activity's.
        Fragment property = profile.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(property instanceof UserPropertyFragment);
        View page = property.getView();
        assertEquals("Ada", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("1000", ((TextView) page.findViewById(R.id.tvUserId)).getText().toString());
        // layoutMineHeader is the header variant the own profile shows; the layoutMomentMsg row
        // sits on the profile's own view, outside the property fragment.
        assertEquals(View.VISIBLE, page.findViewById(R.id.layoutMineHeader).getVisibility());
        assertEquals(View.VISIBLE, profile.getView().findViewById(R.id.layoutMomentMsg).getVisibility());
    }

    @Test
    public void ownHeaderButtonsOpenWhatTheyName() {
        Fragment property = openOwnProfile().getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        View header = property.getView().findViewById(R.id.layoutMineHeader);
        // A LinkedHashMap keeps the insertion order, so the buttons are clicked and checked in
        // that order. Each getNextStartedActivity() call takes one intent off the queue, so a
        // button that started two screens would shift every later check.
        Map<Integer, Class<?>> screens = new LinkedHashMap<>();
        screens.put(R.id.ivEdit, ModifyProfileUI.class);
        screens.put(R.id.tvBuyCoins, BuyCoinUI.class);
        screens.put(R.id.tvOrnament, OrnamentNewUI.class);
        screens.put(R.id.tvGainCoin, TaskActivity.class);
        for (Map.Entry<Integer, Class<?>> screen : screens.entrySet()) {
            header.findViewById(screen.getKey()).performClick();
            assertEquals(screen.getValue().getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
        }
        // The more button opens a dialog fragment, not an activity, and its commit is queued, so
        // the looper is drained before it is looked up by its tag in the property fragment's child
        // manager.
        header.findViewById(R.id.ivMore).performClick();
        idle();
        assertTrue(property.getChildFragmentManager().findFragmentByTag("profile_more") instanceof ProfileMoreDialog);
    }

    @Test
    public void theMoreDrawersSettingsEntryOpensTheSettingsByTouch() {
        Fragment property = openOwnProfile().getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        Finger.tap(property.getView().findViewById(R.id.ivMore));
        ProfileMoreDialog drawer = (ProfileMoreDialog) property.getChildFragmentManager().findFragmentByTag("profile_more");
        // The settings entry is searched in the dialog's own view tree, because the drawer's
        // content lives in the dialog window and not under the fragment's view.
        Finger.tap(drawer.getDialog().findViewById(R.id.settingClickView));
        assertEquals(SettingUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void unreadMomentNewsSwapTheMessageButtonForTheBadge() {
        View page = openOwnProfile().getView();
        // Adding one news item must show the badge and hide the button, and clearing the news must
        // reverse both. The looper is drained after each change so that any posted view update has
        // run before the visibility is read.
        MomentManager.addMomentNews(new MomentNews());
        idle();
        assertEquals(View.VISIBLE, page.findViewById(R.id.momentMsgBadge).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.btnMomentMsg).getVisibility());

        MomentManager.clearMomentNews();
        idle();
        assertEquals(View.GONE, page.findViewById(R.id.momentMsgBadge).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.btnMomentMsg).getVisibility());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text exactly and which
     * isShown(), meaning it and every ancestor are visible and attached. It returns null when
     * nothing matches, and callers then fail with a NullPointerException.
     */
    private static TextView shown(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = shown(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void thePagesUnderTheTabsGetTheRoomOfThePager() {
        View page = openOwnProfile().getView();

        ViewPager pager = page.findViewById(R.id.viewPager);
        // A pager of zero size would mean the header left it no room, and every later size check
        // would pass or fail for the wrong reason.
        assertTrue("the pager has room under the header", pager.getWidth() > 0 && pager.getHeight() > 0);
        // The Gift page, next to the first, is laid out at the pager's size with its entries.
        TextView rank = shown(page, ui.getString(R.string.gift_rank));
        View giftPage = rank;
        // Climbs from the rank label to the ancestor that is a direct child of the pager, which is
        // the gift page itself; it throws if the label does not sit under the pager.
        while (giftPage.getParent() != pager) {
            giftPage = (View) giftPage.getParent();
        }
        assertEquals(pager.getWidth(), giftPage.getWidth());
        assertTrue(rank.getWidth() > 0 && rank.getHeight() > 0);
    }

    /** The page of this title, with the header scrolled up as a finger's swipe leaves it. */
    private View page(ProfileNewUI profile, String title) {
        // Selects every page whose title matches, without a smooth scroll, so if titles repeat the
        // last match wins and if none matches the current page stays. It collapses the app bar
        // without animation, drains the looper, and returns the pager so callers can search all
        // the pages it has attached.
        ViewPager pager = profile.getView().findViewById(R.id.viewPager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            if (title.contentEquals(pager.getAdapter().getPageTitle(i))) {
                pager.setCurrentItem(i, false);
            }
        }
        ((AppBarLayout) profile.getView().findViewById(R.id.appBarLayout)).setExpanded(false, false);
        idle();
        return pager;
    }

    /**
     * Takes the next started intent's class name off the queue; it throws a NullPointerException
     * if nothing was started.
     */
    private String started() {
        return shadowOf(ui).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void giftRankOnTheGiftPageOpensTheRanksByTouch() {
        View page = page(openOwnProfile(), ui.getString(R.string.gift));
        Finger.tap(shown(page, ui.getString(R.string.gift_rank)));
        assertEquals(GiftRankListUI.class.getName(), started());
    }

    @Test
    public void aReceivedGiftsCountReadsUnderItsNameOnTheGiftPage() {
        View page = page(openOwnProfile(), ui.getString(R.string.gift));
        // The server's count of a preset gift the master received
        GiftResponse.onQueryUserGift(0, "{\"_beQueryID\":1000,\"_list\":[{\"gid\":1001,\"gcnt\":37}]}");
        idle();
        TextView count = shown(page, "37");
        // The name is looked up among the count's siblings, so the two belong to the same gift
        // cell.
        View name = ((View) count.getParent()).findViewById(R.id.tvProductName);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        int nameBottom = at[1] + name.getHeight();
        count.getLocationInWindow(at);
        // Compares window y positions: for example, if the name starts at y=100 with a height of
        // 20, nameBottom is 120 and the count's top must be at 120 or lower on screen.
        assertTrue("the count lies over the gift's name", count.getHeight() > 0 && at[1] >= nameBottom);
    }

    @Test
    public void theRoomsFansCountOpensTheFavouritesByTouch() {
        View page = page(openOwnProfile(), ui.getString(R.string.profile_accompany_room));
        Finger.tap(page.findViewById(R.id.clFans));
        assertEquals(FavoriteUI.class.getName(), started());
    }

    @Test
    public void theMedalRowOfAboutMeOpensTheMedalsByTouch() {
        View page = page(openOwnProfile(), ui.getString(R.string.me_about_me));
        View medals = page.findViewById(R.id.clItemMedal);
        // The medal row stays hidden until a medal list arrives for the user.
        assertEquals(View.GONE, medals.getVisibility());
        // The server's medal list: one medal gained
        TaskResponse.onQueryMedalList(0, "{\"_beQueryID\":1000,\"_orderType\":0,\"_list\":"
                + "\"[{\\\"medal_id\\\":1,\\\"status\\\":2,\\\"cur_cnt\\\":1,\\\"upd_dt\\\":1,\\\"order\\\":0}]\"}");
        idle();
        Finger.tap(medals);
        assertEquals(MedalUI.class.getName(), started());
    }

    @Test
    public void theCharmGradesHelpOpensTheLevelPageByTouch() {
        Fragment property = openOwnProfile().getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        Finger.tap(property.getView().findViewById(R.id.ivCharmGrade));
        // The charm grade tap opens a plain Dialog rather than a fragment, so the latest shown
        // dialog is taken from ShadowDialog.
        Dialog grades = ShadowDialog.getLatestDialog();
        Finger.tap(grades.findViewById(R.id.my_grad_help));
        Intent help = shadowOf(ui).getNextStartedActivity();
        assertEquals(BrowserUI.class.getName(), help.getComponent().getClassName());
        // The extras are turned into a string and used as the failure message, so a failing check
        // prints the whole bundle; the path is searched anywhere in that text.
        assertTrue(String.valueOf(help.getExtras()), String.valueOf(help.getExtras()).contains("/help/LevelExplain"));
    }
}
