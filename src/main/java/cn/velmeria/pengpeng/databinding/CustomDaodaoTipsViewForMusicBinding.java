/*
 * Gives typed access to the three tip images in R.layout.custom_daodao_tips_view_for_music,
 * inflated as its own tree rather than into a parent. bind looks up the same three ids as
 * CustomDaodaoTipsViewBinding. Unlike that binding, this one requires a LinearLayout root and can
 * be created detached.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class CustomDaodaoTipsViewForMusicBinding implements ViewBinding {
    /**
     * Top view of this layout. bind casts it to LinearLayout, so binding a tree whose top view has
     * another type throws ClassCastException.
     */
    private final LinearLayout rootView;

    public final ImageView daodaoTipsViewGrabFlower;

    public final ImageView daodaoTipsViewLike;

    public final ImageView daodaoTipsViewNewSms;

    private CustomDaodaoTipsViewForMusicBinding(LinearLayout rootView,
            ImageView daodaoTipsViewGrabFlower, ImageView daodaoTipsViewLike,
            ImageView daodaoTipsViewNewSms) {
        this.rootView = rootView;
        this.daodaoTipsViewGrabFlower = daodaoTipsViewGrabFlower;
        this.daodaoTipsViewLike = daodaoTipsViewLike;
        this.daodaoTipsViewNewSms = daodaoTipsViewNewSms;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static CustomDaodaoTipsViewForMusicBinding inflate(LayoutInflater inflater) {
        // A null parent is safe here only because attachToParent is false, so addView is never
        // reached.
        return inflate(inflater, null, false);
    }

    public static CustomDaodaoTipsViewForMusicBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.custom_daodao_tips_view_for_music, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CustomDaodaoTipsViewForMusicBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
            // Lookups run grab-flower, like, then new-sms; when several ids are missing, only the
            // first in that order is named in the exception.
            id = R.id.daodao_tips_view_grab_flower;
            ImageView daodaoTipsViewGrabFlower = rootView.findViewById(id);
            if (daodaoTipsViewGrabFlower == null) {
                break missingId;
            }

            id = R.id.daodao_tips_view_like;
            ImageView daodaoTipsViewLike = rootView.findViewById(id);
            if (daodaoTipsViewLike == null) {
                break missingId;
            }

            id = R.id.daodao_tips_view_new_sms;
            ImageView daodaoTipsViewNewSms = rootView.findViewById(id);
            if (daodaoTipsViewNewSms == null) {
                break missingId;
            }

            return new CustomDaodaoTipsViewForMusicBinding((LinearLayout) rootView, daodaoTipsViewGrabFlower,
                    daodaoTipsViewLike, daodaoTipsViewNewSms);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName gives the package-qualified name, such as one ending in
        // id/daodao_tips_view_like, instead of the raw integer.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
