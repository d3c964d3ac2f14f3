/*
 * Connects the view tree of the dialog_other_dress_up layout to typed, final fields, using the
 * same inflate-then-bind path. inflate builds the tree and passes its root to bind, which finds
 * each required child by id in fixed order and throws on the first one missing. Unlike
 * DialogOrnamentBinding, no public field refers to the root, and the root is cast to
 * RelativeLayout only when the binding is constructed, after every lookup has succeeded.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

/**
 * Holds sixteen public child views plus the private root. The binding attaches no listeners or
 * state to any of them; callers do that through the fields.
 */
public final class DialogOtherDressUpBinding implements ViewBinding {

    /**
     * Looked up under the camelCase id btnExchange, not btn_exchange as in DialogOrnamentBinding,
     * so a layout shared between the two would need both ids.
     */
    @NonNull
    public final Button btnExchange;

    /**
     * WebImageProxyView under img_ornament_pic. The view with that id must have this type, or the
     * typed assignment in bind throws ClassCastException.
     */
    @NonNull
    public final WebImageProxyView imgOrnamentPic;

    /**
     * Looked up under the camelCase id ivMoneyIcon, while DialogOrnamentBinding uses iv_money_icon
     * for its field of the same name.
     */
    @NonNull
    public final ImageView ivMoneyIcon;

    @NonNull
    public final LinearLayout llBuyContainer;

    @NonNull
    public final LinearLayout llMoney;

    @NonNull
    public final LinearLayout llSendGift;

    @NonNull
    public final LinearLayout llTop;

    @NonNull
    public final RadioButton radioButtonDay;

    @NonNull
    public final RadioButton radioButtonPermanet;

    /**
     * Bound as a TextView under review_anim. Like every other field, it is required, so bind
     * throws if it is absent.
     */
    @NonNull
    public final TextView reviewAnim;

    @NonNull
    public final RadioGroup rg;

    @NonNull
    public final RelativeLayout rlImg;

    @NonNull
    public final RelativeLayout rlTop;

    /**
     * Root of the bound tree, reached only through getRoot. The cast that fills it runs after all
     * sixteen lookups.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView tvBuy;

    @NonNull
    public final TextView tvPrice;

    @NonNull
    public final TextView tvTitle;

    /**
     * Private, so only bind creates instances, after checking every view against null. rootView
     * comes first, then the fields in name order.
     */
    private DialogOtherDressUpBinding(@NonNull RelativeLayout rootView, @NonNull Button btnExchange, @NonNull WebImageProxyView imgOrnamentPic, @NonNull ImageView ivMoneyIcon, @NonNull LinearLayout llBuyContainer, @NonNull LinearLayout llMoney, @NonNull LinearLayout llSendGift, @NonNull LinearLayout llTop, @NonNull RadioButton radioButtonDay, @NonNull RadioButton radioButtonPermanet, @NonNull TextView reviewAnim, @NonNull RadioGroup rg, @NonNull RelativeLayout rlImg, @NonNull RelativeLayout rlTop, @NonNull TextView tvBuy, @NonNull TextView tvPrice, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.btnExchange = btnExchange;
        this.imgOrnamentPic = imgOrnamentPic;
        this.ivMoneyIcon = ivMoneyIcon;
        this.llBuyContainer = llBuyContainer;
        this.llMoney = llMoney;
        this.llSendGift = llSendGift;
        this.llTop = llTop;
        this.radioButtonDay = radioButtonDay;
        this.radioButtonPermanet = radioButtonPermanet;
        this.reviewAnim = reviewAnim;
        this.rg = rg;
        this.rlImg = rlImg;
        this.rlTop = rlTop;
        this.tvBuy = tvBuy;
        this.tvPrice = tvPrice;
        this.tvTitle = tvTitle;
    }

