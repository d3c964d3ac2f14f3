/*
 * Receives review results and lists of deleted emoji package ids, each tagged with a request type.
 */
package common.widget.emoji.download;

import common.widget.emoji.model.EmojiReviewResult;

import java.util.List;

public interface EmojiCallback {

    void onResult(int reqType, EmojiReviewResult reviewResult);

    void onDelete(int reqType, List<Integer> emojiPkgId);
}
