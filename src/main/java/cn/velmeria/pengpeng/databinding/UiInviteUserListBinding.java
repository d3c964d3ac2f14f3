/*
 * Binds R.layout.ui_invite_user_list, rooted at a LinearLayout, to three widgets plus an included
 * header. The header's own binding is built by CommonHeaderBinding.bind. All four lookups must
 * succeed before the private constructor runs, and both inflate overloads route through bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiInviteUserListBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final PtrWithListView inviteList;
    public final Button taskContinueInvite;
    public final TextView totalFetchedCoin;
    /**
     * Unlike the other fields, this holds a nested binding rather than a view, so the header's
     * children are reached through it.
     */
    public final CommonHeaderBinding v5CommonHeader;

    private UiInviteUserListBinding(LinearLayout rootView, PtrWithListView inviteList, Button taskContinueInvite, TextView totalFetchedCoin, CommonHeaderBinding v5CommonHeader) {
        this.rootView = rootView;
        this.inviteList = inviteList;
        this.taskContinueInvite = taskContinueInvite;
        this.totalFetchedCoin = totalFetchedCoin;
        this.v5CommonHeader = v5CommonHeader;
    }

    public static UiInviteUserListBinding bind(View view) {
        int id = R.id.invite_list;
        PtrWithListView inviteList = view.findViewById(id);
        if (inviteList != null) {
            id = R.id.task_continue_invite;
            Button taskContinueInvite = view.findViewById(id);
            if (taskContinueInvite != null) {
                id = R.id.total_fetched_coin;
                TextView totalFetchedCoin = view.findViewById(id);
                if (totalFetchedCoin != null) {
                    id = R.id.v5_common_header;
                    // Only the header's root is checked here, as a plain View. Its contents are
                    // resolved by CommonHeaderBinding.bind when the return statement is evaluated,
                    // after the other three views were already found.
                    View commonHeaderView = view.findViewById(id);
                    if (commonHeaderView != null) {
                        return new UiInviteUserListBinding((LinearLayout) view, inviteList, taskContinueInvite, totalFetchedCoin, CommonHeaderBinding.bind(commonHeaderView));
                    }
                }
            }
        }
        // id holds whichever of the four ids was being looked up when null came back. For example,
        // it is R.id.v5_common_header if only the header is absent.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiInviteUserListBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflating with attachToRoot false keeps the returned view as the layout root that bind
     * expects. Passing attachToParent as true requires a non-null viewGroup.
     */
    public static UiInviteUserListBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.ui_invite_user_list, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
