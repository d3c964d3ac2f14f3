/*
 * Cell for one sticker: an icon, a new badge, a not-downloaded marker and a progress spinner,
 * inflated into this layout. Callers switch the overlays with the show and hide pairs. The
 * downloading flag mirrors the spinner's visibility, so a list can ask whether a download is in
 * progress.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public class StickersView extends RelativeLayout {
    private RecyclingImageView iconView;
    private ImageView newBadge;
    private ImageView noneIcon;
    private ProgressBar progressBar;
    /**
     * Changes only together with the progress bar, and stays false if the bar is missing from the
     * layout.
     */
    private boolean downloading = false;

    public StickersView(Context context) {
        super(context);

        initView(context);
    }

    private void initView(Context context) {
        // Attaches the inflated layout to this view, so the findViewById calls below search those
        // children.
        LayoutInflater.from(context).inflate(R.layout.view_stickers, this);
        iconView = findViewById(R.id.stickers_icon);
        newBadge = findViewById(R.id.stickers_new);
        noneIcon = findViewById(R.id.stickers_none_download);
        progressBar = findViewById(R.id.stickers_downloading);
    }

    public void hideProgress() {
        // The null check makes these calls do nothing when the layout lacks the view.
        if (progressBar != null) {
            downloading = false;
            progressBar.setVisibility(GONE);
        }
    }

    public void hideNew() {
        if (newBadge != null) {
            newBadge.setVisibility(GONE);
        }
    }

    public void hideNoneIcon() {
        if (noneIcon != null) {
            noneIcon.setVisibility(GONE);
        }
    }

    public boolean isDownloading() {
        return downloading;
    }

    public void showProgress() {
        if (progressBar != null) {
            downloading = true;
            progressBar.setVisibility(VISIBLE);
        }

    }

    public void showNew() {
        if (newBadge != null) {
            newBadge.setVisibility(VISIBLE);
        }
    }

    /**
     * Returns the view to pass to StickersManager.loadIcon, whose first parameter has this type.
     */
    public RecyclingImageView getIconView() {
        return iconView;
    }

    public void showNoneIcon() {
        if (noneIcon != null) {
            noneIcon.setVisibility(VISIBLE);
        }
    }

    public StickersView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }
}
