/*
 * Lists magic entries, each row showing an icon and a description; these are the up-to-three
 * previews under a room background cell. One ImageOptions built in the constructor is shared by
 * every row, and each icon is loaded by its magic id through RoomBackgroundManager.
 */
package chatroom.core.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import chatroom.core.model.MagicInfo;
import chatroom.core.room.RoomBackgroundManager;

import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.ui.BaseListAdapter;

public class RoomBgMagicListAdapter extends BaseListAdapter<MagicInfo> {

    private ImageOptions imageOptions;

    public RoomBgMagicListAdapter(Context context) {
        super(context);
        // Icons are not rounded, and the same drawable is shown while an icon loads and when
        // loading fails.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(false);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        imageOptions = builder.build();
    }

    @Override
    public View getView(MagicInfo item, int position, View convertView, ViewGroup parent) {
        // A holder is created only for a newly inflated row; recycled rows read theirs back from
        // the tag.
        if (convertView == null) {
            MagicViewHolder viewHolder = new MagicViewHolder();
            convertView = getLayoutInflater().inflate(R.layout.item_room_bg_list_magic, parent, false);
            viewHolder.imageView = convertView.findViewById(R.id.magic_view);
            viewHolder.nameView = convertView.findViewById(R.id.magic_name);
            convertView.setTag(viewHolder);
        }

        MagicViewHolder holder = (MagicViewHolder) convertView.getTag();
        bindView(item, holder);
        return convertView;
    }

    private void bindView(MagicInfo item, MagicViewHolder holder) {
        // The icon is fetched by magic id with the shared options, and the description fills the
        // name view.
        RoomBackgroundManager.showBackgroundImage(item.getMagicId(), holder.imageView, imageOptions);
        holder.nameView.setText(item.getMagicDescription());
    }

    private static class MagicViewHolder {
        RecyclingImageView imageView;
        TextView nameView;
    }
}
