/*
 * Binds the item_profile_werewolf layout, whose root is a RelativeLayout holding an info content
 * text, an info title text and a plain View used as a right-hand split line. bind checks the three
 * children in that order and builds the instance only when all of them exist. Any miss ends in a
 * NullPointerException naming the id. The inflate overloads inflate the layout, add it to the
 * parent on request, and finish with bind.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemProfileWerewolfBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final TextView werewoflInfoContent;

    public final TextView werewoflInfoTitle;

    /**
     * 右侧分割线
     */
    public final View werewolfRightSplitLine;

    private ItemProfileWerewolfBinding(RelativeLayout rootView, TextView werewoflInfoContent,
                                       TextView werewoflInfoTitle, View werewolfRightSplitLine) {
        this.rootView = rootView;
        this.werewoflInfoContent = werewoflInfoContent;
        this.werewoflInfoTitle = werewoflInfoTitle;
        this.werewolfRightSplitLine = werewolfRightSplitLine;
    }

    /**
     * The root is cast to RelativeLayout, so a view of another type fails with a
     * ClassCastException even after all lookups succeed.
     */
    public static ItemProfileWerewolfBinding bind(View view) {
        int id;
        // Leaving this block without returning means some lookup failed. No explicit break is
        // needed, because control falls out of the nested ifs to the throw.
        missingId: {
            id = R.id.werewofl_info_content;
            TextView werewoflInfoContent = view.findViewById(R.id.werewofl_info_content);
            if (werewoflInfoContent != null) {
                id = R.id.werewofl_info_title;
                TextView werewoflInfoTitle = view.findViewById(R.id.werewofl_info_title);
                if (werewoflInfoTitle != null) {
                    id = R.id.werewolf_right_split_line;
                    // The split line is typed as plain View, so any view class with this id passes
                    // the check.
                    View werewolfRightSplitLine = view.findViewById(R.id.werewolf_right_split_line);
                    if (werewolfRightSplitLine != null) {
                        return new ItemProfileWerewolfBinding((RelativeLayout) view, werewoflInfoContent,
                                werewoflInfoTitle, werewolfRightSplitLine);
                    }
                }
            }
        }
        String missingId1 = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId1));
    }

    public static ItemProfileWerewolfBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemProfileWerewolfBinding inflate(LayoutInflater inflater, ViewGroup parent,
                                                     boolean attachToParent) {
        View root = inflater.inflate(R.layout.item_profile_werewolf, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
