/*
 * Gives typed access to the root RelativeLayout and nine child views of the
 * view_profile_accompany_top4_2 layout, held in final fields set once by the private constructor.
 * Both inflate overloads inflate the layout detached, optionally add it to a parent, and hand it
 * to bind. bind resolves every child by id and either returns a binding or throws, so a returned
 * instance never holds a null view.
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

public final class ViewProfileAccompanyTop42Binding implements ViewBinding {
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
     * kept as a plain View, so only View methods are available on it without a cast.
     */
    public final View accompanyRankMasterPosition;

    private ViewProfileAccompanyTop42Binding(RelativeLayout rootView, CircleWebImageProxyView accompanyRank1, TextView accompanyRank1UserName, CircleWebImageProxyView accompanyRank2, TextView accompanyRank2UserName, CircleWebImageProxyView accompanyRank3, TextView accompanyRank3UserName, CircleWebImageProxyView accompanyRank4, TextView accompanyRank4UserName, View accompanyRankMasterPosition) {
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
     * children are looked up in a fixed order (each rank's CircleWebImageProxyView then its
     * TextView for ranks 1 to 4, then the master position view), and the first null stops the
     * chain. Example: if ranks 1 to 3 resolve but accompany_rank_4 is absent, missingId still
     * holds R.id.accompany_rank_4 when control falls out of the nesting.
     */
    public static ViewProfileAccompanyTop42Binding bind(View view) {
        // id of the view currently looked up, reported if it is missing
        int missingId = R.id.accompany_rank_1;
        // findViewById searches this view and its descendants, so an id duplicated in the subtree
        // yields whichever match is found first.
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
                                            // the cast happens only after all nine lookups
                                            // succeed; a root that is not a RelativeLayout throws
                                            // ClassCastException here rather than the missing-view
                                            // error.
                                            return new ViewProfileAccompanyTop42Binding((RelativeLayout) view, accompanyRank1, accompanyRank1UserName, accompanyRank2, accompanyRank2UserName, accompanyRank3, accompanyRank3UserName, accompanyRank4, accompanyRank4UserName, accompanyRankMasterPosition);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // getResourceName turns the numeric id into its resource name, so the message names the
        // child that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }

    /**
     * with no parent, the root's layout params are not resolved against any container, and the
     * view stays detached until the caller adds getRoot() somewhere.
     */
    public static ViewProfileAccompanyTop42Binding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * the parent is used only to resolve the root's layout params; attaching is done by hand
     * below.
     */
    public static ViewProfileAccompanyTop42Binding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View view = layoutInflater.inflate(R.layout.view_profile_accompany_top4_2, viewGroup, false);
        // attachToParent true with a null viewGroup throws NullPointerException at addView. The
        // view is added before bind runs, so a missing child throws after the view is already in
        // the parent.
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
