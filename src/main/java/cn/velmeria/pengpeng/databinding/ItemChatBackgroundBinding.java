/*
 * Wraps one inflated chat background item layout and holds typed references to its ten child
 * views, so callers reach them without repeated lookups. Both inflate overloads build the view
 * tree from item_chat_background and pass it to bind. bind looks up every required child by id and
 * builds the instance only after all of them are found. The fields are set once in the private
 * constructor and never change, and a layout lacking any of the ids makes bind throw instead of
 * returning a partly filled binding.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.pengpeng.R;

import com.facebook.drawee.view.SimpleDraweeView;

public final class ItemChatBackgroundBinding implements ViewBinding {

    /**
     * Kept private and returned through getRoot, whose return type is narrowed to LinearLayout so
     * callers need no cast.
     */
    private final LinearLayout rootView;

    public final FrameLayout itemBg;

    public final FrameLayout itemBgSelect;

    public final FrameLayout itemDownloadIngLay;

    public final ProgressBar itemDownloadIngProgress;

    public final TextView itemDownloadIngProgressTxt;

    public final SimpleDraweeView itemImg;

    public final SimpleDraweeView itemImgPlaceholder;

    public final LinearLayout itemImgTipLay;

    public final TextView itemImgTipLayText;

    public final TextView itemTitle;

    /**
     * Only bind calls this private constructor, and only after every lookup succeeded, so none of
     * the public fields is ever null.
     */
    private ItemChatBackgroundBinding(LinearLayout rootView, FrameLayout itemBg,
            FrameLayout itemBgSelect, FrameLayout itemDownloadIngLay,
            ProgressBar itemDownloadIngProgress, TextView itemDownloadIngProgressTxt,
            SimpleDraweeView itemImg, SimpleDraweeView itemImgPlaceholder,
            LinearLayout itemImgTipLay, TextView itemImgTipLayText, TextView itemTitle) {
        this.rootView = rootView;
        this.itemBg = itemBg;
        this.itemBgSelect = itemBgSelect;
        this.itemDownloadIngLay = itemDownloadIngLay;
        this.itemDownloadIngProgress = itemDownloadIngProgress;
        this.itemDownloadIngProgressTxt = itemDownloadIngProgressTxt;
        this.itemImg = itemImg;
        this.itemImgPlaceholder = itemImgPlaceholder;
        this.itemImgTipLay = itemImgTipLay;
        this.itemImgTipLayText = itemImgTipLayText;
        this.itemTitle = itemTitle;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ItemChatBackgroundBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout_ attributes are not turned into LayoutParams; the
        // caller must attach the view and supply them itself.
        return inflate(inflater, null, false);
    }

    public static ItemChatBackgroundBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // The inflater never attaches the view. The parent only supplies LayoutParams, and addView
        // follows when asked, so both paths end in the same bind call. With attachToParent true
        // the parent must not be null, or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.item_chat_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ItemChatBackgroundBinding bind(View rootView) {
        // Any missing view breaks out with its id, which is reported below.
        int id;
        missingId: {
            // Lookups run in a fixed order and stop at the first miss. If item_bg is found but
            // item_bg_select is not, id still holds R.id.item_bg_select when the block is left,
            // and the later views are never searched. findViewById searches rootView and all of
            // its descendants.
            id = R.id.item_bg;
            FrameLayout itemBg = rootView.findViewById(id);
            if (itemBg == null) {
                break missingId;
            }

            id = R.id.item_bg_select;
            FrameLayout itemBgSelect = rootView.findViewById(id);
            if (itemBgSelect == null) {
                break missingId;
            }

            id = R.id.item_downloadIng_lay;
            FrameLayout itemDownloadIngLay = rootView.findViewById(id);
            if (itemDownloadIngLay == null) {
                break missingId;
            }

            id = R.id.item_downloadIng_progress;
            ProgressBar itemDownloadIngProgress = rootView.findViewById(id);
            if (itemDownloadIngProgress == null) {
                break missingId;
            }

            id = R.id.item_downloadIng_progress_txt;
            TextView itemDownloadIngProgressTxt = rootView.findViewById(id);
            if (itemDownloadIngProgressTxt == null) {
                break missingId;
            }

            id = R.id.item_img;
            SimpleDraweeView itemImg = rootView.findViewById(id);
            if (itemImg == null) {
                break missingId;
            }

            id = R.id.item_img_placeholder;
            SimpleDraweeView itemImgPlaceholder = rootView.findViewById(id);
            if (itemImgPlaceholder == null) {
                break missingId;
            }

            id = R.id.item_img_tip_lay;
            LinearLayout itemImgTipLay = rootView.findViewById(id);
            if (itemImgTipLay == null) {
                break missingId;
            }

            id = R.id.item_img_tip_lay_text;
            TextView itemImgTipLayText = rootView.findViewById(id);
            if (itemImgTipLayText == null) {
                break missingId;
            }

            id = R.id.item_title;
            TextView itemTitle = rootView.findViewById(id);
            if (itemTitle == null) {
                break missingId;
            }

            // The cast assumes the layout's top view is a LinearLayout; passing some other root
            // throws ClassCastException here rather than the missing-view error.
            return new ItemChatBackgroundBinding((LinearLayout) rootView, itemBg, itemBgSelect,
                    itemDownloadIngLay, itemDownloadIngProgress, itemDownloadIngProgressTxt,
                    itemImg, itemImgPlaceholder, itemImgTipLay, itemImgTipLayText, itemTitle);
        }
        // getResourceName yields the full package:type/entry form, so a missing item_title ends
        // the message with :id/item_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
