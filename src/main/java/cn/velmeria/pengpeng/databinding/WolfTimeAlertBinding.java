/*
 * Binds the wolf_time_alert layout: a RelativeLayout root with an arrow image and two TextViews,
 * one for the alert and one for its content. The inflate overloads create the tree, optionally
 * append it to a parent, and hand the root to bind. bind checks the three ids in order and throws
 * a NullPointerException naming the first one missing.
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

public final class WolfTimeAlertBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final ImageView imgWolfTimeAlertArrow;
    @NonNull
    public final TextView textWolfTimeAlert;
    @NonNull
    public final TextView textWolfTimeAlertContent;

    /**
     * Private, so instances come only from bind after every view has been found non-null.
     */
    private WolfTimeAlertBinding(@NonNull RelativeLayout rootView, @NonNull ImageView imgWolfTimeAlertArrow,
                                 @NonNull TextView textWolfTimeAlert, @NonNull TextView textWolfTimeAlertContent) {
        this.rootView = rootView;
        this.imgWolfTimeAlertArrow = imgWolfTimeAlertArrow;
        this.textWolfTimeAlert = textWolfTimeAlert;
        this.textWolfTimeAlertContent = textWolfTimeAlertContent;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WolfTimeAlertBinding inflate(@NonNull LayoutInflater inflater) {
        // Null parent and false: the root is inflated with no parent layout params and left
        // unattached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WolfTimeAlertBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                               boolean attachToParent) {
        // False keeps the inflater from attaching the view while a non-null parent still supplies
        // layout params; attachToParent true needs parent to be non-null for addView.
        View root = inflater.inflate(R.layout.wolf_time_alert, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WolfTimeAlertBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Each break skips the return and reaches the throw with id holding the missing view; if
        // the arrow and the content are both absent, only the arrow is named because it is checked
        // first.
        missingId:
        {
            id = R.id.img_wolf_time_alert_arrow;
            ImageView imgWolfTimeAlertArrow = rootView.findViewById(id);
            if (imgWolfTimeAlertArrow == null) {
                break missingId;
            }

            id = R.id.text_wolf_time_alert;
            TextView textWolfTimeAlert = rootView.findViewById(id);
            if (textWolfTimeAlert == null) {
                break missingId;
            }

            id = R.id.text_wolf_time_alert_content;
            TextView textWolfTimeAlertContent = rootView.findViewById(id);
            if (textWolfTimeAlertContent == null) {
                break missingId;
            }

            // Reached only after all three lookups succeeded; the cast throws ClassCastException
            // if the root is not a RelativeLayout.
            return new WolfTimeAlertBinding((RelativeLayout) rootView, imgWolfTimeAlertArrow, textWolfTimeAlert,
                    textWolfTimeAlertContent);
        }
        // getResourceName gives the id's full package:type/entry name, so the exception says which
        // view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
