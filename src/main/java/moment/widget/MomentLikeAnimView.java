/*
 * Plays like-animation frame drawables one at a time, queueing requests that arrive while one is
 * running. playAnimation starts an AnimationDrawable, sums its frame durations and posts a delayed
 * message. When that message arrives, AnimHandler clears the image, marks the view idle and starts
 * the next queued resource. Detaching cancels the pending message and drops the queue.
 */
package moment.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.lmkit.model.LimitMessageQueue;

import common.log.LogUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.BlockingQueue;

/**
 * 说说点赞动画控件,支持队列播放
 */

public class MomentLikeAnimView extends AppCompatImageView {

    /**
     * True from a start until the handler's end message; decides between playing at once and
     * queueing.
     */
    private boolean playing = false;
    private BlockingQueue<Integer> pendingQueue;
    private AnimHandler handler;

    /**
     * Holds the view weakly, so a pending delayed message does not keep a detached view alive; it
     * runs on the looper of the thread that constructs the view.
     */
    private static class AnimHandler extends Handler {

        private WeakReference<MomentLikeAnimView> viewRef;

        public AnimHandler(MomentLikeAnimView view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            MomentLikeAnimView view = viewRef.get();
            if (view != null) {
                view.setImageDrawable(null);
                view.playing = false;
                if (!view.pendingQueue.isEmpty()) {
                    int animResId = view.pendingQueue.poll();
                    // A zero id is skipped rather than played.
                    if (animResId != 0) {
                        LogUtil.d3("MomentLikeAnimView", "is MyHandler playing");
                        view.playAnimation(animResId);
                    }
                }
            }
        }
    }

    public MomentLikeAnimView(Context context) {
        this(context, null);
    }

    public MomentLikeAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomentLikeAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initQueueAndHandler();
    }

    private void initQueueAndHandler() {
        // The pending queue is bounded at two ids.
        pendingQueue = new LimitMessageQueue<>(2);
        handler = new AnimHandler(this);
    }

    /**
     * 播放帧动画
     * <p> 支持队列播放，目前队列的长度为2
     *
     */
    public void playAnimation(int animResId) {
        if (playing) {
            LogUtil.d3("MomentLikeAnimView", "is playing");
            pendingQueue.add(animResId);
        } else {
            setImageResource(animResId);
            // The resource must inflate to an AnimationDrawable, or this cast fails.
            AnimationDrawable anim = (AnimationDrawable) getDrawable();
            int len = 0;
            // Total play time is the sum of frame durations: three frames of 100ms give 300ms
            // before the end message.
            for (int i = 0; i < anim.getNumberOfFrames(); i++) {
                len += anim.getDuration(i);
            }
            LogUtil.d3("MomentLikeAnimView", "is no playing duration " + len);
            playing = true;

            anim.start();
            // The end message marks completion, so the drawable is removed after one pass of its
            // frames even if the animation is set to loop.
            handler.sendEmptyMessageDelayed(0, len);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes the pending end message so no queued animation starts on the detached view, and
        // resets state so a reattached view starts idle.
        handler.removeCallbacksAndMessages(null);
        setImageDrawable(null);
        playing = false;
        pendingQueue.clear();
    }
}
