/*
 * Tracks every activity in creation order so code can find or finish activities and detect
 * foreground and background switches. As lifecycle callbacks, it appends a weakly held record on
 * creation and updates that record's state on later events. Records whose activity is gone,
 * destroyed or finishing are pruned lazily whenever a search passes them. A count of
 * started-but-not-stopped activities drives AppStateTracker's foreground and background events.
 * All state is static, so every instance shares one deque and one counter.
 */
package booter.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import booter.state.AppStateTracker;

import common.log.LogUtil;
import common.util.RedDotManager;

import java.lang.ref.WeakReference;
import java.util.Deque;
import java.util.Iterator;
import java.util.concurrent.LinkedBlockingDeque;

import task.manage.PopManager;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Oldest record at the head, newest at the tail; LinkedBlockingDeque iterators allow the
     * removals made during searches.
     */
    private static final Deque<ActivityRecord> activityRecords = new LinkedBlockingDeque<>();

    /**
     * Activities between onActivityStarted and onActivityStopped.
     */
    private static int startedCount = 0;

    // Finishes every live activity opened after the given one, if it is tracked.
    public static boolean finishActivitiesAbove(Activity activity) {
        if (activity == null) {
            return false;
        }

        // The first pass, oldest to newest, confirms the target is tracked and alive; without it
        // the backward pass would finish every activity. It stops at the match, so dead records
        // after it stay until a later search.
        boolean contain = false;
        for (Iterator<ActivityRecord> iterator = activityRecords.iterator(); iterator.hasNext(); ) {
            final ActivityRecord record = iterator.next();
            if (record.isAlive()) {
                if (record.isRecordFor(activity)) {
                    contain = true;
                    break;
                }
            } else {
                iterator.remove();
            }
        }

        if (contain) {
            // The second pass walks newest to oldest and finishes each live record until it meets
            // the target. Example: with records A, B, C and target A, it finishes C then B and
            // returns true. An untracked target finishes nothing and returns false.
            for (Iterator<ActivityRecord> iterator = activityRecords.descendingIterator(); iterator.hasNext(); ) {
                final ActivityRecord record = iterator.next();
                if (record.isAlive()) {
                    if (record.isRecordFor(activity)) {
                        break;
                    }
                    record.finishActivity();
                } else {
                    iterator.remove();
                }
            }
        }

        return contain;
    }

    /**
     * Returns the oldest live record for this activity, or null. An activity that is finishing no
     * longer counts as live, so events after finish() find no record and leave its state unchanged
     * until pruning.
     */
    public static ActivityRecord findRecord(Activity activity) {
        for (Iterator<ActivityRecord> iterator = activityRecords.iterator(); iterator.hasNext(); ) {
            final ActivityRecord record = iterator.next();
            if (record.isAlive()) {
                if (record.isRecordFor(activity)) {
                    return record;
                }
            } else {
                iterator.remove();
            }
        }
        return null;
    }

    /**
     * Matches subclasses too and returns the oldest live match; findLatestRecordOfClass returns
     * the newest.
     */
    public static ActivityRecord findRecordOfClass(Class<? extends Activity> clazz) {
        for (Iterator<ActivityRecord> iterator = activityRecords.iterator(); iterator.hasNext(); ) {
            final ActivityRecord record = iterator.next();
            if (record.isAlive()) {
                if (record.isInstanceOf(clazz)) {
                    return record;
                }
            } else {
                iterator.remove();
            }
        }
        return null;
    }

    public static ActivityRecord findLatestRecordOfClass(Class<? extends Activity> clazz) {
        for (Iterator<ActivityRecord> iterator = activityRecords.descendingIterator(); iterator.hasNext(); ) {
            final ActivityRecord record = iterator.next();
            if (record.isAlive()) {
                if (record.isInstanceOf(clazz)) {
                    return record;
                }
            } else {
                iterator.remove();
            }
        }
        return null;
    }

    private void logLifecycle(String event, Activity activity) {
        LogUtil.d2(event + ", name:" + activity.getClass().getSimpleName() + "@" + activity.hashCode(), false);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        logLifecycle("onActivityCreated", activity);
        // New activities go to the tail, which finishActivitiesAbove relies on to treat later
        // records as above.
        activityRecords.add(new ActivityRecord(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        logLifecycle("onActivityDestroyed", activity);
        final ActivityRecord record = findRecord(activity);
        if (record != null) {
            record.setState(ActivityRecord.ActivityState.DESTROYED);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        logLifecycle("onActivityPaused", activity);
        final ActivityRecord record = findRecord(activity);
        if (record != null) {
            record.setState(ActivityRecord.ActivityState.PAUSED);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        logLifecycle("onActivityResumed", activity);
        final ActivityRecord record = findRecord(activity);
        if (record != null) {
            record.setState(ActivityRecord.ActivityState.RESUMED);
        }

        // Runs on every resume, even for an activity with no record.
        RedDotManager.onActivityShown(activity);
        PopManager.initTaskPop();
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        logLifecycle("onActivitySaveInstanceState", activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        logLifecycle("onActivityStarted", activity);
        final ActivityRecord record = findRecord(activity);
        if (record != null) {
            record.setState(ActivityRecord.ActivityState.STARTED);
        }

        // Post-increment compares the old value, so only a start from zero signals foreground; two
        // starts give one event and a count of 2.
        if (startedCount++ == 0) {
            AppStateTracker.INSTANCE.onEnterForeground();
        }

        LogUtil.info("foreground-test", "onActivityStarted sActivitiesCount = " + startedCount);
    }

    @Override
    public void onActivityStopped(Activity activity) {
        logLifecycle("onActivityStopped", activity);
        final ActivityRecord record = findRecord(activity);
        if (record != null) {
            record.setState(ActivityRecord.ActivityState.STOPPED);
        }

        // Pre-decrement compares the new value, so only the stop that brings the count to 0
        // signals background.
        if (--startedCount == 0) {
            AppStateTracker.INSTANCE.onEnterBackground();
        }

        LogUtil.info("foreground-test", "onActivityStopped sActivitiesCount = " + startedCount);
    }

    public static class ActivityRecord {
        WeakReference<Activity> activityRef;
        ActivityState state;

        enum ActivityState {
            CREATED, STARTED, RESUMED, PAUSED, STOPPED, DESTROYED
        }

        ActivityRecord(Activity activity) {
            this.activityRef = new WeakReference<>(activity);
            this.state = ActivityState.CREATED;
        }

        void setState(ActivityState state) {
            this.state = state;
        }

        public boolean isAlive() {
            return state != ActivityState.DESTROYED && activityRef != null && activityRef.get() != null && !activityRef.get().isFinishing();
        }

        public boolean isRecordFor(Activity activity) {
            // Compares with equals, so a null argument or a cleared reference gives false.
            return activity != null && activity.equals(this.getActivity());
        }

        /**
         * Returns true only when it actually called finish(); collected, destroyed or already
         * finishing activities are left alone.
         */
        public boolean finishActivity() {
            final Activity activity = this.getActivity();
            if (activity != null && state != ActivityState.DESTROYED && !activity.isFinishing()) {
                activity.finish();
                return true;
            }
            return false;
        }

        public Activity getActivity() {
            return activityRef != null ? activityRef.get() : null;
        }

        public boolean isInstanceOf(Class<? extends Activity> clazz) {
            final Activity activity = activityRef != null ? activityRef.get() : null;
            return activity != null && clazz.isAssignableFrom(activity.getClass());
        }

        public boolean isStopped() {
            return state == ActivityState.STOPPED;
        }
    }

}
