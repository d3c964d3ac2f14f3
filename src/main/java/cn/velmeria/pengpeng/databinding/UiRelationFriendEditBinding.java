/*
 * Binds the ui_relation_friend_edit layout: a RelativeLayout root holding two TextViews, an
 * EditText and a CircleWebImageProxyView. inflate builds the layout, optionally adds it to a
 * parent, and then passes the root to bind. bind resolves all four views before the private
 * constructor runs, so a returned binding never holds a null field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class UiRelationFriendEditBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView inputTextNum;

    @NonNull
    public final EditText relationEditText;

    @NonNull
    public final CircleWebImageProxyView relationFriendAvatar;

    @NonNull
    public final TextView relationFriendName;

    private UiRelationFriendEditBinding(@NonNull RelativeLayout rootView, @NonNull TextView inputTextNum,
            @NonNull EditText relationEditText, @NonNull CircleWebImageProxyView relationFriendAvatar,
            @NonNull TextView relationFriendName) {
        this.rootView = rootView;
        this.inputTextNum = inputTextNum;
        this.relationEditText = relationEditText;
        this.relationFriendAvatar = relationFriendAvatar;
        this.relationFriendName = relationFriendName;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static UiRelationFriendEditBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds the layout with no parent, so no layout params come from a container and nothing
        // is attached; the caller must place getRoot() itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static UiRelationFriendEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is given to the inflater with attachToRoot false, so it only supplies layout
        // params; the explicit addView below does the attaching, and bind then sees the same root
        // either way.
        View root = inflater.inflate(R.layout.ui_relation_friend_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static UiRelationFriendEditBinding bind(@NonNull View rootView) {
        // Each lookup records its id first, so a missing view can be reported by name.
        int id;
        // Checked in the order input_text_num, relation_editText, relation_friend_avatar,
        // relation_friend_name; a null result skips the remaining lookups and the return below.
        missingId: {
            id = R.id.input_text_num;
            TextView inputTextNum = rootView.findViewById(id);
            if (inputTextNum == null) {
                break missingId;
            }

            id = R.id.relation_editText;
            EditText relationEditText = rootView.findViewById(id);
            if (relationEditText == null) {
                break missingId;
            }

            id = R.id.relation_friend_avatar;
            CircleWebImageProxyView relationFriendAvatar = rootView.findViewById(id);
            if (relationFriendAvatar == null) {
                break missingId;
            }

            id = R.id.relation_friend_name;
            TextView relationFriendName = rootView.findViewById(id);
            if (relationFriendName == null) {
                break missingId;
            }

            return new UiRelationFriendEditBinding((RelativeLayout) rootView, inputTextNum, relationEditText,
                    relationFriendAvatar, relationFriendName);
        }
        // Only a break reaches this line, so id holds the id that failed and getResourceName turns
        // it into a readable name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
