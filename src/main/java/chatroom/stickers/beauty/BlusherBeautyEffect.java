/*
 * Keeps its level as the face-lift setting in UserSettings. applyStrength divides the strength by
 * 25 and sends it under key 2 to the video-chat or recording engine, chosen by the mode fixed at
 * construction.
 */
package chatroom.stickers.beauty;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.record.RecordManager;

import common.config.UserSettings;

public class BlusherBeautyEffect implements BeautyEffect {
    private int mode = -1;

    public BlusherBeautyEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public int getValue() {
        return UserSettings.getVideoFaceLiftLevel();
    }

    @Override
    public void setValue(int value) {
        UserSettings.setVideoFaceLiftLevel(value);
    }

    @Override
    public void applyStrength(float value) {
        // Example: a strength of 50 becomes 2.0. A mode other than the two known ones sends
        // nothing.
        final float clampdValue = (float) value / 25;

        if (mode == BeautyEffectSelector.MODE_VIDEO_CHAT) {
            LMVideoMgr.getInstance().setBeautyValue(2, clampdValue);
        } else if (mode == BeautyEffectSelector.MODE_VIDEO_Record) {
            RecordManager.getInstance().setParam(2, clampdValue);
        }
    }
}
