/*
 * Pull-refresh header that shows the time since the last update in seconds, minutes or hours. When
 * that age cannot be formatted, it falls back to the parent class's text. setLastUpdateTime
 * formats from the stored mLastTime before replacing it with the new time.
 */
package renlalia.adapter;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.velmeria.pengpeng.R;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

import java.util.Date;

public final class RankClassicsHeader extends ClassicsHeader {
    public RankClassicsHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns null for a missing date, a gap of zero or less, or more than 24 hours. The gap uses
     * mLastTime, which is the same value setLastUpdateTime passes as oldDate. Integer division
     * truncates: 45 s gives 45 seconds; 600 s gives 10 minutes; 3600 s gives 60 minutes, since
     * only over 60 switches to hours; 7260 s gives 121 minutes and so 2 hours; 90000 s gives 25
     * hours, which returns null.
     */
    private final CharSequence formatLastUpdate(Date oldDate, Date newDate) {
        if (oldDate == null || newDate == null) {
            return null;
        } else {
            int time = (int)((newDate.getTime() - this.mLastTime.getTime()) / (long)1000);
            if (time <= 0) {
                return null;
            }

            StringBuilder builder = new StringBuilder();
            builder.append((CharSequence)this.getContext().getString(R.string.cube_ptr_last_update));
            if (time < 60) {
                builder.append(time + this.getContext().getString(R.string.cube_ptr_seconds_ago));
            } else {
                time = time / 60;
                if (time > 60) {
                    time = time / 60;
                    if (time > 24) {
                        return null;
                    }

                    builder.append(time + this.getContext().getString(R.string.cube_ptr_hours_ago));
                } else {
                    builder.append(time + this.getContext().getString(R.string.cube_ptr_minutes_ago));
                }
            }

            return (CharSequence)builder;
        }
    }

    @Override
    public ClassicsHeader setLastUpdateTime(Date time) {
        // This must run before mLastTime is overwritten; in the other order the gap would be zero
        // and the text would always fall back.
        CharSequence charSequence = this.formatLastUpdate(this.mLastTime, time);
        this.mLastTime = time;
        if (charSequence != null) {
            this.mLastUpdateText.setText(charSequence);
        } else {
            super.setLastUpdateTime(time);
        }

        return (ClassicsHeader)this;
    }
}
