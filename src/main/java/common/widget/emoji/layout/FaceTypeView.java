/*
 * Category button in the emoji type strip, tied to one EmojiDownloadItem. The first constructor
 * shows bundled drawables and switches between a normal icon and a day icon when the theme
 * changes. The second shows a package logo from a local file; if the file is absent, it requests a
 * download through EmojiImageLoader and loads the logo from a web URI. Both constructors inflate
 * the same padded layout at a fixed size.
 */
package common.widget.emoji.layout;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import app.webapi.EmojiWebApi;

import common.widget.emoji.EmojiVisibilityListener;
import common.widget.emoji.image.EmojiImageLoader;
import common.widget.emoji.model.EmojiDownloadItem;
import common.util.StoragePaths;

import java.io.File;

/**
 * 自定义表情分类按钮类
 */
@SuppressLint("ViewConstructor")
public class FaceTypeView extends RelativeLayout implements EmojiVisibilityListener {
    private RecyclingImageView iconView;
    private final EmojiDownloadItem emojiTypeBean;
    private int normalIconRes;
    private int dayIconRes;

    public FaceTypeView(Context context, int normalResId, int dayModelResId, EmojiDownloadItem emojiData) {
        super(context);
        emojiTypeBean = emojiData;
        normalIconRes = normalResId;
        dayIconRes = dayModelResId;
        // initViews must run before setIconRes, because it is what assigns iconView.
        initViews();
        setIconRes(normalIconRes);
    }

    private void setIconRes(int resId) {
        iconView.setImageDrawable(ContextCompat.getDrawable(getContext(), resId));
    }

    private void loadIcon(Uri uri) {
        EmojiImageLoader.displayWithPlaceholder(iconView, uri);
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_face_type, this);
        setLayoutParams(new ViewGroup.LayoutParams(
                getResources().getDimensionPixelSize(R.dimen.input_box_face_selection_width),
                getResources().getDimensionPixelSize(R.dimen.input_box_face_selection_height)));
        int padding = getResources().getDimensionPixelSize(R.dimen.input_box_face_selection_pindding);
        setPadding(padding, padding, padding, padding);
        // iconView is looked up only after the layout has been inflated into this view.
        iconView = findViewById(com.bun.miitmdid.R.id.icon);
    }

    @Override
    public void onVisibilityChanged(boolean isDayModel) {
        if (isDayModel) {
            setBackgroundResource(R.drawable.emoji_selection_bottom_selector_for_day);
            // A resource id of 0 means there is no icon for that mode, so the current image is
            // kept. Logo-based buttons leave both ids at 0, so a theme change swaps only their
            // background.
            if (dayIconRes != 0) {
                setIconRes(dayIconRes);
            }
        } else {
            setBackgroundResource(R.drawable.emoji_selection_bottom_selector);
            if (normalIconRes != 0){
                setIconRes(normalIconRes);
            }
        }

    }

    public FaceTypeView(Context context, EmojiDownloadItem emojiDownloadItem) {
        super(context);
        emojiTypeBean = emojiDownloadItem;
        String path = StoragePaths.emojiLogoFile(emojiDownloadItem);
        Uri uri;
        File logoFile = new File(path);
        // The local logo file is used when it exists. Otherwise the logo is shown from the
        // EmojiWebApi URI while downloadCustomEmoji is started for the item.
        if (logoFile.exists()) {
            uri = Uri.parse("file://" + path);
        } else {
            EmojiImageLoader.downloadCustomEmoji(emojiDownloadItem);
            uri = Uri.parse(EmojiWebApi.getLogoUri(emojiDownloadItem, 1));
        }
        // initViews runs after the URI is chosen but before loadIcon, which needs iconView to be
        // assigned.
        initViews();
        loadIcon(uri);
    }

    public EmojiDownloadItem getEmojiTypeBean() {
        return emojiTypeBean;
    }
}
