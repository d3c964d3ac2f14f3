/*
 * Keeps fixed sets of activity simple names, filled once by the static initializer, and answers
 * two questions: whether an activity class is in the default set and whether an activity instance
 * is still alive. Membership is checked by simple class name only, so the package of a class plays
 * no part.
 */
package common.audio.session;

import android.app.Activity;

import booter.SplashUI;

import cn.velmeria.imagepreview.ui.ImagePreviewActivity;

import common.debug.ui.ThreadStackUI3;
import common.gallery.PhotoPickerUI;
import common.gallery.PhotoViewNewUI;
import common.ui.BrowserUI;
import common.ui.CameraUI;

import gift.GiftAnimationUI;

import java.util.HashSet;
import java.util.Set;

import login.CountryRulesUI;
import login.GuideUI;
import login.LoginDialogUI;
import login.LoginUI;
import login.PerfectInfoUI;
import login.SwitchAccountUI;

import preview.YWImagePreviewActivity;

public class ActivityWhitelist {
    /**
     * This is the only set that isWhitelisted reads; it holds the nine names added in
     * initDefaultActivities.
     */
    private static final Set<String> defaultActivities = new HashSet<>();
    private static final Set<String> loginActivities = new HashSet<>();
    private static final Set<String> startupActivities = new HashSet<>();

    static {
        // Each init method fills a different set, so the order of these three calls does not
        // change the result.
        initDefaultActivities();
        initStartupActivities();
        initLoginActivities();
    }

    private static void initDefaultActivities() {
        defaultActivities.add(SplashUI.class.getSimpleName());
        defaultActivities.add(CameraUI.class.getSimpleName());
        defaultActivities.add(BrowserUI.class.getSimpleName());
        defaultActivities.add(ThreadStackUI3.class.getSimpleName());
        defaultActivities.add(GiftAnimationUI.class.getSimpleName());
        defaultActivities.add(PhotoPickerUI.class.getSimpleName());
        defaultActivities.add(PhotoViewNewUI.class.getSimpleName());
        defaultActivities.add(YWImagePreviewActivity.class.getSimpleName());
        defaultActivities.add(ImagePreviewActivity.class.getSimpleName());
    }

    /**
     * By the code, this fills startupActivities with two names. It does not touch loginActivities.
     */
    private static void initLoginActivities() {
        startupActivities.add(SplashUI.class.getSimpleName());
        startupActivities.add(LoginUI.class.getSimpleName());
    }

    /**
     * By the code, this fills loginActivities with seven names. SplashUI and LoginUI also appear
     * in startupActivities.
     */
    private static void initStartupActivities() {
        loginActivities.add(CountryRulesUI.class.getSimpleName());
        loginActivities.add(PerfectInfoUI.class.getSimpleName());
        loginActivities.add(LoginDialogUI.class.getSimpleName());
        loginActivities.add(LoginUI.class.getSimpleName());
        loginActivities.add(SwitchAccountUI.class.getSimpleName());
        loginActivities.add(SplashUI.class.getSimpleName());
        loginActivities.add(GuideUI.class.getSimpleName());
    }

    public static boolean isActivityAlive(Activity activity) {
        if (activity == null) {
            return false;
        }

        // An activity that has begun finishing counts as not alive even before it is destroyed, so
        // both checks are needed.
        return !activity.isFinishing() && !activity.isDestroyed();
    }


    /**
     * Compares by simple name, so any class with the same simple name matches. A null class throws
     * NullPointerException at getSimpleName.
     */
    public static boolean isWhitelisted(Class<? extends Activity> activityClass) {
        return defaultActivities.contains(activityClass.getSimpleName());
    }
}
