/*
 * Caches the avatar view and the checkbox button of one seat row, so binding needs no repeated
 * view lookups.
 */
package chatroom.core.adapter;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;

import image.view.WebImageProxyView;

class DeliveryViewHolder extends RecyclerView.ViewHolder {

    WebImageProxyView avatar;
    ImageButton checkbox;

    public DeliveryViewHolder(View itemView) {
        super(itemView);

        checkbox = itemView.findViewById(R.id.selecte_checkbox);
        avatar = itemView.findViewById(R.id.seat_avatar);
    }
}
