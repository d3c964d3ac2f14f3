/*
 * Sends review results of request type 0 to EmojiRepository, and package deletions of any type to
 * EmojiTypeManager.
 */
package common.widget.emoji.download;

import common.widget.emoji.model.EmojiReviewResult;

import java.util.List;

public class EmojiCallbackHandler implements EmojiCallback {

    @Override
    public void onResult(int reqType, EmojiReviewResult reviewResult) {
        // Review results of any other request type are ignored.
        if (reqType == 0) {
            EmojiRepository.INSTANCE.onDeleteResult(reviewResult);
        }
    }

    @Override
    public void onDelete(int reqType, List<Integer> emojiPkgIds) {
        EmojiTypeManager.getInstance().deleteEmojiTypes(emojiPkgIds);
    }
}
