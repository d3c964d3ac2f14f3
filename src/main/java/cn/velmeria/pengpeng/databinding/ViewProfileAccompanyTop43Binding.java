/*
 * Holds the root RelativeLayout of the view_profile_accompany_top4_3 layout together with four
 * numbered rank slots, each a CircleWebImageProxyView plus a TextView, and one plain master
 * position View. Callers obtain an instance only through bind or the inflate overloads, which
 * inflate the layout without attaching, add it to a parent on request, then delegate to bind. bind
 * either finds all nine children or throws, so every public field of a returned binding is
 * non-null.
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

public final class ViewProfileAccompanyTop43Binding implements ViewBinding {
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
     * typed only as View, so callers must cast if they need a subclass.
     */
    public final View accompanyRankMasterPosition;

    private ViewProfileAccompanyTop43Binding(RelativeLayout rootView, CircleWebImageProxyView accompanyRank1, TextView accompanyRank1UserName, CircleWebImageProxyView accompanyRank2, TextView accompanyRank2UserName, CircleWebImageProxyView accompanyRank3, TextView accompanyRank3UserName, CircleWebImageProxyView accompanyRank4, TextView accompanyRank4UserName, View accompanyRankMasterPosition) {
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

    /**
     * each lookup first records its id in missingId and only then searches, so when a lookup fails
     * the recorded id is the failing one. Example: a layout lacking accompany_rank_2_user_name
     * passes the first three checks, fails the fourth, and the message names that resource.
     */
    public static ViewProfileAccompanyTop43Binding bind(View view) {
        // id of the view currently looked up, reported if it is missing
        int missingId = R.id.accompany_rank_1;
        // findViewById also matches the view itself and any descendant, so ids must be unique
        // within this subtree for the right child to be picked.
        CircleWebImageProxyView accompanyRank1 = view.findViewById(R.id.accompany_rank_1);
        if (accompanyRank1 != null) {
            missingId = R.id.accompany_rank_1_user_name;
            TextView accompanyRank1UserName = view.findViewById(R.id.accompany_rank_1_user_name);
            if (accompanyRank1UserName != null) {
                missingId = R.id.accompany_rank_2;
                CircleWebImageProxyView accompanyRank2 = view.findViewById(R.id.accompany_rank_2);
                if (accompanyRank2 != null) {
                    missingId = R.id.accompany_rank_2_user_name;
                    TextView accompanyRank2UserName = view.findViewById(R.id.accompany_rank_2_user_name);
                    if (accompanyRank2UserName != null) {
                        missingId = R.id.accompany_rank_3;
                        CircleWebImageProxyView accompanyRank3 = view.findViewById(R.id.accompany_rank_3);
                        if (accompanyRank3 != null) {
                            missingId = R.id.accompany_rank_3_user_name;
                            TextView accompanyRank3UserName = view.findViewById(R.id.accompany_rank_3_user_name);
                            if (accompanyRank3UserName != null) {
                                missingId = R.id.accompany_rank_4;
                                CircleWebImageProxyView accompanyRank4 = view.findViewById(R.id.accompany_rank_4);
                                if (accompanyRank4 != null) {
                                    missingId = R.id.accompany_rank_4_user_name;
                                    TextView accompanyRank4UserName = view.findViewById(R.id.accompany_rank_4_user_name);
                                    if (accompanyRank4UserName != null) {
                                        missingId = R.id.accompany_rank_master_position;
                                        View accompanyRankMasterPosition = view.findViewById(R.id.accompany_rank_master_position);
                                        if (accompanyRankMasterPosition != null) {
                                            // the root is cast only once every child is found; a
                                            // root of another type yields ClassCastException, not
                                            // the missing-view message.
                                            return new ViewProfileAccompanyTop43Binding((RelativeLayout) view, accompanyRank1, accompanyRank1UserName, accompanyRank2, accompanyRank2UserName, accompanyRank3, accompanyRank3UserName, accompanyRank4, accompanyRank4UserName, accompanyRankMasterPosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // reached only when some lookup returned null; the resource name of missingId is appended
        // to the fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * passes a null parent and false, giving a detached root with no layout params taken from a
     * container.
     */
    public static ViewProfileAccompanyTop43Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * inflation is always done with attach false; the parent only supplies layout params for the
     * root.
     */
    public static ViewProfileAccompanyTop43Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.view_profile_accompany_top4_3, viewGroup, false);
        // a null viewGroup with attachToParent true fails at addView with NullPointerException.
        // Because addView precedes bind, a missing child leaves the view attached when the
        // exception propagates.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
