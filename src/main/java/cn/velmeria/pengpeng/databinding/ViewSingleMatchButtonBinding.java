/*
 * Binds the view_single_match_button layout into a holder for its RelativeLayout root plus
 * bt_single_match_acc, iv_bg and lineView. Instances come only from inflate or bind, because the
 * constructor is private, so every holder has passed the lookups in bind. bind tries the three ids
 * in that order and stops at the first one that resolves to null.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import call.singlematch.widget.SingleMatchLineView;

import cn.velmeria.pengpeng.R;

public final class ViewSingleMatchButtonBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;
    @NonNull
    public final Button btSingleMatchAcc;
    @NonNull
    public final ImageView ivBg;
    @NonNull
    public final SingleMatchLineView lineView;

    private ViewSingleMatchButtonBinding(@NonNull RelativeLayout rootView, @NonNull Button btSingleMatchAcc, @NonNull ImageView ivBg,
                                         @NonNull SingleMatchLineView lineView) {
        this.rootView = rootView;
        this.btSingleMatchAcc = btSingleMatchAcc;
        this.ivBg = ivBg;
        this.lineView = lineView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewSingleMatchButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewSingleMatchButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The view is first built without attaching, then added with addView when asked, so bind
        // always receives the layout's own root rather than the parent.
        View root = inflater.inflate(R.layout.view_single_match_button, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewSingleMatchButtonBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block has one normal exit, the return at its end; each break jumps past it
        // straight to the throw.
        missingId:
        {
            id = R.id.bt_single_match_acc;
            Button btSingleMatchAcc = rootView.findViewById(id);
            if (btSingleMatchAcc == null) {
                break missingId;
            }

            id = R.id.iv_bg;
            ImageView ivBg = rootView.findViewById(id);
            if (ivBg == null) {
                break missingId;
            }

            // findViewById casts to the declared type, so a view with this id that is not a
            // SingleMatchLineView throws ClassCastException here rather than at first use.
            id = R.id.lineView;
            SingleMatchLineView lineView = rootView.findViewById(id);
            if (lineView == null) {
                break missingId;
            }

            return new ViewSingleMatchButtonBinding((RelativeLayout) rootView, btSingleMatchAcc,
                    ivBg, lineView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
