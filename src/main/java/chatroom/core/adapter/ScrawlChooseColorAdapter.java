/*
 * Lists the colours offered for scrawling, each drawn as a dots preview, with a check mark on the
 * entry whose seat id matches the selected scrawl seat held in shared UI state. Clicking an entry
 * sends its colour through a request call, stores its seat id as the new selection and rebinds
 * every row so the check mark moves.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import chatroom.core.model.ScrawlColorModel;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.ScrawlDotsView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

import app.request.ChatRoomRequest;

import java.util.List;

public class ScrawlChooseColorAdapter extends BaseListAdapter<ScrawlColorModel> {

    public ScrawlChooseColorAdapter(Context context) {
        super(context);
    }

    public ScrawlChooseColorAdapter(Context context, List<ScrawlColorModel> dataList) {
        super(context, dataList);
    }

    private static class ColorViewHolder {
        ImageView checkMark;
        ScrawlDotsView dotsView;
    }

    private void bindItem(ColorViewHolder holder, ScrawlColorModel item) {
        int color = item.getInitColor();
        // Keeps only the low 24 bits and makes the colour fully opaque: 0x12345678 becomes red
        // 0x34, green 0x56, blue 0x78 with alpha 0xFF.
        int initColor = Color.rgb((color & 0x00ff0000) >> 16, (color & 0x0000ff00) >> 8, color & 0x000000ff);
        holder.dotsView.update(11, initColor, true);
        // The selection lives outside the adapter, so every bind checks it again.
        if (item.getSeatId() == RoomUiManager.getSelectedScrawlSeatId()) {
            holder.checkMark.setVisibility(View.VISIBLE);
        } else {
            holder.checkMark.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public View getView(final ScrawlColorModel item, int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_set_scrawl_color, parent, false);
            ColorViewHolder holder = new ColorViewHolder();
            holder.checkMark = itemView.findViewById(R.id.item_choose_color_bg);
            holder.dotsView = itemView.findViewById(R.id.item_choose_color_scrawl_dots_view);
            itemView.setTag(holder);
        } else {
            itemView = convertView;
        }

        // Recycled rows are bound through the holder tag set when they were inflated.
        bindItem((ColorViewHolder) itemView.getTag(), item);
        // A new listener is attached on each bind so it captures this row's current item.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the raw colour value, not the opaque one used for the preview.
                ChatRoomRequest.setGraffitiColour(item.getInitColor());
                RoomUiManager.setScrawlSeatId(item.getSeatId());
                notifyDataSetChanged();
            }
        });
        return itemView;
    }
}
