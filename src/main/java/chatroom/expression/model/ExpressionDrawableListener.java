/*
 * Receives the composed looping expression animation once every frame has loaded.
 */
package chatroom.expression.model;

import android.graphics.drawable.AnimationDrawable;

public interface ExpressionDrawableListener {
    /**
     * 显示drawable
     * @param animationDrawable 表情drawable
     */
    void onDrawableLoaded(AnimationDrawable animationDrawable);
}
