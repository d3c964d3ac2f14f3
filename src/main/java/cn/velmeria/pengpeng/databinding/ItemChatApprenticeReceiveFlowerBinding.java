/*
 * Binds seven views of a layout whose root is a LinearLayout: two nested layouts, three text
 * views, a custom image view and a button. inflate produces the tree and optionally adds it to a
 * parent before calling bind. bind resolves every id in a fixed order and throws on the first one
 * it cannot find. A returned instance therefore always holds all seven views, alongside the root
 * that getRoot returns.
 */
package cn.velmeria.pengpeng.databinding;

import cn.velmeria.pengpeng.R;

import androidx.viewbinding.ViewBinding;

public final class ItemChatApprenticeReceiveFlowerBinding implements ViewBinding {
    @androidx.annotation.NonNull
    private final android.widget.LinearLayout rootView;

    /**
     * This field and layoutRight are layout containers rather than single views, and bind requires
     * them just like the others.
     */
    @androidx.annotation.NonNull
    public final android.widget.RelativeLayout bgView;

    @androidx.annotation.NonNull
    public final android.widget.TextView giftContent;

    @androidx.annotation.NonNull
    public final cn.velmeria.lmkit.graphics.RecyclingImageView giftIcon;

    @androidx.annotation.NonNull
    public final android.widget.TextView giftName;

    @androidx.annotation.NonNull
    public final android.widget.LinearLayout layoutRight;

    @androidx.annotation.NonNull
    public final android.widget.TextView textDate;

    /**
     * The view carrying tv_gift_rebate must be a Button or a subclass, or the lookup in bind
     * throws ClassCastException.
     */
    @androidx.annotation.NonNull
    public final android.widget.Button tvGiftRebate;

    private ItemChatApprenticeReceiveFlowerBinding(@androidx.annotation.NonNull android.widget.LinearLayout rootView,
                                                   @androidx.annotation.NonNull android.widget.RelativeLayout bgView,
                                                   @androidx.annotation.NonNull android.widget.TextView giftContent,
                                                   @androidx.annotation.NonNull cn.velmeria.lmkit.graphics.RecyclingImageView giftIcon,
                                                   @androidx.annotation.NonNull android.widget.TextView giftName,
                                                   @androidx.annotation.NonNull android.widget.LinearLayout layoutRight,
                                                   @androidx.annotation.NonNull android.widget.TextView textDate,
                                                   @androidx.annotation.NonNull android.widget.Button tvGiftRebate) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.giftContent = giftContent;
        this.giftIcon = giftIcon;
        this.giftName = giftName;
        this.layoutRight = layoutRight;
        this.textDate = textDate;
        this.tvGiftRebate = tvGiftRebate;
    }

    @Override
    @androidx.annotation.NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @androidx.annotation.NonNull
    public static ItemChatApprenticeReceiveFlowerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater) {
        // This is a shortcut for a detached tree: no parent supplies layout parameters and nothing
        // is attached.
        return inflate(inflater, null, false);
    }

    @androidx.annotation.NonNull
    public static ItemChatApprenticeReceiveFlowerBinding inflate(@androidx.annotation.NonNull android.view.LayoutInflater inflater,
                                                                 @androidx.annotation.Nullable android.view.ViewGroup parent, boolean attachToParent) {
        // The attach flag given to the inflater is always false so that the result is this
        // layout's root. With true it would be the parent, and bind would cast and search the
        // wrong view.
        android.view.View root = inflater.inflate(R.layout.item_chat_apprentice_receive_flower, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null, or NullPointerException is
            // thrown here.
            parent.addView(root);
        }
        return bind(root);
    }

    @androidx.annotation.NonNull
    public static ItemChatApprenticeReceiveFlowerBinding bind(@androidx.annotation.NonNull android.view.View rootView) {
        // A missing required view breaks out to the exception below with its id.
        int id;
        // The seven ids are checked as bgView, gift_content, gift_icon, gift_name, layout_right,
        // text_date, tv_gift_rebate. For example, a layout that has everything except text_date
        // passes five checks, leaves with id equal to R.id.text_date, and the message names
        // text_date.
        missingId: {
            id = R.id.bgView;
            android.widget.RelativeLayout bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.gift_content;
            android.widget.TextView giftContent = rootView.findViewById(id);
            if (giftContent == null) {
                break missingId;
            }

            id = R.id.gift_icon;
            cn.velmeria.lmkit.graphics.RecyclingImageView giftIcon = rootView.findViewById(id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.gift_name;
            android.widget.TextView giftName = rootView.findViewById(id);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.layout_right;
            android.widget.LinearLayout layoutRight = rootView.findViewById(id);
            if (layoutRight == null) {
                break missingId;
            }

            id = R.id.text_date;
            android.widget.TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.tv_gift_rebate;
            android.widget.Button tvGiftRebate = rootView.findViewById(id);
            if (tvGiftRebate == null) {
                break missingId;
            }

            // If the root handed to bind is not a LinearLayout, this cast throws
            // ClassCastException after all seven lookups have succeeded.
            return new ItemChatApprenticeReceiveFlowerBinding((android.widget.LinearLayout) rootView, bgView,
                    giftContent, giftIcon, giftName, layoutRight, textDate, tvGiftRebate);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
