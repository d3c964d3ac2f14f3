/*
 * Attaches the tips layout, R.layout.custom_daodao_tips_view, directly into a caller-supplied
 * parent and binds three image views found inside it. Unlike the other bindings here, there is no
 * detached inflate: the parent itself becomes the binding's root.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import java.util.Objects;

public final class CustomDaodaoTipsViewBinding implements ViewBinding {
    /**
     * Kept as plain View because bind accepts any container without a cast, and inflate passes in
     * the parent.
     */
    private final View rootView;

    public final ImageView daodaoTipsViewGrabFlower;

    public final ImageView daodaoTipsViewLike;

    public final ImageView daodaoTipsViewNewSms;

    private CustomDaodaoTipsViewBinding(View rootView,
            ImageView daodaoTipsViewGrabFlower, ImageView daodaoTipsViewLike,
            ImageView daodaoTipsViewNewSms) {
        this.rootView = rootView;
        this.daodaoTipsViewGrabFlower = daodaoTipsViewGrabFlower;
        this.daodaoTipsViewLike = daodaoTipsViewLike;
        this.daodaoTipsViewNewSms = daodaoTipsViewNewSms;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static CustomDaodaoTipsViewBinding inflate(LayoutInflater inflater,
            ViewGroup parent) {
        // Required because the two-argument inflate below attaches the layout to parent and the
        // binding needs parent as its root; a null parent fails here with the message "parent".
        Objects.requireNonNull(parent, "parent");
        inflater.inflate(R.layout.custom_daodao_tips_view, parent);
        // bind searches the whole parent, so if parent already held views with the same ids from
        // an earlier inflate, findViewById may return those instead of the new ones.
        return bind(parent);
    }

    public static CustomDaodaoTipsViewBinding bind(View rootView) {
        // Leaves the block with id set to the first view that is missing.
        int id;
        missingId: {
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

            return new CustomDaodaoTipsViewBinding(rootView, daodaoTipsViewGrabFlower, daodaoTipsViewLike,
                    daodaoTipsViewNewSms);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
