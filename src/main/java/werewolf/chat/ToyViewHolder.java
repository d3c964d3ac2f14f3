/*
 * Holds the toy image and price views of one RecyclerView row; both are looked up by id once, when
 * the holder is created, so binding code can set them directly.
 */
package werewolf.chat;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

class ToyViewHolder extends RecyclerView.ViewHolder {

    public RecyclingImageView image;
    public TextView price;

    public ToyViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.img_toy_view);
        price = itemView.findViewById(R.id.text_toy_price);
    }

}
