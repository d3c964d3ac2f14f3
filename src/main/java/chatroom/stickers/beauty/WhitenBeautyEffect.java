/*
 * Persists its level as the dermabrasion setting in UserSettings. applyStrength divides the
 * strength by 10 and sends it to two engine keys, 4 and 5, together, on the chat or recording
 * engine picked by the mode.
 */
package chatroom.stickers.beauty;

import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.record.RecordManager;

import common.config.UserSettings;

public class WhitenBeautyEffect implements BeautyEffect {
    private int mode = -1;

    public WhitenBeautyEffect(int mode) {
        this.mode = mode;
    }

    @Override
    public int getValue() {
        return UserSettings.getVideoFaceBeautyDermabrasion();
    }

    @Override
    public void setValue(int value) {
        UserSettings.setVideoFaceBeautyDermabrasion(value);
    }

    @Override
    public void applyStrength(float value) {
        // The same scaled value goes to both keys; for example, 10 sends 1.0 to each.
        final float clampdValue = (float) value / 10;
        if (mode == BeautyEffectSelector.MODE_VIDEO_CHAT) {
            LMVideoMgr.getInstance().setBeautyValue(4, clampdValue);
            LMVideoMgr.getInstance().setBeautyValue(5, clampdValue);
        } else if (mode == BeautyEffectSelector.MODE_VIDEO_Record) {
            RecordManager.getInstance().setParam(4, clampdValue);
            RecordManager.getInstance().setParam(5, clampdValue);
        }
    }
}
