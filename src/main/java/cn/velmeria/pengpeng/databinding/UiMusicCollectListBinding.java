/*
 * Holds the ui_music_collect_list layout, rooted at a RelativeLayout, with a ListView, a TextView,
 * a LinearLayout and a nested binding for an included empty-state subtree. bind looks up the
 * children by id in a fixed order. It hands the included subtree to
 * MusicModifyListEmptyBinding.bind and builds the holder only when every step succeeds. The
 * inflate overloads create the tree and pass its root to bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMusicCollectListBinding implements ViewBinding {
    @NonNull
    public final ListView musicCollectListview;
    /**
     * Holds a nested binding rather than a view. Views inside the included layout are reached
     * through this object's own fields.
     */
    @NonNull
    public final MusicModifyListEmptyBinding musicListListviewEmpty;
    @NonNull
    public final TextView musicPlaylistAddToPlayList;
    @NonNull
    public final LinearLayout musicPlaylistCreatCollect;
    @NonNull
    private final RelativeLayout rootView;

    private UiMusicCollectListBinding(@NonNull RelativeLayout rootView, @NonNull ListView musicCollectListview, @NonNull MusicModifyListEmptyBinding musicListListviewEmpty, @NonNull TextView musicPlaylistAddToPlayList, @NonNull LinearLayout musicPlaylistCreatCollect) {
        this.rootView = rootView;
        this.musicCollectListview = musicCollectListview;
        this.musicListListviewEmpty = musicListListviewEmpty;
        this.musicPlaylistAddToPlayList = musicPlaylistAddToPlayList;
        this.musicPlaylistCreatCollect = musicPlaylistCreatCollect;
    }

    @NonNull
    public static UiMusicCollectListBinding bind(@NonNull View view) {
        int missingId = R.id.music_collect_listview;
        ListView musicCollectListview = view.findViewById(R.id.music_collect_listview);
        if (musicCollectListview != null) {
            missingId = R.id.music_list_listview_empty;
            // Looked up as a plain View, because its own children are resolved by the nested bind
            // call rather than here.
            View emptyView = view.findViewById(R.id.music_list_listview_empty);
            if (emptyView != null) {
                // Any exception from the nested bind propagates unchanged, so the missing-view
                // message at the end of this method is not reached for problems inside the
                // included layout.
                MusicModifyListEmptyBinding emptyBinding = MusicModifyListEmptyBinding.bind(emptyView);
                // missingId moves on only after the nested bind returns. A later failure therefore
                // names the view being looked up, not the included one.
                missingId = R.id.music_playlist_add_to_play_list;
                TextView musicPlaylistAddToPlayList = view.findViewById(R.id.music_playlist_add_to_play_list);
                if (musicPlaylistAddToPlayList != null) {
                    missingId = R.id.music_playlist_creat_collect;
                    LinearLayout musicPlaylistCreatCollect = view.findViewById(R.id.music_playlist_creat_collect);
                    if (musicPlaylistCreatCollect != null) {
                        return new UiMusicCollectListBinding((RelativeLayout) view, musicCollectListview, emptyBinding, musicPlaylistAddToPlayList, musicPlaylistCreatCollect);
                    }
                }
            }
        }
        // Worked case: with the list view and the empty view present but
        // music_playlist_add_to_play_list absent, missingId holds
        // R.id.music_playlist_add_to_play_list, and that id is named here.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static UiMusicCollectListBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiMusicCollectListBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params only; addView below attaches the root and needs a
        // non-null viewGroup when attachToParent is true.
        View root = layoutInflater.inflate(R.layout.ui_music_collect_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
