/*
 * Binds the views of the vip_order_ui layout so callers reach its eighteen child views through
 * typed final fields instead of repeated findViewById calls. Either inflate overload builds the
 * view tree and hands the root to bind. bind looks up each id in a fixed order and passes all the
 * results to the private constructor at once. A binding is created only when every lookup
 * succeeds; the first missing id stops the lookups and is named in a NullPointerException. The
 * root must be a LinearLayout, since bind casts it to that type.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

public final class VipOrderUiBinding implements ViewBinding {
    /**
     * Private and reachable only through getRoot, which returns it with its LinearLayout type.
     */
    @NonNull
    private final LinearLayout rootView;
    /**
     * Every public view field is final and set only by the constructor, so each stays tied to the
     * view found at bind time for the whole life of the binding.
     */
    @NonNull
    public final LinearLayout vipContLay;
    @NonNull
    public final LinearLayout vipContLay3;
    @NonNull
    public final LinearLayout vipContLay4;
    @NonNull
    public final ImageView vipContLay4Img;
    @NonNull
    public final LinearLayout vipContLay5;
    @NonNull
    public final TextView vipContLay5Title;
    @NonNull
    public final ImageView vipContLayImg;
    @NonNull
    public final LinearLayout vipContOrderMonthLay;
    @NonNull
    public final LinearLayout vipOrderBuyLay;
    @NonNull
    public final TextView vipOrderBuyLayTxt;
    @NonNull
    public final LinearLayout vipOrderBuySeriesLay;
    @NonNull
    public final TextView vipOrderBuySeriesLayTxt;
    @NonNull
    public final TextView vipOrderHeadLayCont;
    @NonNull
    public final ImageView vipOrderHeadLayContHelp;
    @NonNull
    public final TextView vipOrderHeadLayDesc;
    @NonNull
    public final ImageView vipOrderHeadLayFlag;
    @NonNull
    public final ImageView vipOrderHeadLayImg;
    @NonNull
    public final TextView vipOrderHeadLayType;

    /**
     * Private so that bind is the only way to build a binding; it only stores its arguments and
     * relies on bind having checked each one for null.
     */
    private VipOrderUiBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout vipContLay,
                              @NonNull LinearLayout vipContLay3, @NonNull LinearLayout vipContLay4,
                              @NonNull ImageView vipContLay4Img, @NonNull LinearLayout vipContLay5,
                              @NonNull TextView vipContLay5Title, @NonNull ImageView vipContLayImg,
                              @NonNull LinearLayout vipContOrderMonthLay, @NonNull LinearLayout vipOrderBuyLay,
                              @NonNull TextView vipOrderBuyLayTxt, @NonNull LinearLayout vipOrderBuySeriesLay,
                              @NonNull TextView vipOrderBuySeriesLayTxt, @NonNull TextView vipOrderHeadLayCont,
                              @NonNull ImageView vipOrderHeadLayContHelp, @NonNull TextView vipOrderHeadLayDesc,
                              @NonNull ImageView vipOrderHeadLayFlag, @NonNull ImageView vipOrderHeadLayImg,
                              @NonNull TextView vipOrderHeadLayType) {
        this.rootView = rootView;
        this.vipContLay = vipContLay;
        this.vipContLay3 = vipContLay3;
        this.vipContLay4 = vipContLay4;
        this.vipContLay4Img = vipContLay4Img;
        this.vipContLay5 = vipContLay5;
        this.vipContLay5Title = vipContLay5Title;
        this.vipContLayImg = vipContLayImg;
        this.vipContOrderMonthLay = vipContOrderMonthLay;
        this.vipOrderBuyLay = vipOrderBuyLay;
        this.vipOrderBuyLayTxt = vipOrderBuyLayTxt;
        this.vipOrderBuySeriesLay = vipOrderBuySeriesLay;
        this.vipOrderBuySeriesLayTxt = vipOrderBuySeriesLayTxt;
        this.vipOrderHeadLayCont = vipOrderHeadLayCont;
        this.vipOrderHeadLayContHelp = vipOrderHeadLayContHelp;
        this.vipOrderHeadLayDesc = vipOrderHeadLayDesc;
        this.vipOrderHeadLayFlag = vipOrderHeadLayFlag;
        this.vipOrderHeadLayImg = vipOrderHeadLayImg;
        this.vipOrderHeadLayType = vipOrderHeadLayType;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VipOrderUiBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as passing a null parent and false: the root gets no layout params from a parent
        // and is not attached anywhere.
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must be non-null, because addView is called on it.
     */
    @NonNull
    public static VipOrderUiBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                            boolean attachToParent) {
        // Passing false stops the inflater from attaching the view itself, while a non-null parent
        // still supplies its layout params; addView then appends root as the parent's last child.
        View root = inflater.inflate(R.layout.vip_order_ui, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // bind runs after any attach, so if a view is missing the exception is thrown with root
        // already added to parent.
        return bind(root);
    }

    @NonNull
    public static VipOrderUiBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be named in the exception
        int id;
        // Each failed lookup breaks out of this labelled block, which skips the return and reaches
        // the throw, so there id holds the first missing view's id.
        missingId:
        {
            // Lookups run in this fixed order; if both vip_cont_lay3 and vip_order_buy_lay are
            // missing, only vip_cont_lay3 is reported, because the block is left at its check.
            id = R.id.vip_cont_lay;
            LinearLayout vipContLay = rootView.findViewById(id);
            if (vipContLay == null) {
                break missingId;
            }

            id = R.id.vip_cont_lay3;
            LinearLayout vipContLay3 = rootView.findViewById(id);
            if (vipContLay3 == null) {
                break missingId;
            }

            id = R.id.vip_cont_lay4;
            LinearLayout vipContLay4 = rootView.findViewById(id);
            if (vipContLay4 == null) {
                break missingId;
            }

            id = R.id.vip_cont_lay4_img;
            ImageView vipContLay4Img = rootView.findViewById(id);
            if (vipContLay4Img == null) {
                break missingId;
            }

            id = R.id.vip_cont_lay5;
            LinearLayout vipContLay5 = rootView.findViewById(id);
            if (vipContLay5 == null) {
                break missingId;
            }

            id = R.id.vip_cont_lay5_title;
            TextView vipContLay5Title = rootView.findViewById(id);
            if (vipContLay5Title == null) {
                break missingId;
            }

            id = R.id.vip_cont_lay_img;
            ImageView vipContLayImg = rootView.findViewById(id);
            if (vipContLayImg == null) {
                break missingId;
            }

            id = R.id.vip_cont_order_month_lay;
            LinearLayout vipContOrderMonthLay = rootView.findViewById(id);
            if (vipContOrderMonthLay == null) {
                break missingId;
            }

            id = R.id.vip_order_buy_lay;
            LinearLayout vipOrderBuyLay = rootView.findViewById(id);
            if (vipOrderBuyLay == null) {
                break missingId;
            }

            id = R.id.vip_order_buy_lay_txt;
            TextView vipOrderBuyLayTxt = rootView.findViewById(id);
            if (vipOrderBuyLayTxt == null) {
                break missingId;
            }

            id = R.id.vip_order_buy_series_lay;
            LinearLayout vipOrderBuySeriesLay = rootView.findViewById(id);
            if (vipOrderBuySeriesLay == null) {
                break missingId;
            }

            id = R.id.vip_order_buy_series_lay_txt;
            TextView vipOrderBuySeriesLayTxt = rootView.findViewById(id);
            if (vipOrderBuySeriesLayTxt == null) {
                break missingId;
            }

            id = R.id.vip_order_head_lay_cont;
            TextView vipOrderHeadLayCont = rootView.findViewById(id);
            if (vipOrderHeadLayCont == null) {
                break missingId;
            }

            id = R.id.vip_order_head_lay_cont_help;
            ImageView vipOrderHeadLayContHelp = rootView.findViewById(id);
            if (vipOrderHeadLayContHelp == null) {
                break missingId;
            }

            id = R.id.vip_order_head_lay_desc;
            TextView vipOrderHeadLayDesc = rootView.findViewById(id);
            if (vipOrderHeadLayDesc == null) {
                break missingId;
            }

            id = R.id.vip_order_head_lay_flag;
            ImageView vipOrderHeadLayFlag = rootView.findViewById(id);
            if (vipOrderHeadLayFlag == null) {
                break missingId;
            }

            id = R.id.vip_order_head_lay_img;
            ImageView vipOrderHeadLayImg = rootView.findViewById(id);
            if (vipOrderHeadLayImg == null) {
                break missingId;
            }

            id = R.id.vip_order_head_lay_type;
            TextView vipOrderHeadLayType = rootView.findViewById(id);
            if (vipOrderHeadLayType == null) {
                break missingId;
            }

            // Reached only when all eighteen lookups returned non-null; the cast throws
            // ClassCastException if the root is not a LinearLayout.
            return new VipOrderUiBinding((LinearLayout) rootView, vipContLay, vipContLay3, vipContLay4,
                    vipContLay4Img, vipContLay5, vipContLay5Title, vipContLayImg, vipContOrderMonthLay,
                    vipOrderBuyLay, vipOrderBuyLayTxt, vipOrderBuySeriesLay, vipOrderBuySeriesLayTxt,
                    vipOrderHeadLayCont, vipOrderHeadLayContHelp, vipOrderHeadLayDesc, vipOrderHeadLayFlag,
                    vipOrderHeadLayImg, vipOrderHeadLayType);
        }
        // getResourceName turns the numeric id into its full package:type/entry name, so the
        // message shows which layout id is absent.
        String missingId = rootView.getResources().getResourceName(id);
        // The message is the fixed prefix followed by that name; NullPointerException is
        // unchecked, so callers need no try block.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
