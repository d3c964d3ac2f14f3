package message.manager;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.webapi.MessageApi;

import app.AppState;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.io.File;

import message.data.AttachmentData;

/**
 * Plays the voice messages of chats, one at a time, on the speaker or the earpiece. While a voice
 * plays, 40070011 is sent every second with its AudioMessage, and 40070012 when it ends or is
 * stopped. A voice not yet on the device is downloaded first.
 */
public final class ProximityAudioController {

    /**
     * Told when a download for a voice ends.
     */
    public interface ResultCallback {
        void onResult(boolean success, AudioMessage message);
    }

    /**
     * A voice of a message: the message's sms id and its attachment.
     */
    public static final class AudioMessage {
        private final long messageId;
        private final AttachmentData attach;

        public AudioMessage(long messageId, AttachmentData attach) {
            this.messageId = messageId;
            this.attach = attach;
        }

        public long getMessageId() {
            return messageId;
        }

        /** The download request names the message. */
        public long getTaskId() {
            return messageId;
        }

        public String getFileName() {
            return attach.getFileName();
        }

        public String getPath() {
            return attach.getPath();
        }

        public String getSavePath() {
            return attach.getSavePath();
        }
    }

    private static final ProximityAudioController instance = new ProximityAudioController();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    private AudioMessage current;
    private int streamType = AudioManager.STREAM_MUSIC;
    private boolean looping;

    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (current != null && player != null) {
                MessageProxy.sendMessage(40070011, current);
                handler.postDelayed(this, 1000);
            }
        }
    };

    private ProximityAudioController() {
    }

    public static ProximityAudioController getInstance() {
        return instance;
    }

    /**
     * Makes msg the voice to play; playback starts with resumePlayback or resumeAfterDownload.
     */
    public synchronized void startPlay(AudioMessage msg, int streamType, boolean looping) {
        if (current != null) {
            stopPlayback();
        }
        current = msg;
        this.streamType = streamType;
        this.looping = looping;
    }

    /**
     * Plays the current voice from its file on the device.
     */
    public synchronized void resumePlayback() {
        if (current != null) {
            play(current);
        }
    }

    /**
     * Plays the current voice, downloading it first when its file is missing.
     */
    public synchronized void resumeAfterDownload() {
        final AudioMessage msg = current;
        if (msg == null) {
            return;
        }
        if (isFileReady(msg)) {
            play(msg);
            return;
        }
        MessageApi.downloadAttachmentFile(msg, (success, downloaded) -> handler.post(() -> {
            synchronized (ProximityAudioController.this) {
                if (success && downloaded == current && isFileReady(downloaded)) {
                    play(downloaded);
                }
            }
        }));
    }

    private static boolean isFileReady(AudioMessage msg) {
        String path = msg.getSavePath();
        return !TextUtils.isEmpty(path) && new File(path).length() > 0;
    }

    private void play(final AudioMessage msg) {
        releasePlayer();
        MediaPlayer mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                    .setLegacyStreamType(streamType).build());
            mediaPlayer.setDataSource(msg.getSavePath());
            mediaPlayer.setLooping(looping);
            mediaPlayer.setOnCompletionListener(mp -> {
                synchronized (ProximityAudioController.this) {
                    if (current == msg) {
                        stopPlayback();
                    }
                }
            });
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            mediaPlayer.release();
            stopPlayback();
            return;
        }
        player = mediaPlayer;
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, 1000);
    }

    private void releasePlayer() {
        handler.removeCallbacks(progress);
        if (player != null) {
            try {
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
    }

    /**
     * Stops the voice playing, if any, and tells its message.
     */
    public synchronized void stopPlayback() {
        releasePlayer();
        AudioMessage ended = current;
        current = null;
        if (ended != null) {
            MessageProxy.sendMessage(40070012, ended);
        }
    }

    /**
     * Stops and goes back to the speaker.
     */
    public synchronized void reset() {
        stopPlayback();
        setSpeakerOn(true);
    }

    public synchronized boolean isCurrent(long messageId) {
        return current != null && current.getMessageId() == messageId;
    }

    /**
     * True when nothing is playing, so a tap may start a voice.
     */
    public synchronized boolean isSingleItem() {
        return player == null || !player.isPlaying();
    }

    /**
     * Seconds played of the message's voice, 0 when it isn't playing.
     */
    public synchronized int getDurationFor(long messageId) {
        if (!isCurrent(messageId) || player == null) {
            return 0;
        }
        try {
            return player.getCurrentPosition() / 1000;
        } catch (IllegalStateException e) {
            return 0;
        }
    }

    /**
     * Speaker, or earpiece (in-communication mode) when off.
     */
    public void setSpeakerOn(boolean on) {
        AudioManager audioManager = (AudioManager) AppState.getApplication().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        audioManager.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(on);
    }
}
