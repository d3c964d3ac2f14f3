/*
 * Binds the ui_match_game_theme layout, which has a LinearLayout root, to its two children: a
 * PtrWithListView list and a TextView. inflate creates the layout detached, may add it to a
 * parent, and passes it to bind, which requires both IDs and throws naming the first one missing.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

public final class UiMatchGameThemeBinding implements ViewBinding {

    public final PtrWithListView listMatchGameThemes;

    public final TextView matchGameRandomEnter;

    private final LinearLayout rootView;

    /**
     * Private, so bind is its only caller.
     */
    private UiMatchGameThemeBinding(LinearLayout rootView, PtrWithListView listMatchGameThemes, TextView matchGameRandomEnter) {
        this.rootView = rootView;
        this.listMatchGameThemes = listMatchGameThemes;
        this.matchGameRandomEnter = matchGameRandomEnter;
    }

    public static UiMatchGameThemeBinding bind(View view) {
        // id lets the exception name whichever of the two IDs was missing first.
        int id = R.id.list_match_game_themes;
        PtrWithListView listMatchGameThemes = view.findViewById(R.id.list_match_game_themes);
        if (listMatchGameThemes != null) {
            id = R.id.match_game_random_enter;
            TextView matchGameRandomEnter = view.findViewById(R.id.match_game_random_enter);
            if (matchGameRandomEnter != null) {
                // The root is cast to LinearLayout only after both lookups succeed, so another
                // root type throws ClassCastException here.
                return new UiMatchGameThemeBinding((LinearLayout) view, listMatchGameThemes, matchGameRandomEnter);
            }
        }
        // If the list is missing, id still holds R.id.list_match_game_themes and the random-enter
        // view is never looked up.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static UiMatchGameThemeBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override // ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * Inflates detached and then attaches by hand when attachToParent is true. viewGroup must be non-null in
     * that case.
     */
    public static UiMatchGameThemeBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.ui_match_game_theme, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Called after addView, so a failed lookup leaves the root attached to viewGroup.
        return bind(inflate);
    }
}
