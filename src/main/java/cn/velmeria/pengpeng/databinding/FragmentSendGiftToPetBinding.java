/*
 * Binds the fragment_send_gift_to_pet layout to typed fields for seven of its child views plus its
 * root. inflate builds the layout from its resource and passes the root to bind. bind looks up
 * each child by id in a fixed order and builds the binding only when all seven are found. The
 * first view not found ends bind with a NullPointerException whose message carries that view's
 * resource name.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.widget.ObservableScrollView;
import cn.velmeria.pengpeng.R;

import common.widget.WrapHeightGridView;

import gift.widget.GiftSendView;

public final class FragmentSendGiftToPetBinding implements ViewBinding {
    /**
     * The view passed to bind, cast to LinearLayoutCompat and returned unchanged by getRoot.
     */
    private final LinearLayoutCompat rootView;
    public final CheckBox giftSendAllUser;
    public final RelativeLayout giftSendAllUserLayout;
    public final RecyclerView giftSendAllUserRecyclerview;
    /**
     * Typed as a plain View, so any view class carrying the gift_send_divier id satisfies the
     * lookup.
     */
    public final View giftSendDivier;
    public final WrapHeightGridView giftSendGridView;
    public final ObservableScrollView giftSendScrollView;
    public final GiftSendView giftSendView;

    private FragmentSendGiftToPetBinding(LinearLayoutCompat rootView, CheckBox giftSendAllUser, RelativeLayout giftSendAllUserLayout, RecyclerView giftSendAllUserRecyclerview, View giftSendDivier, WrapHeightGridView giftSendGridView, ObservableScrollView giftSendScrollView, GiftSendView giftSendView) {
        this.rootView = rootView;
        this.giftSendAllUser = giftSendAllUser;
        this.giftSendAllUserLayout = giftSendAllUserLayout;
        this.giftSendAllUserRecyclerview = giftSendAllUserRecyclerview;
        this.giftSendDivier = giftSendDivier;
        this.giftSendGridView = giftSendGridView;
        this.giftSendScrollView = giftSendScrollView;
        this.giftSendView = giftSendView;
    }

    /**
     * Checks the seven ids in the same order as the fields, with one nested check per view.
     * findViewById searches the root and all its descendants, so a matching id anywhere in the
     * tree satisfies a lookup.
     */
    public static FragmentSendGiftToPetBinding bind(View view) {
        String resourceName;
        missingView: {
            // id of the view currently looked up, reported if it is missing
            int id = R.id.gift_send_all_user;
            CheckBox giftSendAllUser = view.findViewById(R.id.gift_send_all_user);
            if (giftSendAllUser != null) {
                id = R.id.gift_send_all_user_layout;
                RelativeLayout giftSendAllUserLayout = view.findViewById(R.id.gift_send_all_user_layout);
                if (giftSendAllUserLayout != null) {
                    id = R.id.gift_send_all_user_recyclerview;
                    RecyclerView giftSendAllUserRecyclerview = view.findViewById(R.id.gift_send_all_user_recyclerview);
                    if (giftSendAllUserRecyclerview != null) {
                        id = R.id.gift_send_divier;
                        View giftSendDivier = view.findViewById(R.id.gift_send_divier);
                        if (giftSendDivier != null) {
                            id = R.id.gift_send_grid_view;
                            WrapHeightGridView giftSendGridView = view.findViewById(R.id.gift_send_grid_view);
                            if (giftSendGridView != null) {
                                id = R.id.gift_send_scroll_view;
                                ObservableScrollView giftSendScrollView = view.findViewById(R.id.gift_send_scroll_view);
                                if (giftSendScrollView != null) {
                                    id = R.id.gift_send_view;
                                    GiftSendView giftSendView = view.findViewById(R.id.gift_send_view);
                                    if (giftSendView != null) {
                                        // The root must be a LinearLayoutCompat. Binding a child
                                        // view fails with ClassCastException here, after all the
                                        // lookups have succeeded.
                                        return new FragmentSendGiftToPetBinding((LinearLayoutCompat)view, giftSendAllUser, giftSendAllUserLayout, giftSendAllUserRecyclerview, giftSendDivier, giftSendGridView, giftSendScrollView, giftSendView);
                                    }
                                    // Reached only when gift_send_view is missing. The code after
                                    // the block reports that id.
                                    break missingView;
                                }
                            }
                        }
                    }
                }
            }

            resourceName = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        resourceName = view.getResources().getResourceName(R.id.gift_send_view);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static FragmentSendGiftToPetBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, (ViewGroup)null, false);
    }

    public static FragmentSendGiftToPetBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false and added by hand when attachToParent is set, so the
        // layout root, not parent, goes to bind. A null parent with attachToParent true fails at
        // addView.
        View root = inflater.inflate(R.layout.fragment_send_gift_to_pet, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @Override
    public LinearLayoutCompat getRoot() {
        return this.rootView;
    }
}
