/*
 * Holds the ui_music_explorer_fragment layout, rooted at a LinearLayout, with four child views as
 * final fields. The inflate overloads create the tree and pass the root to bind. bind looks the
 * children up in the order music_folder_back, its icon, its text, then the list view. It builds
 * the holder only if all four are found, and otherwise throws naming the first id that was
 * missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiMusicExplorerFragmentBinding implements ViewBinding {
    /**
     * musicFolderBack, musicFolderBackIcon and musicFolderBackText are looked up independently by
     * id from the root. They are bound even if the icon and text are not inside the LinearLayout.
     */
    @NonNull
    public final LinearLayout musicFolderBack;
    @NonNull
    public final ImageView musicFolderBackIcon;
    @NonNull
    public final TextView musicFolderBackText;
    @NonNull
    public final ListView musicFolderListview;
    /**
     * Set only by bind to the view it received, and returned unchanged by getRoot().
     */
    @NonNull
    private final LinearLayout rootView;

    private UiMusicExplorerFragmentBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout musicFolderBack, @NonNull ImageView musicFolderBackIcon, @NonNull TextView musicFolderBackText, @NonNull ListView musicFolderListview) {
        this.rootView = rootView;
        this.musicFolderBack = musicFolderBack;
        this.musicFolderBackIcon = musicFolderBackIcon;
        this.musicFolderBackText = musicFolderBackText;
        this.musicFolderListview = musicFolderListview;
    }

    @NonNull
    public static UiMusicExplorerFragmentBinding bind(@NonNull View view) {
        // missingId is updated just before each lookup, so the exception names the earliest
        // missing view in this order.
        int missingId = R.id.music_folder_back;
        LinearLayout musicFolderBack = view.findViewById(R.id.music_folder_back);
        if (musicFolderBack != null) {
            missingId = R.id.music_folder_back_icon;
            ImageView musicFolderBackIcon = view.findViewById(R.id.music_folder_back_icon);
            // Worked case: if music_folder_back exists but music_folder_back_icon does not, this
            // check fails with missingId set to R.id.music_folder_back_icon. The list view is
            // never searched.
            if (musicFolderBackIcon != null) {
                missingId = R.id.music_folder_back_text;
                TextView musicFolderBackText = view.findViewById(R.id.music_folder_back_text);
                if (musicFolderBackText != null) {
                    missingId = R.id.music_folder_listview;
                    ListView musicFolderListview = view.findViewById(R.id.music_folder_listview);
                    if (musicFolderListview != null) {
                        // Reached only after all four lookups return non-null. The root cast here
                        // throws ClassCastException if the root is not a LinearLayout.
                        return new UiMusicExplorerFragmentBinding((LinearLayout) view, musicFolderBack, musicFolderBackIcon, musicFolderBackText, musicFolderListview);
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    @NonNull
    public static UiMusicExplorerFragmentBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static UiMusicExplorerFragmentBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // The parent supplies layout params while attachToRoot stays false. Attaching happens
        // below and needs a non-null viewGroup when attachToParent is true. Binding runs after
        // attaching, so a failed lookup leaves the root already added.
        View root = layoutInflater.inflate(R.layout.ui_music_explorer_fragment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        return bind(root);
    }
}
