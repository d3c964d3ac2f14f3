/*
 * Keeps a static queue of task pop-up models and decides when its head may be shown.
 * receiveTaskPop adds and sorts a model, then calls initTaskPop. That call goes ahead only when
 * popping is enabled, ready is unset, no TaskPopActivity instance exists, nothing is showing and
 * the top activity passes canShowOn. It then marks a pop as showing and asks the first model to
 * show itself on the UI thread. The queue and the flags are shared and are changed from outside
 * through the setters, removePop and clearPops.
 */
package task.manage;

import android.app.Activity;

import booter.SplashUI;

import booter.lifecycle.ActivityTracker;

import app.AppState;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.audio.session.PluginRegistry;
import common.log.LogUtil;

import friend.focus.FriendManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import login.PerfectInfoUI;

import profile.functionui.SetupEditTextUI;

import setting.VerifyBindPhoneDialogUI;

import task.TaskPopActivity;
import task.model2.TaskPopBaseModel;

public class PopManager {


    /**
     * Sorted by TaskPopBaseModel's natural order after each add, so index 0 is always the next pop
     * to show.
     */
    private static List<TaskPopBaseModel> pendingPops = new ArrayList<>();
    /**
     * Set true before a pop is posted and cleared only through setPopShowing, so further
     * initTaskPop calls cannot post another pop in the meantime.
     */
    private static boolean popShowing = false;
    private static boolean enabled = false;
    private static boolean ready = false;

    public static boolean hasPendingPops() {
        return !pendingPops.isEmpty();
    }

    public static void initTaskPop() {
        if (!enabled) {
            return;
        }
        if (ready) {
            return;
        }
        if (!hasPendingPops()) {
            return;
        }
        if (TaskPopActivity.getCurrentInstance() != null) {
            return;
        }
        final Activity activity = AppState.getTopActivity();
        if (activity == null || !canShowOn(activity)) {
            return;
        }
        LogUtil.e2("leetag","initTaskPop model activity: " + activity.getClass().getName());
        if (popShowing) {
            return;
        }
        popShowing = true;
        if (pendingPops.size()>0) {
            Dispatcher.runOnUiThread(() -> {
                // Checked again inside the posted task because removePop or clearPops may empty
                // the queue before the UI thread runs it.
                if (pendingPops.size()>0) {
                    pendingPops.get(0).showPop(activity);
                }
            });
        }
    }

    /**
     * Refuses a pop in any of these cases: the app is in the background; the activity's tracker
     * record is missing, dead or stopped; an available plugin has a priority other than 1; the
     * activity is one of four excluded screens; or FriendManager reports the feature disabled.
     */
    private static boolean canShowOn(Activity activity) {
        if (!ActivityHelper.isAppRunOnForeground(activity)) {
            return false;
        }
        ActivityTracker.ActivityRecord record = ActivityTracker.findRecord(activity);
        if (null == record || !record.isAlive() || record.isStopped()) {
            return false;
        }
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (null != plugin && plugin.isAvailable() && plugin.getPriority() != 1) {
            return false;
        }
        if (activity instanceof SplashUI) {
            return false;
        }
        if (activity instanceof PerfectInfoUI) {
            return false;
        }
        if (activity instanceof SetupEditTextUI) {
            return false;
        }
        if (activity instanceof VerifyBindPhoneDialogUI) {
            return false;
        }
        if (FriendManager.isFeatureDisabled()) {
            return false;
        }
        return true;
    }

    public static boolean isReady() {
        return ready;
    }

    public static synchronized void receiveTaskPop(TaskPopBaseModel model) {
        LogUtil.info("leetag","receiveTaskPop model: " + model.toString());
        pendingPops.add(model);
        Collections.sort(pendingPops);
        initTaskPop();
    }

    public static void removePop(TaskPopBaseModel model) {
        pendingPops.remove(model);
    }

    /**
     * Also turns popping off, so models received afterwards are only queued until setEnabled(true)
     * and a later initTaskPop.
     */
    public static void clearPops() {
        pendingPops.clear();
        enabled = false;
    }

    public static void setPopShowing(boolean popShowing) {
        PopManager.popShowing = popShowing;
    }

    public static void setEnabled(boolean enabled) {
        PopManager.enabled = enabled;
    }

    /**
     * Shows the head on the current top activity without any of initTaskPop's checks; the head
     * stays queued until removePop takes it out.
     */
    public static void showNextPop() {
        if (pendingPops.size()>0) {
            final TaskPopBaseModel model = pendingPops.get(0);
            LogUtil.info("leetag","showNextPop model: " + model.toString());
            model.showPop(AppState.getTopActivity());
        }
    }
}