    /**
     * Finds every required child below view, or throws NullPointerException naming the first
     * missing id. For example, if every lookup before review_anim succeeds but that one returns
     * null, id holds R.id.review_anim at the throw, and the remaining lookups never run.
     */
    @NonNull
    public static DialogOtherDressUpBinding bind(@NonNull View view) {
        // id of the view currently looked up, reported if it is missing
        int id = R.id.btnExchange;
        // btnExchange is found first, so a tree without that id fails before any other view is
        // searched for.
        Button btnExchange = view.findViewById(R.id.btnExchange);
        if (btnExchange != null) {
            id = R.id.img_ornament_pic;
            WebImageProxyView imgOrnamentPic = view.findViewById(R.id.img_ornament_pic);
            if (imgOrnamentPic != null) {
                id = R.id.ivMoneyIcon;
                ImageView ivMoneyIcon = view.findViewById(R.id.ivMoneyIcon);
                if (ivMoneyIcon != null) {
                    id = R.id.ll_buy_container;
                    LinearLayout llBuyContainer = view.findViewById(R.id.ll_buy_container);
                    if (llBuyContainer != null) {
                        id = R.id.ll_money;
                        LinearLayout llMoney = view.findViewById(R.id.ll_money);
                        if (llMoney != null) {
                            id = R.id.ll_send_gift;
                            LinearLayout llSendGift = view.findViewById(R.id.ll_send_gift);
                            if (llSendGift != null) {
                                id = R.id.ll_top;
                                LinearLayout llTop = view.findViewById(R.id.ll_top);
                                if (llTop != null) {
                                    id = R.id.radio_button_day;
                                    RadioButton radioButtonDay = view.findViewById(R.id.radio_button_day);
                                    if (radioButtonDay != null) {
                                        id = R.id.radio_button_permanet;
                                        RadioButton radioButtonPermanet = view.findViewById(R.id.radio_button_permanet);
                                        if (radioButtonPermanet != null) {
                                            id = R.id.review_anim;
                                            TextView reviewAnim = view.findViewById(R.id.review_anim);
                                            if (reviewAnim != null) {
                                                id = R.id.rg;
                                                RadioGroup rg = view.findViewById(R.id.rg);
                                                if (rg != null) {
                                                    id = R.id.rl_img;
                                                    RelativeLayout rlImg = view.findViewById(R.id.rl_img);
                                                    if (rlImg != null) {
                                                        id = R.id.rl_top;
                                                        RelativeLayout rlTop = view.findViewById(R.id.rl_top);
                                                        if (rlTop != null) {
                                                            id = R.id.tv_buy;
                                                            TextView tvBuy = view.findViewById(R.id.tv_buy);
                                                            if (tvBuy != null) {
                                                                id = R.id.tv_price;
                                                                TextView tvPrice = view.findViewById(R.id.tv_price);
                                                                if (tvPrice != null) {
                                                                    id = R.id.tv_title;
                                                                    TextView tvTitle = view.findViewById(R.id.tv_title);
                                                                    if (tvTitle != null) {
                                                                        // The cast to RelativeLayout happens here, so a root
                                                                        // of another type fails with ClassCastException only
                                                                        // after every child was found; a missing child is
                                                                        // reported first.
                                                                        return new DialogOtherDressUpBinding((RelativeLayout) view, btnExchange, imgOrnamentPic, ivMoneyIcon, llBuyContainer, llMoney, llSendGift, llTop, radioButtonDay, radioButtonPermanet, reviewAnim, rg, rlImg, rlTop, tvBuy, tvPrice, tvTitle);
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName turns the int id into the
        // package:type/entry name shown in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static DialogOtherDressUpBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Uses no parent and does not attach, so the root gets no LayoutParams from its layout_
        // attributes.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static DialogOtherDressUpBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is false so that the inflated root, not viewGroup, is returned and bound.
        // viewGroup only supplies LayoutParams for the root.
        View view = layoutInflater.inflate(R.layout.dialog_other_dress_up, viewGroup, false);
        // When attachToParent is true, viewGroup must be non-null, because addView is called on
        // it. The view is added before bind, so a bind failure leaves it attached.
        if (attachToParent) {
            viewGroup.addView(view);
        }
        return bind(view);
    }

    @Override // ViewBinding
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the root stored by the constructor, typed as RelativeLayout.
        return this.rootView;
    }
}
