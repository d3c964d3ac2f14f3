/*
 * Wraps the view_friend_select_empty layout, whose root is also its only bound view, so rootView
 * and rlFriendSelectEmpty always refer to the same RelativeLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import java.util.Objects;

public final class ViewFriendSelectEmptyBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final RelativeLayout rlFriendSelectEmpty;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    private ViewFriendSelectEmptyBinding(RelativeLayout rootView, RelativeLayout rlFriendSelectEmpty) {
        this.rootView = rootView;
        this.rlFriendSelectEmpty = rlFriendSelectEmpty;
    }

    public static ViewFriendSelectEmptyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * The parent is passed to the inflater only for layout params. A true attachToParent requires
     * a non-null parent.
     */
    public static ViewFriendSelectEmptyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_friend_select_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    /**
     * No child lookup happens here. A null view fails at requireNonNull, and a root that is not a
     * RelativeLayout fails at the cast with ClassCastException.
     */
    public static ViewFriendSelectEmptyBinding bind(View rootView) {
        Objects.requireNonNull(rootView, "rootView");

        RelativeLayout rlFriendSelectEmpty = (RelativeLayout) rootView;

        return new ViewFriendSelectEmptyBinding((RelativeLayout) rootView, rlFriendSelectEmpty);
    }
}
