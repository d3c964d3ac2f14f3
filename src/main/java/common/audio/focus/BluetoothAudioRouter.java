/*
 * Tracks whether a Bluetooth audio device or a wired headset is attached and, from that, chooses
 * between the speaker and the headset route. The single instance must get init first, which sets
 * the context and audio manager, reads the current state and registers a broadcast receiver. The
 * receiver turns adapter, headset-plug, SCO and profile intents into the on* handlers, which
 * update bluetoothConnected and headsetPlugged and then route through setSpeakerphoneOnInternal.
 * Profile proxies stored by ProfileServiceListener let disconnect handling check whether another
 * device is still attached. Call-audio classes drive the route through setSpeakerOn, setRightMode2
 * and setRightModeWithPriority, and priority dispatch reaches the ServiceLocator players.
 */
package common.audio.focus;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import common.audio.AudioRouteHelper;
import common.audio.ServiceLocator;
import common.audio.mode.AudioModeManager;
import common.log.LogUtil;
import common.audio.session.PluginRegistry;

import java.util.List;

public class BluetoothAudioRouter {
    /**
     * Set only by init and then used to register the receiver and obtain profile proxies;
     * audioManager likewise stays null until init runs.
     */
    private Context context;
    private AudioManager audioManager;
    private BluetoothAdapter bluetoothAdapter;
    /**
     * Filled in by ProfileServiceListener once the profile service binds and cleared when it
     * unbinds, so these proxies can be null at any time; disconnect handling treats null as "no
     * devices on this profile".
     */
    private BluetoothHeadset headsetProfile;
    private BluetoothA2dp a2dpProfile;

    private boolean bluetoothConnected = false;
    private boolean headsetPlugged = false;
    /**
     * Last route chosen by setSpeakerphoneOnInternal; updateSpeakerphone reapplies it without
     * changing it.
     */
    private boolean speakerphoneOn = false;
    /**
     * Highest priority accepted so far by setRightModeWithPriority; it starts at 0 and a call with
     * priority 0 resets it to 0.
     */
    private int audioPriority = 0;

