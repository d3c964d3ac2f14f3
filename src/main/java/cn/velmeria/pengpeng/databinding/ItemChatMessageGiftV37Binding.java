/*
 * Gives typed access to the seven child views of the item_chat_message_gift_v37 layout. inflate
 * creates the layout from the resource, optionally adds it to a parent, and passes the root to
 * bind. bind checks each child id in turn and builds the instance only when all of them are found.
 * A missing child ends the search with a NullPointerException that names it, and the root itself
 * must be a LinearLayout.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemChatMessageGiftV37Binding implements ViewBinding {

    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout bgView;

    @NonNull
    public final TextView giftContent;

    @NonNull
    public final RecyclingImageView giftIcon;

    @NonNull
    public final TextView giftName;

    @NonNull
    public final TextView textDate;

    @NonNull
    public final TextView tvGiftRebate;

    /**
     * Declared as a plain View, so a view of any type carrying this id satisfies the lookup.
     */
    @NonNull
    public final View viewDivider;

    private ItemChatMessageGiftV37Binding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgView, @NonNull TextView giftContent, @NonNull RecyclingImageView giftIcon, @NonNull TextView giftName, @NonNull TextView textDate, @NonNull TextView tvGiftRebate, @NonNull View viewDivider) {
        this.rootView = rootView;
        this.bgView = bgView;
        this.giftContent = giftContent;
        this.giftIcon = giftIcon;
        this.giftName = giftName;
        this.textDate = textDate;
        this.tvGiftRebate = tvGiftRebate;
        this.viewDivider = viewDivider;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemChatMessageGiftV37Binding inflate(@NonNull LayoutInflater inflater) {
        // Uses a null parent and no attaching, so the root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemChatMessageGiftV37Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attach set to false even when a parent is given. The parent only informs
        // the layout params, and the single explicit addView below does the attaching.
        View root = inflater.inflate(R.layout.item_chat_message_gift_v37, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemChatMessageGiftV37Binding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be reported by name.
        int id;
        // On any null result the break lands after this block. For instance, a layout lacking
        // gift_icon stops at the third lookup, and the exception names that id rather than any
        // later one.
        missingId: {
            id = R.id.bgView;
            LinearLayout bgView = rootView.findViewById(id);
            if (bgView == null) {
                break missingId;
            }

            id = R.id.gift_content;
            TextView giftContent = rootView.findViewById(id);
            if (giftContent == null) {
                break missingId;
            }

            id = R.id.gift_icon;
            RecyclingImageView giftIcon = rootView.findViewById(id);
            if (giftIcon == null) {
                break missingId;
            }

            id = R.id.gift_name;
            TextView giftName = rootView.findViewById(id);
            if (giftName == null) {
                break missingId;
            }

            id = R.id.text_date;
            TextView textDate = rootView.findViewById(id);
            if (textDate == null) {
                break missingId;
            }

            id = R.id.tv_gift_rebate;
            TextView tvGiftRebate = rootView.findViewById(id);
            if (tvGiftRebate == null) {
                break missingId;
            }

            id = R.id.view_divider;
            View viewDivider = rootView.findViewById(id);
            if (viewDivider == null) {
                break missingId;
            }

            // Reached only after all seven lookups succeed; the cast throws ClassCastException if
            // the root is not a LinearLayout.
            return new ItemChatMessageGiftV37Binding((LinearLayout) rootView, bgView, giftContent,
                    giftIcon, giftName, textDate, tvGiftRebate, viewDivider);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
