/*
 * One-method callback that tells a caller a panel action happened.
 */
package common.widget.emoji.panel;

public interface EmojiPanelCallback {

    void onAction();

}
