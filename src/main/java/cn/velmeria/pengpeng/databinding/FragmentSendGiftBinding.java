/*
 * Binds the fragment_send_gift layout to typed fields. inflate builds the layout and hands its
 * root to bind, which looks up four child views by id and builds the binding only when all of them
 * are found. A missing view stops bind with a NullPointerException carrying that view's resource
 * name. The root is stored twice: as rootView for getRoot and as the public rootLayout field.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import chatroom.core.widget.AutoScrollTextView;

import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import gift.widget.GiftSendView;

public final class FragmentSendGiftBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final WrapHeightGridView giftSendGridView;
    public final GiftSendView giftSendView;
    public final AutoScrollTextView productDesc;
    public final ConstraintLayout rootLayout;
    public final ImageView tvMoreInfo;

    private FragmentSendGiftBinding(ConstraintLayout rootView, WrapHeightGridView giftSendGridView, GiftSendView giftSendView, AutoScrollTextView productDesc, ConstraintLayout rootLayout, ImageView tvMoreInfo) {
        this.rootView = rootView;
        this.giftSendGridView = giftSendGridView;
        this.giftSendView = giftSendView;
        this.productDesc = productDesc;
        this.rootLayout = rootLayout;
        this.tvMoreInfo = tvMoreInfo;
    }

    public static FragmentSendGiftBinding bind(View view) {
        String resourceName;
        missingView: {
            // id of the view currently looked up, reported if it is missing
            int id = R.id.gift_send_grid_view;
            WrapHeightGridView giftSendGridView = view.findViewById(R.id.gift_send_grid_view);
            if (giftSendGridView != null) {
                id = R.id.gift_send_view;
                GiftSendView giftSendView = view.findViewById(R.id.gift_send_view);
                if (giftSendView != null) {
                    id = R.id.productDesc;
                    AutoScrollTextView productDesc = view.findViewById(R.id.productDesc);
                    if (productDesc != null) {
                        // No lookup is made for rootLayout. It is the root view itself, cast to
                        // ConstraintLayout, so it refers to the same object as rootView. The cast
                        // fails unless bind is given the layout's root.
                        ConstraintLayout rootLayout = (ConstraintLayout)view;
                        id = R.id.tvMoreInfo;
                        ImageView tvMoreInfo = view.findViewById(R.id.tvMoreInfo);
                        if (tvMoreInfo != null) {
                            return new FragmentSendGiftBinding((ConstraintLayout)view, giftSendGridView, giftSendView, productDesc, rootLayout, tvMoreInfo);
                        }
                        // A missing tvMoreInfo leaves through here, and the code after the block
                        // reports it with its own id.
                        break missingView;
                    }
                }
            }

            resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        resourceName = view.getResources().getResourceName(R.id.tvMoreInfo);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentSendGiftBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentSendGiftBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Always inflated unattached and added by hand, so bind sees the layout root. parent must
        // be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_send_gift, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}
