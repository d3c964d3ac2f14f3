/*
 * Base for call-type audio components. On Android O and later it sets media audio attributes, and
 * it wraps BaseAudio focus requests with one listener that forwards gain and loss to subclass
 * hooks. It also keeps a speaker flag that is pushed to BluetoothAudioRouter with force on every
 * change.
 */
package common.audio.focus;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import androidx.media.AudioAttributesCompat;

import common.audio.AudioRouteHelper;
import common.audio.base.AudioFocusListener;
import common.audio.base.BaseAudio;

import app.AppState;

import common.log.LogUtil;

public abstract class CallAudio extends BaseAudio {

    /**
     * Toggled only by registerHeadset and unregisterHeadset, and guards against repeating the
     * setup.
     */
    protected boolean headsetRegistered; //是否已经注册了耳机监听

    /**
     * While isInterrupted returns true, the listener drops focus-change callbacks instead of
     * passing them to the default handling.
     */
    private boolean interrupted = false;
    private boolean speakerOn;
    public CallAudio() {
        super(AppState.getApplication());
        // On releases below O no attributes are set here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
            AudioAttributesCompat.Builder builder =new AudioAttributesCompat.Builder();
            builder.setContentType(AudioAttributesCompat.CONTENT_TYPE_MUSIC);
            builder.setUsage(AudioAttributesCompat.USAGE_MEDIA);
            setAudioAttributes(builder.build());
        }
    }

    /**
     * One listener per object, so requestFocus and abandonFocus pass the same instance;
     * AudioManager matches an abandon to its request by listener.
     */
    private AudioFocusListener focusListener = new AudioFocusListener() {
        @Override
        public void onFocusGained() {
            CallAudio.this.onFocusGained();
        }

        @Override
        public void onFocusLost() {
            CallAudio.this.onFocusLost();
        }

        @Override
        public void onAudioFocusChange(int focusChange) {
            if (!isInterrupted()) {
                super.onAudioFocusChange(focusChange);
            }
        }
    };

    protected void onFocusGained() {
    }

    protected abstract void onFocusLost();
    public void onSpeakerStateChange(boolean speakerOn){

    }

    public void registerHeadset() {
        if (!headsetRegistered) {
            IntentFilter headsetFilter = new IntentFilter();
            headsetFilter.addAction(Intent.ACTION_HEADSET_PLUG);
            AudioRouteHelper.addBluetoothActions(headsetFilter);
            headsetRegistered = true;
        }
    }

    public void unregisterHeadset() {
        try {
            if (headsetRegistered) {
                headsetRegistered = false;
            }
        } catch (Exception e) {
            LogUtil.info("audio", "audio Headset unRegister exception");
            e.printStackTrace();
        }
    }

    /**
     * Returns the BaseAudio result, which subclasses compare with AUDIOFOCUS_REQUEST_GRANTED.
     */
    public int requestFocus(int streamType) {
        return super.requestAudioFocus(streamType, focusListener);
    }

    public void abandonFocus() {
        super.abandonAudioFocus(focusListener);
    }

    public void onFocusReset(){

    }

    public boolean isInterrupted() {
        return interrupted;
    }

    public boolean isSpeakerOn(){
        return speakerOn;
    }

    /**
     * Force is true, so a speaker request reaches the route even with a headset connected.
     * Subclasses override this to also tell CallApi.
     */
    public void setSpeakerOn(boolean speakerOn){
        this.speakerOn = speakerOn;
        BluetoothAudioRouter.getInstance().setSpeakerOn(speakerOn,true);
    }
}
