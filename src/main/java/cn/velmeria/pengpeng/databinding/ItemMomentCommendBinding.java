/*
 * Binds the item_moment_commend layout: a LinearLayout root containing a CircleWebImageProxyView
 * avatar, three TextViews and an inner layout_item LinearLayout. The inflate overloads produce the
 * tree and call bind. bind resolves all five children and only then builds the binding. Because of
 * this, code that reads the public fields never sees a null view. getRoot hands back the outer
 * layout.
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

public final class ItemMomentCommendBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final CircleWebImageProxyView avatar;

    public final TextView commitDt;

    public final TextView genderAndAge;

    public final LinearLayout layoutItem;

    public final TextView userName;

    private ItemMomentCommendBinding(LinearLayout rootView, CircleWebImageProxyView avatar, TextView commitDt, TextView genderAndAge, LinearLayout layoutItem, TextView userName) {
        this.rootView = rootView;
        this.avatar = avatar;
        this.commitDt = commitDt;
        this.genderAndAge = genderAndAge;
        this.layoutItem = layoutItem;
        this.userName = userName;
    }

    /**
     * Lookups go avatar, commit_dt, gender_and_age, layout_item, user_name, each guarded by the
     * one before. For example, when only user_name is missing, the other four are found and the
     * error names user_name.
     */
    public static ItemMomentCommendBinding bind(View view) {
        int id;
        CircleWebImageProxyView avatar = view.findViewById(R.id.avatar);
        if (avatar != null) {
            TextView commitDt = view.findViewById(R.id.commit_dt);
            if (commitDt != null) {
                TextView genderAndAge = view.findViewById(R.id.gender_and_age);
                if (genderAndAge != null) {
                    LinearLayout layoutItem = view.findViewById(R.id.layout_item);
                    if (layoutItem != null) {
                        TextView userName = view.findViewById(R.id.user_name);
                        if (userName != null) {
                            // Requires the root to be a LinearLayout; otherwise the cast throws
                            // ClassCastException.
                            return new ItemMomentCommendBinding((LinearLayout) view, avatar, commitDt, genderAndAge, layoutItem, userName);
                        }
                        id = R.id.user_name;
                    } else {
                        id = R.id.layout_item;
                    }
                } else {
                    id = R.id.gender_and_age;
                }
            } else {
                id = R.id.commit_dt;
            }
        } else {
            id = R.id.avatar;
        }
        // Reports just the first missing ID; later IDs are not checked, so several absent views
        // show up one at a time.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemMomentCommendBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Attaches with addView only when asked, after inflation; passing true with a null viewGroup
     * throws NullPointerException.
     */
    public static ItemMomentCommendBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_moment_commend, viewGroup, false);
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
