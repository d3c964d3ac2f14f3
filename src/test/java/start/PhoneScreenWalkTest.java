package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.pengpeng.R;

import com.obdefen.manger.CallEngine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import valbevo.manager.ValbeVoManager;

import werewolf.judge.WerewolfManager;

/**
 * The start on a phone of 360 by 740 dp, with real text sizes: every screen and dialog from the launcher to the home
 * screen, and each of its tabs opened by a touch, shows each control with a size, on the screen (or in a list that
 * scrolls it in), and on top where a finger touches its middle.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneScreenWalkTest {
    private final List<String> faults = new ArrayList<>();

    @Test
    public void eachControlFromTheStartToEveryHomeTabIsThereForAFinger() throws Exception {
        Host.install();
        Application app = RuntimeEnvironment.getApplication();
        // A start has no room, call, match or game going on, though an earlier test in this JVM may leave one going in the
        // statics: the room's floating entry, which the home screen shows over its tabs while one goes on, would show.
        ReflectionHelpers.setStaticField(ChatRoomManager2.class, "joined", false);
        ReflectionHelpers.setStaticField(CallEngine.class, "active", false);
        ReflectionHelpers.setStaticField(MatchGameManager.class, "voiceActive", false);
        ReflectionHelpers.setStaticField(SingleMatchManager.class, "matching", false);
        ReflectionHelpers.setStaticField(WerewolfManager.class, "gameRunning", false);
        ReflectionHelpers.setStaticField(ValbeVoManager.class, "gameRoom", null);
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity screen = null;
        ActivityController<? extends Activity> home = null;
        Dialog seen = null;
        for (int steps = 0; next != null && steps < 20; steps++) {
            if (Host.REQUEST_PERMISSIONS.equals(next.getAction())) {
                Host.allow(screen, next);
            } else if (home != null && Host.goesToCurrent(home.get(), next)) {
                // The new user's profile is done: the home screen (singleTask) takes the intent.
                screen = home.newIntent(next).get();
            } else {
                ActivityController<? extends Activity> opened = Robolectric.buildActivity(
                        Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup();
                screen = opened.get();
                home = screen instanceof home.FrameworkUI ? opened : home;
                idle(500);
                check(screen.getClass().getSimpleName(), screen.getWindow().getDecorView());
                Runnable press = User.fill(screen);
                if (press != null) {
                    press.run();
                }
            }
            next = null;
            for (int t = 0; t < 100 && next == null; t++) {
                idle(100);
                next = shadowOf(app).getNextStartedActivity();
                Dialog dialog = ShadowDialog.getLatestDialog();
                if (next == null && dialog != null && dialog != seen && dialog.isShowing()) {
                    seen = dialog;
                    check(screen.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
                    if (dialog.findViewById(R.id.tv_agree) != null) {
                        tap(dialog.findViewById(R.id.tv_agree));
                    }
                }
            }
        }
        assertEquals(home.get(), screen);
        ViewGroup tabs = screen.findViewById(R.id.framework_bottom_layout);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            tap(tabs.getChildAt(i));
            idle(1000);
            check("home tab " + i, screen.getWindow().getDecorView());
        }
        assertEquals("controls a finger can't use on a 360x740 dp phone", new ArrayList<String>(), faults);
    }

    private void check(String where, View root) {
        check(where, root, root, new Rect(0, 0, root.getWidth(), root.getHeight()));
    }

    private void check(String where, View root, View view, Rect window) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A bare text with no words (a title the screen leaves empty) shows nothing a finger could look for.
        boolean blank = view instanceof TextView && !(view instanceof Button) && ((TextView) view).length() == 0 && view.getBackground() == null;
        if (view.hasOnClickListeners() && !blank) {
            Rect at = place(view);
            String name = where + ": " + name(view);
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add(name + " is " + view.getWidth() + "x" + view.getHeight() + " px");
            } else if (!window.contains(at.centerX(), at.centerY())) {
                if (!inScrollingList(view)) {
                    faults.add(name + " lies off the screen at " + at.toShortString());
                }
            } else {
                View touched = touched(root, at.centerX(), at.centerY());
                if (touched != null && touched != view && !within(touched, view) && !within(view, touched)) {
                    faults.add(name + " lies under " + name(touched));
                }
            }
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            check(where, root, ((ViewGroup) view).getChildAt(i), window);
        }
    }

    /** The view a touch at x, y goes to: the children drawn last first, then the group itself. */
    private static View touched(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) {
            return null;
        }
        for (int i = view instanceof ViewGroup ? ((ViewGroup) view).getChildCount() - 1 : -1; i >= 0; i--) {
            View touched = touched(((ViewGroup) view).getChildAt(i), x, y);
            if (touched != null) {
                return touched;
            }
        }
        return view.isClickable() || view.hasOnClickListeners() ? view : null;
    }

    private static boolean inScrollingList(View view) {
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p instanceof ScrollView || p instanceof HorizontalScrollView || p instanceof NestedScrollView || p instanceof AbsListView
                    || p instanceof RecyclerView || p instanceof ViewPager) {
                return true;
            }
        }
        return false;
    }

    private static boolean within(View child, View parent) {
        for (Object p = child.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (p == parent) {
                return true;
            }
        }
        return false;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        String text = view instanceof TextView ? " '" + ((TextView) view).getText() + "'" : "";
        if (view.getId() > 0) {
            return view.getResources().getResourceEntryName(view.getId()) + text;
        }
        // A view without an id is named by its class and the nearest parent that has one.
        for (Object p = view.getParent(); p instanceof View; p = ((View) p).getParent()) {
            if (((View) p).getId() > 0) {
                return view.getClass().getSimpleName() + text + " in " + name((View) p);
            }
        }
        return view.getClass().getSimpleName() + text;
    }

    /**
     * A finger's tap at the middle of the view, through its window: what lies on top gets it. As common.ui.Finger.tap,
     * but the looper runs through idle(), as Finger's run until no message is left never ends on the home tabs.
     */
    private static void tap(View view) throws InterruptedException {
        Rect at = place(view);
        long t = android.os.SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at.exactCenterX(), at.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, at.exactCenterX(), at.exactCenterY(), 0));
        idle(300);
    }

    /**
     * Runs the main looper for this long. A list's scroll checker that posts itself again at once would keep the
     * looper at one instant, so a ticker moves the clock on meanwhile, as a device's clock goes on.
     */
    private static void idle(long ms) throws InterruptedException {
        AtomicBoolean on = new AtomicBoolean(true);
        Thread ticker = new Thread(() -> {
            for (long begun = System.currentTimeMillis(); on.get(); ) {
                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    return;
                }
                if (System.currentTimeMillis() - begun > 300) {
                    ShadowSystemClock.advanceBy(Duration.ofMillis(16));
                }
            }
        });
        ticker.start();
        try {
            for (long t = 0; t < ms; t += 100) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                Thread.sleep(20);
            }
        } finally {
            on.set(false);
            ticker.join();
        }
    }
}
