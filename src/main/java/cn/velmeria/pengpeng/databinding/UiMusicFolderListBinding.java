/*
 * Holds typed references to the four views of the ui_music_folder_list layout: a button, a nested
 * linear layout, a text view and a list view, all under a LinearLayout root. Both inflate
 * overloads end in bind. bind looks each view up by id and either returns a binding with every
 * field filled or throws, so a caller never receives a binding with a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMusicFolderListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, which has already found every argument.
     */
    private UiMusicFolderListBinding(@NonNull LinearLayout rootView, @NonNull Button musicAdd,
                                     @NonNull LinearLayout musicExplorerAddLayout,
                                     @NonNull TextView musicFolderAllSearch, @NonNull ListView musicFolderListview) {
        this.rootView = rootView;
        this.musicAdd = musicAdd;
        this.musicExplorerAddLayout = musicExplorerAddLayout;
        this.musicFolderAllSearch = musicFolderAllSearch;
        this.musicFolderListview = musicFolderListview;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public final Button musicAdd;

    @NonNull
    public final LinearLayout musicExplorerAddLayout;

    @NonNull
    public final TextView musicFolderAllSearch;

    @NonNull
    public final ListView musicFolderListview;

    @NonNull
    public static UiMusicFolderListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiMusicFolderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                   boolean attachToParent) {
        // The view is inflated detached and added by hand below, so root stays the layout's own
        // top view for bind to search. If attachToParent is true, parent must be non-null or
        // addView throws.
        View root = inflater.inflate(R.layout.ui_music_folder_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiMusicFolderListBinding bind(@NonNull View rootView) {
        int id;
        // Each step stores the id before its lookup, so a break leaves id naming the first view
        // not found. For example, a layout missing both music_add and music_folder_listview
        // reports music_add, because that lookup runs first.
        missingId: {
            id = R.id.music_add;
            Button musicAdd = rootView.findViewById(R.id.music_add);
            if (musicAdd == null) {
                break missingId;
            }

            id = R.id.music_explorer_add_layout;
            LinearLayout musicExplorerAddLayout = rootView.findViewById(R.id.music_explorer_add_layout);
            if (musicExplorerAddLayout == null) {
                break missingId;
            }

            id = R.id.music_folder_all_search;
            TextView musicFolderAllSearch = rootView.findViewById(R.id.music_folder_all_search);
            if (musicFolderAllSearch == null) {
                break missingId;
            }

            id = R.id.music_folder_listview;
            ListView musicFolderListview = rootView.findViewById(R.id.music_folder_listview);
            if (musicFolderListview == null) {
                break missingId;
            }

            // The root is cast without a check, so a layout whose top view isn't a LinearLayout
            // fails here with ClassCastException rather than with the missing-id message.
            return new UiMusicFolderListBinding((LinearLayout) rootView, musicAdd, musicExplorerAddLayout, musicFolderAllSearch, musicFolderListview);
        }
        // getResourceName returns the full "package:type/entry" name, so the message points at the
        // exact id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
