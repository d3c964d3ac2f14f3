/*
 * Binds the item_gift_generator_material layout, a LinearLayout holding a count label and an icon,
 * to typed fields. inflate builds the tree unattached and passes it to bind, which checks both
 * children and builds the binding. bind also works on a view inflated elsewhere, as long as that
 * view is this layout's root.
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

public final class ItemGiftGeneratorMaterialBinding implements ViewBinding {
    public final TextView materialCount;
    public final RecyclingImageView materialIcon;
    private final LinearLayout rootView;

    private ItemGiftGeneratorMaterialBinding(LinearLayout rootView, TextView materialCount, RecyclingImageView materialIcon) {
        this.rootView = rootView;
        this.materialCount = materialCount;
        this.materialIcon = materialIcon;
    }

    /**
     * The count is looked up before the icon, and id tracks whichever lookup is in progress, so a
     * missing icon yields a message naming R.id.material_icon rather than the count.
     */
    public static ItemGiftGeneratorMaterialBinding bind(View view) {
        int id = R.id.material_count;
        TextView materialCount = view.findViewById(R.id.material_count);
        if (materialCount != null) {
            id = R.id.material_icon;
            RecyclingImageView materialIcon = view.findViewById(R.id.material_icon);
            if (materialIcon != null) {
                return new ItemGiftGeneratorMaterialBinding((LinearLayout) view, materialCount, materialIcon);
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    public static ItemGiftGeneratorMaterialBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * attachToParent true means the view is added to viewGroup after inflation, so viewGroup must
     * then be non-null.
     */
    public static ItemGiftGeneratorMaterialBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_gift_generator_material, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }
}
