/*
 * Implements ISpeakerSwitch with BluetoothAudioRouter.setSpeakerOn. turnOn ignores force and
 * passes (true, false), and turnOff passes (false, true).
 */
package common.audio.player;

import cn.velmeria.common.torvedor.media.player.ISpeakerSwitch;

import common.audio.focus.BluetoothAudioRouter;

public class CallSpeakerSwitch implements ISpeakerSwitch{

    @Override
    public void turnOff() {
        BluetoothAudioRouter.getInstance().setSpeakerOn(false,true);
    }

    @Override
    public void turnOn(boolean force) {
        BluetoothAudioRouter.getInstance().setSpeakerOn(true,false);
    }
}
