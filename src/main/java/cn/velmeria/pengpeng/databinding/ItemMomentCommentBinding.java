/*
 * Binds the item_moment_comment layout: a LinearLayout root with a CircleWebImageProxyView avatar
 * and three TextViews for commit_dt, content and user_name. inflate builds the tree and calls
 * bind. bind resolves all four children or throws, so the public fields are set only on a complete
 * layout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ItemMomentCommentBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CircleWebImageProxyView avatar;

    public final TextView commitDt;

    public final TextView content;

    public final TextView userName;

    private ItemMomentCommentBinding(LinearLayout rootView, CircleWebImageProxyView avatar, TextView commitDt, TextView content, TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.commitDt = commitDt;
        this.content = content;
        this.userName = userName;
    }

    /**
     * Order of checks is avatar, commit_dt, content, user_name. For example, if the avatar is
     * missing, the error names avatar regardless of the other three, which are not looked up.
     */
    public static ItemMomentCommentBinding bind(View view) {
        int id;
        CircleWebImageProxyView avatar = view.findViewById(R.id.avatar);
        if (avatar != null) {
            TextView commitDt = view.findViewById(R.id.commit_dt);
            if (commitDt != null) {
                TextView content = view.findViewById(R.id.content);
                if (content != null) {
                    TextView userName = view.findViewById(R.id.user_name);
                    if (userName != null) {
                        // The root passed in must be a LinearLayout for this cast to succeed.
                        return new ItemMomentCommentBinding((LinearLayout) view, avatar, commitDt, content, userName);
                    }
                    id = R.id.user_name;
                } else {
                    id = R.id.content;
                }
            } else {
                id = R.id.commit_dt;
            }
        } else {
            id = R.id.avatar;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemMomentCommentBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout parameters only; attaching happens via addView when
     * attachToParent is true, and fails with NullPointerException if viewGroup is null.
     */
    public static ItemMomentCommentBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_moment_comment, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
