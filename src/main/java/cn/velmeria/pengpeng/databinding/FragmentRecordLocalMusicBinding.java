/*
 * Binds the fragment_record_local_music layout, a LinearLayout root holding a
 * MusicSelectorListView and a second view. bind resolves both by id and hands the second to
 * MusicModifyListEmptyBinding.bind. If either lookup fails, it throws NullPointerException naming
 * the id it could not find.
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

public final class FragmentRecordLocalMusicBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final MusicSelectorListView musicListListview;

    /**
     * Holds a nested binding object rather than a raw view; it is built from the view found at
     * music_list_listview_empty.
     */
    @NonNull
    public final MusicModifyListEmptyBinding musicListListviewEmpty;

    private FragmentRecordLocalMusicBinding(
            @NonNull LinearLayout rootView,
            @NonNull MusicSelectorListView musicListListview,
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
    public static FragmentRecordLocalMusicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentRecordLocalMusicBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The root is inflated unattached, so the returned view is the layout root. The parent, if
        // any, supplies only layout params until addView below.
        View root = inflater.inflate(R.layout.fragment_record_local_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentRecordLocalMusicBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.music_list_listview;
            MusicSelectorListView musicListListview = rootView.findViewById(id);
            if (musicListListview == null) {
                break missingId;
            }

            id = R.id.music_list_listview_empty;
            // Looked up as a plain View because only its presence is checked here; typing it is
            // left to the nested bind call on the next lines.
            View musicListListviewEmpty = rootView.findViewById(id);
            if (musicListListviewEmpty == null) {
                break missingId;
            }
            // Any exception from this nested bind propagates unchanged. The missing-id path below
            // covers only the two lookups in this block.
            MusicModifyListEmptyBinding binding = MusicModifyListEmptyBinding.bind(musicListListviewEmpty);

            return new FragmentRecordLocalMusicBinding((LinearLayout) rootView,
                    musicListListview, binding);
        }
        // id holds whichever lookup failed, for example music_list_listview_empty when only the
        // list was found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