    /**
     * The speaker is allowed only when no Bluetooth device and no wired headset is attached and
     * ServiceLocator reports a supported room; for example, a plugged headset gives false even in
     * a supported room.
     */
    private boolean canUseSpeakerphone() {
        return !bluetoothConnected && !headsetPlugged && ServiceLocator.isInSupportedRoom();
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, guarded by class
     * initialization.
     */
    private static class InstanceHolder {
        private static final BluetoothAudioRouter INSTANCE = new BluetoothAudioRouter();
    }

    public static BluetoothAudioRouter getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Does nothing, so the router is unusable until init(Context) supplies the context and audio
     * manager.
     */
    private BluetoothAudioRouter() {

    }

    public static void log(String msg) {
        LogUtil.e2("alu-audio", msg);
    }

    /**
     * The early return makes repeated connect intents harmless, for example headset and A2DP both
     * reporting the same device; a first connect always moves audio off the speaker.
     */
    private void onBluetoothConnected() {
        if (bluetoothConnected) return;
        log("onBluetoothConnected");
        bluetoothConnected = true;
        setSpeakerphoneOnInternal(false);
    }

    /**
     * Before marking Bluetooth as gone, the A2DP and then the headset proxy are checked. If either
     * still lists a device, the current route is only reapplied and bluetoothConnected stays true.
     * For example, when the headset profile drops but A2DP still lists one device, only
     * updateSpeakerphone runs.
     */
    private void onBluetoothDisconnected() {
        if (!bluetoothConnected) return;
        if (a2dpProfile != null) {
            List<BluetoothDevice> list = a2dpProfile.getConnectedDevices();
            if (list != null && list.size() > 0) {
                updateSpeakerphone();
                return;
            }
        }
        if (headsetProfile != null) {
            List<BluetoothDevice> list = headsetProfile.getConnectedDevices();
            if (list != null && list.size() > 0) {
                updateSpeakerphone();
                return;
            }
        }
        log("onBluetoothDisconnected");
        bluetoothConnected = false;
        // The speaker comes back only if canUseSpeakerphone allows it; SCO is stopped in either
        // case.
        if (canUseSpeakerphone()) {
            setSpeakerphoneOnInternal(true);
        }
        AudioRouteHelper.stopScoIfNeeded(audioManager);
    }

    /**
     * Notes whether a headset-profile device remains, then lets AudioRouteHelper handle the SCO
     * drop. The route is reapplied only when a headset remains and the returned value is between 1
     * and 9 inclusive.
     */
    private void onScoDisconnected() {
        boolean hasHeadset = false;
        if (headsetProfile != null) {
            List<BluetoothDevice> list = headsetProfile.getConnectedDevices();
            if (list != null && list.size() > 0) {
                hasHeadset = true;
                log("onBluetoothScoDisconnected, has other connected headset device " +
                        "name: " + list.get(0).getName());
            }
        }
        int change = AudioRouteHelper.onScoDisconnected(audioManager);
        // Example: hasHeadset true and change 3 reapplies the route; change 0 or 10, or no
        // headset, only logs.
        if (!hasHeadset || change >= 10 || change <= 0) {
            log("onBluetoothDisconnected");
        } else {
            updateSpeakerphone();
        }
    }

    /**
     * There is no early return here, so every plug intent sets the flag again and moves audio off
     * the speaker.
     */
    private void onHeadsetPlugged() {
        log("onHeadsetPlugged");
        headsetPlugged = true;
        setSpeakerphoneOnInternal(false);
    }

    /**
     * The speaker is re-enabled only when no Bluetooth device is connected and the room check
     * passes.
     */
    private void onHeadsetUnplugged() {
        log("onHeadsetUnplugged");
        headsetPlugged = false;
        if (canUseSpeakerphone()) {
            setSpeakerphoneOnInternal(true);
        }
    }

    /**
     * Keeps the HEADSET and A2DP proxy fields current for the outer router. Any other profile
     * value leaves both fields unchanged and logs an empty type name.
     */
    class ProfileServiceListener implements BluetoothProfile.ServiceListener {

        @Override
        public void onServiceConnected(int profile, BluetoothProfile proxy) {
            String name = "";
            if (BluetoothHeadset.HEADSET == profile) {
                headsetProfile = (BluetoothHeadset) proxy;
                name = "HEADSET";
            } else if (BluetoothProfile.A2DP == profile) {
                a2dpProfile = (BluetoothA2dp) proxy;
                name = "a2dp";
            }
            BluetoothAudioRouter.log("BluetoothDeviceListener connected type: " + name);
            // The connected devices are only logged; bluetoothConnected is not changed from here.
            List<BluetoothDevice> list = proxy.getConnectedDevices();
            if (list != null && list.size() > 0) {
                for (BluetoothDevice device : list) {
                    BluetoothAudioRouter.log("BluetoothDeviceListener connected device name: " + device.getName() + " type: " + name);
                }
            }
        }

        @Override
        public void onServiceDisconnected(int profile) {
            String name = "";
            if (BluetoothHeadset.HEADSET == profile) {
                headsetProfile = null;
                name = "HEADSET";
            } else if (BluetoothProfile.A2DP == profile) {
                a2dpProfile = null;
                name = "a2dp";
            }
            BluetoothAudioRouter.log("BluetoothDeviceListener disconnected type: " + name);
        }
    }

    /**
     * Dispatches each intent action registered in registerReceiver to the matching state handler.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The adapter-level connection change only logs; routing follows the per-profile
            // intents below.
            if (BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                BluetoothAudioRouter.log("BluetoothAdapter ACTION_CONNECTION_STATE_CHANGED STATE = " + state);
                if (state == BluetoothA2dp.STATE_CONNECTED) {
                    if (AudioRouteHelper.isBluetoothA2dpConnected(audioManager)) {
                        BluetoothAudioRouter.log("BluetoothAdapter A2dp connected 1 = " + state);
                    }
                }
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                BluetoothAudioRouter.log("BluetoothAdapter ACTION_STATE_CHANGED STATE = " + state);
                // Bluetooth switching off or already off counts as a disconnect, though
                // onBluetoothDisconnected still checks the proxies first.
                if (state == BluetoothAdapter.STATE_OFF || state == BluetoothAdapter.STATE_TURNING_OFF) {
                    onBluetoothDisconnected();
                }
            } else if (Intent.ACTION_HEADSET_PLUG.equals(intent.getAction())) {
                // A state of 1 means plugged; any other value, including a missing extra (default
                // 0), is treated as unplugged.
                int state = intent.getIntExtra("state", 0);
                BluetoothAudioRouter.log("ACTION_HEADSET_PLUG STATE = " + state);
                if (state == 1) {
                    onHeadsetPlugged();
                } else {
                    onHeadsetUnplugged();
                }
            } else if (AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED.equals(intent.getAction())) {
                int state = intent.getIntExtra(AudioManager.EXTRA_SCO_AUDIO_STATE, -1);
                // Connected goes to AudioRouteHelper. Disconnected and error both take the
                // onScoDisconnected path. Connecting and other states are only logged.
                if (state == AudioManager.SCO_AUDIO_STATE_CONNECTED) {
                    BluetoothAudioRouter.log("Bluetooth sco connected EXTRA_SCO_AUDIO_STATE = " + state);
                    AudioRouteHelper.onScoConnected(audioManager);
                } else if (state == AudioManager.SCO_AUDIO_STATE_DISCONNECTED) {
                    BluetoothAudioRouter.log("Bluetooth sco disconnected EXTRA_SCO_AUDIO_STATE = " + state);
                    onScoDisconnected();
                } else if (state == AudioManager.SCO_AUDIO_STATE_ERROR) {
                    BluetoothAudioRouter.log("Bluetooth sco error EXTRA_SCO_AUDIO_STATE = " + state);
                    onScoDisconnected();
                } else if (state == AudioManager.SCO_AUDIO_STATE_CONNECTING) {
                    BluetoothAudioRouter.log("Bluetooth sco connecting EXTRA_SCO_AUDIO_STATE = " + state);
                } else {
                    BluetoothAudioRouter.log("Bluetooth sco other EXTRA_SCO_AUDIO_STATE = " + state);
                }
            } else if (BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                // Only the connected and disconnected end states act; intermediate states are
                // ignored.
                if (state == BluetoothHeadset.STATE_CONNECTED) {
                    BluetoothAudioRouter.log("BluetoothHeadset connected STATE = " + state);
                    onBluetoothConnected();
                } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                    BluetoothAudioRouter.log("BluetoothHeadset disconnected STATE = " + state);
                    onBluetoothDisconnected();
                }
            } else if (BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED.equals(intent.getAction())) {
                // A2DP shares the headset handling, so either profile sets or clears the same
                // bluetoothConnected flag.
                int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
                if (state == BluetoothA2dp.STATE_CONNECTED) {
                    BluetoothAudioRouter.log("BluetoothA2dp connected STATE = " + state);
                    onBluetoothConnected();
                } else if (state == BluetoothA2dp.STATE_DISCONNECTED) {
                    BluetoothAudioRouter.log("BluetoothA2dp disconnected STATE = " + state);
                    onBluetoothDisconnected();
                }
            }
        }
    };

    /**
     * The six actions here must match the branches in the receiver; an action left out of the
     * filter is never delivered.
     */
    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        intentFilter.addAction(Intent.ACTION_HEADSET_PLUG);
        intentFilter.addAction(AudioManager.ACTION_SCO_AUDIO_STATE_UPDATED);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothA2dp.ACTION_CONNECTION_STATE_CHANGED);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * Looks up the current plugin and, by its priority from 1 to 7, tells the matching
     * ServiceLocator component to take its audio back. A null plugin or any other priority does
     * nothing. Unlike setVolumeForMode, the plugin's isAvailable is not checked here.
     */
    private void releaseCurrentMode() {
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (plugin != null) {
            switch (plugin.getPriority()) {
                case 1:
                    ServiceLocator.getTelephonyAwarePlayer().resumeWithSpeaker();
                    break;
                case 2:
                    ServiceLocator.getJudgeVoicePlayer().onAfterVoice();
                    break;
                case 3:
                    ServiceLocator.getValbeVoSpeaker().turnSpeakerOn();
                    break;
                case 4:
                    ServiceLocator.getRandomCallAudio().requestFocus();
                    break;
                case 5:
                    ServiceLocator.getDirectCallAudio().requestFocus();
                    break;
                case 6:
                    ServiceLocator.getTelephonyCallAudio().requestFocus();
                    break;
                case 7:
                    ServiceLocator.getMatchGameCallAudio().requestFocus();
                    break;
            }
        }
    }

