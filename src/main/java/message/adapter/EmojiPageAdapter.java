/*
 * Supplies emoji grid cells from FaceList.getBThumbIds(). Page -1 shows every thumbnail on one
 * page. Any other page shows 21 cells: cells 0 to 19 take thumbnail page * 20 + position, and cell
 * 20 is the delete icon. Slots past the end of the array return -1 from getItem and getThumbId and
 * get no image set.
 */
package message.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.pengpeng.R;

public class EmojiPageAdapter extends BaseAdapter {

    private Context context;
    private int page;

    public EmojiPageAdapter(Context context, int page) {
        this.context = context;
        this.page = page;
    }

    @Override
    public int getCount() {
        if (page == -1) {
            return FaceList.getBThumbIds().length;
        } else {
            return 21;
        }
    }

    @Override
    public Object getItem(int position) {
        if (page == -1) {
            return FaceList.getBThumbIds()[position];
        } else if (page * 20 + position + 1 > FaceList.getBThumbIds().length) {
            return -1;
        } else {
            return FaceList.getBThumbIds()[page * 20 + position];
        }

    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageView imageView;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_message_emoji, null);
            imageView = convertView.findViewById(R.id.emoji);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        if (page == -1) {
            imageView.setImageResource(FaceList.getBThumbIds()[position]);
        } else {
            // Cell 20 shows the delete icon on numbered pages.
            if (position == 20) {
                imageView.setImageResource(R.drawable.message_emoji_delete);
            } else {
                if (getThumbId(position) != -1) {
                    imageView.setImageResource(getThumbId(position));
                }
            }
        }
        return convertView;
    }

    /**
     * Applies the same bounds rule as getItem, but returns an int for setImageResource.
     */
    private int getThumbId(int position) {
        if (page * 20 + position + 1 > FaceList.getBThumbIds().length) {
            return -1;
        } else {
            return FaceList.getBThumbIds()[page * 20 + position];
        }
    }
}
