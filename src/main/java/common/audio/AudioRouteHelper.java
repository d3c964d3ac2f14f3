package common.audio;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioDeviceInfo;
import android.media.AudioManager;

import app.AppState;

/**
 * Switches the audio output between the speaker, the earpiece and a Bluetooth headset (over SCO)
 * and answers questions about the connected outputs.
 */
public final class AudioRouteHelper {

    /** Disconnects of the SCO link since it last connected. */
    private static int scoDisconnects;

    private AudioRouteHelper() {
    }

    /** Adds the Bluetooth headset and SCO broadcasts to a headset filter. */
    public static void addBluetoothActions(IntentFilter filter) {
        filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        filter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
    }

    public static boolean hasWiredHeadset(AudioManager audioManager) {
        return hasOutput(audioManager, AudioDeviceInfo.TYPE_WIRED_HEADSET)
                || hasOutput(audioManager, AudioDeviceInfo.TYPE_WIRED_HEADPHONES);
    }

    public static boolean isBluetoothA2dpConnected(AudioManager audioManager) {
        return hasOutput(audioManager, AudioDeviceInfo.TYPE_BLUETOOTH_A2DP);
    }

    private static boolean hasOutput(AudioManager audioManager, int type) {
        for (AudioDeviceInfo device : audioManager.getDevices(AudioManager.GET_DEVICES_OUTPUTS)) {
            if (device.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /** True while a phone call rings or runs. */
    public static boolean isInCall() {
        AudioManager audioManager = (AudioManager) AppState.getApplication().getSystemService(Context.AUDIO_SERVICE);
        int mode = audioManager.getMode();
        return mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_RINGTONE;
    }

    public static void onScoConnected(AudioManager audioManager) {
        scoDisconnects = 0;
        audioManager.setBluetoothScoOn(true);
    }

    /** Returns how often the link dropped since it last connected. */
    public static int onScoDisconnected(AudioManager audioManager) {
        audioManager.setBluetoothScoOn(false);
        return ++scoDisconnects;
    }

    public static void stopScoIfNeeded(AudioManager audioManager) {
        if (audioManager.isBluetoothScoOn()) {
            audioManager.setBluetoothScoOn(false);
            audioManager.stopBluetoothSco();
        }
    }

    public static void switchToSpeaker(AudioManager audioManager) {
        stopScoIfNeeded(audioManager);
        audioManager.setSpeakerphoneOn(true);
    }

    /** Speaker off; the voice goes to the Bluetooth headset when one is connected, else the earpiece. */
    public static void switchToBluetoothHeadset(AudioManager audioManager, boolean bluetoothConnected) {
        audioManager.setSpeakerphoneOn(false);
        if (bluetoothConnected && !audioManager.isBluetoothScoOn()) {
            audioManager.startBluetoothSco();
        }
    }
}
