/*
 * Single-method callback with no arguments, called on completion.
 */
package message.manager;

/**
 * 完成回调接口
 */
public interface CompletionListener {
    void onComplete();
}