    /**
     * This is the method through which the on* handlers, setRightMode2, setRightModeWithPriority
     * and setSpeakerOn change the route and record speakerphoneOn. The off path passes the current
     * bluetoothConnected flag to AudioRouteHelper. Each call also logs the caller's stack.
     */
    private void setSpeakerphoneOnInternal(boolean isSpeakerphoneOn) {
        log("setSpeakerphoneOnInternal isSpeakerOn = " + isSpeakerphoneOn);
        LogUtil.logStack("alu-audio",true);
        if (isSpeakerphoneOn) {
            AudioRouteHelper.switchToSpeaker(audioManager);
            speakerphoneOn = true;
        } else {
            AudioRouteHelper.switchToBluetoothHeadset(audioManager, bluetoothConnected);
            speakerphoneOn = false;
        }
    }

    /**
     * Only stops SCO through the helper; speakerphoneOn keeps its value.
     */
    public void resetSpeakerphone() {
        AudioRouteHelper.stopScoIfNeeded(audioManager);
    }

    /**
     * Reapplies the stored choice against current conditions. For example, if speakerphoneOn is
     * true but a headset is plugged, the headset route is used and the flag stays true.
     */
    public void updateSpeakerphone() {
        if (speakerphoneOn && canUseSpeakerphone()) {
            AudioRouteHelper.switchToSpeaker(audioManager);
        } else {
            AudioRouteHelper.switchToBluetoothHeadset(audioManager, bluetoothConnected);
        }
    }

