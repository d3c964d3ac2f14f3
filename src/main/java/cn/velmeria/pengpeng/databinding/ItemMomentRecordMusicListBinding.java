/*
 * Binds the item_moment_record_music_list layout, a LinearLayout root, to typed references for six
 * child views: three text views, a drag-sort image, a RedDotView tag and a plain View tag. The
 * inflate overloads inflate the layout and delegate to bind. bind can also be used on an already
 * inflated tree. It looks up each child once, in field order. At the first missing one, it leaves
 * its labeled block and throws a NullPointerException naming that view's resource.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import common.widget.RedDotView;

public final class ItemMomentRecordMusicListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alpha;

    @NonNull
    public final TextView itemMusicPlaylistArtist;

    @NonNull
    public final ImageView itemMusicPlaylistDragSort;

    @NonNull
    public final TextView itemMusicPlaylistName;

    @NonNull
    public final RedDotView itemMusicPlaylistNewTag;

    /**
     * Typed only as View, so callers get no widget-specific methods from it and must cast if they
     * need them.
     */
    @NonNull
    public final View itemMusicPlaylistPlayingTag;

    private ItemMomentRecordMusicListBinding(@NonNull LinearLayout rootView,
            @NonNull TextView alpha, @NonNull TextView itemMusicPlaylistArtist,
            @NonNull ImageView itemMusicPlaylistDragSort, @NonNull TextView itemMusicPlaylistName,
            @NonNull RedDotView itemMusicPlaylistNewTag, @NonNull View itemMusicPlaylistPlayingTag) {
        this.rootView = rootView;
        this.alpha = alpha;
        this.itemMusicPlaylistArtist = itemMusicPlaylistArtist;
        this.itemMusicPlaylistDragSort = itemMusicPlaylistDragSort;
        this.itemMusicPlaylistName = itemMusicPlaylistName;
        this.itemMusicPlaylistNewTag = itemMusicPlaylistNewTag;
        this.itemMusicPlaylistPlayingTag = itemMusicPlaylistPlayingTag;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMomentRecordMusicListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMomentRecordMusicListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating against parent without attaching gives the root parent's layout parameters;
        // addView below attaches it only when attachToParent is true, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.item_moment_record_music_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMomentRecordMusicListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // Six lookups run in field order; whichever first returns null ends the block, and id
            // still holds that ID for the message below.
            id = R.id.alpha;
            TextView alpha = rootView.findViewById(id);
            if (alpha == null) {
                break missingId;
            }

            id = R.id.item_music_playlist_artist;
            TextView itemMusicPlaylistArtist = rootView.findViewById(id);
            if (itemMusicPlaylistArtist == null) {
                break missingId;
            }

            id = R.id.item_music_playlist_drag_sort;
            ImageView itemMusicPlaylistDragSort = rootView.findViewById(id);
            if (itemMusicPlaylistDragSort == null) {
                break missingId;
            }

            id = R.id.item_music_playlist_name;
            TextView itemMusicPlaylistName = rootView.findViewById(id);
            if (itemMusicPlaylistName == null) {
                break missingId;
            }

            id = R.id.item_music_playlist_new_tag;
            RedDotView itemMusicPlaylistNewTag = rootView.findViewById(id);
            if (itemMusicPlaylistNewTag == null) {
                break missingId;
            }

            id = R.id.item_music_playlist_playing_tag;
            // Declared as View, so any view type with this ID passes; only its absence fails the
            // check.
            View itemMusicPlaylistPlayingTag = rootView.findViewById(id);
            if (itemMusicPlaylistPlayingTag == null) {
                break missingId;
            }

            // All six children are non-null here; the cast of the root to LinearLayout throws
            // ClassCastException if the root is another type.
            return new ItemMomentRecordMusicListBinding((LinearLayout) rootView, alpha,
                    itemMusicPlaylistArtist, itemMusicPlaylistDragSort, itemMusicPlaylistName,
                    itemMusicPlaylistNewTag, itemMusicPlaylistPlayingTag);
        }
        // getResourceName turns the failing ID into its package:type/entry name for the exception
        // text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
