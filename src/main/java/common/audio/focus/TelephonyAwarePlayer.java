/*
 * Keeps two flags, selfInterrupted and audioMixOpen, and drives audio focus, speaker routing and
 * the room's seat state from them. pause() sets selfInterrupted, sends a type-1 seat request and
 * resets the routing mode. onIncallEnded(), if the user is still speaking, sends a type-2 request.
 * Its callback clears the flag, unmutes, re-applies speaker mode on a new thread and refreshes the
 * speaker state. While the flag is set and AudioRouteHelper reports a call, resumeWithSpeaker()
 * and refresh() return early. Only pause() and onIncallEnded() are synchronized.
 */
package common.audio.focus;

import android.media.AudioManager;

import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;

import app.request.CallApi;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.audio.AudioRouteHelper;
import common.log.LogUtil;

/**
 * Pauses the room's own voice while a phone call is active and brings it back afterwards;
 * selfInterrupted records that pause() took the mic away.
 */
public class TelephonyAwarePlayer   extends CallAudio {
    /**
     * Only pause() sets this. init, onIncallEnded, the type-2 callback and release clear it.
     */
    private  boolean selfInterrupted;
    /**
     * Flipped by toggleAudioMix and cleared by stopAll. While it is true, resumeAudio leaves focus
     * alone.
     */
    private boolean audioMixOpen;

    /**
     * Clears the pause flag and pushes the given speaker state through onSpeakerStateChange, which
     * also updates CallApi.pausePlay.
     */
    public void init(boolean speakerOn, AudioManager audioManager) {
        selfInterrupted =false;
        onSpeakerStateChange(speakerOn);
    }

    public boolean isAudioInterrupted() {
        return selfInterrupted;
    }

    @Override
    public boolean isInterrupted() {
        return selfInterrupted;
    }

    public boolean isAudioMixOpen() {
        return audioMixOpen;
    }

    /**
     * With the mix open the room lets go of audio focus, so other players keep sounding into the
     * voice; closing it takes focus back for the room.
     */
    public void toggleAudioMix() {
        // Example: with the mix closed, the first call opens it and abandons focus. A second call
        // closes it and runs resumeWithSpeaker, which still returns early during a paused call.
        audioMixOpen = !audioMixOpen;
        if (audioMixOpen) {
            super.abandonFocus();
        } else {
            resumeWithSpeaker();
        }
    }

    public void resumeAudio() {
        if (!audioMixOpen) {
            resumeWithSpeaker();
        }
    }

    /**
     * Lets go of the room's focus and mix so another capture (screen share) can take the audio.
     */
    public void stopAll() {
        // The mix is cleared as well as focus, so a later resumeAudio requests focus again.
        audioMixOpen = false;
        super.abandonFocus();
    }

    public void resumeWithSpeaker(){
        // Focus and routing stay untouched until onIncallEnded clears the flag.
        if (selfInterrupted && AudioRouteHelper.isInCall()) {
            LogUtil.e2("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }
        unregisterHeadset();
        registerHeadset();
        // Party and solo rooms take focus on the voice-call stream and reapply the tips-based
        // speaker state. Room type 1 takes music-stream focus. Any other room requests no focus
        // but still gets the routing below.
        if(ChatRoomManager2.isPartyRoom()||ChatRoomManager2.isSoloRoom()){
            super.requestFocus(AudioManager.STREAM_VOICE_CALL);
            onSpeakerStateChange(ChatRoomManager2.isTipsEnabled());
        }else if(ChatRoomManager2.getCurrentRoomOrEmpty().getRoomType()==1){
            super.requestFocus(AudioManager.STREAM_MUSIC);
        }
        BluetoothAudioRouter.getInstance().setRightModeWithPriority("speakerOn",1);
    }
    /**
     * Uses the same call guard as resumeWithSpeaker, but only re-applies routing, with no focus or
     * headset changes.
     */
    public void refresh(){
        if (selfInterrupted && AudioRouteHelper.isInCall()) {
            LogUtil.e2("selfInterrupted", "requestFocus isTelephonyCalling=true");
            return;
        }
        BluetoothAudioRouter.getInstance().setRightModeWithPriority("speakerOn",1);
    }

    @Override
    protected void onFocusGained() {
        super.onFocusGained();
    }

    /**
     * Losing focus changes neither flag.
     */
    @Override
    protected void onFocusLost() {

    }

    /**
     * The type-2 request goes out only if pause() took the mic and the user is still speaking.
     * Either way, the flag is cleared right away.
     */
    public synchronized void onIncallEnded(){
        if (selfInterrupted && ChatRoomManager2.isSpeaking()) {
            BluetoothAudioRouter.getInstance().setRightModeWithPriority("processIncall",1);
            dispatchCallRequest(2, false);
        }
        selfInterrupted =false;
    }

    /**
     * pause() sends type 1 and onIncallEnded sends type 2. Only type 2 does work in the callback,
     * and timeouts are ignored.
     */
    void dispatchCallRequest(int type,boolean request){
        ChatRoomHelper.setSeatStateAsync(type, !ChatRoomManager2.isMasterOnMic(), request, new Callback<Integer>() {
            @Override
            public void onCallback(int code, int requestId, Integer result) {
                // This runs for type 2 whatever code the server returns.
                if (type == 2) {
                    selfInterrupted = false;
                    ChatRoomManager2.updateMuteState(false);
                    Dispatcher.runOnNewThread(()->{
                        // Trace: retry 3 applies the mode, then 2>0 applies it, then 1>0 applies
                        // it, then 0 ends the loop. That gives three applications and three
                        // sleeps, off the callback thread.
                        int retry = 3;
                        do { // re-apply speaker mode three times, one second apart
                            BluetoothAudioRouter.getInstance().setRightModeWithPriority("speakerOn",1);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } while (--retry > 0);

                    });
                    // This does not wait for the retry thread.
                    onSpeakerStateChange(ChatRoomManager2.isTipsEnabled());

                    // pause() sends the same message id, so both the pause and the resume notify
                    // one id.
                    MessageProxy.sendEmptyMessage(40120263);
                }
            }

            @Override
            public void onTimeout(int code) {

            }
        });
    }

    /**
     * Resetting headsetRegistered makes the base class treat the headset receiver as unregistered.
     */
    public void release() {
        super.abandonFocus();
        unregisterHeadset();
        selfInterrupted =false;
        super.headsetRegistered = false;
    }

    /**
     * Returns early when already paused, not speaking, or speech-limited, so repeated calls send
     * only one type-1 request.
     */
    public synchronized void pause() {
        if (selfInterrupted || !ChatRoomManager2.isSpeaking()) {
            return;
        }
        if(ChatRoomManager2.isSpeakLimited()){
            return;
        }
        // Setting the flag first makes resumeWithSpeaker and refresh hold off from this point.
        selfInterrupted =true;
        dispatchCallRequest(1,false);
        BluetoothAudioRouter.getInstance().setRightModeWithPriority("reset",1);
        MessageProxy.sendEmptyMessage(40120263);
    }

    /**
     * Speaker on maps to 1 for CallApi.pausePlay and off maps to 0.
     */
    @Override
    public void onSpeakerStateChange(boolean speakerOn) {
        super.onSpeakerStateChange(speakerOn);
        CallApi.pausePlay(speakerOn ? 1 : 0);
        if(!speakerOn){
            BluetoothAudioRouter.getInstance().setSpeakerOn(true,false);
        }
    }
}
