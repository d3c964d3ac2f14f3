/*
 * Binds a list of GiftLocker entries into grid cells, each showing a gift image, count, name,
 * value, optional tag and time left. submit and submitSellableIds replace the backing lists and
 * rebind every cell, while updateSelectedPos redraws only the old and new selected cells. Each
 * bound holder is registered by locker id with a weak reference, so refreshLeftDuration can pass
 * an elapsed-seconds tick to live holders, which recompute a countdown from the duration they
 * captured at bind. A locker with no product details triggers a GiftCache fetch whose result is
 * applied on the UI thread. A click updates the selection in sellable mode and then calls the
 * supplied listener.
 */
package backpack;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.AppState;
import app.image.WebImageFacade;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemFarmBackpackGiftBinding;

import gift.cache.GiftCache;
import gift.model.GiftLocker;
import gift.model.GiftRankMember;

import java.lang.ref.WeakReference;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Grid of backpack gifts; in sellable mode (the DISPLAY_OPTIONS_SELLABLE bit) it also tracks one
 * selected position and covers items not in sellableIds.
 */
public final class BackpackGiftAdapter extends RecyclerView.Adapter<BackpackGiftAdapter.ViewHolder> {
    /**
     * Never null: it is the shared empty list until a non-empty list is submitted.
     */
    private List<GiftLocker> data;
    /**
     * Maps locker id to the holder currently showing it; weak references let holders dropped by
     * the RecyclerView be collected, and their entries are then skipped but not removed.
     */
    private final Map<Long, WeakReference<ViewHolder>> holderRefList = new LinkedHashMap();
    private final Function2<View, GiftLocker, Unit> onItemClickListener;
    private final int options;
    /**
     * Product ids, not locker ids; they are checked only when the DISPLAY_OPTIONS_SELLABLE bit is
     * set in options.
     */
    private List<Integer> sellableIds;
    /**
     * Adapter position of the selected cell, or -1 for none.
     */
    private int selectedPos = -1;

    public BackpackGiftAdapter(int options, Function2<? super View, ? super GiftLocker, Unit> onItemClickListener) {
        Intrinsics.checkNotNullParameter(onItemClickListener, "onItemClickListener");
        this.options = options;
        // The cast only narrows the generic type; the listener is only ever invoked with a View
        // and a GiftLocker.
        this.onItemClickListener = (Function2<View, GiftLocker, Unit>) onItemClickListener;
        this.data = CollectionsKt.emptyList();
        this.sellableIds = CollectionsKt.emptyList();
    }

    public final Function2<View, GiftLocker, Unit> getOnItemClickListener() {
        return this.onItemClickListener;
    }

    public final int getOptions() {
        return this.options;
    }

    /**
     * elapsedSeconds is applied to each holder's own leftDuration as captured when it was bound,
     * so callers pass the time since that bind.
     */
    public final void refreshLeftDuration(int elapsedSeconds) {
        for (Map.Entry<Long, WeakReference<ViewHolder>> entry : this.holderRefList.entrySet()) {
            ViewHolder viewHolder = entry.getValue().get();
            if (viewHolder != null) {
                viewHolder.refreshLeftDuration(elapsedSeconds);
            }
        }
    }

    /**
     * Clears the selection and redraws the previously selected cell, if there was one.
     */
    public final void resetSelectedPos() {
        updateSelectedPos(-1);
    }

    /**
     * Null and empty input both become the empty list; a non-empty list is stored as given, not
     * copied. The selected position is not reset here.
     */
    public final void submit(List<GiftLocker> list) {
        List<GiftLocker> newData;
        if (list == null || list.isEmpty()) {
            newData = CollectionsKt.emptyList();
        } else {
            newData = list;
        }
        this.data = newData;
        notifyDataSetChanged();
    }

    /**
     * Replacing the ids rebinds every cell, since any cell's cover and enabled state may change.
     */
    public final void submitSellableIds(List<Integer> list) {
        List<Integer> newIds;
        if (list == null || list.isEmpty()) {
            newIds = CollectionsKt.emptyList();
        } else {
            newIds = list;
        }
        this.sellableIds = newIds;
        notifyDataSetChanged();
    }

