/*
 * One step of the frame sequence: it loads a single frame image and lets FrameImageCallback append
 * it to the shared AnimationDrawable.
 */
package chatroom.expression.manager;

import android.graphics.drawable.AnimationDrawable;

import chatroom.expression.model2.MagicAnimInfo;

import cn.velmeria.lmkit.function.actionseq.ASAction;
import cn.velmeria.lmkit.function.actionseq.ASCallback;
import cn.velmeria.lmkit.graphics.imagefile.ImageFileManager;

class ExpressionFrameAction extends ASAction<Object, Object> {
    final MagicAnimInfo info;
    final AnimationDrawable animDrawable;

    ExpressionFrameAction(ExpressionDrawableManager expressionDrawableManager, MagicAnimInfo info, AnimationDrawable animDrawable) {

        this.info = info;
        this.animDrawable = animDrawable;
    }

    @Override
    public void run(ASCallback<Object> callback, Object arg) {
        // The incoming arg is not used; FrameImageCallback reports completion or error through
        // callback.
        ImageFileManager.getImageBitmap(info.getFileName(), new FrameImageCallback(this, callback));
    }
}
