/*
 * Binds R.layout.item_dialog_video_choose: a RelativeLayout root holding an ImageView
 * (item_dialog_choose_radiobtn) and a TextView (item_dialog_choose_txt). The inflate overloads
 * create the tree and feed it to bind, which resolves both children or throws. getRoot returns the
 * root bind was given.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class ItemDialogVideoChooseBinding implements ViewBinding {

    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView itemDialogChooseRadiobtn;

    @NonNull
    public final TextView itemDialogChooseTxt;

    private ItemDialogVideoChooseBinding(@NonNull RelativeLayout rootView, @NonNull ImageView itemDialogChooseRadiobtn, @NonNull TextView itemDialogChooseTxt) {
        this.rootView = rootView;
        this.itemDialogChooseRadiobtn = itemDialogChooseRadiobtn;
        this.itemDialogChooseTxt = itemDialogChooseTxt;
    }

    @NonNull
    public static ItemDialogVideoChooseBinding bind(@NonNull View view) {
        // id holds the id currently being looked up, so the thrown message names the child that is
        // absent.
        int id = R.id.item_dialog_choose_radiobtn;
        // The generic findViewById result is cast to ImageView on assignment, so a view with this
        // id but another type throws ClassCastException instead of yielding null.
        ImageView itemDialogChooseRadiobtn = view.findViewById(R.id.item_dialog_choose_radiobtn);
        if (itemDialogChooseRadiobtn != null) {
            id = R.id.item_dialog_choose_txt;
            TextView itemDialogChooseTxt = view.findViewById(R.id.item_dialog_choose_txt);
            if (itemDialogChooseTxt != null) {
                // A root that is not a RelativeLayout throws ClassCastException here, even when
                // both children exist.
                return new ItemDialogVideoChooseBinding((RelativeLayout) view, itemDialogChooseRadiobtn, itemDialogChooseTxt);
            }
        }
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @NonNull
    public static ItemDialogVideoChooseBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Without a parent, the root gets no parent-derived layout params and is not attached
        // anywhere until a caller adds it.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static ItemDialogVideoChooseBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the RelativeLayout itself; with true it
        // would return viewGroup, and bind would cast the wrong view.
        View inflate = layoutInflater.inflate(R.layout.item_dialog_video_choose, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
