/*
 * Plays call prompt tones and incoming-call vibration through one lazily created, shared
 * AudioPlayer. Callers pass a numeric tone code to playToneAsync, which hops to the UI thread and
 * plays the tone looped. playTone maps the code to a raw resource, then uses ringer mode, user
 * settings and quiet hours to decide whether to sound and vibrate. It also re-applies routing for
 * an ongoing call before playback starts. toneForError turns a call error code into a tone plus a
 * returned status code, and the per-play isIncoming and isMatchCall flags steer speaker routing
 * both at start and on headset changes.
 */
package call.control;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import app.AppState;
import booter.app.AppManager;
import call.singlematch.manager.SingleMatchManager;
import cn.velmeria.common.torvedor.media.player.AudioPlayer;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.RawResourceDataSource;
import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import common.audio.mode.AudioModeManager;
import common.config.UserSettings;
import common.log.LogUtil;
import common.audio.BluetoothAudioRouter;
import common.audio.player.PlaybackCallback;
import common.audio.player.SpeakerSwitch;
import app.request.CallApi;
import setting.session.LocationReporter;

public class CallPromptTonePlayer {
    /**
     * Vibrator timings in milliseconds: a 100 ms delay, then alternating 3000 ms on and 2000 ms
     * off. Repeating from index 2 skips the first delay and buzz and cycles 2000 off / 3000 on
     * until cancelled.
     */
    private static final long[] VIBRATE_PATTERN = new long[]{100, 3000, 2000, 3000, 2000, 3000, 2000, 3000, 2000, 3000};
    /**
     * Volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed player.
     */
    private static volatile CallPromptTonePlayer instance;
    
    private Vibrator vibrator = (Vibrator) AppState.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
    
    private AudioPlayer audioPlayer;
    
    // 标记当前播放的是否为来电铃声
    private boolean isIncoming = false;
    
    // 标记当前播放的是否为随机匹配铃声
    private boolean isMatchCall = false;
    
    /**
     * Builds the player with a callback that ignores the playback lifecycle and reacts only to
     * headset changes, then turns on its headset receiver.
     */
    public CallPromptTonePlayer() {
        audioPlayer = new AudioPlayer(AppState.getApplication(), new PlaybackCallback() {
            @Override
            public void onStart(Object object) {
                
            }
            
            @Override
            public void onStop(Object object) {
                
            }
            
            @Override
            public void onResume(Object object) {
                
            }
            
            @Override
            public void onPause(Object object) {
                
            }
            
            // Incoming ringtones are never moved here, so they stay on the speaker even with a
            // headset plugged in.
            @Override
            public void onHeadsetPlugged(AudioPlayer player) {
                // 插上耳机后，非来电铃声切换成听筒的模式
                if(player.isPlaying() && !isIncoming) {
                    player.speakerOn(false);
                }
            }
            
            @Override
            public void onHeadsetUnplugged(AudioPlayer player) {
                // 拔下耳机后，非来电铃声保持原样
                if(player.isPlaying() && !isIncoming) {
                    if (isMatchCall) {
                        // 只有随机匹配时，拔耳机后需要变为扬声器
                        player.speakerOn(true);
                    }
                }
            }
        });
        audioPlayer.setSpeakerSwitch(new SpeakerSwitch());
        audioPlayer.setupHeadsetReceiver(true);
    }
    
    /**
     * Double-checked locking: the unsynchronized null test skips the lock once the instance
     * exists.
     */
    public static CallPromptTonePlayer getInstance() {
        if(instance == null) {
            synchronized (CallPromptTonePlayer.class) {
                if(instance == null) {
                    instance = new CallPromptTonePlayer();
                }
            }
        }
        return instance;
    }
    
    /**
     * Every playToneAsync request ends here, always with looping on.
     */
    private void playToneNow(int toneToPlay) {
        playTone(toneToPlay, true);
    }
    
