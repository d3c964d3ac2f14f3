/*
 * Binds a RelativeLayout item that must contain thirteen views: a RecyclingImageView, a
 * WebImageProxyView and an ImageView, four nested layouts, and six TextViews. inflate creates the
 * item, adds it to a parent only when asked, and passes the new root to bind. bind looks the views
 * up one by one in a fixed nesting order and constructs the binding only when all thirteen are
 * found. Otherwise it throws a NullPointerException naming the first missing ID. The binding keeps
 * only these references and the root, so calling bind again on the same root yields an equivalent
 * one.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

public final class ItemOrnamentViewBinding implements ViewBinding {
    /**
     * The same object bind received, held as a RelativeLayout after the cast there, so getRoot
     * returns it without callers having to cast.
     */
    private final RelativeLayout rootView;

    /**
     * Every view field is final and non-null after construction, because bind calls the
     * constructor only after each lookup has succeeded.
     */
    public final RecyclingImageView imgGoldIconItem;

    public final WebImageProxyView imgOrnamentPic;

    public final ImageView ivNew;

    public final RelativeLayout layoutOrnamentCondition;

    public final LinearLayout layoutPrice;

    public final RelativeLayout layoutTop;

    public final LinearLayout llName;

    public final TextView reviewAnim;

    public final TextView textAvailableState;

    public final TextView textGetType;

    public final TextView textPriceGold;

    public final TextView tvName;

    public final TextView tvNewType;

    /**
     * Private, so bind is the only way in. bind passes views already checked for null, in the same
     * order as the fields.
     */
    private ItemOrnamentViewBinding(RelativeLayout rootView, RecyclingImageView imgGoldIconItem,
            WebImageProxyView imgOrnamentPic, ImageView ivNew, RelativeLayout layoutOrnamentCondition,
            LinearLayout layoutPrice, RelativeLayout layoutTop, LinearLayout llName, TextView reviewAnim,
            TextView textAvailableState, TextView textGetType, TextView textPriceGold, TextView tvName,
            TextView tvNewType) {
        this.rootView = rootView;
        this.imgGoldIconItem = imgGoldIconItem;
        this.imgOrnamentPic = imgOrnamentPic;
        this.ivNew = ivNew;
        this.layoutOrnamentCondition = layoutOrnamentCondition;
        this.layoutPrice = layoutPrice;
        this.layoutTop = layoutTop;
        this.llName = llName;
        this.reviewAnim = reviewAnim;
        this.textAvailableState = textAvailableState;
        this.textGetType = textGetType;
        this.textPriceGold = textPriceGold;
        this.tvName = tvName;
        this.tvNewType = tvNewType;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ItemOrnamentViewBinding bind(View rootView) {
        int id;
        missingId:
        {
            // Each step sets id before searching. When a lookup returns null, that if is skipped,
            // every enclosing if ends, and control reaches the break with id naming that view.
            // Example: the first four views are found but layout_price is not. id is
            // R.id.layout_price, the remaining eight views are never searched, and the message
            // names layout_price.
            id = R.id.img_gold_icon_item;
            RecyclingImageView imgGoldIconItem = rootView.findViewById(R.id.img_gold_icon_item);
            if (imgGoldIconItem != null) {
                id = R.id.img_ornament_pic;
                WebImageProxyView imgOrnamentPic = rootView.findViewById(R.id.img_ornament_pic);
                if (imgOrnamentPic != null) {
                    id = R.id.iv_new;
                    ImageView ivNew = rootView.findViewById(R.id.iv_new);
                    if (ivNew != null) {
                        id = R.id.layout_ornament_condition;
                        RelativeLayout layoutOrnamentCondition = rootView.findViewById(R.id.layout_ornament_condition);
                        if (layoutOrnamentCondition != null) {
                            id = R.id.layout_price;
                            LinearLayout layoutPrice = rootView.findViewById(R.id.layout_price);
                            if (layoutPrice != null) {
                                id = R.id.layout_top;
                                RelativeLayout layoutTop = rootView.findViewById(R.id.layout_top);
                                if (layoutTop != null) {
                                    id = R.id.ll_name;
                                    LinearLayout llName = rootView.findViewById(R.id.ll_name);
                                    if (llName != null) {
                                        id = R.id.review_anim;
                                        TextView reviewAnim = rootView.findViewById(R.id.review_anim);
                                        if (reviewAnim != null) {
                                            id = R.id.text_available_state;
                                            TextView textAvailableState = rootView.findViewById(R.id.text_available_state);
                                            if (textAvailableState != null) {
                                                id = R.id.text_get_type;
                                                TextView textGetType = rootView.findViewById(R.id.text_get_type);
                                                if (textGetType != null) {
                                                    id = R.id.text_price_gold;
                                                    TextView textPriceGold = rootView.findViewById(R.id.text_price_gold);
                                                    if (textPriceGold != null) {
                                                        id = R.id.tv_name;
                                                        TextView tvName = rootView.findViewById(R.id.tv_name);
                                                        if (tvName != null) {
                                                            id = R.id.tv_new_type;
                                                            TextView tvNewType = rootView.findViewById(R.id.tv_new_type);
                                                            if (tvNewType != null) {
                                                                // The root is cast only after all thirteen lookups
                                                                // succeed. A missing child is therefore reported
                                                                // instead of a root of the wrong type.
                                                                return new ItemOrnamentViewBinding((RelativeLayout) rootView,
                                                                        imgGoldIconItem, imgOrnamentPic, ivNew, layoutOrnamentCondition, layoutPrice, layoutTop, llName, reviewAnim, textAvailableState, textGetType, textPriceGold, tvName, tvNewType);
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
            // The label and the String below can share the name missingId because Java keeps
            // labels in a separate namespace.
            break missingId;
        }
        // getResourceName maps the numeric ID back to its resource name, which is appended to a
        // fixed prefix to form the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    /**
     * No parent is given, so the item comes back detached for the caller to place.
     */
    public static ItemOrnamentViewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemOrnamentViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with attachToRoot forced to false keeps the returned view as the item itself.
        // parent, when non-null, still shapes the item's layout params. addView below attaches it
        // only on request, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.item_ornament_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
