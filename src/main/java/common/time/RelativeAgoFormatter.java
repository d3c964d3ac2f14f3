/*
 * Labels a past timestamp by elapsed whole minutes, hours or days, capping at 30 days.
 */
package common.time;

import java.util.Locale;

class RelativeAgoFormatter extends TimeFormatter {
    @Override
    public String format(long millis) {
        long now = System.currentTimeMillis();
        // Both times are truncated to whole minutes first, so 90 minutes gives 1 hour and a future
        // time gives 刚刚.
        long min = now / 1000 / 60 - millis / 1000 / 60;

        if (min < 1) {
            return "刚刚";
        } else if (min < 60) {
            return String.format(Locale.getDefault(), "%d分钟前", min);
        } else if (min < 24 * 60) {
            return String.format(Locale.getDefault(), "%d小时前", min / 60);
        } else if (min < 30 * 24 * 60) {
            return String.format(Locale.getDefault(), "%d天前", min / (24 * 60));
        } else
            return "30天前";
    }
}
