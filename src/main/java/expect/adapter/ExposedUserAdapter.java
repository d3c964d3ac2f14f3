/*
 * Shows up to eight user avatars from a list of integer ids, and opens that user's home page when
 * an avatar is tapped. The owner swaps the list through setUserIds and must then call
 * notifyDataSetChanged itself, as ExpectRecordAdapter does.
 */
package expect.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.image.display.AvatarLoader;
import app.image.WebImageFacade;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.ItemExposedUserBinding;

import friend.FriendHomeUI;

import java.util.List;

public final class ExposedUserAdapter extends RecyclerView.Adapter<ExposedUserAdapter.ExposedUserViewHolder> {

    private List<Integer> userIds;

    public ExposedUserAdapter(List<Integer> exposedUsers) {
        super();
        userIds = exposedUsers;
    }

    /**
     * Keeps the given list by reference and does not notify; the caller triggers the redraw.
     */
    public final void setUserIds(List<Integer> userIds) {
        this.userIds = userIds;
    }

    // 最多显示8个用户
    @Override
    public int getItemCount() {
        // Caps the count at 8, so 11 ids give 8 items and 3 ids give 3; onBindViewHolder therefore
        // never reads past index 7.
        return userIds.size() <= 8 ? userIds.size() : 8;
    }

    @Override
    public void onBindViewHolder(final ExposedUserViewHolder holder, int position) {
        // A new listener is set on each bind and captures this position's id, so a recycled avatar
        // opens the user it currently shows.
        final int uid = userIds.get(position);
        AvatarLoader.displayAvatarWithDefaults$default(WebImageFacade.getAvatarLoader(), uid, holder.getBinding().avatarView, null, null, 0, null, 60, null);
        holder.getBinding().avatarView.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                FriendHomeUI.openFriendHome(holder.itemView.getContext(), uid, 0, 16);
            }
        });
    }

    @Override
    public ExposedUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemExposedUserBinding viewBinding = ItemExposedUserBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ExposedUserViewHolder(viewBinding);
    }

    public static final class ExposedUserViewHolder extends RecyclerView.ViewHolder {

        /**
         * 视图绑定
         */
        private final ItemExposedUserBinding binding;

        public ExposedUserViewHolder(ItemExposedUserBinding viewBinding) {
            super(viewBinding.getRoot());
            this.binding = viewBinding;
        }

        public final ItemExposedUserBinding getBinding() {
            return this.binding;
        }
    }
}
