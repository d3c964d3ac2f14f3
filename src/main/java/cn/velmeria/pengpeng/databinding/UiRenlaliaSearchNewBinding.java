/*
 * Binds the ui_renlalia_search_new layout, a RelativeLayout root with ten bound children. The two
 * inflate overloads only create and optionally attach the tree. bind does all ten lookups in the
 * order the constructor takes its arguments, then either returns a binding holding every child or
 * throws, naming the first one not found. The constructor is private, so instances come only from
 * these factories.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import renlalia.widget.SearchClearableEditText;

public final class UiRenlaliaSearchNewBinding implements ViewBinding {
    /**
     * Exposed as RelativeLayout by getRoot; bind stores the view it was given here after casting.
     */
    private final RelativeLayout rootView;
    public final SearchClearableEditText etSearchNew;
    public final TextView friendSearchNew;
    public final PtrWithListView listFriendNew;
    /**
     * Plain View type, so whatever view class carries this ID is accepted.
     */
    public final View searchFriendHiddenViewNew;
    public final TextView searchFriendNoDataTip;
    public final RelativeLayout searchFriendNoDataViewNew;
    public final LinearLayout searchInvitLayout;
    public final RelativeLayout searchInvitLayoutRoot;
    public final TextView searchMyIdTip;
    public final LinearLayout renlaliaRootViewNew;

    private UiRenlaliaSearchNewBinding(RelativeLayout rootView, SearchClearableEditText etSearchNew, TextView friendSearchNew, PtrWithListView listFriendNew, View searchFriendHiddenViewNew, TextView searchFriendNoDataTip, RelativeLayout searchFriendNoDataViewNew, LinearLayout searchInvitLayout, RelativeLayout searchInvitLayoutRoot, TextView searchMyIdTip, LinearLayout renlaliaRootViewNew) {
        this.rootView = rootView;
        this.etSearchNew = etSearchNew;
        this.friendSearchNew = friendSearchNew;
        this.listFriendNew = listFriendNew;
        this.searchFriendHiddenViewNew = searchFriendHiddenViewNew;
        this.searchFriendNoDataTip = searchFriendNoDataTip;
        this.searchFriendNoDataViewNew = searchFriendNoDataViewNew;
        this.searchInvitLayout = searchInvitLayout;
        this.searchInvitLayoutRoot = searchInvitLayoutRoot;
        this.searchMyIdTip = searchMyIdTip;
        this.renlaliaRootViewNew = renlaliaRootViewNew;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaSearchNewBinding inflate(LayoutInflater layoutInflater) {
        // Inflates with no parent and no attaching; equivalent to passing null and false to the
        // three-argument overload.
        return inflate(layoutInflater, null, false);
    }

    public static UiRenlaliaSearchNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // The parent goes to the inflater only for layout params, since attachToRoot is false;
        // attaching happens in the addView below, which needs viewGroup non-null whenever
        // attachToParent is true.
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_search_new, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    public static UiRenlaliaSearchNewBinding bind(View view) {
        // id is set to each ID just before its lookup, so the throw reports the first missing
        // view; if the first eight views exist and search_my_id_tip is missing, id holds
        // search_my_id_tip when the nested checks fall through. Views after the missing one are
        // never looked up.
        int id = R.id.et_search_new;
        SearchClearableEditText etSearchNew = view.findViewById(R.id.et_search_new);
        if (etSearchNew != null) {
            id = R.id.friend_search_new;
            TextView friendSearchNew = view.findViewById(R.id.friend_search_new);
            if (friendSearchNew != null) {
                id = R.id.list_friend_new;
                PtrWithListView listFriendNew = view.findViewById(R.id.list_friend_new);
                if (listFriendNew != null) {
                    id = R.id.search_friend_hidden_view_new;
                    // Named hiddenView locally but stored in the searchFriendHiddenViewNew field.
                    View hiddenView = view.findViewById(R.id.search_friend_hidden_view_new);
                    if (hiddenView != null) {
                        id = R.id.search_friend_no_data_tip;
                        TextView searchFriendNoDataTip = view.findViewById(R.id.search_friend_no_data_tip);
                        if (searchFriendNoDataTip != null) {
                            id = R.id.search_friend_no_data_view_new;
                            RelativeLayout searchFriendNoDataViewNew = view.findViewById(R.id.search_friend_no_data_view_new);
                            if (searchFriendNoDataViewNew != null) {
                                id = R.id.search_invit_layout;
                                LinearLayout searchInvitLayout = view.findViewById(R.id.search_invit_layout);
                                if (searchInvitLayout != null) {
                                    id = R.id.search_invit_layout_root;
                                    RelativeLayout searchInvitLayoutRoot = view.findViewById(R.id.search_invit_layout_root);
                                    if (searchInvitLayoutRoot != null) {
                                        id = R.id.search_my_id_tip;
                                        TextView searchMyIdTip = view.findViewById(R.id.search_my_id_tip);
                                        if (searchMyIdTip != null) {
                                            id = R.id.renlalia_root_view_new;
                                            LinearLayout renlaliaRootViewNew = view.findViewById(R.id.renlalia_root_view_new);
                                            if (renlaliaRootViewNew != null) {
                                                // Unchecked cast: a root that is not a
                                                // RelativeLayout throws ClassCastException rather
                                                // than reaching the NullPointerException below.
                                                return new UiRenlaliaSearchNewBinding((RelativeLayout) view, etSearchNew, friendSearchNew, listFriendNew, hiddenView, searchFriendNoDataTip, searchFriendNoDataViewNew, searchInvitLayout, searchInvitLayoutRoot, searchMyIdTip, renlaliaRootViewNew);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns id into its full
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
