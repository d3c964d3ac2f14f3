package common.stat;

import android.content.Context;
import android.os.SystemClock;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's usage statistics, reported through the Umeng analytics SDK: screen resume/pause,
 * page start/end for fragments and named events with a label.
 */
public final class MessageRegistrar {

    /** Start times of the timed events, keyed by event id. */
    private static final Map<String, Long> eventStarts = new HashMap<>();

    private MessageRegistrar() {
    }

    public static void onActivityResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onActivityPause(Context context) {
        MobclickAgent.onPause(context);
    }

    public static void onResume(Context context) {
        MobclickAgent.onResume(context);
    }

    public static void onPause(Context context) {
        MobclickAgent.onPause(context);
    }

    /** A fragment or other page shown inside a screen, named by its class. */
    public static void onPageResume(Object page) {
        MobclickAgent.onPageStart(page.getClass().getSimpleName());
    }

    public static void onPagePause(Object page) {
        MobclickAgent.onPageEnd(page.getClass().getSimpleName());
    }

    public static void onFragmentResume(Object fragment) {
        onPageResume(fragment);
    }

    public static void onFragmentPause(Object fragment) {
        onPagePause(fragment);
    }

    public static void register(Object page) {
        onPageResume(page);
    }

    public static void unregister(Object page) {
        onPagePause(page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /** Starts timing an event; onEventEnd reports it with the time it took, in milliseconds. */
    public static void onEventStart(Context context, String eventId, String label) {
        synchronized (eventStarts) {
            eventStarts.put(eventId, SystemClock.elapsedRealtime());
        }
    }

    public static void onEventEnd(Context context, String eventId, String label) {
        Long start;
        synchronized (eventStarts) {
            start = eventStarts.remove(eventId);
        }
        if (start == null) {
            return;
        }
        Map<String, String> attributes = new HashMap<>();
        attributes.put("label", label);
        MobclickAgent.onEventValue(context, eventId, attributes, (int) (SystemClock.elapsedRealtime() - start));
    }

    public static void logEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void reportEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void report(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void track(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }

    public static void trackEvent(Context context, String eventId, String label) {
        onEvent(context, eventId, label);
    }
}
