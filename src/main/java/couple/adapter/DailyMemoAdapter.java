/*
 * Shows the couple space's daily memo list as RecyclerView rows, each with the author's avatar, a
 * date label, a time and the author's name before the message text. Rows are filled by the view
 * holder's bind method. When a memo still carries only the numeric user ID as its name, the holder
 * asks for the user's card and, acting as the callback, rewrites the text once the real name is
 * resolved. The list is always replaced as a whole through setMemos.
 */
package couple.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.databinding.ItemCpDailyMemoBinding;

import app.image.WebImageFacade;
import app.image.display.AvatarLoader;

import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.FriendUiHelper;

import couple.cphouse2.CoupleMessageItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 恋人空间-每日留言列表
 */
public final class DailyMemoAdapter extends RecyclerView.Adapter<DailyMemoAdapter.DailyMemoViewHolder> {

    /**
     * Owned by the adapter: setMemos copies the caller's items into it, so later changes to the
     * caller's list are not seen.
     */
    private final List<CoupleMessageItem> memos = new ArrayList<>();

    public static final class DailyMemoViewHolder extends RecyclerView.ViewHolder implements UserCardCallback {
        private final @NonNull ItemCpDailyMemoBinding binding;
        /**
         * The memo most recently bound. The user-card callbacks below read it, so they always
         * refer to whatever row this holder is showing at that moment.
         */
        private @NonNull CoupleMessageItem bindMemo;

        public DailyMemoViewHolder(@NonNull ItemCpDailyMemoBinding itemBinding) {
            super(itemBinding.getRoot());
            this.binding = itemBinding;
        }

        public void bind(@NonNull CoupleMessageItem item) {
            bindMemo = item;
            AvatarLoader.displayAvatarWithDefaults(
                    WebImageFacade.INSTANCE.getAvatarLoader(), item.getId(), binding.avatarView,
                    null, null, 0, null, 60, null
            );
            binding.tvDate.setText(item.getLabel());
            binding.tvTime.setText(item.getRemark());
            // The name goes between the two escaped delimiter characters, followed by two spaces
            // and the memo text; onGetUserCard rebuilds the same format.
            binding.tvContent.setText("\u3010" + item.getIdText() + "\u3011  " + item.getContent());

            // 名字还只是用户ID时，查询用户名片后再刷新
            if (Objects.equals(item.getIdText(), String.valueOf(item.getId()))) {
                // For example, an ID of 1024 whose name text is "1024" triggers the lookup, while
                // a name text of "Amy" does not.
                FriendUiHelper.queryUserCard(item.getId(),
                        new UserInfoDispatcher(this),
                        2);
            }

            // The date label is shown only on memos flagged as checked and is hidden on all
            // others. Both branches set visibility, because a recycled view may still carry the
            // previous row's state.
            if (!item.isChecked()){
                binding.tvDate.setVisibility(View.GONE);
            } else {
                binding.tvDate.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public int getUserID() {
            // The ID is taken from the memo bound last, so the card request is tied to that memo's
            // author.
            return bindMemo.getId();
        }

        @Override
        public void onGetUserCard(@NonNull UserCard userCard) {
            // The user's ID as text is the fallback name passed to resolveName.
            String name = FriendUiHelper.resolveName(bindMemo.getId(), userCard, String.valueOf(bindMemo.getId()));
            binding.tvContent.setText("\u3010" + name + "\u3011  " + bindMemo.getContent());
        }
    }

    @NonNull
    @Override
    public DailyMemoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemCpDailyMemoBinding binding = ItemCpDailyMemoBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        return new DailyMemoViewHolder(binding);
    }

    public void setMemos(@NonNull List<CoupleMessageItem> memoList) {
        memos.clear();
        memos.addAll(memoList);
        // Every row is redrawn, since the new list may differ in any position.
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull DailyMemoViewHolder holder, int position) {
        holder.bind(memos.get(position));
    }

    @Override
    public int getItemCount() {
        return memos.size();
    }
}
