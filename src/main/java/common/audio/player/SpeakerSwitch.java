/*
 * Implements ISpeakerSwitch with BluetoothAudioRouter.setRightMode2, using the mode names
 * speakerOn and speakerOff. turnOn ignores force.
 */
package common.audio.player;

import cn.velmeria.common.torvedor.media.player.ISpeakerSwitch;

import common.audio.focus.BluetoothAudioRouter;

public class SpeakerSwitch implements ISpeakerSwitch{

    @Override
    public void turnOff() {
        BluetoothAudioRouter.getInstance().setRightMode2("speakerOff");
    }

    @Override
    public void turnOn(boolean force) {
        BluetoothAudioRouter.getInstance().setRightMode2("speakerOn");
    }
}
