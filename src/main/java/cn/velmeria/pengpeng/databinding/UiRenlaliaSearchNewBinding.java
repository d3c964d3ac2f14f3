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

/**
 * Binding for the newer search screen with ten required children under a RelativeLayout root.
 */
public final class UiRenlaliaSearchNewBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final SearchClearableEditText etSearchNew;
    public final TextView friendSearchNew;
    public final PtrWithListView listFriendNew;
    public final View searchFriendHiddenViewNew;
    public final TextView searchFriendNoDataTip;
    public final RelativeLayout searchFriendNoDataViewNew;
    public final LinearLayout searchInvitLayout;
    public final RelativeLayout searchInvitLayoutRoot;
    public final TextView searchMyIdTip;
    public final LinearLayout renlaliaRootViewNew;

    /**
     * Constructor parameters follow field order; swapping two of the same type, such as the
     * TextViews or LinearLayouts, compiles but binds the wrong view.
     */
    private UiRenlaliaSearchNewBinding(RelativeLayout relativeLayout, SearchClearableEditText searchClearableEditText, TextView textView, PtrWithListView ptrWithListView, View view, TextView textView2, RelativeLayout relativeLayout2, LinearLayout linearLayout, RelativeLayout relativeLayout3, TextView textView3, LinearLayout linearLayout2) {
        this.rootView = relativeLayout;
        this.etSearchNew = searchClearableEditText;
        this.friendSearchNew = textView;
        this.listFriendNew = ptrWithListView;
        this.searchFriendHiddenViewNew = view;
        this.searchFriendNoDataTip = textView2;
        this.searchFriendNoDataViewNew = relativeLayout2;
        this.searchInvitLayout = linearLayout;
        this.searchInvitLayoutRoot = relativeLayout3;
        this.searchMyIdTip = textView3;
        this.renlaliaRootViewNew = linearLayout2;
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static UiRenlaliaSearchNewBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The parent supplies layout params during inflation; attachment happens only when the flag is
     * true, and then the parent must be non-null.
     */
    public static UiRenlaliaSearchNewBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        View inflate = layoutInflater.inflate(R.layout.ui_renlalia_search_new, viewGroup, false);
        if (z) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    /**
     * Each nested check overwrites the ID first, so the thrown message names the exact view that
     * was absent.
     */
    public static UiRenlaliaSearchNewBinding bind(View view) {
        int id = R.id.et_search_new;
        SearchClearableEditText searchClearableEditText = (SearchClearableEditText) view.findViewById(R.id.et_search_new);
        if (searchClearableEditText != null) {
            id = R.id.friend_search_new;
            TextView textView = (TextView) view.findViewById(R.id.friend_search_new);
            if (textView != null) {
                id = R.id.list_friend_new;
                PtrWithListView ptrWithListView = (PtrWithListView) view.findViewById(R.id.list_friend_new);
                if (ptrWithListView != null) {
                    id = R.id.search_friend_hidden_view_new;
                    // Typed as View because the layout may use any widget here; only its presence
                    // is checked.
                    View hiddenView = view.findViewById(R.id.search_friend_hidden_view_new);
                    if (hiddenView != null) {
                        id = R.id.search_friend_no_data_tip;
                        TextView textView2 = (TextView) view.findViewById(R.id.search_friend_no_data_tip);
                        if (textView2 != null) {
                            id = R.id.search_friend_no_data_view_new;
                            RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.search_friend_no_data_view_new);
                            if (relativeLayout != null) {
                                id = R.id.search_invit_layout;
                                LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.search_invit_layout);
                                if (linearLayout != null) {
                                    id = R.id.search_invit_layout_root;
                                    RelativeLayout relativeLayout2 = (RelativeLayout) view.findViewById(R.id.search_invit_layout_root);
                                    if (relativeLayout2 != null) {
                                        id = R.id.search_my_id_tip;
                                        TextView textView3 = (TextView) view.findViewById(R.id.search_my_id_tip);
                                        if (textView3 != null) {
                                            id = R.id.renlalia_root_view_new;
                                            LinearLayout linearLayout2 = (LinearLayout) view.findViewById(R.id.renlalia_root_view_new);
                                            if (linearLayout2 != null) {
                                                // Reached only when all ten lookups succeed; the
                                                // root must also be a RelativeLayout for the cast.
                                                return new UiRenlaliaSearchNewBinding((RelativeLayout) view, searchClearableEditText, textView, ptrWithListView, hiddenView, textView2, relativeLayout, linearLayout, relativeLayout2, textView3, linearLayout2);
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
        // Any null lookup falls through to here; the thrown type is NullPointerException even
        // though it reports a missing view.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
