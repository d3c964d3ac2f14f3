/*
 * Callbacks an emoji panel uses to edit the input text and to report emoji clicks and preview show
 * and hide.
 */
package common.widget.inputbox;

import android.text.SpannableStringBuilder;

public interface EmojiPanelListener<T> {
    void onBackspaceClick();
    void onInsertText(int position, SpannableStringBuilder text);
    void onEmojiClick(T item);
    void onEmojiPreviewShow(T item);
    void onEmojiPreviewHide(T item);
}
