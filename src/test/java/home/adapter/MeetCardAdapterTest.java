/*
 * Renders a single meet card in a SwipeCardLayout hosted by a plain activity. A MeetCardAdapter
 * reads from a data source that hands out the one card once. The card's UserCard is first stored
 * in UserCardManager, and the looper clock is then advanced so the card is laid out. The test
 * checks the name text, and that six parts of the card are shown with a size and do not overlap in
 * window coordinates. It also checks that Say hello is at least 48 pixels tall and that tapping it
 * starts ChatUI for the card's user id.
 */
package home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.meet.MeetCard;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.UserCardManager;

import home.widget.SwipeCardLayout;

import java.time.Duration;

import message.ChatUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The meet tab's top card reads its user, and its Say hello, touched, opens the chat. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeetCardAdapterTest {
    /**
     * The same id goes to the UserCard, the MeetCard and the expected chat extra.
     */
    private static final int ALICE = 5001;

    /**
     * Builds each rectangle from the view's window position plus its size, so views in different
     * parents compare in one space.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void theCardReadsAndSayHelloOpensTheChat() throws Exception {
        start.Host.install();
        MasterManager.getMaster().setUserId(1000);
        UserCard card = new UserCard(ALICE);
        card.setUserName("Alice");
        card.setGenderType(2);
        card.setArea("Shanghai");
        card.setLabelSign("[{\"label\":\"Music\",\"color\":\"#FF8800\"}]");
        // Stored so that anything looking up this id in UserCardManager finds the name, gender,
        // area and labels set above.
        UserCardManager.updateCard(card);
        MeetCard meet = new MeetCard(ALICE, 0, card, new UserHonor(), 0, 0L, "", 0, 0, 0, null);
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        SwipeCardLayout cards = new SwipeCardLayout(home, null);
        home.setContentView(cards, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The presenter's queue, as it hands out the server's one card.
        MeetCard[] queue = {meet};
        // getCount reports 1 until the card is polled. pollNextCard hands the card out and empties
        // the slot whatever accept is, so a second poll returns null.
        cards.setAdapter(new MeetCardAdapter(home, new SwipeCardLayout.DataSource<MeetCard>() {
            @Override
            public int getCount() {
                return queue[0] == null ? 0 : 1;
            }

            @Override
            public MeetCard pollNextCard(boolean accept) {
                MeetCard next = queue[0];
                queue[0] = null;
                return next;
            }
        }, (meetCard, view, play) -> { }));
        // Advances the clock by 500 ms so that work posted with delays up to that time runs and
        // the card is laid out.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        TextView name = home.findViewById(R.id.tvUserName);
        assertEquals("Alice", name.getText().toString());
        View[] parts = {home.findViewById(R.id.avatarView), name, home.findViewById(R.id.tvLocation),
                home.findViewById(R.id.labelFlowLayout), home.findViewById(R.id.btnSayHello), home.findViewById(R.id.btnReport)};
        // Each part is checked against every earlier one, so the 6 parts give 15 pairs.
        // Rect.intersects does not count rectangles that only share an edge.
        for (int i = 0; i < parts.length; i++) {
            assertTrue("part " + i + " is not shown", parts[i].isShown() && parts[i].getWidth() > 0 && parts[i].getHeight() > 0);
            for (int j = 0; j < i; j++) {
                assertFalse("part " + i + " lies over part " + j, Rect.intersects(bounds(parts[i]), bounds(parts[j])));
            }
        }
        // getHeight is in pixels, so 48 is a pixel count.
        assertTrue("the say hello is too small for a finger", home.findViewById(R.id.btnSayHello).getHeight() >= 48);

        Finger.tap(home.findViewById(R.id.btnSayHello));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The chat's intent is read from the application's shadow rather than the activity's.
        Intent chat = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatUI.class.getName(), chat.getComponent().getClassName());
        // getIntExtra falls back to 0 when the userId extra is missing, which fails against ALICE.
        assertEquals(ALICE, chat.getIntExtra("userId", 0));
    }
}
