/*
 * Tab-like item view for one emoji group, showing an icon, an indicator and a red dot from its
 * inflated layout. It is built either from drawable resource ids, where the icon switches between
 * a default and a day drawable, or from a download item. A download item's logo comes from a local
 * file, or from a remote URI that also starts a download. onVisibilityChanged switches the
 * indicator, the background and the resource icon between the two resource sets.
 */
package common.widget.emoji.panel;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import app.image.display.ImageDisplayHelper;
import app.image.WebImageFacade;
import cn.velmeria.common.torvedor.webimage.framework.presenter.DisplayOptions;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutEmojiTypeItemViewBinding;

import common.util.StoragePaths;
import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.EmojiDownloadItem;

import image.view.WebImageProxyView;

import java.io.File;

import app.webapi.EmojiWebApi;

/**
 * 表情包分组Item
 */
public final class EmojiTypeView extends FrameLayout implements EmojiVisibilityListener {

    private final LayoutEmojiTypeItemViewBinding binding;

    /**
     * Zero means no resource icon. The download-item constructor leaves both ids at zero, so for
     * those views a visibility change only swaps backgrounds and keeps the loaded logo.
     */
    private int iconResId;
    private int dayIconResId;
    private EmojiDownloadItem emojiType;

    /**
     * Placeholder and failure both use the same fail drawable. These options apply only to URI
     * loads, not to resource icons.
     */
    private final DisplayOptions displayOptions;

    public EmojiTypeView(@NonNull Context context, int iconResId, int dayIconResId, @NonNull EmojiDownloadItem emojiType) {
        super(context);
        binding = LayoutEmojiTypeItemViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.iconResId = iconResId;
        this.dayIconResId = dayIconResId;
        this.emojiType = emojiType;

        DisplayOptions options = new DisplayOptions();
        options.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        options.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        displayOptions = options;

        // With a zero id nothing is shown until onVisibilityChanged picks a nonzero id.
        if (iconResId != 0) {
            loadIcon(iconResId);
        }
    }

    public EmojiTypeView(@NonNull Context context, @NonNull EmojiDownloadItem emojiType) {
        super(context);
        binding = LayoutEmojiTypeItemViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        this.emojiType = emojiType;

        DisplayOptions options = new DisplayOptions();
        options.setFailureImageResID(R.drawable.ic_dynamic_emoji_fail);
        options.setPlaceholderImageResID(R.drawable.ic_dynamic_emoji_fail);
        // This has to be assigned before the loadImage call below, because loadImage passes these
        // options on.
        displayOptions = options;

        loadImage(resolveLogoUri(emojiType));
    }

    private void loadIcon(int resId) {
        // getDrawable can return null; in that case the view keeps whatever icon it already had.
        Drawable drawable = ContextCompat.getDrawable(getContext(), resId);
        if (drawable != null) {
            ImageDisplayHelper imageDisplayHelper = WebImageFacade.getImageDisplayHelper();
            WebImageProxyView ivEmojiTypeIcon = binding.ivEmojiTypeIcon;
            imageDisplayHelper.showDrawable(drawable, ivEmojiTypeIcon);
        }
    }

    private void loadImage(Uri uri) {
        ImageDisplayHelper imageDisplayHelper = WebImageFacade.getImageDisplayHelper();
        WebImageProxyView ivEmojiTypeIcon = binding.ivEmojiTypeIcon;
        imageDisplayHelper.displayUri(uri, ivEmojiTypeIcon, displayOptions);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // true selects the "_for_day" indicator, the background and the day icon; false restores
        // the default set.
        if (isVisible) {
            binding.indicatorView.setBackgroundResource(R.drawable.selector_emoji_type_indicator_bg_for_day);
            binding.getRoot().setBackgroundResource(R.color.background_2_for_day);
            if (dayIconResId != 0) {
                loadIcon(dayIconResId);
            }
        } else {
            binding.indicatorView.setBackgroundResource(R.drawable.selector_emoji_type_indicator_bg);
            binding.getRoot().setBackgroundResource(cn.velmeria.lmkit.R.color.background_2);
            if (iconResId != 0) {
                loadIcon(iconResId);
            }
        }
    }

    @NonNull
    public EmojiDownloadItem getEmojiType() {
        return emojiType;
    }

    public void setRedDotVisible(boolean visible) {
        binding.redDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    @NonNull
    private Uri resolveLogoUri(@NonNull EmojiDownloadItem emojiType) {
        // Local path for this item's logo; whether that file exists decides between a file URI and
        // a network URI.
        String logoPath = StoragePaths.emojiLogoFile(emojiType);
        File file = new File(logoPath);
        if (file.exists()) {
            return Uri.parse("file://" + logoPath);
        } else {
            // The download is started here, and the remote logo URI is shown in the meantime.
            EmojiImageLoader.downloadCustomEmoji(emojiType);
            return Uri.parse(EmojiWebApi.getLogoUri(emojiType, 1));
        }
    }
}