    /**
     * Example: with 2 selected, a call with 5 redraws cells 2 and 5; a second call with 5 does
     * nothing; a call with -1 redraws only cell 2.
     */
    public final void updateSelectedPos(int position) {
        int oldPos = this.selectedPos;
        if (oldPos != position) {
            this.selectedPos = position;
            if (oldPos != -1) {
                notifyItemChanged(oldPos);
            }
            if (this.selectedPos != -1) {
                notifyItemChanged(this.selectedPos);
            }
        }
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        Intrinsics.checkNotNullParameter(viewHolder, "holder");
        // A bound cell may later be rebound to a different locker when it is recycled.
        final GiftLocker giftLocker = this.data.get(position);
        boolean selected = false;
        // Product id 0 marks a placeholder cell: content is hidden with INVISIBLE rather than
        // GONE so the grid keeps its shape, and it has no click handler.
        if (giftLocker.getProductId() == 0) {
            viewHolder.getBinding().sellLabel.setVisibility(View.GONE);
            viewHolder.getBinding().cover.setVisibility(View.GONE);
            viewHolder.getBinding().getRoot().setOnClickListener(null);
            viewHolder.getBinding().getRoot().setEnabled(true);
            viewHolder.getBinding().getRoot().setSelected(false);
            viewHolder.getBinding().layoutTop.setVisibility(View.INVISIBLE);
            viewHolder.getBinding().tvGiftName.setVisibility(View.INVISIBLE);
            return;
        }
        // Drops the entry for the locker this holder showed before, so a recycled holder is no
        // longer ticked under its old locker id.
        this.holderRefList.remove(Long.valueOf(viewHolder.getLockerId()));
        viewHolder.getBinding().layoutTop.setVisibility(View.VISIBLE);
        viewHolder.getBinding().tvGiftName.setVisibility(View.VISIBLE);
        viewHolder.bindData(giftLocker);
        // Registered only after bindData, so the holder's leftDuration is already set when the
        // next tick arrives.
        this.holderRefList.put(Long.valueOf(giftLocker.getLockerId()), new WeakReference<>(viewHolder));
        // The position is captured at bind time and is the value passed to updateSelectedPos on
        // click.
        viewHolder.getBinding().getRoot().setOnClickListener(view -> handleItemClick(this, position, giftLocker, view));
        // Sellable mode: items that can't be sold are covered and disabled
        if ((this.options & BackpackDelegate.DISPLAY_OPTIONS_SELLABLE) != 0) {
            // Sellable items hide the label and cover,
            // others show them and are disabled.
            int coverVisibility = this.sellableIds.contains(Integer.valueOf(giftLocker.getProductId())) ? View.GONE : View.VISIBLE;
            viewHolder.getBinding().sellLabel.setVisibility(coverVisibility);
            viewHolder.getBinding().cover.setVisibility(coverVisibility);
            // Example: with sellableIds [7, 9], a cell for product 9 is enabled with no cover,
            // while a cell for product 4 is covered and disabled.
            viewHolder.getBinding().getRoot().setEnabled(this.sellableIds.contains(Integer.valueOf(giftLocker.getProductId())));
            View root = viewHolder.getBinding().getRoot();
            if (this.selectedPos == position) {
                selected = true;
            }
            root.setSelected(selected);
            return;
        }
        // Outside sellable mode, cells never show the cover or label and are never marked
        // selected.
        viewHolder.getBinding().sellLabel.setVisibility(View.GONE);
        viewHolder.getBinding().cover.setVisibility(View.GONE);
        viewHolder.getBinding().getRoot().setEnabled(true);
        viewHolder.getBinding().getRoot().setSelected(false);
    }

