/*
 * Gives typed access to the nine child views of view_profile_accompany_top4_1. These are four
 * numbered CircleWebImageProxyView fields, each with a matching TextView, and one plain View with
 * id accompany_rank_master_position. Apart from its layout resource and class name it mirrors
 * ViewProfileAccompanyTop40Binding, so the same nine ids are required here. inflate builds the
 * tree and hands the root to bind, which checks the ids one by one and either constructs the
 * binding or throws on the first absent id. bind also expects a RelativeLayout root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.CircleWebImageProxyView;

public final class ViewProfileAccompanyTop41Binding implements ViewBinding {

    /**
     * Filled by casting bind's argument, so a root of any other class throws ClassCastException
     * before the constructor runs.
     */
    private final RelativeLayout rootView;

    public final CircleWebImageProxyView accompanyRank1;

    public final TextView accompanyRank1UserName;

    public final CircleWebImageProxyView accompanyRank2;

    public final TextView accompanyRank2UserName;

    public final CircleWebImageProxyView accompanyRank3;

    public final TextView accompanyRank3UserName;

    public final CircleWebImageProxyView accompanyRank4;

    public final TextView accompanyRank4UserName;

    /**
     * Declared as View, so any view class with this id satisfies bind.
     */
    public final View accompanyRankMasterPosition;

    /**
     * Private; bind is the only caller, and it passes only views it has found.
     */
    private ViewProfileAccompanyTop41Binding(RelativeLayout rootView,
            CircleWebImageProxyView accompanyRank1, TextView accompanyRank1UserName,
            CircleWebImageProxyView accompanyRank2, TextView accompanyRank2UserName,
            CircleWebImageProxyView accompanyRank3, TextView accompanyRank3UserName,
            CircleWebImageProxyView accompanyRank4, TextView accompanyRank4UserName,
            View accompanyRankMasterPosition) {
        this.rootView = rootView;
        this.accompanyRank1 = accompanyRank1;
        this.accompanyRank1UserName = accompanyRank1UserName;
        this.accompanyRank2 = accompanyRank2;
        this.accompanyRank2UserName = accompanyRank2UserName;
        this.accompanyRank3 = accompanyRank3;
        this.accompanyRank3UserName = accompanyRank3UserName;
        this.accompanyRank4 = accompanyRank4;
        this.accompanyRank4UserName = accompanyRank4UserName;
        this.accompanyRankMasterPosition = accompanyRankMasterPosition;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Delegates with a null parent, so the root is left detached and without container layout
     * params.
     */
    public static ViewProfileAccompanyTop41Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ViewProfileAccompanyTop41Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // parent is given only so the root gets fitting layout params; attachToRoot stays false
        // and addView attaches it, which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.view_profile_accompany_top4_1, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each id is stored before its lookup, so the break leaves id naming the view that was absent.
     * If accompany_rank_master_position were missing, all eight earlier lookups would succeed and
     * the ninth would break out, so the exception would name that id.
     */
    public static ViewProfileAccompanyTop41Binding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.accompany_rank_1;
            CircleWebImageProxyView accompanyRank1 = rootView.findViewById(id);
            if (accompanyRank1 == null) {
                break missingId;
            }

            id = R.id.accompany_rank_1_user_name;
            TextView accompanyRank1UserName = rootView.findViewById(id);
            if (accompanyRank1UserName == null) {
                break missingId;
            }

            id = R.id.accompany_rank_2;
            CircleWebImageProxyView accompanyRank2 = rootView.findViewById(id);
            if (accompanyRank2 == null) {
                break missingId;
            }

            id = R.id.accompany_rank_2_user_name;
            TextView accompanyRank2UserName = rootView.findViewById(id);
            if (accompanyRank2UserName == null) {
                break missingId;
            }

            id = R.id.accompany_rank_3;
            CircleWebImageProxyView accompanyRank3 = rootView.findViewById(id);
            if (accompanyRank3 == null) {
                break missingId;
            }

            id = R.id.accompany_rank_3_user_name;
            TextView accompanyRank3UserName = rootView.findViewById(id);
            if (accompanyRank3UserName == null) {
                break missingId;
            }

            id = R.id.accompany_rank_4;
            CircleWebImageProxyView accompanyRank4 = rootView.findViewById(id);
            if (accompanyRank4 == null) {
                break missingId;
            }

            id = R.id.accompany_rank_4_user_name;
            TextView accompanyRank4UserName = rootView.findViewById(id);
            if (accompanyRank4UserName == null) {
                break missingId;
            }

            id = R.id.accompany_rank_master_position;
            View accompanyRankMasterPosition = rootView.findViewById(id);
            if (accompanyRankMasterPosition == null) {
                break missingId;
            }

            return new ViewProfileAccompanyTop41Binding((RelativeLayout) rootView, accompanyRank1,
                    accompanyRank1UserName, accompanyRank2, accompanyRank2UserName, accompanyRank3,
                    accompanyRank3UserName, accompanyRank4, accompanyRank4UserName,
                    accompanyRankMasterPosition);
        }
        // Resolving the name gives a package:type/name message instead of a bare integer, which
        // points straight at the id the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
