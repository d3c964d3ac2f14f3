/*
 * Each test has the caller activity start a screen through that screen's own start method. open()
 * then takes the intent the caller recorded, builds that activity class from it, runs its
 * lifecycle to resumed, idles, and checks one view from its layout. The rank test feeds four items
 * straight into the screen's load callback. The call test moves the main looper's clock by hand to
 * watch an avatar move, then stop once the activity is destroyed.
 */
package common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import call.matchgame.MatchGameCallUI;

import chatroom.music.OtherRoomMusicListUI;
import chatroom.musicroom.MusicRoomFrameworkUI;
import chatroom.roomrank.RoomContributionUI;
import chatroom.roomrank.RoomRankUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.util.UserCardManager;
import common.util.UserHonorCache;

import couple.CouplePraiseUI;

import invitation.ui.ApprenticeShopUI;

import java.time.Duration;
import java.util.Arrays;

import message.EmojiDownloadUI;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;

import profile.functionui.EulogyRankUI;
import profile.model.GiftRankList;

import setting.SetPasswordUI;

import zalvira.ZalviRaUI;

/**
 * Screens opened the way their callers start them: those that set their content through
 * BaseActivity's stub, the emoji download list, the praise rank's rows, and the match-game call,
 * whose bouncing avatars stop when the page closes.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ScreenContentTest {
    /**
     * Every start method gets this activity, and its shadow records the intents so open() can find
     * them.
     */
    private Activity caller;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // Built fresh before each test, so no intent from an earlier test is left to read.
        caller = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Opens the activity that the caller started last and checks that its layout shows. */
    private ActivityController<? extends Activity> open(int viewId) throws Exception {
        // Takes the next recorded intent, so each open() must follow exactly one start; with none
        // recorded this is null and the next line throws.
        Intent intent = shadowOf(caller).getNextStartedActivity();
        // Class.forName and asSubclass throw if the named class is missing or is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> screen = Robolectric.buildActivity(type, intent).setup();
        // Gives posted and delayed work 500 ms of clock to run before the layout is checked.
        idle(500);
        // The simple class name is the failure message, naming the screen whose view is missing.
        assertNotNull(type.getSimpleName(), screen.get().findViewById(viewId));
        return screen;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void screensOnTheBaseShowTheirLayouts() throws Exception {
        // Start calls and open() calls alternate; reordering them would pair a screen with another
        // screen's view id.
        caller.startActivity(new Intent(caller, ZalviRaUI.class).putExtra("extra_share_text", "hello"));
        open(R.id.list_message);
        SetPasswordUI.launch(caller, "title", R.string.reg_find_pwd_failed);
        open(R.id.edit_new_pwd);
        CouplePraiseUI.start(caller, 7L);
        open(R.id.ptr_listView);
        RoomRankUI.start(caller);
        open(R.id.tab_layout);
        RoomContributionUI.startByRoomId(caller, 7);
        open(R.id.room_contribution_viewpager);
        OtherRoomMusicListUI.start(caller, 7);
        open(R.id.music_main_container_list);
        MusicRoomFrameworkUI.start(caller);
        open(R.id.music_room_framework_viewpager);
        ApprenticeShopUI.start(caller);
        open(R.id.shopList);
        caller.startActivity(new Intent(caller, EmojiDownloadUI.class));
        open(R.id.list_kind);
    }

    @Test
    public void aPraisedMansRowShowsHisGenderBadge() throws Exception {
        UserCard card = UserCardManager.getOrCreateCard(2004);
        // User 2004's card in the shared cache gets card type 0 and gender type 1, and an honor
        // entry, before the rows are built.
        card.setCardType(0);
        card.setGenderType(1);
        UserHonor honor = new UserHonor();
        honor.setUserId(2004);
        UserHonorCache.updateHonor(honor);
        EulogyRankUI.startActivity(caller);
        EulogyRankUI rank = (EulogyRankUI) open(R.id.ptr_listview).get();

        // The first three fill the header, the fourth is the list's row.
        rank.onItemsLoaded(true, false, Arrays.asList(new GiftRankList.GiftRankItem(2001, 1, 1),
                new GiftRankList.GiftRankItem(2002, 1, 1), new GiftRankList.GiftRankItem(2003, 1, 1),
                new GiftRankList.GiftRankItem(2004, 1, 1)));
        // Lets the list bind its row for user 2004.
        idle(500);
        assertNotNull(rank.findViewById(R.id.ll_gender_and_age_v38).getBackground());
    }

    @Test
    public void matchedAvatarsStopBouncingWhenTheCallScreenCloses() throws Exception {
        // Robolectric runs frames on its own clock, so while the avatars bounce it never idles:
        // frames here run only as the test moves the clock.
        start.Host.pauseFrames();
        MatchGameCallUI.startActivity(caller, 7);
        ActivityController<? extends Activity> call = open(R.id.matched_left_avatar);
        View avatar = call.get().findViewById(R.id.matched_left_avatar);
        // This is the left edge before the clock moves; 200 ms later it must differ, which shows
        // the avatar is moving.
        int left = avatar.getLeft();
        idle(200);
        assertNotEquals(left, avatar.getLeft());

        // The call ends before it connects: the screen closes after its tip.
        MessageProxy.sendEmptyMessage(40250019);
        // 3.5 seconds covers the tip and the close that follows it.
        idle(3500);
        assertTrue(call.get().isFinishing());
        // Drives the activity through pause, stop and destroy; after that the avatar must keep its
        // place for 200 ms.
        call.pause().stop().destroy();
        left = avatar.getLeft();
        idle(200);
        assertEquals(left, avatar.getLeft());
    }
}
