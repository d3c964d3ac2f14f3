/*
 * Mirrors the shared custom-emoji list from EmojiRepository as MineCustomEmojiInfo items, each
 * starting unchecked, and exposes them as LiveData. It subscribes forever in the constructor and
 * unsubscribes in onCleared, so each repository update replaces the exposed list and resets every
 * checked flag. There are two deletion paths. deleteCheckedEmojis sends the ids of items whose
 * checked flag is set. deleteSelectedEmojis sends the ids gathered through selectEmoji and
 * deselectEmoji and calls a different endpoint. On success both refetch the list and clear the
 * selection set.
 */
package common.widget.emoji.custom;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;
import cn.velmeria.pengpeng.R;

import app.webapi.ApiResult;
import app.webapi.EmojiWebApi;

import common.toast.ToastUtil;
import common.widget.emoji.download.EmojiRepository;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.model.MineCustomEmojiInfo;
import common.widget.emoji.model.SingleCustomEmoji;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CustomEmojiViewModel extends BaseViewModel {

    /**
     * Insertion-ordered, so ids go out in the order the emoji were selected; adding an equal item
     * again keeps a single entry.
     */
    private final LinkedHashSet<MineCustomEmojiInfo> selectedEmojis = new LinkedHashSet<>();
    private final MutableLiveData<List<MineCustomEmojiInfo>> emojiLiveData = new MutableLiveData<>();

    /**
     * Kept in a field so onCleared can remove this same instance; with observeForever the
     * repository otherwise keeps a reference to this view model.
     */
    private final Observer<List<EmojiInfo>> emojiObserver = it -> onEmojiListChanged(this, it);

    public CustomEmojiViewModel() {
        EmojiRepository.INSTANCE.getEmojiList().observeForever(emojiObserver);
    }

    public void selectEmoji(MineCustomEmojiInfo emojiInfo) {
        selectedEmojis.add(emojiInfo);
    }

    private void postEmojis(List<? extends EmojiInfo> list) {
        // The size argument is only a capacity hint; collectionSizeOrDefault returns the list's
        // size and uses 10 only for iterables that are not collections.
        List<MineCustomEmojiInfo> dst = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (EmojiInfo item : list) {
            dst.add(new MineCustomEmojiInfo(false, item));
        }
        // postValue lets this run off the main thread; observers receive the new list later on the
        // main thread.
        emojiLiveData.postValue(dst);
    }

    public void deleteCheckedEmojis() {
        List<MineCustomEmojiInfo> checkedEmojis = getCheckedEmojis();
        // When nothing is checked, no request is sent.
        if (checkedEmojis.isEmpty()) {
            return;
        }
        List<SingleCustomEmoji> customEmojis = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(checkedEmojis, 10));
        for (MineCustomEmojiInfo emoji : checkedEmojis) {
            customEmojis.add(emoji.getEmojiInfo().getCustomEmoji());
        }
        List<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customEmojis, 10));
        for (SingleCustomEmoji customEmoji : customEmojis) {
            // An item without a custom emoji adds id 0 rather than being dropped, so the id list
            // has one entry per checked item.
            ids.add(customEmoji == null ? 0L : customEmoji.getEmojiId());
        }
        // onDeleteResult refetches and clears the selection on success, and shows a toast either
        // way.
        EmojiWebApi.deleteCustomEmoji(ids, it -> onDeleteResult(this, it));
    }

    private void clearSelected() {
        selectedEmojis.clear();
    }

    public void refreshEmojis() {
        EmojiRepository.fetchEmojiList();
    }

    public LiveData<List<MineCustomEmojiInfo>> getEmojis() {
        return emojiLiveData;
    }

    public void deleteSelectedEmojis() {
        // Copies the set into a list before the ids are built.
        List<MineCustomEmojiInfo> selectedEmojis = CollectionsKt.toList(this.selectedEmojis);
        if (selectedEmojis.isEmpty()) {
            return;
        }
        List<SingleCustomEmoji> customEmojis = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selectedEmojis, 10));
        for (MineCustomEmojiInfo emoji : selectedEmojis) {
            customEmojis.add(emoji.getEmojiInfo().getCustomEmoji());
        }
        List<Long> ids = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(customEmojis, 10));
        for (SingleCustomEmoji customEmoji : customEmojis) {
            ids.add(customEmoji == null ? 0L : customEmoji.getEmojiId());
        }
        // onRemoveResult acts only on success and shows no toast.
        EmojiWebApi.updateCustomEmojiList(ids, it -> onRemoveResult(this, it));
    }

    public void deselectEmoji(MineCustomEmojiInfo emojiInfo) {
        selectedEmojis.remove(emojiInfo);
    }


    public List<MineCustomEmojiInfo> getCurrentEmojis() {
        List<MineCustomEmojiInfo> emojis = emojiLiveData.getValue();
        // Returns an empty list until the first repository update has arrived.
        return emojis == null ? CollectionsKt.emptyList() : emojis;
    }

    /**
     * The checked flags live on the items themselves, so this reflects taps the adapter recorded
     * on the current list.
     */
    public List<MineCustomEmojiInfo> getCheckedEmojis() {
        Iterable<MineCustomEmojiInfo> currentEmojis = getCurrentEmojis();
        List<MineCustomEmojiInfo> checkedEmojis = new ArrayList<MineCustomEmojiInfo>();
        for (MineCustomEmojiInfo emoji : currentEmojis) {
            if (emoji.isChecked()) {
                checkedEmojis.add(emoji);
            }
        }
        return checkedEmojis;
    }


    @Override
    protected void onCleared() {
        super.onCleared();
        EmojiRepository.INSTANCE.getEmojiList().removeObserver(emojiObserver);
    }

    /**
     * Clears both the per-item flags and the selection set, because the two deletion paths read
     * different state.
     */
    public void clearAllChecked() {
        for (final MineCustomEmojiInfo emoji : getCurrentEmojis()) {
            emoji.setChecked(false);
        }
        clearSelected();
    }

    private static void onEmojiListChanged(CustomEmojiViewModel viewModel, List<EmojiInfo> it) {
        viewModel.postEmojis(it);
    }

    private static void onDeleteResult(CustomEmojiViewModel viewModel, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            // The refetch posts a fresh list, which postEmojis rebuilds with every item unchecked.
            viewModel.refreshEmojis();
            viewModel.clearSelected();
            ToastUtil.showToast(R.string.common_delete_success);
        } else {
            ToastUtil.showToast(R.string.common_delete_failed);
        }
    }

    private static void onRemoveResult(CustomEmojiViewModel viewModel, ApiResult apiResult) {
        if (apiResult.isSuccess()) {
            viewModel.refreshEmojis();
            viewModel.clearSelected();
        }
    }
}