    /**
     * The selection is updated before the listener runs, so the listener already sees the new
     * selectedPos.
     */
    private static final void handleItemClick(BackpackGiftAdapter backpackGiftAdapter, int position, GiftLocker giftLocker, View view) {
        Intrinsics.checkNotNullParameter(backpackGiftAdapter, "this$0");
        Intrinsics.checkNotNullParameter(giftLocker, "$giftLocker");
        if ((backpackGiftAdapter.options & BackpackDelegate.DISPLAY_OPTIONS_SELLABLE) != 0) {
            backpackGiftAdapter.updateSelectedPos(position);
        }
        Function2<View, GiftLocker, Unit> function2 = backpackGiftAdapter.onItemClickListener;
        Intrinsics.checkNotNullExpressionValue(view, "it");
        function2.invoke(view, giftLocker);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ItemFarmBackpackGiftBinding inflate = ItemFarmBackpackGiftBinding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new ViewHolder(inflate);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        private final ItemFarmBackpackGiftBinding binding;
        private GiftLocker _giftLocker;
        /**
         * Seconds left as of bindData; 0 means permanent, and updateGiftTime tests this field, not
         * its argument.
         */
        private int leftDuration;
        private long lockerId;

        public ViewHolder(ItemFarmBackpackGiftBinding itemFarmBackpackGiftBinding) {
            super(itemFarmBackpackGiftBinding.getRoot());
            Intrinsics.checkNotNullParameter(itemFarmBackpackGiftBinding, "binding");
            this.binding = itemFarmBackpackGiftBinding;
        }

        /**
         * Applies the product only if the locker is still the one bound, so a late fetch result
         * for a recycled holder cannot overwrite another locker's name, value or tag.
         */
        private final void bindProductInfo(GiftLocker giftLocker) {
            GiftLocker current = this._giftLocker;
            if (current != null && giftLocker.getLockerId() == current.getLockerId()) {
                GiftRankMember product = giftLocker.getProduct();
                this.binding.tvCoinValue.setText(String.valueOf(product == null ? null : Integer.valueOf(product.getSeq())));
                this.binding.tvGiftName.setText(product == null ? null : product.getUserName());
                if (!TextUtils.isEmpty(product == null ? null : product.getNickName())) {
                    this.binding.tvProductTag.setText(product == null ? null : product.getNickName());
                    this.binding.tvProductTag.setVisibility(View.VISIBLE);
                    return;
                }
                this.binding.tvProductTag.setVisibility(View.GONE);
            }
        }

        /**
         * Picks the largest unit and truncates: 59 gives seconds, 150 gives 2 minutes, 3725 gives
         * 1 hour, 90000 gives 1 day. The view is touched only when the text changes. The 32dp
         * width is set only on a change from a non-seconds text to a seconds text. The text is
         * also stored as the locker's message so a later bind shows it directly.
         */
        private final void updateGiftTime(int leftSeconds) {
            String durationStr;
            if (this.leftDuration == 0) {
                durationStr = AppState.getString(R.string.ornament_permanent);
            } else if (leftSeconds < 60) {
                durationStr = leftSeconds + AppState.getString(R.string.common_seconds);
            } else if (leftSeconds < 3600) {
                durationStr = (leftSeconds / 60) + AppState.getString(R.string.chat_room_daodao_minute);
            } else if (leftSeconds < 86400) {
                durationStr = (leftSeconds / 3600) + AppState.getString(R.string.common_hour);
            } else {
                durationStr = (leftSeconds / 86400) + AppState.getString(R.string.common_day);
            }
            String currentText = this.binding.tvGiftLeftTime.getText().toString();
            if (!Intrinsics.areEqual(durationStr, currentText)) {
                String secondsStr = AppState.getString(R.string.common_seconds);
                Intrinsics.checkNotNullExpressionValue(secondsStr, "secondsStr");
                if (!StringsKt.contains((CharSequence) currentText, (CharSequence) secondsStr, false)) {
                    Intrinsics.checkNotNullExpressionValue(durationStr, "durationStr");
                    if (StringsKt.contains((CharSequence) durationStr, (CharSequence) secondsStr, false)) {
                        ViewGroup.LayoutParams layoutParams = this.binding.tvGiftLeftTime.getLayoutParams();
                        layoutParams.width = ViewHelper.dp2px(32.0f);
                        this.binding.tvGiftLeftTime.setLayoutParams(layoutParams);
                    }
                }
                GiftLocker giftLocker = this._giftLocker;
                if (giftLocker != null) {
                    giftLocker.setMessage(durationStr);
                }
                this.binding.tvGiftLeftTime.setText(durationStr);
            }
        }

        /**
         * Captures the locker, its duration and id first, because bindProductInfo and
         * updateGiftTime read those fields.
         */
        public final void bindData(GiftLocker giftLocker) {
            Intrinsics.checkNotNullParameter(giftLocker, "giftLocker");
            this._giftLocker = giftLocker;
            int leftDuration2 = giftLocker.getLeftDuration();
            this.leftDuration = leftDuration2;
            this.lockerId = giftLocker.getLockerId();
            if (giftLocker.getProduct() == null) {
                // The callback may arrive off the UI thread, which is why onProductFetched posts
                // the view update.
                GiftCache.fetchGift(giftLocker.getProductId(), (success, giftRankMember) -> onProductFetched(this, giftLocker, success, giftRankMember));
            } else {
                bindProductInfo(giftLocker);
            }
            String secondsStr = AppState.getString(R.string.common_seconds);
            this.binding.tvGiftCount.setText(giftLocker.getProductCount() + " " + AppState.getString(R.string.profile_accompany_foot));
            String message = giftLocker.getMessage();
            boolean showsSeconds = true;
            if (message == null || !StringsKt.contains((CharSequence) message, (CharSequence) secondsStr, false)) {
                showsSeconds = false;
            }
            // Width follows the cached text: 32dp for a seconds value, wrap_content
            // otherwise, since a recycled holder may carry the other width.
            if (showsSeconds) {
                ViewGroup.LayoutParams layoutParams = this.binding.tvGiftLeftTime.getLayoutParams();
                layoutParams.width = ViewHelper.dp2px(32.0f);
                this.binding.tvGiftLeftTime.setLayoutParams(layoutParams);
            } else {
                ViewGroup.LayoutParams layoutParams2 = this.binding.tvGiftLeftTime.getLayoutParams();
                layoutParams2.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                this.binding.tvGiftLeftTime.setLayoutParams(layoutParams2);
            }
            // A message cached by an earlier updateGiftTime call takes precedence over recomputing
            // from leftDuration.
            if (giftLocker.getMessage() == null) {
                updateGiftTime(leftDuration2);
            } else {
                this.binding.tvGiftLeftTime.setText(giftLocker.getMessage());
            }
            // The image is requested by product id, so it does not wait for the product details
            // fetch.
            WebImageFacade.getGiftImageDisplay().displayGiftDefault(giftLocker.getProductId(), "m", this.binding.imgGift);
        }

        /**
         * The product is stored on the locker even if this holder has since been rebound, so a
         * later bind of that locker skips the fetch.
         */
        private static final void onProductFetched(final ViewHolder viewHolder, final GiftLocker giftLocker, boolean success, final GiftRankMember giftRankMember) {
            Intrinsics.checkNotNullParameter(viewHolder, "this$0");
            Intrinsics.checkNotNullParameter(giftLocker, "$giftLocker");
            if (success && giftRankMember != null) {
                giftLocker.setProduct(giftRankMember);
                Dispatcher.runOnUiThread(() -> showFetchedProduct(viewHolder, giftLocker));
            }
        }

        private static final void showFetchedProduct(ViewHolder viewHolder, GiftLocker giftLocker) {
            Intrinsics.checkNotNullParameter(viewHolder, "this$0");
            Intrinsics.checkNotNullParameter(giftLocker, "$giftLocker");
            viewHolder.bindProductInfo(giftLocker);
        }

        public final ItemFarmBackpackGiftBinding getBinding() {
            return this.binding;
        }

        public final long getLockerId() {
            return this.lockerId;
        }

        /**
         * Example: leftDuration 120 and 30 seconds elapsed gives 90, which is shown as 1 minute.
         * Once elapsed exceeds leftDuration the call is skipped and the last text stays. For a
         * permanent locker only a tick of 0 passes the check.
         */
        public final void refreshLeftDuration(int elapsedSeconds) {
            int startDuration = this.leftDuration;
            if (startDuration >= elapsedSeconds) {
                updateGiftTime(startDuration - elapsedSeconds);
            }
        }

        /**
         * Changes the id that onBindViewHolder uses to remove this holder's old map entry.
         */
        public final void setLockerId(long lockerId) {
            this.lockerId = lockerId;
        }
    }
}
