/*
 * Supplies the couple-house version of the pet house view. Every constructor chains to the
 * three-argument parent constructor, and the layout hook inflates the couple-house pet layout into
 * this view.
 */
package couple.cphouse.house.pet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import cn.velmeria.pengpeng.R;

import pet.widget.PetHouseLayout;

public final class CpHousePetLayout extends PetHouseLayout {

    public CpHousePetLayout(Context context) {
        this(context, null, 0);
    }

    public CpHousePetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CpHousePetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void inflateLayout(Context context) {
        // A null context skips inflation and leaves the view without children.
        if (context != null) {
            LayoutInflater.from(context).inflate(R.layout.layout_cp_house_pet_layout, this);
        }
    }
}
