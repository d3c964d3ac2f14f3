/*
 * Gives typed access to the item_record_online_music_list row: a cover WebImageProxyView with its
 * layout, cover-play and download-tip ImageViews, and name, time and use TextViews. inflate builds
 * the views and passes the root to bind. bind looks up seven views by id in field order and uses
 * the root itself as itemMusicListItemview. The constructor runs only after every lookup succeeds,
 * so no field is null, and the first missing id stops the lookups with a NullPointerException that
 * names it.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemRecordOnlineMusicListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final WebImageProxyView itemMusicListCover;

    @NonNull
    public final RelativeLayout itemMusicListCoverLayout;

    @NonNull
    public final ImageView itemMusicListCoverPlay;

    @NonNull
    public final ImageView itemMusicListDownloadTip;

    @NonNull
    public final RelativeLayout itemMusicListItemview;

    @NonNull
    public final TextView itemMusicListName;

    @NonNull
    public final TextView itemMusicListTime;

    @NonNull
    public final TextView itemMusicListUse;

    /**
     * Private; bind is its only caller and passes the root twice, once as rootView and once as
     * itemMusicListItemview.
     */
    private ItemRecordOnlineMusicListBinding(@NonNull RelativeLayout rootView,
            @NonNull WebImageProxyView itemMusicListCover,
            @NonNull RelativeLayout itemMusicListCoverLayout,
            @NonNull ImageView itemMusicListCoverPlay, @NonNull ImageView itemMusicListDownloadTip,
            @NonNull RelativeLayout itemMusicListItemview, @NonNull TextView itemMusicListName,
            @NonNull TextView itemMusicListTime, @NonNull TextView itemMusicListUse) {
        this.rootView = rootView;
        this.itemMusicListCover = itemMusicListCover;
        this.itemMusicListCoverLayout = itemMusicListCoverLayout;
        this.itemMusicListCoverPlay = itemMusicListCoverPlay;
        this.itemMusicListDownloadTip = itemMusicListDownloadTip;
        this.itemMusicListItemview = itemMusicListItemview;
        this.itemMusicListName = itemMusicListName;
        this.itemMusicListTime = itemMusicListTime;
        this.itemMusicListUse = itemMusicListUse;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordOnlineMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecordOnlineMusicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating without attaching returns the row's own root, which bind needs both as
        // rootView and as itemMusicListItemview.
        View root = inflater.inflate(R.layout.item_record_online_music_list, parent, false);
        if (attachToParent) {
            // Requires a non-null parent when attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecordOnlineMusicListBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        // Example: if the cover, cover layout, cover-play and download-tip lookups succeed but
        // item_music_list_name fails, the break leaves id at R.id.item_music_list_name, and the
        // time and use lookups are skipped.
        missingId: {
            id = R.id.item_music_list_cover;
            WebImageProxyView itemMusicListCover = rootView.findViewById(id);
            if (itemMusicListCover == null) {
                break missingId;
            }

            id = R.id.item_music_list_cover_layout;
            RelativeLayout itemMusicListCoverLayout = rootView.findViewById(id);
            if (itemMusicListCoverLayout == null) {
                break missingId;
            }

            id = R.id.item_music_list_cover_play;
            ImageView itemMusicListCoverPlay = rootView.findViewById(id);
            if (itemMusicListCoverPlay == null) {
                break missingId;
            }

            id = R.id.item_music_list_download_tip;
            ImageView itemMusicListDownloadTip = rootView.findViewById(id);
            if (itemMusicListDownloadTip == null) {
                break missingId;
            }

            // This field is not looked up, so id still holds R.id.item_music_list_download_tip,
            // and the next assignment replaces it before any break can happen. A root that is not
            // a RelativeLayout throws ClassCastException here, before the remaining lookups.
            RelativeLayout itemMusicListItemview = (RelativeLayout) rootView;

            id = R.id.item_music_list_name;
            TextView itemMusicListName = rootView.findViewById(id);
            if (itemMusicListName == null) {
                break missingId;
            }

            id = R.id.item_music_list_time;
            TextView itemMusicListTime = rootView.findViewById(id);
            if (itemMusicListTime == null) {
                break missingId;
            }

            id = R.id.item_music_list_use;
            TextView itemMusicListUse = rootView.findViewById(id);
            if (itemMusicListUse == null) {
                break missingId;
            }

            return new ItemRecordOnlineMusicListBinding((RelativeLayout) rootView,
                    itemMusicListCover, itemMusicListCoverLayout, itemMusicListCoverPlay,
                    itemMusicListDownloadTip, itemMusicListItemview, itemMusicListName,
                    itemMusicListTime, itemMusicListUse);
        }
        // getResourceName maps the failing id to its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
