/*
 * Checks how a system match notice is shown in SystemChatUI: its title and coloured spans must
 * reach WCAG's 4.5 contrast against the card, and a tap on the card must open the matched user's
 * profile. signIn starts app initialization and waits for it, signs in as 1001 and opens the
 * database and Fresco. matchNoticeCard feeds the notice to MessageResponse.onRecvMsg, opens the
 * screen and returns the first row's bubble. It hands back the opened activity through a
 * one-element array, because its return value is the card.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.cpp.response.MessageResponse;

import app.AppState;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.StoragePaths;
import common.util.UserCardManager;

import database.FunctionDb;

import friend.FriendHomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The system chat: a match notice reads beside the system's avatar, its words readable on its card, and a touch on it opens the matched user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemChatUITest {

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync(); // a screen opened before the app has started goes back to the launcher
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(1001);
        DatabaseManager.init(new FunctionDb(app, 1001));
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
    }

    /** The system's match notice, as the server sends it, in the opened system chat: its row's card. */
    private static View matchNoticeCard(int smsId, SystemChatUI[] opened) throws Exception {
        // The notice comes from sender 10000 with media type 15, and its exInfo names pid 7004,
        // the profile id expected later; each test passes its own smsId.
        MessageResponse.onRecvMsg(0, "{\"_smsID\":" + smsId + ",\"_leaveDT\":1700000000,\"_senderID\":10000,\"_senderName\":\"System\",\"_smsType\":0,"
                + "\"_mediaType\":15,\"_smsContent\":\"match\",\"_exInfo\":\"{\\\"pid\\\":7004}\"}");
        // The activity is stored in opened[0], so the caller can read the intents it starts.
        SystemChatUI chat = opened[0] = Robolectric.buildActivity(SystemChatUI.class).setup().get();
        ListView list = chat.findViewById(R.id.ptr_with_list_view_list);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // Returns the bubble layout of the first row, the card whose background and text are
        // checked.
        return list.getChildAt(0).findViewById(R.id.layout_bubble);
    }

    @Test
    public void aMatchNoticesWordsReadOnItsCard() throws Exception {
        UserCard ann = new UserCard(7004);
        ann.setUserName("Ann");
        // The card for user 7004 is cached with the name Ann before the notice arrives, so the
        // title must read "[Ann]" followed by the match string.
        UserCardManager.updateCard(ann);
        View card = matchNoticeCard(48302, new SystemChatUI[1]);
        Drawable drawn = card.getBackground();
        // The background may be a ColorDrawable or a GradientDrawable, in which case the default
        // colour of its ColorStateList is used; any other drawable type would throw
        // ClassCastException.
        int background = drawn instanceof ColorDrawable ? ((ColorDrawable) drawn).getColor() : ((GradientDrawable) drawn).getColor().getDefaultColor();
        TextView words = card.findViewById(R.id.message_match_game_call_title);
        assertTrue("the name is hard to read", contrast(words.getCurrentTextColor(), background) >= 4.5);
        Spanned text = (Spanned) words.getText();
        assertEquals("[Ann]" + words.getContext().getString(R.string.match_game_sys_msg), text.toString());
        // Every coloured span in the title must also reach the 4.5 ratio.
        for (ForegroundColorSpan span : text.getSpans(0, text.length(), ForegroundColorSpan.class)) {
            assertTrue("the notice's words are hard to read", contrast(span.getForegroundColor(), background) >= 4.5);
        }
    }

    /** WCAG's contrast ratio of two colours (4.5 and up reads as body text). */
    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // The brighter luminance goes on top, each with 0.05 added; white on black gives 1.05 /
        // 0.05 = 21, and identical colours give 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int color) {
        double[] c = {Color.red(color) / 255.0, Color.green(color) / 255.0, Color.blue(color) / 255.0};
        for (int i = 0; i < 3; i++) {
            // Turns each sRGB channel into linear light: for example, 0.5 becomes ((0.5 + 0.055) /
            // 1.055)^2.4 ≈ 0.214, while values up to 0.03928 are just divided by 12.92.
            c[i] = c[i] <= 0.03928 ? c[i] / 12.92 : Math.pow((c[i] + 0.055) / 1.055, 2.4);
        }
        // Weights the linear channels by how bright each one looks, with green counting most.
        return 0.2126 * c[0] + 0.7152 * c[1] + 0.0722 * c[2];
    }

    @Test
    public void touchingAMatchNoticeOpensTheMatchedUsersProfile() throws Exception {
        SystemChatUI[] opened = new SystemChatUI[1];
        // The tap lands on the card returned for notice 48301; the opened array then gives access
        // to its screen.
        Finger.tap(matchNoticeCard(48301, opened));
        SystemChatUI chat = opened[0];

        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(7004, profile.getIntExtra("userId", 0));
    }
}
