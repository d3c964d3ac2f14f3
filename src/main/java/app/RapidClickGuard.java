/*
 * Detects repeated taps from the same call site within 500 ms, keyed by the caller's source file
 * name and line number from a stack trace, with timestamps kept in a static map.
 */
package app;

import java.util.HashMap;
import java.util.Map;

public class RapidClickGuard {
    /**
     * Maps a call-site key to its last call time in milliseconds.
     */
    private static Map<String, Long> lastClickTimes = new HashMap<>();

    /**
     * 是否快速点击, 防止快速点击UI的安全工具类
     */
    public static boolean isRapidClick() {
        // Once more than 1000 call sites are tracked, all history is dropped, so the next call
        // from each site counts as a first call.
        if (lastClickTimes.size() > 1000) {
            lastClickTimes.clear();
        }
        // Index 1 of the stack trace is the method that called isRapidClick, so each call site
        // gets its own key, such as "MainActivity.java42".
        StackTraceElement[] elements = new Throwable().getStackTrace();
        StackTraceElement last = elements[1];
        String positionTag = last.getFileName() + last.getLineNumber();
        Long lastClickTime = lastClickTimes.get(positionTag);
        long currentClickTime = System.currentTimeMillis();
        lastClickTimes.put(positionTag, currentClickTime);
        // On a first call lastClickTime is null, so cost is the full epoch time, far above 500,
        // and the result is false; a second call 300 ms later gives true.
        long cost = currentClickTime - (lastClickTime == null ? 0 : lastClickTime);
        // The time is stored even on rapid calls, so taps every 400 ms stay rapid; a cost of 0
        // (same millisecond) is not counted as rapid.
        return 0 < cost && cost < 500;
    }

}
