/*
 * Enables emoji for the shared base emoji adapter by returning true from its hook.
 */
package message.adapter;

import android.view.View;

public class EmojiAdapter extends BaseEmojiAdapter implements View.OnClickListener, View.OnLongClickListener {
    @Override
    protected boolean isEmojiEnabled() {
        return true;
    }
}
