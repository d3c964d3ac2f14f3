/*
 * Gives typed access to the nine child views of view_profile_accompany_top4_0. These are four
 * CircleWebImageProxyView and TextView pairs numbered 1 to 4, plus a plain View,
 * accompany_rank_master_position. inflate builds the tree from that layout and passes its root to
 * bind, which looks up the nine ids in order and throws on the first one missing. The class
 * matches ViewProfileAccompanyTop41Binding field for field and differs only in the layout resource
 * it inflates, so each of the two layouts must declare all nine ids. The root must be a
 * RelativeLayout.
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

public final class ViewProfileAccompanyTop40Binding implements ViewBinding {

    /**
     * Set from the cast in bind, so a root that is not a RelativeLayout fails there with
     * ClassCastException.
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
     * Typed only as View, so bind accepts any view class carrying this id.
     */
    public final View accompanyRankMasterPosition;

    private ViewProfileAccompanyTop40Binding(RelativeLayout rootView,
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
     * Passes a null parent and does not attach, leaving the root detached and without container
     * layout params.
     */
    public static ViewProfileAccompanyTop40Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflation always uses attachToRoot false so parent contributes only layout params; attaching
     * happens through addView, which throws NullPointerException if attachToParent is true and
     * parent is null.
     */
    public static ViewProfileAccompanyTop40Binding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_profile_accompany_top4_0, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Before each findViewById the id is stored, so a break out of the labeled block leaves id set
     * to the view that came back null. For instance, if accompany_rank_3_user_name is absent, the
     * first five lookups succeed and the sixth returns null. The exception then names
     * accompany_rank_3_user_name, and the later ids are never checked.
     */
    public static ViewProfileAccompanyTop40Binding bind(View rootView) {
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

            return new ViewProfileAccompanyTop40Binding((RelativeLayout) rootView, accompanyRank1,
                    accompanyRank1UserName, accompanyRank2, accompanyRank2UserName, accompanyRank3,
                    accompanyRank3UserName, accompanyRank4, accompanyRank4UserName,
                    accompanyRankMasterPosition);
        }
        // getResourceName turns the int into package:type/name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