    /**
     * Uses the same priority-to-component dispatch as releaseCurrentMode, but only for an
     * available plugin, and forwards volume and force.
     */
    public void setVolumeForMode(int volume, boolean force) {
        PluginRegistry.Plugin plugin = PluginRegistry.getAvailablePlugin();
        if (plugin != null && plugin.isAvailable()) {
            switch (plugin.getPriority()) {
                case 1:
                    ServiceLocator.getTelephonyAwarePlayer().dispatchCallRequest(volume, force);
                    break;
                case 2:
                    ServiceLocator.getJudgeVoicePlayer().playVoiceAndNotify(volume, false, force);
                    break;
                case 3:
                    ServiceLocator.getValbeVoSpeaker().applySpeakerState(volume, false, force);
                    break;
                case 4:
                    ServiceLocator.getRandomCallAudio().selfInterrupt(volume, force);
                    break;
                case 5:
                    ServiceLocator.getDirectCallAudio().selfInterrupt(volume, force);
                    break;
                case 6:
                    ServiceLocator.getTelephonyCallAudio().selfInterrupt(volume, force);
                    break;
                case 7:
                    ServiceLocator.getMatchGameCallAudio().selfInterrupt(volume, force);
                    break;
            }
        }
    }

    /**
     * The context and audio manager are set first because detectBluetooth and hasWiredHeadset need
     * them. Initial state is read before the receiver is registered, so later intents start from a
     * known state.
     */
    public void init(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        detectBluetooth();
        if (AudioRouteHelper.hasWiredHeadset(audioManager)) {
            onHeadsetPlugged();
        }
        registerReceiver();
    }

