/*
 * Vertical list that shows one row per material entry, each with the gift image and an "X" count.
 * setMaterials rebuilds every row from scratch and stores a holder in each row's tag.
 * refreshCounts later walks the children and rewrites the count text from that holder, so it only
 * has an effect after setMaterials has added rows.
 */
package gift.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import gift.image.GiftImages;
import gift.model.GiftCountEntry;

import java.util.List;

public class GiftGeneratorMaterialLayout extends LinearLayout {

    public GiftGeneratorMaterialLayout(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
    }

    public GiftGeneratorMaterialLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
    }

    /**
     * Inflates without attaching so the row gets this layout's params, then attaches it once. The
     * holder kept in the tag keeps the entry, so counts can be recomputed without the original
     * list.
     */
    private void addMaterial(int index, GiftCountEntry material) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_generator_material, this, false);
        final MaterialHolder holder = new MaterialHolder();
        holder.material = material;
        holder.icon = itemView.findViewById(R.id.material_icon);
        holder.countView = itemView.findViewById(R.id.material_count);

        GiftImages.showGiftImage(material.getId(), holder.icon);
        holder.countView.setText(String.format("X%d", material.getCount()));
        itemView.setTag(holder);
        addView(itemView);
    }

    /**
     * Shows each row's per-unit count times requestCount. A unit count of 3 with requestCount 2
     * reads "X6", and requestCount 0 reads "X0". Children without a holder tag are skipped.
     */
    public void refreshCounts(int requestCount) {
        for (int i = 0; i < getChildCount(); i++) {
            View itemView = getChildAt(i);
            if (itemView.getTag() instanceof MaterialHolder) {
                MaterialHolder holder = (MaterialHolder) itemView.getTag();
                holder.countView.setText(String.format("X%d", holder.material.getCount() * requestCount));
            }
        }
    }

    public void setMaterials(List<GiftCountEntry> materials) {
        // Clearing first means a repeated call replaces the rows rather than appending to them.
        removeAllViews();
        for (int i = 0; i < materials.size(); i++) {
            addMaterial(i, materials.get(i));
        }
    }

    private static class MaterialHolder {
        public RecyclingImageView icon;
        public TextView countView;
        public GiftCountEntry material;
    }
}
