/*
 * Binds R.layout.ui_invitation_rank, a FrameLayout root with one required FrameLayout child found
 * by id. Either inflate overload hands the inflated root to bind, which returns a binding or
 * throws.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class UiInvitationRankBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final FrameLayout invitationRankContainer;

    private UiInvitationRankBinding(FrameLayout rootView, FrameLayout invitationRankContainer) {
        this.rootView = rootView;
        this.invitationRankContainer = invitationRankContainer;
    }

    /**
     * With a single lookup there is no running id variable, so the throw names
     * R.id.invitation_rank_container directly. The root is cast to FrameLayout only after the
     * child is found.
     */
    public static UiInvitationRankBinding bind(View view) {
        FrameLayout invitationRankContainer = view.findViewById(R.id.invitation_rank_container);
        if (invitationRankContainer != null) {
            return new UiInvitationRankBinding((FrameLayout) view, invitationRankContainer);
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(R.id.invitation_rank_container)));
    }

    public static UiInvitationRankBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates with attachToRoot false and calls addView itself, so bind gets the layout's root.
     * Passing true requires a non-null viewGroup.
     */
    public static UiInvitationRankBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ui_invitation_rank, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public FrameLayout getRoot() {
        return this.rootView;
    }
}
