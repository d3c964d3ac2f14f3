/*
 * Keeps its level under the big-eye setting in UserSettings. applyStrength sends the strength
 * divided by 15 as key 1 to the chat or recording engine selected by the mode.
 */
package chatroom.stickers.beauty;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.record.RecordManager;

import common.config.UserSettings;

public class SmoothBeautyEffect implements BeautyEffect {

    private int mode = -1;

    public SmoothBeautyEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public int getValue() {
        return UserSettings.getVideoBigEyeLevel();
    }

    @Override
    public void setValue(int value) {
        UserSettings.setVideoBigEyeLevel(value);
    }

    @Override
    public void applyStrength(float value) {
        // Example: 30 becomes 2.0 and 15 becomes 1.0. A mode that matches neither constant sends
        // nothing.
        final float clampdValue = (float) value / 15;
        if (mode == BeautyEffectSelector.MODE_VIDEO_CHAT) {
            LMVideoMgr.getInstance().setBeautyValue(1, clampdValue);
        } else if (mode == BeautyEffectSelector.MODE_VIDEO_Record) {
            RecordManager.getInstance().setParam(1, clampdValue);
        }
    }
}
