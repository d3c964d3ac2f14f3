/*
 * Watches the device's telephony call state and adapts the app's audio to it. A ringing or
 * off-hook system call sets the router to mode 1, and a return to idle sets mode 2. Idle and
 * off-hook also broadcast a local ACTION_CALL intent whose call_reason tells receivers which of
 * the two occurred. register attaches the listener at most once per process.
 */
package call.control;

import android.content.Context;
import android.content.Intent;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.audio.focus.BluetoothAudioRouter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.AppState;

import moment.image2.MomentPlayRecordHelper;

public class TelephonyStateManager {
    /**
     * Set after the first listen call and never cleared, so later register calls only log.
     */
    private static boolean phoneListening;
    
    
    // 1 表示音频中断开始，2 表示音频中断结束
    private static PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            CallManager.log("call state:" + state);
            if (state == TelephonyManager.CALL_STATE_RINGING) {
                // Ringing only changes the audio mode and sends no broadcast, so ACTION_CALL
                // receivers learn of a system call only at off-hook or idle.
                BluetoothAudioRouter.getInstance().setVolumeForMode(1,true);
            } else if (state == TelephonyManager.CALL_STATE_IDLE) {
                final Intent intent = new Intent("ACTION_CALL");
                intent.putExtra("call_reason", "system_idle");
                LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(intent);
                CallManager.log("call state: audioInterrupted: INTERRUPT_STATE_END");
                BluetoothAudioRouter.getInstance().setVolumeForMode(2,true);
            } else if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
                final Intent intent = new Intent("ACTION_CALL");
                intent.putExtra("call_reason", "system_talking");
                LocalBroadcastManager.getInstance(AppState.getApplication()).sendBroadcast(intent);
                //通话活动时，停止语音播放
                MomentPlayRecordHelper.resetPlayback();
                MessageProxy.sendMessage(40200037);
                BluetoothAudioRouter.getInstance().setVolumeForMode(1,true);
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    };
    
    /**
     * Checks the flag first so that repeated calls do not attach the same static listener twice.
     */
    public static void register() {
        CallManager.log("TelephonyStateManager.register(), has register:" + phoneListening);
        if (!phoneListening) {
            TelephonyManager telephonyManager = (TelephonyManager) AppState.getApplication()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            phoneListening = true;
        }
    }
    
}