    /**
     * Stops the sound and any running vibration together.
     */
    private void stopPlayback() {
        LogUtil.e2("CallPromptTonePlayer", "stop");
        audioPlayer.stop();
        vibrator.cancel();
    }
    
    
    /**
     * Resolves the raw resource to a URI through ExoPlayer's RawResourceDataSource, then plays it
     * on the ring stream type from the current audio config. Routing is set after start: incoming
     * tones always use the speaker, match tones use it only without a wired headset, and all
     * others use the earpiece. An open failure is only printed, and a null URI also plays nothing.
     */
    private void playRawResource(Context context, int rawResId, boolean loop,boolean isIncomingFile, boolean isRandomMatch) {
        DataSpec dataSpec = new DataSpec(RawResourceDataSource.buildRawResourceUri(rawResId));
        RawResourceDataSource rawResourceDataSource = new RawResourceDataSource(context);
        try {
            rawResourceDataSource.open(dataSpec);
            Uri uri = rawResourceDataSource.getUri();
            if (uri != null) {
                int roughStreamType = AudioModeManager.getAudioAdapter().getAudioConfig().getRingStreamType();
                audioPlayer.start(uri.toString(), roughStreamType, loop, null);
                //设置扬声器或者听筒
                if (isIncomingFile || (isRandomMatch && !BluetoothAudioRouter.isWiredHeadsetConnected())){
                    audioPlayer.speakerOn(true);
                    
                }else {
                    audioPlayer.speakerOn(false);
                }
            }
        } catch (RawResourceDataSource.RawResourceDataSourceException e) {
            e.printStackTrace();
        }
    }
    
    
    /**
     * 异步播放提示音
     */
    public void playToneAsync(final int toneToPlay) {
        // Playback is posted to the UI thread, and the tone always loops.
        Dispatcher.runOnUiThread(() -> {
            playToneNow(toneToPlay);
        });
    }

    
    /**
     * 播放提示音
     */
    public void playTone(int toneToPlay, boolean loopTone) {
        
        
        // 若当前有铃声正在播放，则停止
        stopToneAsync();
        Application application = AppState.getApplication();
        // 是否播放音乐和震动的开关
        boolean isPlay = true;
        boolean isVibrate = false;
        // Both flags are reset on every play, so a previous tone's kind never affects this tone's
        // headset handling.
        isIncoming = false;
        isMatchCall = false;
        // 要播放铃声的ID
        int rawResId = R.raw.call_disable_call;
        
        // Every code from 1 to 16 has a case, and 7 and 11 keep the default resource. Any other
        // code, including 0, returns before the mode change, call routing or playback.
        switch (toneToPlay) {
            // Code 1 is the only case that can enable vibration and mark the tone as incoming,
            // which forces the speaker.
            case 1:
                // 消息提醒打开并且不在免打扰时间内才播放
                isPlay = BluetoothAudioRouter.isRingerNormal(application) && UserSettings.isMsgRemind()
                        && !LocationReporter.isNowInRange(UserSettings.getQuietStartTime(), UserSettings.getQuietEndTime());
                // 消息震动打开并且不在免打扰时间内才震动
                isVibrate = BluetoothAudioRouter.isRingerAudible(application) && UserSettings.isMsgVibrate()
                        && !LocationReporter.isNowInRange(UserSettings.getQuietStartTime(), UserSettings.getQuietEndTime());

                isIncoming = true;
                rawResId = R.raw.call_incoming;
                break;
            case 2:
            case 3:
                rawResId = R.raw.call_ringback;
                break;
            case 4:
                rawResId = R.raw.call_interrupt;
                break;
            case 5:
                rawResId = R.raw.call_timeout;
                break;
            case 6:
            case 14:
                rawResId = R.raw.call_busy;
                break;
            case 7:
            case 11:
                break;
            case 8:
                rawResId = R.raw.call_talk_begin;
                break;
            case 9:
            case 10:
                rawResId = R.raw.call_not_connect;
                break;
            case 12:
                rawResId = R.raw.call_coin_not_enough;
                break;
            case 13:
                rawResId = R.raw.call_coin_not_enought_auto_hangup;
                break;
            case 15:
                // 铃声模式正常并且不在免打扰时间内才播放
                isPlay = BluetoothAudioRouter.isRingerNormal(application)
                        && !LocationReporter.isNowInRange(UserSettings.getQuietStartTime(), UserSettings.getQuietEndTime());
                // Codes 15 and 16 mark a match tone: it uses the speaker unless a wired headset is
                // connected, and it returns to the speaker when the headset is removed.
                isMatchCall = true;
                rawResId = R.raw.call_random_match;
                break;
            case 16://随机匹配连接成功提示音
                isPlay = BluetoothAudioRouter.isRingerNormal(application) && !LocationReporter.isNowInRange(UserSettings.getQuietStartTime(),UserSettings.getQuietEndTime());
                isMatchCall = true;
                rawResId = R.raw.call_single_match_begin_talk;
                break;
            default:
                return;
        }
        
        // The audio mode is switched even when isPlay later turns out false.
        common.audio.focus.BluetoothAudioRouter.getInstance().setRightMode2("ringBack");
        // When the app is started and a call is active, that call's routing is restored. Type 3
        // restores the single-match speaker and mute choices, type 0 goes through CallManager's
        // speaker and silence helpers, and other types are left alone.
        if(AppManager.isAppStarted()) {
            if (CallMgrInterfaceConvert.getInstance().isCallActive() ) {
                if(CallMgrInterfaceConvert.getInstance().getCallType() == 3) {
                    CallModuleHelper.setCallSwitch(SingleMatchManager.isSpeakerOn());
                    CallApi.pauseMic(SingleMatchManager.isMuted());
                } else if (CallMgrInterfaceConvert.getInstance().getCallType() == 0) {
                    CallManager.getInstance().ensureSpeakerOn();
                    CallManager.getInstance().ensureSilence();
                }
            }
        }
        
        // isPlay can only be false for codes 1, 15 and 16, when the ringer mode, message setting
        // or quiet hours block the sound.
        if (isPlay) {
            playRawResource(application, rawResId, loopTone, isIncoming, isMatchCall);
        }
        
        if (isVibrate) {
            // 按震动模式交替震动，从下标 2 开始循环
            vibrator.vibrate(VIBRATE_PATTERN, 2);
        }
    }
    
