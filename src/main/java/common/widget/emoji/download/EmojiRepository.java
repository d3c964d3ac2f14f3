/*
 * Holds the process-wide list of the user's custom emoji in a static LiveData, filled by fetching
 * from the web API and wrapping each entry as an EmojiInfo tagged -2. Adding an emoji by file name
 * triggers a refetch when it succeeds, while uploads hand their result straight to the caller's
 * callback. A review result blanks the file name of matching items, or triggers a refetch if none
 * match. In both cases the current list is posted again so observers such as CustomEmojiViewModel
 * rebuild.
 */
package common.widget.emoji.download;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;
import app.webapi.ResultCallback;

import common.util.AnalyticsLogger;
import common.widget.emoji.model.CustomEmojiList;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.EmojiReviewResult;
import common.widget.emoji.model.SingleCustomEmoji;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class EmojiRepository {
    public static final EmojiRepository INSTANCE = new EmojiRepository();
    /**
     * Static, so every caller shares one list whichever reference they use.
     */
    private static final MutableLiveData<List<EmojiInfo>> emojiList = new MutableLiveData<>();

    private EmojiRepository() {
    }

    private static void onFileResult(ApiResult<?> apiResult) {
        if (apiResult.isSuccess()) {
            fetchEmojiList();
            // The user flag is logged only after a successful add.
            AnalyticsLogger.logUserFlag(1);
        }
    }

    public static void fetchEmojiList() {
        EmojiWebApi.getCustomEmojiList(it -> onEmojiListFetched(it));
    }

    private static void onEmojiListFetched(ApiResult<CustomEmojiList> apiResult) {
        if (apiResult.isSuccess()) {
            CustomEmojiList result = apiResult.getResult();
            // A failed response or null result leaves the current list unchanged.
            if (result != null) {
                List<SingleCustomEmoji> emojis = result.getEmojis();
                INSTANCE.toEmojiItems(emojis);
            }
        }
    }

    private void toEmojiItems(List<SingleCustomEmoji> emojis) {
        List<EmojiInfo> items = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(emojis, 10));
        for (SingleCustomEmoji item : emojis) {
            // -2 is the same value the "custom" tab item carries in EmojiTypeManager.
            items.add(new EmojiInfo(-2, item));
        }
        postList(items);
    }

    private List<EmojiInfo> getCurrentList() {
        List<EmojiInfo> list = emojiList.getValue();
        return list == null ? CollectionsKt.emptyList() : list;
    }

    private void postList(List<EmojiInfo> list) {
        emojiList.postValue(list);
    }

    public void downloadFile(String fileName, int customEmojiPkgID) {
        EmojiWebApi.addCustomEmoji(fileName, customEmojiPkgID, it -> onFileResult(it));
    }

    public void loadFile(String localPath, int customEmojiPkgID, ResultCallback<SingleCustomEmoji> listener) {
        EmojiWebApi.uploadCustomEmoji(localPath, customEmojiPkgID, listener);
    }

    public LiveData<List<EmojiInfo>> getEmojiList() {
        return emojiList;
    }

    public void onDeleteResult(EmojiReviewResult result) {
        List<EmojiInfo> items = getCurrentList();
        ArrayList<EmojiInfo> itemsToUpdate = new ArrayList<>();
        for (EmojiInfo item : items) {
            SingleCustomEmoji customEmoji = item.getCustomEmoji();
            boolean matchId = customEmoji != null && customEmoji.getEmojiId() == result.getEmojiId();
            // Only items whose id matches and whose review result is 0 are changed.
            if (matchId && result.getReviewResult() == 0) {
                itemsToUpdate.add(item);
            }
        }
        if (!itemsToUpdate.isEmpty()) {
            for (EmojiInfo item : itemsToUpdate) {
                SingleCustomEmoji customEmoji = item.getCustomEmoji();
                if (customEmoji == null) {
                    continue;
                }
                // Changes the emoji in place; CustomEmojiAdapter shows a fallback image when the
                // file name is blank.
                customEmoji.setFileName("");
            }
        } else {
            // No item matched locally, so the list is fetched again from the server.
            fetchEmojiList();
        }
        // Posts the same list object again so observers see the in-place changes.
        postList(items);
    }

}
