/*
 * Shows ornament detail rows in a RecyclerView, each with an icon, a name, a dynamic tag, a warm
 * value, an unlock or usage state and a selected highlight. setData stores one
 * OrnamentDetailUpdateData snapshot and redraws the whole list. onBindViewHolder then reads the
 * row's wrapper and checks it against that snapshot's selected and using ornaments. The row state
 * splits on getUnlockState: 0 draws the usable layout with an optional day limit and an in-use
 * label, and any other value goes to bindByUnlockState, whose getUnlockCondition switch picks a
 * lock layout. Taps on the row body and on the action button are matched to the row by the
 * holder's current position and passed to the two optional callbacks from the constructor.
 */
package couple.cphouse.house.ornament.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.AppContextHolder;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseOrnamentDetailItemBinding;

import couple.cphouse.CpOrnamentUrls;
import couple.cphouse2.CpHouseOrnamentDetailWrapper;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import app.image.WebImageFacade;

public final class OrnamentDetailAdapter extends RecyclerView.Adapter<OrnamentDetailAdapter.ViewHolder> {

    /**
     * Called with the tapped view and the row's wrapper when the row body is tapped; when null,
     * the tap does nothing.
     */
    @Nullable
    private final Function2<? super View, ? super CpHouseOrnamentDetailWrapper, Unit> contentClickListener;

    /**
     * Called with the tapped view and the row's wrapper when the action button is tapped; when
     * null, the tap does nothing.
     */
    @Nullable
    private final Function2<? super View, ? super CpHouseOrnamentDetailWrapper, Unit> actionClickListener;

    /**
     * Current snapshot. It stays null until setData runs, and while it is null the list has no
     * rows and taps are ignored.
     */
    @Nullable
    private OrnamentDetailUpdateData data;

    public OrnamentDetailAdapter(
        @Nullable Function2<? super View, ? super CpHouseOrnamentDetailWrapper, Unit> contentClickListener,
        @Nullable Function2<? super View, ? super CpHouseOrnamentDetailWrapper, Unit> actionClickListener) {

        this.contentClickListener = contentClickListener;
        this.actionClickListener = actionClickListener;
    }

    private void bindItemState(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        if (wrapper.getUnlockState() == 0) { // 可使用
            // bindUsable must come before bindUsingButton. It sets the button to "can use" and
            // enabled, and bindUsingButton overwrites that only for the ornament in use, so other
            // rows keep the usable button.
            bindUsable(holder);

            // 限时处理
            bindLimitTime(wrapper, holder);

            // 使用中处理
            bindUsingButton(wrapper, holder);
        } else { // 按解锁条件处理
            // Locked rows never reach bindLimitTime, so the limit text is hidden here; otherwise a
            // reused holder could still show a previous row's day count.
            bindByUnlockState(wrapper, holder);
            hideLimitTime(holder);
        }
    }

    /**
     * A file type of 0 hides the tag, and any other value shows it.
     */
    private void bindDynamicTag(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        if (wrapper.getOrnamentDetail().getFileType() == 0) {
            holder.getBinding().ivDynamicTag.setVisibility(View.GONE);
        } else {
            holder.getBinding().ivDynamicTag.setVisibility(View.VISIBLE);
        }
    }

    private void hideLimitTime(ViewHolder holder) {
        holder.getBinding().tvLimitTime.setVisibility(View.GONE);
    }

    private void bindName(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        holder.getBinding().tvOrnamentName.setText(wrapper.getOrnamentDetail().getOrnamentName());
    }

    /**
     * A blank preview filename skips the image request and leaves the icon view as it is. A
     * non-blank one is turned into a full URL by CpOrnamentUrls before it is displayed.
     */
    private void bindIcon(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        if (!StringsKt.isBlank(wrapper.getOrnamentDetail().getPreviewImageFilename())) {
            String imageUrl = CpOrnamentUrls.INSTANCE.getImageUrl(wrapper.getOrnamentDetail().getPreviewImageFilename());
            WebImageFacade.getDisplayHelper().display(imageUrl, holder.getBinding().ivOrnamentIcon, null);
        }
    }

    /**
     * Marks the root view selected only when this row's ornament id equals the snapshot's selected
     * id; for example, row id 7 against selected id 7 gives true. Drawable state lists on the
     * layout can react to that flag.
     */
    private void bindSelected(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        if (data != null) {
            boolean isSelected = wrapper.getOrnamentDetail().getOrnamentId() == data.getSelectedOrnament().getOrnamentDetail().getOrnamentId();
            holder.getBinding().getRoot().setSelected(isSelected);
        }
    }

    private void bindLimitTime(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        // Only a positive day count shows the label. For example, 3 days is formatted into the
        // cp_cp_house_limit_time string, while 0 or a negative value hides it.
        if (wrapper.getDays() > 0) {
            holder.getBinding().tvLimitTime.setVisibility(View.VISIBLE);
            String limitTime = AppContextHolder.getString(R.string.cp_cp_house_limit_time, wrapper.getDays());
            holder.getBinding().tvLimitTime.setText(limitTime);
        } else {
            holder.getBinding().tvLimitTime.setVisibility(View.GONE);
        }
    }

