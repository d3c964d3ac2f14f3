/*
 * Opens another user's home page the way the main screen starts it: FriendHomeUI.start leaves an
 * intent on the main screen, and FriendHomeActivity is built from that intent. setUp installs the
 * host, sets the logged-in user to 1000 and builds the main screen. Each test then puts user
 * 2000's card in the cache, writes a voice intro file or sends messages through the message proxy,
 * and checks the profile fragment and its child page. In the ban cases the page must finish and
 * start the ban page with the user id and a ban type taken from the query result or the message.
 */
package friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;
import common.util.AttachManager;
import common.util.UserCardManager;
import home.FrameworkUI;
import profile.ProfileNewUI;
import profile.functionui.ProfileBanUI;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Another user's home page, opened from the main screen for a user id. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendHomeActivityTest {
    private FrameworkUI ui;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        idle();
    }

    /**
     * Runs the tasks that are due now on the main looper, without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The start call does not open the page under Robolectric; it only records the intent on the
     * main screen, which is read back here and used to build the activity.
     */
    private FriendHomeActivity open(int userId) {
        FriendHomeUI.start(ui, userId, 0, 2);
        Intent intent = shadowOf(ui).getNextStartedActivity();
        FriendHomeActivity home = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        idle();
        return home;
    }

    @Test
    public void opensWithThatUsersCachedCard() {
        UserCard card = new UserCard(2000);
        card.setUserName("Bob");
        UserCardManager.updateCard(card);

        FriendHomeActivity home = open(2000);
        // The home page holds the profile fragment in rootContainer, and the profile holds the
        // property page in its own fragmentContainer, so both fragment managers are walked in
        // turn.
        ProfileNewUI profile = (ProfileNewUI) home.getSupportFragmentManager().findFragmentById(R.id.rootContainer);
        assertEquals(2000, profile.getProfileViewModel().getProfileUserId());
        Fragment property = profile.getChildFragmentManager().findFragmentById(R.id.fragmentContainer);
        View page = property.getView();
        assertEquals("Bob", ((TextView) page.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals("2000", ((TextView) page.findViewById(R.id.tvUserId)).getText().toString());
        // The own-profile header and the moment message bar must both be gone, since the page
        // shows user 2000 while user 1000 is logged in.
        assertEquals(View.GONE, page.findViewById(R.id.layoutMineHeader).getVisibility());
        assertEquals(View.GONE, profile.getView().findViewById(R.id.layoutMomentMsg).getVisibility());
    }

    @Test
    public void aTapOnTheVoiceIntroPlaysIt() throws Exception {
        UserCard card = new UserCard(2000);
        card.setUserName("Bob");
        card.setVoiceIntroState(1);
        UserCardManager.updateCard(card);
        // the intro was fetched before: its file is on the device
        File intro = new File(AttachManager.getVoiceIntroPath(2000));
        // Files.write does not create directories, so the intro's parent directory is made first.
        intro.getParentFile().mkdirs();
        Files.write(intro.toPath(), new byte[] {1, 2, 3, 4});

        FriendHomeActivity home = open(2000);
        ProfileNewUI profile = (ProfileNewUI) home.getSupportFragmentManager().findFragmentById(R.id.rootContainer);
        View page = profile.getChildFragmentManager().findFragmentById(R.id.fragmentContainer).getView();
        View voice = page.findViewById(R.id.playVoiceView);
        assertEquals(View.VISIBLE, voice.getVisibility());
        View playButton = voice.findViewById(R.id.ivStartPlay);
        assertEquals(View.VISIBLE, playButton.getVisibility());

        voice.performClick();
        // the player starts on the main thread; the play button gives way to the playing
        // animation once it has loaded (each task in turn: a later error brings the button back)
        for (int i = 0; i < 300 && playButton.getVisibility() == View.VISIBLE; i++) {
            // A single task runs only when one is queued, and the button is checked after each
            // one; with nothing queued the loop sleeps 10 ms, for at most 300 rounds in all.
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(10);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        assertEquals(View.GONE, playButton.getVisibility());
    }

    /** The ban page the home page opened (past the permission request), checked for its user and ban type. */
    private static void assertBanPage(FriendHomeActivity home, int userId, int banType) {
        // Intents without a component, such as the permission request, are skipped until the first
        // one that names an activity class.
        Intent ban = shadowOf(home).getNextStartedActivity();
        while (ban != null && ban.getComponent() == null) {
            ban = shadowOf(home).getNextStartedActivity();
        }
        assertEquals(ProfileBanUI.class.getName(), ban.getComponent().getClassName());
        assertEquals(userId, ban.getIntExtra("jump_user_id", 0));
        assertEquals(banType, ban.getIntExtra("jump_ban_type", -1));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aBannedQueryResultInTheIntentOpensTheBanPageInstead() {
        FriendHomeUI.start(ui, 2000, 0, 2);
        // The query result extra is added before the activity is built, so the page sees it on its
        // very first start.
        Intent intent = shadowOf(ui).getNextStartedActivity().putExtra("extra_query_result", 1020058);
        FriendHomeActivity home = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        // With that result the page adds no profile fragment, finishes and opens the ban page with
        // type 1.
        assertNull(home.getSupportFragmentManager().findFragmentById(R.id.rootContainer));
        assertBanPage(home, 2000, 1);
    }

    @Test
    public void banRepliesCloseThePageOnlyForTheShownUser() {
        FriendHomeActivity home = open(2000);
        // Two messages for user 2001 and one for user 2000 with a first argument of 1 must all
        // leave the page open.
        MessageProxy.sendMessage(40030039, 1020028, 2001);
        MessageProxy.sendMessage(40030002, 1020058, 2001);
        MessageProxy.sendMessage(40060004, 1, 2000);
        idle();
        assertFalse(home.isFinishing());

        // For user 2000, the first message kind opens the ban page with type 0, the second with
        // type 1, and the third with argument 0 only finishes the page.
        MessageProxy.sendMessage(40030039, 1020028, 2000);
        idle();
        assertBanPage(home, 2000, 0);

        // A fresh page is opened for each case, since the previous one is already finishing.
        home = open(2000);
        MessageProxy.sendMessage(40030002, 1020058, 2000);
        idle();
        assertBanPage(home, 2000, 1);

        home = open(2000);
        MessageProxy.sendMessage(40060004, 0, 2000);
        idle();
        assertTrue(home.isFinishing());
    }
}
