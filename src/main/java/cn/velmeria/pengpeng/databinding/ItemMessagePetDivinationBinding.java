/*
 * Binds the item_message_pet_divination layout: a LinearLayout root holding a bottom LinearLayout,
 * a content TextView, a RecyclingImageView and a date TextView. The inflate overloads create the
 * tree from that layout and hand it to bind. bind resolves the four children by ID and returns a
 * binding whose public fields point at them. If any child is missing, bind throws instead of
 * returning a partly filled binding. getRoot exposes the outer layout for adding to a list or
 * container.
 */
package cn.velmeria.pengpeng.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

public final class ItemMessagePetDivinationBinding implements ViewBinding {
    private final LinearLayout rootView;

    public final LinearLayout itemMessagePetDivinationBottom;

    public final TextView itemMessagePetDivinationContent;

    public final RecyclingImageView itemMessagePetDivinationPetIcon;

    public final TextView leftTextDate;

    private ItemMessagePetDivinationBinding(LinearLayout rootView, LinearLayout itemMessagePetDivinationBottom, TextView itemMessagePetDivinationContent, RecyclingImageView itemMessagePetDivinationPetIcon, TextView leftTextDate) {
        this.rootView = rootView;
        this.itemMessagePetDivinationBottom = itemMessagePetDivinationBottom;
        this.itemMessagePetDivinationContent = itemMessagePetDivinationContent;
        this.itemMessagePetDivinationPetIcon = itemMessagePetDivinationPetIcon;
        this.leftTextDate = leftTextDate;
    }

    /**
     * Lookups run in the order bottom, content, pet icon, left_text_date, and each runs only after
     * the previous one succeeded. The first missing one is recorded in id. For example, if the
     * content view is absent, the error names item_message_pet_divination_content and the icon and
     * date are not looked up.
     */
    public static ItemMessagePetDivinationBinding bind(View view) {
        int id;
        LinearLayout itemMessagePetDivinationBottom = view.findViewById(R.id.item_message_pet_divination_bottom);
        if (itemMessagePetDivinationBottom != null) {
            TextView itemMessagePetDivinationContent = view.findViewById(R.id.item_message_pet_divination_content);
            if (itemMessagePetDivinationContent != null) {
                RecyclingImageView itemMessagePetDivinationPetIcon = view.findViewById(R.id.item_message_pet_divination_pet_icon);
                if (itemMessagePetDivinationPetIcon != null) {
                    TextView leftTextDate = view.findViewById(R.id.left_text_date);
                    if (leftTextDate != null) {
                        // The cast assumes the layout root is a LinearLayout; any other root type
                        // throws ClassCastException here.
                        return new ItemMessagePetDivinationBinding((LinearLayout) view, itemMessagePetDivinationBottom, itemMessagePetDivinationContent, itemMessagePetDivinationPetIcon, leftTextDate);
                    }
                    id = R.id.left_text_date;
                } else {
                    id = R.id.item_message_pet_divination_pet_icon;
                }
            } else {
                id = R.id.item_message_pet_divination_content;
            }
        } else {
            id = R.id.item_message_pet_divination_bottom;
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Uses no parent and no attachment, so the returned root has no layout parameters from a
     * container.
     */
    public static ItemMessagePetDivinationBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * The inflater never attaches; addView does it afterwards when requested, which throws
     * NullPointerException if viewGroup is null.
     */
    public static ItemMessagePetDivinationBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_message_pet_divination, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }
}