    /**
     * Maps an error code to a queued tone and returns a status code. For example, 1050025 plays
     * busy tone 6 and returns 19, and error 8 plays code 7, which keeps the default resource.
     * Unlisted errors play nothing and return 0.
     */
    public int toneForError(int error) {
        switch (error) {
            case 1:
            case 2:
            case 3:
            case 10:
                playToneAsync(4);
                return 3;
            
            case 11:
                playToneAsync(10);
                return 23;
            
            case 5:
            case 6:
            case 1050025:
                playToneAsync(6);
                return 19;
            
            case 4:
                playToneAsync(9);
                return 7;
            
            case 7:
                playToneAsync(5);
                return 24;
            
            case 8:
                playToneAsync(7);
                return 5;
            
            case 1050018:
                playToneAsync(12);
                return 9;
            
            case 1050019:
                playToneAsync(11);
                return 7;
            
            case 1050020:
                playToneAsync(14);
                return 9;
        }
        return 0;
    }
    
    /**
     * Posted to the UI thread, just like playback.
     */
    public void stopToneAsync() {
        Dispatcher.runOnUiThread(() -> {
            stopPlayback();
        });
    }
    /**
     * 震动
     */
    public  void vibrate(){
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            VibrationEffect vibrationEffect = VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE);
            vibrator.vibrate(vibrationEffect);
        }else {
            vibrator.vibrate(200);
        }
    }
}
