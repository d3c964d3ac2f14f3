/*
 * Wraps the item_record_local_music_list layout, whose RelativeLayout root holds one bound
 * TextView, itemMusicListName. inflate builds the tree and bind resolves that view, or throws a
 * NullPointerException with its resource name if it is absent.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRecordLocalMusicListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView itemMusicListName;

    private ItemRecordLocalMusicListBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView itemMusicListName) {
        this.rootView = rootView;
        this.itemMusicListName = itemMusicListName;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemRecordLocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemRecordLocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never passed to the inflater. The parent only supplies layout params,
        // and attaching happens afterwards, so bind gets the layout root.
        View root = inflater.inflate(R.layout.item_record_local_music_list, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent set to true fails on this call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemRecordLocalMusicListBinding bind(@NonNull View rootView) {
        // Each id is recorded before its lookup so a missing view can be reported by name.
        int id;
        missingId: {
            id = R.id.item_music_list_name;
            TextView itemMusicListName = rootView.findViewById(id);
            if (itemMusicListName == null) {
                break missingId;
            }

            // With a single lookup, item_music_list_name is the only id the exception can name;
            // the cast requires a RelativeLayout root.
            return new ItemRecordLocalMusicListBinding((RelativeLayout) rootView, itemMusicListName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
