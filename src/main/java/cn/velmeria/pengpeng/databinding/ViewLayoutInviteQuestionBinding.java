/*
 * Binds the view_layout_invite_question layout: a RelativeLayout root with one ImageView. Either
 * inflate overload produces the tree and hands it to bind, which returns a binding only when the
 * image is found and otherwise throws a NullPointerException carrying that id's resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ViewLayoutInviteQuestionBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final ImageView inviteExplainImg;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    private ViewLayoutInviteQuestionBinding(RelativeLayout rootView, ImageView inviteExplainImg) {
        this.rootView = rootView;
        this.inviteExplainImg = inviteExplainImg;
    }

    public static ViewLayoutInviteQuestionBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * When attachToParent is false, the parent is used only for layout params. When it is true,
     * the parent must be non-null for addView.
     */
    public static ViewLayoutInviteQuestionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_layout_invite_question, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewLayoutInviteQuestionBinding bind(View rootView) {

        int id;
        missingId:
        {
            id = R.id.invite_explain_img;
            ImageView inviteExplainImg = rootView.findViewById(id);
            if (inviteExplainImg == null) {
                break missingId;
            }

            // Casting the root fails with ClassCastException when the root is not a
            // RelativeLayout, even though the image lookup has already succeeded.
            return new ViewLayoutInviteQuestionBinding((RelativeLayout) rootView, inviteExplainImg);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
