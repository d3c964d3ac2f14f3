/*
 * Shows a couple house's leave messages as a RecyclerView list, one row per CpHouseLeaveMsg, and
 * turns a row's "more" button into a popup menu of actions. Each bind fills the pinned flag,
 * avatar, date and emoji-parsed text directly, while the sender name arrives later from an
 * asynchronous user-card query. The popup's entries depend on the adapter-wide mode, and a tapped
 * entry is handed to the OnActionListener as an integer action code. The list is swapped whole
 * through setItems, which redraws every row.
 */
package couple.cphouse.leavemsg;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DateUtil;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseLeaveMsgActionViewBinding;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseLeaveMsgItemViewBinding;

import common.ui.FriendUiHelper;

import couple.cphouse2.CpHouseLeaveMsg;

import app.image.WebImageFacade;
import app.image.display.AvatarLoader;

import java.util.Date;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import login.widget.ScreenUtils;

public final class LeaveMsgAdapter extends RecyclerView.Adapter<LeaveMsgAdapter.ItemViewHolder> {
    private int mode = 1; //0:只显示举报，其它:显示置顶、举报、删除，默认为1
    /**
     * Starts empty so getItemCount is 0 until setItems is called; holds whatever list the caller
     * passed in.
     */
    private List<CpHouseLeaveMsg> items = CollectionsKt.emptyList();
    private OnActionListener actionListener;

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        CpHouseLeaveMsg data = items.get(position);
        // Each bind step overwrites its own views, so a recycled holder never keeps fields from
        // its previous row.
        bindTopFlag(data, holder);
        bindAvatar(data, holder);
        bindUserInfo(data, holder);
        bindDate(data, holder);
        bindContent(data, holder);
    }

    private void bindAvatar(@NonNull CpHouseLeaveMsg data, @NonNull ItemViewHolder holder) {
        // 掩码56：最后三个参数使用默认值
        AvatarLoader.displayAvatarWithDefaults(
                WebImageFacade.getAvatarLoader(),
                data.getSendId(),
                holder.getBinding().ivAvatar,
                "xxs",
                null,
                0,
                null,
                56,
                null
        );
    }

    private void bindTopFlag(@NonNull CpHouseLeaveMsg data, @NonNull ItemViewHolder holder) {
        // Only the value 1 counts as pinned; any other value hides the group.
        holder.getBinding().topGroup.setVisibility(data.isTop() == 1 ? View.VISIBLE : View.GONE);
    }

    private void bindContent(@NonNull CpHouseLeaveMsg data, @NonNull ItemViewHolder holder) {
        holder.getBinding().tvLeaveMsgContent.setText(ParseIOSEmoji.getContainFaceString(
                holder.getBinding().getRoot().getContext(),
                data.getMessage(),
                ParseIOSEmoji.EmojiType.SMALL
        ));
    }

    private void bindDate(@NonNull CpHouseLeaveMsg data, @NonNull ItemViewHolder holder) {
        holder.getBinding().tvLeaveMsgDate.setText(DateUtil.formatDateStr(
                new Date(data.getSendDT() * 1000L),
                "yyyy-MM-dd"
        ));
    }

    private void bindUserInfo(@NonNull CpHouseLeaveMsg data, @NonNull ItemViewHolder holder) {
        // The sender id is stored as the row's tag before the async query so that a late reply can
        // tell whether this holder still shows the same sender.
        holder.getBinding().getRoot().setTag(data.getSendId());
        FriendUiHelper.queryUserCard(
                data.getSendId(),
                (userCard, userHonor) -> applyUserName(holder, data, userCard, userHonor),
                2
        );
    }

    private static void applyUserName(@NonNull ItemViewHolder holder, @NonNull CpHouseLeaveMsg data, @Nullable UserCard userCard, @Nullable UserHonor userHonor) {
        // A recycled holder may now show another message, so the card is applied only while the
        // tag still equals this message's sender id; a stale reply is dropped.
        if (Intrinsics.areEqual(holder.getBinding().getRoot().getTag(), data.getSendId())) {
            String userName = userCard != null ? userCard.getUserName() : null;
            // A null card or a blank name leaves the name text as it is.
            if (userName != null && !StringsKt.isBlank(userName)) {
                holder.getBinding().tvUserName.setText(ParseIOSEmoji.getContainFaceString(
                        holder.getBinding().getRoot().getContext(),
                        userCard != null ? userCard.getUserName() : null,
                        ParseIOSEmoji.EmojiType.SMALL
                ));
            }
        }
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutCpHouseLeaveMsgItemViewBinding binding = LayoutCpHouseLeaveMsgItemViewBinding.inflate(
                LayoutInflater.from(parent.getContext()),
                parent,
                false
        );
        ItemViewHolder holder = new ItemViewHolder(
                binding
        );
        // The click listener is attached once per holder and reads the holder's position at click
        // time, so it always acts on the row currently shown.
        binding.ivMore.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                int pos = holder.getAdapterPosition();
                // A negative position means the holder is no longer bound to an item, so the click
                // is ignored.
                if (pos >= 0) {
                    CpHouseLeaveMsg data = items.get(pos);
                    openPopupFor(data, binding.ivMore);
                }
            }
        });
        return holder;
    }

    private void openPopupFor(@NonNull CpHouseLeaveMsg item, @NonNull View anchorView) {
        LayoutCpHouseLeaveMsgActionViewBinding binding = LayoutCpHouseLeaveMsgActionViewBinding.inflate(
                LayoutInflater.from(anchorView.getContext()),
                null,
                false
        );
        // The first entry's label follows the message's current state: cancel-pin when it is
        // pinned, pin otherwise.
        binding.tvSetTop.setText(item.isTop() == 1 ? R.string.cp_house_cancel_set_top : R.string.cp_house_set_top);
        final int popupWindowWidth = anchorView.getContext().getResources().getDimensionPixelSize(R.dimen.cp_house_leave_msg_list_pop_up_window_width);
        PopupWindow popupWindow = new PopupWindow(
                binding.getRoot(),
                popupWindowWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Lets a touch outside the popup close it, as no other close path exists besides choosing
        // an entry.
        popupWindow.setOutsideTouchable(true);
        // Mode 0 leaves only the report entry; any other mode shows all three.
        if (mode == 0) {
            binding.tvSetTop.setVisibility(View.GONE);
            binding.tvAccuse.setVisibility(View.VISIBLE);
            binding.tvDelete.setVisibility(View.GONE);
        } else {
            binding.tvSetTop.setVisibility(View.VISIBLE);
            binding.tvAccuse.setVisibility(View.VISIBLE);
            binding.tvDelete.setVisibility(View.VISIBLE);
        }
        binding.tvSetTop.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    // Sends 0 when the message is pinned and 1 when it is not, matching the codes
                    // in OnActionListener.
                    actionListener.onActionSelected(item, item.isTop() == 1 ? 0 : 1);
                }
                // Each entry dismisses the popup whether or not a listener is set.
                popupWindow.dismiss();
            }
        });
        binding.tvAccuse.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionSelected(item, 2);
                }
                popupWindow.dismiss();
            }
        });
        binding.tvDelete.setOnClickListener(new OnSingleClickListener(500) {
            @Override
            public void onSingleClick(View v) {
                if (actionListener != null) {
                    actionListener.onActionSelected(item, 3);
                }
                popupWindow.dismiss();
            }
        });
        // 1073741823：MeasureSpec可容纳的最大尺寸
        binding.getRoot().measure(
                View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(1073741823, View.MeasureSpec.AT_MOST)
        );
        // The content is measured first because it has not been laid out yet and its measured
        // height would otherwise be unusable for the overflow check.
        int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        int[] location = new int[2];
        anchorView.getLocationOnScreen(location);
        // Screen y of the popup's bottom if dropped straight below the anchor.
        final int hint = location[1] + anchorView.getHeight() + binding.getRoot().getMeasuredHeight();
        // When that bottom passes the screen edge, the popup is lifted by the overflow plus 5dp;
        // e.g. screen 2000, anchor top 1800, anchor height 100, popup 300 gives hint 2200 and yOff
        // -200 minus 5dp.
        int yOff = hint > screenHeight ? screenHeight - hint - ViewHelper.dp2px(5.0F) : 0;
        // The x offset of minus the popup width places the popup's right edge at the anchor's left
        // edge.
        popupWindow.showAsDropDown(anchorView, -popupWindowWidth, yOff);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Nullable
    public OnActionListener getActionListener() {
        return actionListener;
    }

    public void setActionListener(@Nullable OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * @param mode 0只有举报功能，其它值有置顶、举报、删除功能
     */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setItems(@NonNull List<CpHouseLeaveMsg> newData) {
        // The given list is kept by reference, and notifyDataSetChanged rebinds every visible row
        // because no per-item diff is made.
        items = newData;
        notifyDataSetChanged();
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        private final LayoutCpHouseLeaveMsgItemViewBinding binding;

        public ItemViewHolder(@NonNull LayoutCpHouseLeaveMsgItemViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public LayoutCpHouseLeaveMsgItemViewBinding getBinding() {
            return binding;
        }
    }

    /**
     * Receives the popup choice for one message; the listener decides what each code triggers.
     */
    public interface OnActionListener {
        /**
         * @param mode 0:取消置顶，1:置顶，2:举报，3:删除
         */
        void onActionSelected(@NonNull CpHouseLeaveMsg data, int mode);
    }
}
