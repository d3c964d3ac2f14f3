/*
 * Describes a limit as a duration and a type, and turns it into display text. It uses the stored
 * text when there is some, and otherwise builds a message from string resources.
 */
package common.model2;

import android.content.Context;
import android.text.TextUtils;

import app.AppState;
import cn.velmeria.pengpeng.R;

public class DaodaoLimit {

    private int duration;

    private int type;

    private String text;

    public DaodaoLimit(int code, int duration, int type, String text) {
        this.duration = duration;
        this.type = type;
        this.text = text;
    }

    public int getDuration() {
        return duration;
    }

    public int getType() {
        return type;
    }

    /**
     * Type 1 takes precedence over the duration. Otherwise 65535 and 0 each pick a fixed message.
     * Values under 60, including negative ones, use the seconds string. Larger values use whole
     * minutes, with any leftover seconds appended. For example, 150 gives the minute string for 2
     * followed by the seconds string for 30, while 120 gives only the minute string for 2.
     */
    public String formatLimit(Context context) {
        String limitText;
        if (getType() == 1) {
            limitText = context.getString(R.string.chat_room_daodao_limit_only_speaker);
        } else {
            if (getDuration() == 65535) {
                limitText = context.getString(R.string.chat_room_daodao_disable_daodao);
            } else if (getDuration() == 0) {
                limitText = context.getString(R.string.chat_room_daodao_time_limit_cancel);
            } else if (getDuration() < 60) {
                limitText = context.getString(R.string.chat_room_daodao_time_limit_second, getDuration());
            } else {
                limitText = context.getString(R.string.chat_room_daodao_time_limit_minute, getDuration() / 60);
                if (getDuration() % 60 != 0) {
                    limitText = limitText + context.getString(R.string.chat_room_daodao_time_limit_second, getDuration() % 60);
                }
            }
        }

        return limitText;
    }

    /**
     * When the text is null or empty, formats with the application context from AppState, so
     * callers need no Context of their own.
     */
    public String getDisplayText() {
        if (TextUtils.isEmpty(text)) {
            return formatLimit(AppState.getApplication());
        }
        return text;
    }
}
