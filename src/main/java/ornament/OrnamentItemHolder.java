/*
 * Wraps a RecyclerView row and finds its ornament item view by id once, when the holder is
 * created, so binding can reuse it.
 */
package ornament;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import ornament.widget.OrnamentItemView;

public class OrnamentItemHolder extends RecyclerView.ViewHolder {
    public OrnamentItemView ornamentItemView;

    public OrnamentItemHolder(View itemView) {
        super(itemView);
        this.ornamentItemView = itemView.findViewById(R.id.item_ornamentitemview);
    }
}
