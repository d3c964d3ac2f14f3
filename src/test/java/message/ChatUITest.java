/*
 * Opens ChatUI for a friend after signIn has set the master id, its honor, the database, Fresco
 * and the friend entry, then drives the chat with clicks, Finger taps and main-looper idling.
 * Outgoing protocol requests are recorded by the RecordingPpcpClient shadow, which tests clear
 * first and read through last(name) or names. Work that finishes off the main thread is awaited by
 * waitFor, which alternates looper idling with real sleeps. Online state, server hosts and URL
 * overrides are changed inside try blocks and put back in finally, so later tests see the
 * defaults.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import api.cpp.response.CoupleResponse;

import app.AppState;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import com.google.android.material.tabs.TabLayout;
import com.obdefen.manger.WebApiServer;
import com.sun.net.httpserver.HttpServer;

import common.ServerUrls;
import common.gallery.PhotoPickerUI;
import common.ui.Finger;
import common.util.StoragePaths;
import common.util.UserHonorCache;
import common.widget.emoji.custom.MineCustomEmojiUI;
import common.widget.emoji.download.EmojiRepository;

import couple.cphouse.CpHouseUI;

import database.FunctionDb;

import friend.focus.FriendManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import message.cache.EmoticonImageCache;
import message.data.Message2;
import message.data.TextData;
import message.manager.ChatBackgroundManager;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * A private chat with a friend: its '+' panel opens what its items name, the background chosen
 * on the chat's background screen shows behind the messages, and the couple tip links to the
 * couple house.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class ChatUITest {

    /**
     * MASTER is the signed-in user and PEER the friend whose chat each test opens.
     */
    private static final int MASTER = 1001;
    private static final int PEER = 7004;

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        UserHonor honor = new UserHonor(); // the signed-in user's honor, as the sign-in loads it
        honor.setUserId(MASTER);
        UserHonorCache.updateHonor(honor);
        // The function database is opened for MASTER, the same id the master was given above.
        DatabaseManager.init(new FunctionDb(app, MASTER));
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The peer is stored as a friend, so the chat opens as a friend chat; tearDown removes it
        // again.
        FriendManager.saveFriend(new Friend(PEER));
        // The chat screen animates without end: its frames run only as the clock moves
        start.Host.pauseFrames();
    }

    @After
    public void tearDown() {
        // Removes the friend added in signIn so it is not already present for the next test.
        FriendManager.removeFriend(PEER);
        // The chosen backgrounds are kept in memory for the app's life
        ReflectionHelpers.<SparseArray<?>>getStaticField(EmoticonImageCache.class, "emoticonMap").clear();
    }

    private static ChatUI openChat() {
        // Runs ChatUI through its whole setup lifecycle, with the peer's id as the "userId" extra,
        // and returns the resulting activity.
        return Robolectric.buildActivity(ChatUI.class, new Intent().putExtra("userId", PEER)).setup().get();
    }

    @Test
    public void thePanelsPictureItemOpensThePhotoPicker() {
        ChatUI chat = openChat();
        chat.findViewById(R.id.chat_input_show_func).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        // The panel's RecyclerView is the first child of the first child of the function
        // container, so this path depends on what that container inflates.
        RecyclerView panel = (RecyclerView) ((ViewGroup) ((ViewGroup) chat.findViewById(R.id.input_box_function_container)).getChildAt(0)).getChildAt(0);
        assertEquals(6, panel.getAdapter().getItemCount());

        // Only children that are currently laid out are checked, so the picture item must be among
        // the visible rows for the click to happen.
        for (int i = 0; i < panel.getChildCount(); i++) {
            View item = panel.getChildAt(i);
            if (chat.getString(R.string.message_func_picture).contentEquals(((TextView) item.findViewById(R.id.item_func_text)).getText())) {
                item.performClick();
            }
        }
        ShadowActivity.IntentForResult picker = shadowOf(chat).getNextStartedActivityForResult();
        assertEquals(PhotoPickerUI.class.getName(), picker.intent.getComponent().getClassName());
        // The picker must be started for a result, with request code 20088.
        assertEquals(20088, picker.requestCode);
    }

    @Test
    public void aTypedTextIsSentByATouchOnTheSendButton() throws Exception {
        // Drops requests recorded by earlier tests, so last("sendMsg") can only come from this
        // one.
        RecordingPpcpClient.clear();
        ChatUI chat = openChat();
        // Offline, a message fails without any request going out, as MessageSendTest checks; the
        // finally block switches the flag back.
        MasterManager.setUserOnline(true);
        try {
            ((TextView) chat.findViewById(R.id.chat_input_box_edit_text)).setText("See you at eight");
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Finger.tap(chat.findViewById(R.id.chat_input_send_msg));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the frame the pressed button asked for, before its click
            // The send completes off the main thread, so the test polls until the shadow has
            // recorded it.
            waitFor(() -> RecordingPpcpClient.last("sendMsg") != null);
        } finally {
            MasterManager.setUserOnline(false);
        }
        assertEquals("See you at eight", RecordingPpcpClient.last("sendMsg").getString("_smsContent"));
        assertEquals(PEER, RecordingPpcpClient.last("sendMsg").getInt("_recverID"));
    }

    @Test
    public void aMessageTheChatOpensWithIsSentOnceWhenTheScreenIsRecreated() throws Exception {
        RecordingPpcpClient.clear();
        // as a share to a friend opens the chat (ChatUI.startChatWithMessage)
        Message2 shared = new Message2();
        // Media type 0, the same type MessageSendTest sees on the wire for a plain text.
        shared.setMediaType(0);
        shared.addData(new TextData("Look at this"));
        // The same intent, carrying the message under "extra_send_message", is reused for the
        // recreated screen, so both activities see the message.
        Intent intent = new Intent().putExtra("userId", PEER).putExtra("extra_send_message", shared);
        MasterManager.setUserOnline(true);
        try {
            ActivityController<ChatUI> chat = Robolectric.buildActivity(ChatUI.class, intent).setup();
            waitFor(() -> RecordingPpcpClient.last("sendMsg") != null);
            // the screen turns: the chat is made again from its saved state
            Bundle saved = new Bundle();
            // Runs the steps of a configuration change, saving the instance state into the bundle
            // before destroy.
            chat.pause().stop().saveInstanceState(saved).destroy();
            // The second screen gets the same intent plus the saved bundle; if it sent the message
            // again, the count below would be 2.
            Robolectric.buildActivity(ChatUI.class, intent).setup(saved);
            // Nothing is expected to happen, so there is no condition to wait for: ten rounds of
            // 50 ms of looper time plus a 50 ms sleep give a second send about half a second to
            // show up.
            for (int i = 0; i < 10; i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(50);
            }
        } finally {
            MasterManager.setUserOnline(false);
        }
        // Counts every recorded sendMsg, not just the last one.
        assertEquals(1, Collections.frequency(RecordingPpcpClient.names, "sendMsg"));
    }

    @Test
    public void theEmojiPanelsCustomTabOffersToAddAnEmoji() throws Exception {
        ChatUI chat = openChat();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        Finger.tap(chat.findViewById(R.id.chat_input_emoji));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        TabLayout tabs = chat.findViewById(R.id.tabLayout);
        // The TabLayout's first child holds the tab views; index 2 is the third tab, the one
        // expected to select ViewPager page 2 below.
        View custom = ((ViewGroup) tabs.getChildAt(0)).getChildAt(2);
        // Waits until the tab has been laid out with a width before tapping it.
        waitFor(() -> custom.getWidth() > 0);
        Finger.tap(custom);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(2, ((ViewPager) chat.findViewById(R.id.vpEmoji)).getCurrentItem());

        Finger.tap(chat.findViewById(R.id.ivAddCustomEmoji));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(MineCustomEmojiUI.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCustomEmojiTouchedInThePanelIsSentWithItsAspectRatio() throws Exception {
        // Keeps the current ws URL so the finally block can restore it.
        String ws = ServerUrls.getHostConfig().getWsUrl();
        // Points the ws host at the server that WebApiServer.start() starts, using the address it
        // returns.
        ServerUrls.getHostConfig().setWsHost("http://" + WebApiServer.start());
        RecordingPpcpClient.clear();
        MasterManager.setUserOnline(true);
        try {
            // The 50 given here is the value the sent message's "ar" field must carry at the end.
            EmojiRepository.INSTANCE.downloadFile("wide-1001", 50); // a chat message's "add emoji": twice as wide as high
            ChatUI chat = openChat();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Finger.tap(chat.findViewById(R.id.chat_input_emoji));
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            View custom = ((ViewGroup) ((TabLayout) chat.findViewById(R.id.tabLayout)).getChildAt(0)).getChildAt(2);
            waitFor(() -> custom.getWidth() > 0);
            Finger.tap(custom);
            View panel = chat.findViewById(R.id.vpEmoji);
            // Waits until the custom page has inflated its first emoji view and laid it out;
            // findViewById returns the first match.
            waitFor(() -> panel.findViewById(R.id.ivCustomEmoji) != null && panel.findViewById(R.id.ivCustomEmoji).getWidth() > 0);
            Finger.tap(panel.findViewById(R.id.ivCustomEmoji));
            waitFor(() -> RecordingPpcpClient.last("sendMsg") != null);
        } finally {
            MasterManager.setUserOnline(false);
            ServerUrls.getHostConfig().setWsHost(ws);
        }
        // A custom emoji must go out as media type 34.
        assertEquals(34, RecordingPpcpClient.last("sendMsg").getInt("_mediaType"));
        // _exInfo is itself a JSON string inside the request, so it is parsed again to read "ar".
        assertEquals(50, new JSONObject(RecordingPpcpClient.last("sendMsg").getString("_exInfo")).getInt("ar"));
    }

    @Test
    public void aDownloadedBackgroundChosenForTheChatShowsBehindItsMessages() throws Exception {
        // The server lists one background, whose picture the CDN serves
        Bitmap blue = Bitmap.createBitmap(8, 12, Bitmap.Config.ARGB_8888);
        // An 8 by 12 bitmap, encoded as PNG below, serves as the background picture; its width of
        // 8 is checked at the end.
        blue.eraseColor(0xff1e88e5);
        ByteArrayOutputStream picture = new ByteArrayOutputStream();
        blue.compress(Bitmap.CompressFormat.PNG, 100, picture);
        // Port 0 lets the system pick a free port, which is read back through getAddress() below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The bg_list path gets a one-entry list with cfg_id 5, and every other path gets the
            // PNG, so one server answers both the ws and the CDN requests.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/chat/bg_list")
                    ? "{\"code\":0,\"data\":[{\"cfg_id\":5,\"background_name\":\"Sea\"}]}".getBytes()
                    : picture.toByteArray();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // The host config is reached by reflection, and its urlOverrides map is copied so finally
        // can put it back exactly as it was.
        Object hosts = ReflectionHelpers.getStaticField(ServerUrls.class, "hosts");
        Map<String, String> overrides = ReflectionHelpers.getField(hosts, "urlOverrides");
        Map<String, String> before = new HashMap<>(overrides);
        String address = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            // Both the ws and the CDN hosts point at the local server.
            ReflectionHelpers.callInstanceMethod(hosts, "setWsHost", ClassParameter.from(String.class, address));
            ReflectionHelpers.callInstanceMethod(hosts, "setCdnHost", ClassParameter.from(String.class, address));
            ActivityController<ChatBackgroundUI> screen = Robolectric.buildActivity(ChatBackgroundUI.class,
                    new Intent().putExtra("jump_user_id", PEER)).setup();
            RecyclerView list = screen.get().findViewById(R.id.chat_background_list);
            // One server entry shows as three items; waiting for three children as well makes sure
            // the third row is laid out before it is clicked.
            waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() == 3);
            // The first tap downloads the picture, the second chooses it
            list.getChildAt(2).performClick();
            // The cache file is keyed by bgCacheId(5), matching cfg_id 5 in the server's list.
            waitFor(() -> new File(ChatBackgroundManager.getCachePath(ChatBackgroundManager.bgCacheId(5))).exists());
            list.getChildAt(2).performClick();
            // Choosing a background is expected to close the background screen.
            assertTrue(screen.get().isFinishing());
        } finally {
            // Restores the overrides copied before the test and stops the server with no delay.
            overrides.clear();
            overrides.putAll(before);
            server.stop(0);
        }

        // A chat opened after the choice must draw the chosen picture; its width of 8 tells it
        // apart from any other bitmap.
        ImageView background = openChat().findViewById(R.id.message_background);
        waitFor(() -> background.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) background.getDrawable()).getBitmap().getWidth());
    }

    /**
     * Tries up to 200 rounds of 50 ms of looper time plus a 50 ms sleep, about 10 s of real time,
     * and stops early once done holds; the final assert fails the test if it never did.
     */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theCoupleTipLinksToTheCoupleHouse() throws Exception {
        // the server: the friend accepted to be the user's couple
        CoupleResponse.onNotifyDealCoupleApply(0, "{\"_peerID\":" + PEER + ",\"_opType\":1,\"_sendDT\":1700000000}");
        ChatUI chat = openChat();
        String tipContent = chat.getString(R.string.cp_mate_success);
        // The tip is found by searching the whole window's view tree for a TextView with exactly
        // this text.
        waitFor(() -> tipText(chat.getWindow().getDecorView(), tipContent) != null);
        TextView tip = tipText(chat.getWindow().getDecorView(), tipContent);
        Spanned text = (Spanned) tip.getText();
        // The span that covers the first character of the cp_punch word is the link under test.
        int link = text.toString().indexOf(chat.getString(R.string.cp_punch));
        ClickableSpan[] spans = text.getSpans(link, link + 1, ClickableSpan.class);
        assertEquals("the tip has no link", 1, spans.length);
        // Calls the span's onClick directly instead of touching the text.
        spans[0].onClick(tip);
        assertEquals(CpHouseUI.class.getName(), shadowOf(chat).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Depth-first search that returns the first TextView whose whole text equals text, or null;
     * views that are not ViewGroups end the loop at once.
     */
    private static TextView tipText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = tipText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
