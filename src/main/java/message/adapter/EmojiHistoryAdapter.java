/*
 * Emoji pager adapter whose allowItemClick returns false, so onClick never dispatches to the
 * common thread.
 */
package message.adapter;

import android.content.Context;

public class EmojiHistoryAdapter extends BaseEmojiAdapter{
    public EmojiHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    protected boolean allowItemClick() {
        return false;
    }
}
