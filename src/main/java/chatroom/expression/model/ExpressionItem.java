package chatroom.expression.model;

import android.content.Context;
import android.graphics.drawable.Drawable;

import java.io.Serializable;

/**
 * Serializable so items can be passed in bundles or intents.
 */
public interface ExpressionItem extends Serializable {
    /**
     * 获取表情的显示icon
     * @param context 上下文
     * @return Drawable 表情icon
     */
    Drawable getIconDrawable(Context context);

    /**
     * 获取表情显示文字
     * @return String 文字
     */
    String getDisplayText();
}
