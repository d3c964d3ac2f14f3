/*
 * Has one method, so it can be given as a lambda.
 */
package common.widget.emoji;

/**
 * 表情面板可见状态改变监听
 */
public interface EmojiVisibilityListener {
    void onVisibilityChanged(boolean isVisibility);
}
