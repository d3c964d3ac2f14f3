/*
 * Stores its level as the beauty level in UserSettings. applyStrength sends the strength divided
 * by 10 under key 3 to the chat or recording engine, chosen by the mode fixed at construction.
 */
package chatroom.stickers.beauty;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.record.RecordManager;

import common.config.UserSettings;

public class ContourBeautyEffect implements BeautyEffect {
    private int mode = -1;

    public ContourBeautyEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public int getValue() {
        return UserSettings.getVideoBeautyLevel();
    }

    @Override
    public void setValue(int value) {
        UserSettings.setVideoBeautyLevel(value);
    }

    @Override
    public void applyStrength(float value) {
        // Example: 5 becomes 0.5 and 10 becomes 1.0. Unmatched modes send nothing.
        final float clampdValue = (float) value / 10;
        if (mode == BeautyEffectSelector.MODE_VIDEO_CHAT) {
            LMVideoMgr.getInstance().setBeautyValue(3, clampdValue);
        } else if (mode == BeautyEffectSelector.MODE_VIDEO_Record) {
            RecordManager.getInstance().setParam(3, clampdValue);
        }
    }
}
