/*
 * Binds MagicInfo items into grid cells showing the target user's avatar, the item description,
 * its cost and a looping animation loaded in the background. Cells are recycled through a
 * ViewHolder kept in the view tag. Every bind creates a new HolderAnimationCallback and stores it
 * in the holder, and a finished animation is shown only if its callback is still the holder's
 * current one. This keeps a late animation from an earlier item out of a recycled cell.
 */
package chatroom.magic.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import chatroom.core.model.MagicInfo;
import chatroom.core.room.RoomBackgroundManager;
import chatroom.magic.loader.MagicAnimationLoader;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;

import common.ui.BaseListAdapter;

import image.view.WebImageProxyView;

public class MagicAdapter extends BaseListAdapter<MagicInfo> {

    {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        ImageOptions options = builder.build();
    }

    private int userId;

    public MagicAdapter(Context context, int userId) {
        super(context);
        this.userId = userId;
    }

    @Override
    public View getView(MagicInfo item, int position, View convertView, ViewGroup parent) {
        // Child views are looked up only when a cell is first inflated; recycled cells reuse the
        // holder stored in their tag.
        if (convertView == null) {
            convertView = getLayoutInflater().inflate(R.layout.item_chat_room_magic, parent, false);
            ViewHolder holder = new ViewHolder();
            holder.animationView = convertView.findViewById(R.id.magic_animation);
            holder.avatarView = convertView.findViewById(R.id.user_avatar);
            holder.nameView = convertView.findViewById(R.id.magic_name);
            holder.coinView = convertView.findViewById(R.id.magic_coin);
            convertView.setTag(holder);
        }
        bindView(item, (ViewHolder) convertView.getTag());
        return convertView;
    }

    private void bindView(MagicInfo item, ViewHolder holder) {
        // The avatar always shows the adapter's userId, so every cell shows the same user.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(userId, holder.avatarView);
        holder.nameView.setText(item.getMagicDescription());
        // Visibility is reset on every bind because the cell may be a recycled one.
        holder.coinView.setVisibility(View.VISIBLE);
        // A cost of 0 shows the free string; a cost of 30 shows "30金币".
        if (item.getMagicCost() == 0) {
            holder.coinView.setText(getString(R.string.shop_room_magic_free));
        } else {
            holder.coinView.setText(String.valueOf(item.getMagicCost()) + "金币");
        }
        HolderAnimationCallback callback = new HolderAnimationCallback(holder);
        // Replacing the holder's callback here makes any animation still loading for the item
        // previously bound to this cell drop itself when it arrives.
        holder.pendingCallback = callback;
        MagicAnimationLoader.playMagic(item, callback);
    }

    class HolderAnimationCallback implements RoomBackgroundManager.AnimationCallback {
        final ViewHolder holder;

        HolderAnimationCallback(ViewHolder holder) {
            this.holder = holder;
        }


        @Override
        public void onAnimationReady(AnimationDrawable ad) {
            // The drawable is applied on the UI thread because it touches the cell's ImageView.
            Dispatcher.runOnUiThread(new UiPlayRunnable(ad));
        }

        class UiPlayRunnable implements Runnable {
            final AnimationDrawable drawable;

            UiPlayRunnable(AnimationDrawable drawable) {
                this.drawable = drawable;
            }

            @Override
            public void run() {
                // Identity check: if the cell was rebound after this load started, pendingCallback
                // points to a newer callback and this drawable is discarded.
                if (holder.pendingCallback != HolderAnimationCallback.this) {
                    return;
                }
                holder.animationView.setImageDrawable(drawable);
                drawable.start();
            }
        }
    }

    static class ViewHolder {
        ImageView animationView;
        WebImageProxyView avatarView;
        TextView nameView;
        TextView coinView;
        HolderAnimationCallback pendingCallback;
    }
}