    /**
     * Bluetooth counts as connected if the HEADSET profile, the A2DP profile or the helper's A2DP
     * check reports it, tried in that order. Profile proxies are requested whenever an adapter
     * exists, even when it is disabled.
     */
    public void detectBluetooth() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean supported = false;
        if (bluetoothAdapter != null) {
            boolean bluetoothOpened = bluetoothAdapter.isEnabled();
            if (bluetoothOpened) {
                if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED) {
                    log("Bluetooth HEADSET found");
                    supported = true;
                } else if (bluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED) {
                    log("Bluetooth A2DP found");
                    supported = true;
                } else {
                    if (AudioRouteHelper.isBluetoothA2dpConnected(audioManager)) {
                        log("Bluetooth found");
                        supported = true;
                    } else {
                        supported = false;
                        log("Bluetooth not found");
                    }
                }
            } else {
                log("Bluetooth not opened");
            }

            // One listener instance serves both proxy requests and tells them apart by the profile
            // argument.
            ProfileServiceListener listener = new ProfileServiceListener();
            bluetoothAdapter.getProfileProxy(context, listener, BluetoothProfile.A2DP);
            bluetoothAdapter.getProfileProxy(context, listener, BluetoothProfile.HEADSET);
        } else {
            log("Bluetooth not supported");
            supported = false;
        }
        // Only the connect path is taken here; when nothing is found, an earlier
        // bluetoothConnected value is left as it is.
        if (supported) {
            onBluetoothConnected();
        }
    }

    public boolean isSpeakerphoneOn() {
        return speakerphoneOn;
    }

    /**
     * With any headset attached the mode string is ignored and audio is moved off the speaker;
     * otherwise the mode goes to the AudioModeManager adapter.
     */
    public void setRightMode2(String mode) {
        LogUtil.logStack("alu-audio");
        log("setRightMode: " + mode);
        if (bluetoothConnected || headsetPlugged) {
            setSpeakerphoneOnInternal(false);
        } else {
            AudioModeManager.getAudioAdapter().setRightMode(mode);
        }
    }

    /**
     * Priority 0 resets the stored priority and calls releaseCurrentMode. A lower priority than
     * the stored one is dropped, and an equal or higher one is stored and applied like
     * setRightMode2. Example: with 5 stored, a call with 3 is ignored; after a call with 0, a call
     * with 3 is accepted.
     */
    public void setRightModeWithPriority(String mode, int priority) {
        LogUtil.logStack("alu-audio");
        log("setRightMode: " + mode + ", priority = " + priority);
        if (priority == 0) {
            this.audioPriority = priority;
            releaseCurrentMode();
            return;
        }
        if (priority < audioPriority) {
            log("priority(" + priority + ") < mAudioPriority(" + audioPriority + ")");
            return;
        }
        this.audioPriority = priority;
        if (bluetoothConnected || headsetPlugged) {
            setSpeakerphoneOnInternal(false);
        } else {
            AudioModeManager.getAudioAdapter().setRightMode(mode);
        }
    }

    /**
     * With force the requested route is applied as given, even over a connected headset. Without
     * force a speaker request becomes off when Bluetooth or a wired headset is attached, while an
     * off request is always applied. The room check is not made on either path.
     */
    public void setSpeakerOn(boolean isSpeakerphoneOn, boolean force) {
        if (force) {
            setSpeakerphoneOnInternal(isSpeakerphoneOn);
            return;
        }
        if (isSpeakerphoneOn) {
            if (bluetoothConnected || headsetPlugged) {
                setSpeakerphoneOnInternal(false);
            } else {
                setSpeakerphoneOnInternal(true);
            }
        } else {
            setSpeakerphoneOnInternal(false);
        }
    }
}
