/*
 * Turns a loaded frame bitmap into an AnimationDrawable frame and reports the step's outcome to
 * the action sequence.
 */
package chatroom.expression.manager;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.lmkit.function.actionseq.ASCallback;

class FrameImageCallback implements Callback<Bitmap> {

    final ASCallback callback;
    final ExpressionFrameAction frameAction;

    FrameImageCallback(ExpressionFrameAction frameAction, ASCallback callback) {
        this.frameAction = frameAction;
        this.callback = callback;
    }

    @Override
    public void onCallback(int identify, int error, Bitmap result) {
        if (result != null) {
            BitmapDrawable frame = new BitmapDrawable(result);
            // Setting the target density to the bitmap's own density keeps the frame at its pixel
            // size.
            frame.setTargetDensity(result.getDensity());
            frameAction.animDrawable.addFrame(frame, frameAction.info.getDuration());
            // Reported only after the frame is added. A null bitmap or a timeout reports an error
            // instead, which fails the whole composeFrames run.
            callback.onComplete("");
        } else {
            callback.onError("");
        }
    }

    @Override
    public void onTimeout(int identify) {
        callback.onError("");
    }
}
