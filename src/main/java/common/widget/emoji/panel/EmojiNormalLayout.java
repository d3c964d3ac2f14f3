/*
 * Hosts one downloadable emoji pack and shows either its download view or its emoji list by
 * switching between two stubs in the inflated layout. The owner picks the view by calling
 * showDownloadView or showEmojiList, or by calling initContent, which chooses by whether the
 * pack's download has completed. Each view that is shown is also registered as a visibility
 * listener, so day-mode changes reach it along with this layout's own background.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiNormalViewBinding;

import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.download.EmojiDownloadManager;
import common.widget.emoji.model.EmojiDownloadItem;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.base.EmojiBaseLayout;
import common.widget.inputbox.EmojiPanelListener;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public final class EmojiNormalLayout extends EmojiBaseLayout {
    private final LayoutEmojiNormalViewBinding binding;
    private EmojiDownloadItem emojiType;
    /**
     * Keeps insertion order; each show call adds its new holder or panel, and entries from earlier
     * calls stay and keep receiving day-mode changes.
     */
    private final Set<EmojiVisibilityListener> listeners;

    public EmojiNormalLayout(Context context, EmojiDownloadItem emojiDownloadItem, EmojiPanelListener<EmojiInfo> emojiPanelListener) {
        super(context);
        LayoutEmojiNormalViewBinding inflate = LayoutEmojiNormalViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.binding = inflate;
        this.listeners = new LinkedHashSet();
        initContent();
        setMessageInputBoxFace(emojiPanelListener);
        this.emojiType = emojiDownloadItem;
    }

    @Override
    public void onVisibilityChanged(boolean dayMode) {
        // Listeners are notified before this layout's own background changes.
        Iterator it = this.listeners.iterator();
        while (it.hasNext()) {
            ((EmojiVisibilityListener) it.next()).onVisibilityChanged(dayMode);
        }
        if (dayMode) {
            binding.getRoot().setBackgroundResource(R.color.background_2_for_day);
        } else {
            binding.getRoot().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
        }
    }

    public final void initContent() {
        EmojiDownloadItem emojiDownloadItem = this.emojiType;
        if (emojiDownloadItem != null) {
            // A pack whose download has not completed gets the download view; calling this again
            // after the download completes swaps in the list.
            if (EmojiDownloadManager.isCompleted(emojiDownloadItem.getType())) {
                showEmojiList();
            } else {
                showDownloadView();
            }
        }
    }

    public final void showDownloadView() {
        EmojiDownloadItem emojiDownloadItem = this.emojiType;
        if (emojiDownloadItem != null) {
            // The list stub is hidden before the download stub is shown, so only one of the two is
            // visible.
            binding.emojiListViewStub.getRoot().setVisibility(GONE);
            binding.emojiDownloadViewStub.getRoot().setVisibility(VISIBLE);
            EmojiPkgViewHolder emojiPkgViewHolder = new EmojiPkgViewHolder(binding.emojiDownloadViewStub);
            emojiPkgViewHolder.bind(emojiDownloadItem);
            this.listeners.add(emojiPkgViewHolder);
        }
    }

    public final void showEmojiList() {
        EmojiDownloadItem emojiDownloadItem = this.emojiType;
        if (emojiDownloadItem != null) {
            binding.emojiDownloadViewStub.getRoot().setVisibility(GONE);
            binding.emojiListViewStub.getRoot().setVisibility(VISIBLE);
            EmojiPackagePanel emojiPackagePanel = new EmojiPackagePanel(binding.emojiListViewStub, emojiDownloadItem.getType(), getMIMessageInputBoxFace());
            // The panel is reloaded right after it is created with the pack type and the current
            // input box listener, and only then registered.
            emojiPackagePanel.reload();
            this.listeners.add(emojiPackagePanel);
        }
    }
}