    private void bindUsingButton(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        // Only the row whose id matches the in-use ornament's id is changed: it gets the "using"
        // text and a disabled button. Other rows keep what bindUsable set.
        if (data != null) {
            boolean isUsing = wrapper.getOrnamentDetail().getOrnamentId() == data.getUsingOrnament().getOrnamentDetail().getOrnamentId();
            if (isUsing) {
                holder.getBinding().tvActionBtn.setText(R.string.cp_house_using);
                holder.getBinding().tvActionBtn.setEnabled(false);
            }
        }
    }

    private void bindWarmValue(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        // The ornament's warm value is formatted into a resource string, so the wording and its
        // position come from the string resource.
        String warmValue = AppContextHolder.getString(R.string.cp_house_ornament_detail_warm_value, wrapper.getOrnamentDetail().getWarmValue());
        holder.getBinding().tvWarmValue.setText(warmValue);
    }

    /**
     * Each lock-layout method here sets all five state views (mask, activity text, gift bag text,
     * cp value, coin cost) and the button, because holders are reused and any view left unset
     * would keep the previous row's look.
     */
    private void bindActivityLocked(ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.VISIBLE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCpValue.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.GONE);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_not_unlock);
        holder.getBinding().tvActionBtn.setEnabled(false);
    }

    /**
     * Coin-only unlock: shows the unlock coin cost and enables the action button so the user can
     * act on it.
     */
    private void bindCoinUnlockable(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCpValue.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.VISIBLE);
        String coin = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cost_coins, wrapper.getOrnamentDetail().getUnlockCoinVal());
        holder.getBinding().tvCostCoins.setText(coin);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_unlock);
        holder.getBinding().tvActionBtn.setEnabled(true);
    }

    private void bindGiftBagLocked(ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCpValue.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.GONE);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_not_unlock);
        holder.getBinding().tvActionBtn.setEnabled(false);
    }

    /**
     * Both costs are shown, but the cp text and the button are disabled. That is the only
     * difference from bindCoinAndCpUnlockable.
     */
    private void bindCoinAndCpLocked(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.VISIBLE);
        String coin = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cost_coins, wrapper.getOrnamentDetail().getUnlockCoinVal());
        holder.getBinding().tvCostCoins.setText(coin);
        holder.getBinding().tvCpValue.setVisibility(View.VISIBLE);
        // The enabled flag on tvCpValue is false in the cp-locked layouts and true in the
        // cp-unlockable ones, which lets the layout style the cp requirement by whether it is met.
        holder.getBinding().tvCpValue.setEnabled(false);
        String cpValue = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cp_value, wrapper.getOrnamentDetail().getUnlockCpVal());
        holder.getBinding().tvCpValue.setText(cpValue);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_not_unlock);
        holder.getBinding().tvActionBtn.setEnabled(false);
    }

    /**
     * Both costs are shown with the cp text and the action button enabled.
     */
    private void bindCoinAndCpUnlockable(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.VISIBLE);
        holder.getBinding().tvCpValue.setVisibility(View.VISIBLE);
        String coin = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cost_coins, wrapper.getOrnamentDetail().getUnlockCoinVal());
        holder.getBinding().tvCostCoins.setText(coin);
        holder.getBinding().tvCpValue.setEnabled(true);
        String cpValue = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cp_value, wrapper.getOrnamentDetail().getUnlockCpVal());
        holder.getBinding().tvCpValue.setText(cpValue);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_unlock);
        holder.getBinding().tvActionBtn.setEnabled(true);
    }

    /**
     * Cp-only unlock: the coin cost is hidden and the cp requirement and the button are enabled.
     */
    private void bindCpUnlockable(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.GONE);
        holder.getBinding().tvCpValue.setVisibility(View.VISIBLE);
        holder.getBinding().tvCpValue.setEnabled(true);
        String cpValue = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cp_value, wrapper.getOrnamentDetail().getUnlockCpVal());
        holder.getBinding().tvCpValue.setText(cpValue);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_unlock);
        holder.getBinding().tvActionBtn.setEnabled(true);
    }

    /**
     * Clears the gray mask and every unlock hint, then sets the button to "can use" and enables
     * it.
     */
    private void bindUsable(@NonNull ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.GONE);
        holder.getBinding().tvCpValue.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_use);
        holder.getBinding().tvActionBtn.setEnabled(true);
    }

    /**
     * Gray mask with no hint text and a disabled "can not unlock" button.
     */
    private void bindUnavailable(@NonNull ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvCpValue.setVisibility(View.GONE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.GONE);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_not_unlock);
        holder.getBinding().tvActionBtn.setEnabled(false);
    }

    private void bindByUnlockState(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        // Maps the unlock condition to a layout: 0 unavailable; 1 or 2 usable; 3 or 4 coin
        // unlockable; 5 cp unlockable; 6 cp locked; 7 or 8 coin and cp locked; 9 or 10 coin and cp
        // unlockable; 11 activity locked; 12 gift bag locked. Any other value matches no case and
        // changes no view.
        switch (wrapper.getUnlockCondition()) {
            case 0:
                bindUnavailable(holder);
                break;
            case 1:
            case 2:
                // Here bindUsable runs without bindLimitTime or bindUsingButton, so these rows
                // never show a day limit or the "using" label.
                bindUsable(holder);
                break;
            case 3:
            case 4:
                bindCoinUnlockable(wrapper, holder);
                break;
            case 5:
                bindCpUnlockable(wrapper, holder);
                break;
            case 6:
                bindCpLocked(wrapper, holder);
                break;
            case 7:
            case 8:
                bindCoinAndCpLocked(wrapper, holder);
                break;
            case 9:
            case 10:
                bindCoinAndCpUnlockable(wrapper, holder);
                break;
            case 11:
                bindActivityLocked(holder);
                break;
            case 12:
                bindGiftBagLocked(holder);
                break;
        }
    }

    /**
     * Cp-only requirement not met: the cp text and the button are disabled and the coin cost is
     * hidden.
     */
    private void bindCpLocked(CpHouseOrnamentDetailWrapper wrapper, ViewHolder holder) {
        holder.getBinding().grayMaskView.setVisibility(View.VISIBLE);
        holder.getBinding().tvActivityUnlock.setVisibility(View.GONE);
        holder.getBinding().tvGiftBagUnlock.setVisibility(View.GONE);
        holder.getBinding().tvCostCoins.setVisibility(View.GONE);
        holder.getBinding().tvCpValue.setVisibility(View.VISIBLE);
        holder.getBinding().tvCpValue.setEnabled(false);
        String value = AppContextHolder.getString(R.string.cp_house_unlock_ornament_cp_value, wrapper.getOrnamentDetail().getUnlockCpVal());
        holder.getBinding().tvCpValue.setText(value);
        holder.getBinding().tvActionBtn.setText(R.string.cp_house_can_not_unlock);
        holder.getBinding().tvActionBtn.setEnabled(false);
    }

    @Override
    public int getItemCount() {
        // Returns 0 before the first setData, so RecyclerView asks for no holders until data
        // arrives.
        return data != null ? data.getData().size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Binding order matters: bindItemState resets the button before bindSelected sets the
        // root's selected flag. Each step writes only its own views.
        if (data != null) {
            CpHouseOrnamentDetailWrapper wrapper = data.getData().get(position);
            bindIcon(wrapper, holder);
            bindName(wrapper, holder);
            bindDynamicTag(wrapper, holder);
            bindWarmValue(wrapper, holder);
            bindItemState(wrapper, holder);
            bindSelected(wrapper, holder);
        }
    }

    /**
     * The snapshot is replaced as a whole and notifyDataSetChanged rebinds every visible row, so
     * selected and using changes reach all rows. The snapshot's equals is not consulted here.
     */
    public void setData(@NonNull OrnamentDetailUpdateData newData) {
        this.data = newData;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutCpHouseOrnamentDetailItemBinding binding = LayoutCpHouseOrnamentDetailItemBinding.inflate(
            LayoutInflater.from(parent.getContext()),
            parent,
            false
        );

        ViewHolder viewHolder = new ViewHolder(binding);

        // The listener is attached once per holder, not per bind. It reads the holder's position
        // at tap time because the same holder is later rebound to other rows.
        binding.clContentRoot.setOnClickListener(new OnSingleClickListener(500) {

            @Override
            public void onSingleClick(View v) {
                if (data != null) {
                    List<CpHouseOrnamentDetailWrapper> dataList = data.getData();
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) when the holder has
                    // no current position, for example during a pending update, and such taps are
                    // dropped.
                    if (adapterPosition >= 0) {
                        CpHouseOrnamentDetailWrapper wrapper = dataList.get(adapterPosition);
                        if (contentClickListener != null) {
                            contentClickListener.invoke(v, wrapper);
                        }
                    }
                }
            }
        });

        // Same lookup as the row-body listener, but routed to actionClickListener. The button's
        // own enabled flag, set by the lock layouts, decides whether it receives taps at all.
        binding.tvActionBtn.setOnClickListener(new OnSingleClickListener(500) {

            @Override
            public void onSingleClick(View v) {
                if (data != null) {
                    List<CpHouseOrnamentDetailWrapper> dataList = data.getData();
                    int adapterPosition = viewHolder.getAdapterPosition();
                    if (adapterPosition >= 0) {
                        CpHouseOrnamentDetailWrapper wrapper = dataList.get(adapterPosition);
                        if (actionClickListener != null) {
                            actionClickListener.invoke(v, wrapper);
                        }
                    }
                }
            }
        });

        return viewHolder;
    }

    /**
     * Keeps the inflated binding so the bind methods reach the item's views without findViewById.
     */
    public static final class ViewHolder extends RecyclerView.ViewHolder {

        @NonNull
        private final LayoutCpHouseOrnamentDetailItemBinding binding;

        public ViewHolder(@NonNull LayoutCpHouseOrnamentDetailItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        @NonNull
        public LayoutCpHouseOrnamentDetailItemBinding getBinding() {
            return binding;
        }
    }
}
