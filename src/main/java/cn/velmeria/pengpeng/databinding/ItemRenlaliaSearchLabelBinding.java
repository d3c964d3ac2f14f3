/*
 * Gives typed, checked access to the six query views of an item_renlalia_search_label row.
 * Inflation produces the row root and hands it to bind. bind finds each view in a fixed order and
 * throws naming the first missing id, so a binding exists only when all six are present. The
 * fields and getRoot then return those same view objects.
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

/**
 * Typed view references for item_renlalia_search_label, sharing several query ids with the search
 * item but adding query_label.
 */
public final class ItemRenlaliaSearchLabelBinding implements ViewBinding {
    public final CircleWebImageProxyView queryAvatar;
    /**
     * query_label is the one required view here that item_renlalia_search does not bind, so a
     * layout without it fails in bind.
     */
    public final TextView queryLabel;
    public final TextView queryLocation;
    public final TextView queryNickname;
    public final TextView querySexAndAge;
    public final TextView querySignature;
    private final LinearLayout rootView;

    /**
     * Private, so instances come only from bind, with non-null references for every argument.
     */
    private ItemRenlaliaSearchLabelBinding(LinearLayout rootView, CircleWebImageProxyView queryAvatar, TextView queryLabel, TextView queryLocation, TextView queryNickname, TextView querySexAndAge, TextView querySignature) {
        this.rootView = rootView;
        this.queryAvatar = queryAvatar;
        this.queryLabel = queryLabel;
        this.queryLocation = queryLocation;
        this.queryNickname = queryNickname;
        this.querySexAndAge = querySexAndAge;
        this.querySignature = querySignature;
    }

    public static ItemRenlaliaSearchLabelBinding bind(View view) {
        // Takes the first id whose lookup failed; the single throw at the end reports it.
        int id;
        // Lookups stop at the first null; if query_avatar and query_label are both missing, only
        // query_avatar is reported.
        CircleWebImageProxyView queryAvatar = view.findViewById(R.id.query_avatar);
        if (queryAvatar != null) {
            TextView queryLabel = view.findViewById(R.id.query_label);
            if (queryLabel != null) {
                TextView queryLocation = view.findViewById(R.id.query_location);
                if (queryLocation != null) {
                    TextView queryNickname = view.findViewById(R.id.query_nickname);
                    if (queryNickname != null) {
                        TextView querySexAndAge = view.findViewById(R.id.query_sex_and_age);
                        if (querySexAndAge != null) {
                            TextView querySignature = view.findViewById(R.id.query_signature);
                            if (querySignature != null) {
                                // Reached only after all six lookups succeed; a root that is not a
                                // LinearLayout then throws ClassCastException.
                                return new ItemRenlaliaSearchLabelBinding((LinearLayout) view, queryAvatar, queryLabel, queryLocation, queryNickname, querySexAndAge, querySignature);
                            }
                            id = R.id.query_signature;
                        } else {
                            id = R.id.query_sex_and_age;
                        }
                    } else {
                        id = R.id.query_nickname;
                    }
                } else {
                    id = R.id.query_location;
                }
            } else {
                id = R.id.query_label;
            }
        } else {
            id = R.id.query_avatar;
        }
        // The message names the id through the view's Resources as package:type/entry rather than
        // as an integer.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with no parent, so the root is left detached and without parent-derived layout
     * params.
     */
    public static ItemRenlaliaSearchLabelBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * attachToRoot is kept false so bind receives the item root; attachment happens afterwards
     * only when attachToParent is true.
     */
    public static ItemRenlaliaSearchLabelBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_renlalia_search_label, viewGroup, false);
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
