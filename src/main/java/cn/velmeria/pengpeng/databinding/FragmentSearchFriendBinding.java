/*
 * Binds the fragment_search_friend layout, a LinearLayout root with a SearchAllItemView, a
 * TextView and a RelativeLayout. bind resolves search_friend_list, search_word_text and
 * search_word_text_root in that order. It stops at the first one that is absent and reports that
 * id's resource name in a NullPointerException. The private constructor only stores what bind
 * found, so every public field is non-null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import search.widget.SearchAllItemView;

public final class FragmentSearchFriendBinding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SearchAllItemView searchFriendList;

    @NonNull
    public final TextView searchWordText;

    @NonNull
    public final RelativeLayout searchWordTextRoot;

    private FragmentSearchFriendBinding(
            @NonNull LinearLayout rootView,
            @NonNull SearchAllItemView searchFriendList,
            @NonNull TextView searchWordText,
            @NonNull RelativeLayout searchWordTextRoot) {
        this.rootView = rootView;
        this.searchFriendList = searchFriendList;
        this.searchWordText = searchWordText;
        this.searchWordTextRoot = searchWordTextRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSearchFriendBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attaching, so the root's layout_* attributes from the
        // layout are not applied.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSearchFriendBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed only so the root's layout params are built for it. Adding is done
        // below, which keeps the returned view the layout root.
        View root = inflater.inflate(R.layout.fragment_search_friend, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSearchFriendBinding bind(@NonNull View rootView) {
        int id;
        // Every failed lookup breaks out of this labeled block with id set to that lookup, so the
        // code after the block runs only on failure.
        missingId:
        {
            id = R.id.search_friend_list;
            SearchAllItemView searchFriendList = rootView.findViewById(id);
            if (searchFriendList == null) {
                break missingId;
            }

            id = R.id.search_word_text;
            TextView searchWordText = rootView.findViewById(id);
            if (searchWordText == null) {
                break missingId;
            }

            id = R.id.search_word_text_root;
            RelativeLayout searchWordTextRoot = rootView.findViewById(id);
            if (searchWordTextRoot == null) {
                break missingId;
            }

            // The cast to LinearLayout comes last, so a wrong root type is reported as
            // ClassCastException only when all three children exist.
            return new FragmentSearchFriendBinding((LinearLayout) rootView, searchFriendList,
                    searchWordText, searchWordTextRoot);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
