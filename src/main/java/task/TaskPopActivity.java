/*
 * Hosts a TaskPopView popup in a bare Activity. show finishes any running instance, stores the
 * callback in a static field and starts the activity without an animation. onCreate records the
 * instance, registers for 40140043 to play a coin sound and prepares a SoundPool. It then passes
 * itself to the callback or finishes when there is none. The setContentView override captures the
 * view when it is a TaskPopView, and finish clears both statics.
 */
package task;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.audio.session.PluginRegistry;
import common.log.LogUtil;

import task.widget.TaskPopView;

public class TaskPopActivity extends Activity {

    /**
     * Static so that show can hand it to the instance it is about to start. finish clears it.
     */
    private static ShowCallback pendingCallback;

    /**
     * Set in onCreate and again in onResume, and cleared in finish. show uses it to close an
     * earlier popup.
     */
    private static TaskPopActivity currentInstance;

    private TaskPopView popView;
    private MessageHandler2 messageHandler;
    private SoundPool soundPool;
    private int coinSoundId;

    public static TaskPopActivity getCurrentInstance() {
        return currentInstance;
    }

    /**
     * Plays the sound only when PluginRegistry has no available plugin and the pool has not been
     * released. Volumes are 1.0, priority 1, no loop and normal rate.
     */
    private void playCoinSound() {
        LogUtil.info("leetag", "playTaskCoinSound()");
        if (PluginRegistry.getAvailablePlugin() == null) {
            if (soundPool != null) {
                soundPool.play(coinSoundId, 1.0f, 1.0f, 1, 0, 1.0f);
            }
        }
    }

    class MessageHandler2 extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 40140043:
                    playCoinSound();
                    break;
            }
        }
    }

    /**
     * The context must be an Activity, because the cast for overridePendingTransition throws
     * otherwise. The old instance is finished before the new callback is stored, since its finish
     * nulls pendingCallback.
     */
    public static void show(Context context, ShowCallback callback) {
        if (currentInstance != null) {
            currentInstance.finish();
        }

        pendingCallback = callback;
        context.startActivity(new Intent(context, TaskPopActivity.class));
        ((Activity) context).overridePendingTransition(0, 0);
    }

    public TaskPopView getPopView() {
        return popView;
    }

    @Override
    public void finish() {
        currentInstance = null;
        pendingCallback = null;
        popView = null;
        super.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        currentInstance = this;

        super.onCreate(savedInstanceState);
        MessageProxy.register(40140043, messageHandler = new MessageHandler2());


        // The builder API is used on Lollipop and newer, and the deprecated constructor below
        // that. Both allow one stream on the music stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder().setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder().setUsage(AudioAttributes.USAGE_MEDIA)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }

        // Loading is asynchronous, so a 40140043 message that arrives before it completes plays
        // nothing.
        coinSoundId = soundPool.load(this, R.raw.task_receive_coin, 1);

        // The callback is expected to build the popup, typically by calling setContentView with a
        // TaskPopView. Without a callback, the activity closes straight away.
        if (pendingCallback != null) {
            pendingCallback.onShow(this);
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The popup is dismissed before teardown. The pool is released and nulled so that a late
        // 40140043 message skips playback.
        if (popView != null) {
            popView.dismiss();
        }

        super.onDestroy();
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    @Override
    protected void onPause() {
        // Zero animations keep the popup from sliding in or out.
        overridePendingTransition(0, 0);
        super.onPause();
    }

    @Override
    protected void onResume() {
        LogUtil.v2("leetag","TaskPopActivity onResume())");
        currentInstance = this;
        super.onResume();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);

        // Only a TaskPopView is kept, so getPopView returns null for any other content.
        if (view instanceof TaskPopView) {
            popView = (TaskPopView) view;
        }
    }

    /**
     * Implemented by callers of show to fill the new activity with its popup.
     */
    public interface ShowCallback {

        void onShow(TaskPopActivity activity);
    }
}
