/*
 * Binds a one-child item layout: inflate builds R.layout.item_room_search_type, and bind finds the
 * single TextView room_search_hot_words_text under a RelativeLayout root. If that view is missing,
 * bind throws a NullPointerException naming its id.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemRoomSearchTypeBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final TextView roomSearchHotWordsText;

    private ItemRoomSearchTypeBinding(RelativeLayout rootView, TextView roomSearchHotWordsText) {
        this.rootView = rootView;
        this.roomSearchHotWordsText = roomSearchHotWordsText;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemRoomSearchTypeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemRoomSearchTypeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_room_search_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * With a single lookup no break is needed. A null result skips the return and falls out of the
     * labeled block to the throw.
     */
    public static ItemRoomSearchTypeBinding bind(View rootView) {

        int id;
        missingId: {
            id = R.id.room_search_hot_words_text;
            TextView roomSearchHotWordsText = rootView.findViewById(R.id.room_search_hot_words_text);
            if (roomSearchHotWordsText != null) {

                // The cast requires the layout's root element to be a RelativeLayout.
                return new ItemRoomSearchTypeBinding((RelativeLayout) rootView, roomSearchHotWordsText);
            }
        }
        // id can only be R.id.room_search_hot_words_text here, so the message always names that
        // view.
        String missingId2 = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId2));
    }
}
