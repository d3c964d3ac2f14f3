/*
 * Binds the ui_music_list layout: a LinearLayout root holding a MusicSelectorListView and an
 * included empty-state layout. The included layout is exposed as its own
 * MusicModifyListEmptyBinding rather than as a bare view. Inflation follows the same find-or-throw
 * path through bind, so both fields are set on any returned instance.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.music.widget.MusicSelectorListView;

public final class UiMusicListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    private UiMusicListBinding(@NonNull LinearLayout rootView, @NonNull MusicSelectorListView musicListListview,
                               @NonNull MusicModifyListEmptyBinding musicListListviewEmpty) {
        this.rootView = rootView;
        this.musicListListview = musicListListview;
        this.musicListListviewEmpty = musicListListviewEmpty;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public final MusicSelectorListView musicListListview;

    /**
     * This is a binding, not a view: reach the included layout's views through its fields and its
     * top view through its getRoot.
     */
    @NonNull
    public final MusicModifyListEmptyBinding musicListListviewEmpty;

    @NonNull
    public static UiMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                             boolean attachToParent) {
        // Inflated detached so that bind receives the layout's own root. Passing attachToParent
        // true with a null parent throws at addView.
        View root = inflater.inflate(R.layout.ui_music_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMusicListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.music_list_listview;
            MusicSelectorListView musicListListview = rootView.findViewById(R.id.music_list_listview);
            if (musicListListview == null) {
                break missingId;
            }

            id = R.id.music_list_listview_empty;
            // Looked up as a plain View because only its subtree is needed; the next step builds
            // the nested binding from it.
            View musicListListviewEmpty = rootView.findViewById(R.id.music_list_listview_empty);
            if (musicListListviewEmpty == null) {
                break missingId;
            }
            MusicModifyListEmptyBinding binding_musicListListviewEmpty = MusicModifyListEmptyBinding.bind(musicListListviewEmpty);

            return new UiMusicListBinding((LinearLayout) rootView, musicListListview, binding_musicListListviewEmpty);
        }
        // id still holds whichever of the two lookups failed, so the message names either
        // music_list_listview or music_list_listview_empty.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
