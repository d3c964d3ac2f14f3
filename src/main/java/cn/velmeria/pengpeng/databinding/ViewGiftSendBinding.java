/*
 * Binds the view_gift_send layout: a RelativeLayout root holding a web image with its container,
 * four text views and an image view. Both inflate overloads create the tree detached and route it
 * into bind. bind resolves the seven children in a fixed order and returns only when all of them
 * exist; otherwise it throws a NullPointerException naming the first id it did not find. Every
 * field is final, so a binding keeps the views it was built with.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

import image.view.WebImageProxyView;

public final class ViewGiftSendBinding implements ViewBinding {

    private final RelativeLayout rootView;

    public final WebImageProxyView giftFirstCharge;

    public final RelativeLayout giftFirstChargeContainer;

    public final TextView giftSendGive;

    public final TextView giftSendGotoBuy;

    public final TextView giftSendMyCoin;

    public final TextView giftSendRoomCoin;

    /**
     * This field is bound from the id named view, and its name comes from that id.
     */
    public final ImageView view;

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }


    /**
     * The constructor is private, so instances come only from bind, which passes only non-null
     * views.
     */
    private ViewGiftSendBinding(RelativeLayout rootView, WebImageProxyView giftFirstCharge, RelativeLayout giftFirstChargeContainer, TextView giftSendGive, TextView giftSendGotoBuy, TextView giftSendMyCoin, TextView giftSendRoomCoin, ImageView view) {
        this.rootView = rootView;
        this.giftFirstCharge = giftFirstCharge;
        this.giftFirstChargeContainer = giftFirstChargeContainer;
        this.giftSendGive = giftSendGive;
        this.giftSendGotoBuy = giftSendGotoBuy;
        this.giftSendMyCoin = giftSendMyCoin;
        this.giftSendRoomCoin = giftSendRoomCoin;
        this.view = view;
    }

    public static ViewGiftSendBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }


    /**
     * Inflating against parent with attachToRoot false gives the root layout params that suit the
     * parent without adding it. The explicit addView attaches it only when asked and needs a
     * non-null parent.
     */
    public static ViewGiftSendBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_gift_send, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }


    public static ViewGiftSendBinding bind(View rootView) {

        int id;
        // This is a labelled block: each step stores the id before the lookup, so breaking out
        // leaves id holding the missing one. For instance, if gift_send_my_coin is absent, the
        // first four lookups succeed, the last two are never tried, and the exception text is the
        // prefix plus that id's resource name.
        missingId:
        {
            id = R.id.gift_first_charge;
            WebImageProxyView giftFirstCharge = rootView.findViewById(id);
            if (giftFirstCharge == null) {
                break missingId;
            }

            id = R.id.gift_first_charge_container;
            RelativeLayout giftFirstChargeContainer = rootView.findViewById(id);
            if (giftFirstChargeContainer == null) {
                break missingId;
            }

            id = R.id.gift_send_give;
            TextView giftSendGive = rootView.findViewById(id);
            if (giftSendGive == null) {
                break missingId;
            }

            id = R.id.gift_send_goto_buy;
            TextView giftSendGotoBuy = rootView.findViewById(id);
            if (giftSendGotoBuy == null) {
                break missingId;
            }

            id = R.id.gift_send_my_coin;
            TextView giftSendMyCoin = rootView.findViewById(id);
            if (giftSendMyCoin == null) {
                break missingId;
            }

            id = R.id.gift_send_room_coin;
            TextView giftSendRoomCoin = rootView.findViewById(id);
            if (giftSendRoomCoin == null) {
                break missingId;
            }

            id = R.id.view;
            ImageView view = rootView.findViewById(id);
            if (view == null) {
                break missingId;
            }

            return new ViewGiftSendBinding((RelativeLayout) rootView, giftFirstCharge, giftFirstChargeContainer, giftSendGive, giftSendGotoBuy, giftSendMyCoin, giftSendRoomCoin, view);
        }
        // getResourceName turns the numeric id into its package:type/entry form, so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
