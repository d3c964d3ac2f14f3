/*
 * Lists gift lockers as selectable rows, fetches missing product details, and keeps a countdown
 * label on each visible row. setLockers replaces the data and rebinds every row. onBindViewHolder
 * binds a locker into a holder and records a weak reference to that holder under the locker id. It
 * also settles the selection: when nothing is selected yet, the first locker bound is selected and
 * reported to the listener. A caller drives the countdown by passing elapsed seconds to
 * refreshLeftDuration, which reaches only holders still held in the id map.
 */
package gift.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemGiftLockerBinding;

import app.AppState;
import gift.cache.GiftCache;
import gift.image.GiftImages;
import gift.model.GiftLocker;
import gift.model.GiftRankMember;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class GiftLockerAdapter extends RecyclerView.Adapter<GiftLockerAdapter.GiftLockerViewHolder> {

    /**
     * Receives the chosen locker and its gift image view, both on the automatic selection in
     * onBindViewHolder and on row clicks.
     */
    private final GiftLockerAdapter.GiftLockerListener listener;

    public final GiftLockerAdapter.GiftLockerListener getListener() {
        return this.listener;
    }

    private final List<GiftLocker> lockers = new ArrayList<GiftLocker>();
    /**
     * Null until the first bind or click. While it is null, the next locker bound becomes the
     * selection.
     */
    private GiftLocker selectedLocker;
    /**
     * Maps each locker id to the holder currently showing it. Holders are held weakly so recycled
     * or discarded ones are not kept alive, and insertion order decides the order in which
     * refreshLeftDuration visits them.
     */
    private final Map<Long, WeakReference<GiftLockerViewHolder>> holdersById = new LinkedHashMap<Long, WeakReference<GiftLockerViewHolder>>();

    public final GiftLocker getSelectedLocker() {
        return this.selectedLocker;
    }

    public final void setSelectedLocker(GiftLocker selectedLocker) {
        this.selectedLocker = selectedLocker;
    }

    @Override
    public void onBindViewHolder(GiftLockerViewHolder holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // A recycled holder still carries the id of its previous locker. If the map entry for that
        // id points to this same holder, the entry is dropped, so the old locker's countdown stops
        // updating a row that now shows another locker. An entry already taken over by a different
        // holder is left alone.
        WeakReference<GiftLockerViewHolder> staleRef = this.holdersById.get(holder.getLockerId());
        if (staleRef != null && staleRef.get() == holder) {
            this.holdersById.remove(holder.getLockerId());
        }
        GiftLocker giftLocker = this.lockers.get(position);
        holder.bindData(giftLocker);
        this.holdersById.put(giftLocker.getLockerId(), new WeakReference<>(holder));
        // The click lambda captures this position's locker, so the next rebind of the holder
        // replaces it with the new locker.
        holder.getBinding().getRoot().setOnClickListener(v->onItemClick(holder,this,giftLocker,v));
        // Selection is compared by locker id, not by object, so it survives setLockers when the
        // new list holds a locker with the same id.
        if (this.selectedLocker == null) {
            this.selectedLocker = giftLocker;
            holder.getBinding().layoutTop.setSelected(true);
            GiftLockerAdapter.GiftLockerListener lockerListener = this.listener;
            RecyclingImageView imgGift = holder.getBinding().imgGift;
            Intrinsics.checkNotNullExpressionValue(imgGift, "holder.binding.imgGift");
            lockerListener.onGiftSelected(imgGift, giftLocker );
        } else if (this.selectedLocker == null || this.selectedLocker.getLockerId() != giftLocker.getLockerId()) {
            holder.getBinding().layoutTop.setSelected(false);
        } else {
            holder.getBinding().layoutTop.setSelected(true);
        }

    }

    @Override
    public GiftLockerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Intrinsics.checkNotNullParameter(parent, "parent");
        ItemGiftLockerBinding binding = ItemGiftLockerBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n                LayoutInflater.from(parent.context),\n                parent,\n                false\n            )");
        return new GiftLockerViewHolder(binding);
    }

    @Override
    public int getItemCount() {
        return lockers.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list are
     * not seen. The full notify rebinds every row, which also rebuilds the id map entries and the
     * selection highlight.
     */
    public final void setLockers(List<GiftLocker> giftLockers) {
        Intrinsics.checkNotNullParameter(giftLockers, "giftLockers");
        this.lockers.clear();
        this.lockers.addAll(giftLockers);
        this.notifyDataSetChanged();
    }

    /**
     * Sends the same elapsed seconds to each live holder. Holders whose weak reference was cleared
     * are skipped, but their entries stay in the map.
     */
    public final void refreshLeftDuration(int seconds) {
        for (Map.Entry<Long, WeakReference<GiftLockerViewHolder>> entry : this.holdersById.entrySet()) {
            GiftLockerViewHolder holder = entry.getValue().get();
            if (holder != null) {
                holder.refreshLeftDuration(seconds);
            }
        }


    }

    public static final class GiftLockerViewHolder
            extends RecyclerView.ViewHolder {
        /**
         * The locker last bound. Async product callbacks compare against its id to tell whether
         * the holder still shows that locker.
         */
        private GiftLocker lockerData;
        private final ItemGiftLockerBinding binding;
        /**
         * Left duration captured at bind time. Countdowns subtract from this fixed start, not from
         * the previous remaining value, and zero marks a permanent item.
         */
        private int leftSeconds;
        private long lockerId;

        public GiftLockerViewHolder(ItemGiftLockerBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        /**
         * Callback for GiftCache.fetchGift and may run off the UI thread. On success with a
         * product, it stores the product on the locker model so later binds skip the fetch, then
         * posts the view update to the UI thread. A failure or a null product leaves the row's
         * product text unchanged.
         */
        private static final void onGiftDataLoaded(GiftLocker giftLocker,GiftLockerViewHolder holder,boolean success, GiftRankMember msg){
            Intrinsics.checkNotNullParameter(giftLocker, "$giftLocker");
            Intrinsics.checkNotNullParameter(holder, "this$0");
            if (success && msg != null) {
                giftLocker.setProduct(msg);
                Dispatcher.runOnUiThread(() -> runBindProductInfo(holder, giftLocker));
            }
        }

        private static final void runBindProductInfo(GiftLockerViewHolder holder,GiftLocker giftLocker){
            Intrinsics.checkNotNullParameter(holder, "this$0");
            Intrinsics.checkNotNullParameter(giftLocker, "$giftLocker");
            holder.bindProductInfo(giftLocker);
        }

        private final void bindProductInfo(GiftLocker giftLocker) {
            long lockerId = giftLocker.getLockerId();
            GiftLocker lockerData = this.lockerData;
            // The holder may have been rebound while the fetch ran. Updating only when the ids
            // match keeps a late result from overwriting another locker's row.
            if (lockerData != null && lockerId == lockerData.getLockerId()) {
                GiftRankMember itemInfo = giftLocker.getProduct();
                TextView tvCoinValue = this.binding.tvCoinValue;
                tvCoinValue.setText(String.valueOf(itemInfo == null ? null : itemInfo.getSeq()));
                TextView tvGiftName = this.binding.tvGiftName;
                tvGiftName.setText(itemInfo == null ? null : itemInfo.getUserName());
                // The tag view is shown only when the product has a non-empty nick name and is
                // hidden otherwise, so a recycled row never keeps an earlier tag.
                if (!TextUtils.isEmpty(itemInfo == null ? null : itemInfo.getNickName())) {
                    TextView tvProductTag = this.binding.tvProductTag;
                    tvProductTag.setText(itemInfo != null ? itemInfo.getNickName() : null);
                    TextView tvProductTag2 = this.binding.tvProductTag;
                    tvProductTag2.setVisibility(View.VISIBLE);
                } else {
                    TextView tvProductTag3 = this.binding.tvProductTag;
                    tvProductTag3.setVisibility(View.GONE);
                }

            }
        }

        /**
         * Picks the largest whole unit using integer division: under 60 the value is in seconds,
         * under 3600 in minutes, under 86400 in hours, otherwise in days. For example, 7199 shows
         * 1 plus the hour suffix, and 90000 shows 1 plus the day suffix. The permanent label
         * depends on the stored leftSeconds being zero, not on the argument.
         */
        private final void updateGiftTime(int leftDuration) {
            String secondsStr = AppState.getString(R.string.common_seconds);
            String durationStr;
            if (this.leftSeconds == 0) {
                durationStr = AppState.getString(R.string.ornament_permanent);
            } else {
                int minuteSeconds = 60;
                if (leftDuration < minuteSeconds) {
                    durationStr = "" + leftDuration + AppState.getString(R.string.common_seconds);
                } else {
                    int hourSeconds = minuteSeconds * 60;
                    if (leftDuration < hourSeconds) {
                        durationStr = "" + leftDuration / minuteSeconds + AppState.getString(R.string.chat_room_daodao_minute);
                    } else {
                        int daySeconds = hourSeconds * 24;
                        if (leftDuration < daySeconds) {
                            durationStr = "" + leftDuration / hourSeconds + AppState.getString(R.string.common_hour);
                        } else {
                            durationStr = "" + leftDuration / daySeconds + AppState.getString(R.string.common_day);
                        }
                    }
                }
            }

            TextView tv = this.binding.tvGiftLeftTime;
            String curTimeStr = tv.getText().toString();
            // The view is touched only when the text actually changes, so a refresh every second
            // on a row showing hours does no layout work.
            if (!Intrinsics.areEqual(durationStr, curTimeStr)) {
                ViewGroup.LayoutParams layoutParams;
                Intrinsics.checkNotNullExpressionValue(secondsStr, "seondsStr");
                // When the text switches from another unit to a seconds value, the label is pinned
                // to 32dp wide. The reverse switch leaves the width as it is until the next
                // bindData.
                if (!StringsKt.endsWith(curTimeStr, secondsStr, false)) {
                    Intrinsics.checkNotNullExpressionValue(durationStr, "durationStr");
                    if (StringsKt.endsWith(durationStr, secondsStr, false)) {
                        layoutParams = ((TextView) this.binding.tvGiftLeftTime).getLayoutParams();
                        layoutParams.width = ViewHelper.dp2px(32.0F);
                        ((TextView) this.binding.tvGiftLeftTime).setLayoutParams(layoutParams);
                    }
                }

                GiftLocker currentLocker = this.lockerData;
                if (currentLocker != null) {
                    // Caching the string on the model lets bindData show it directly on a rebind
                    // instead of recomputing it from the original duration.
                    currentLocker.setMessage(durationStr);
                }

                TextView tvGiftLeftTime = this.binding.tvGiftLeftTime;
                tvGiftLeftTime.setText(durationStr);
            }
        }

        public final void bindData(GiftLocker giftLocker) {
            Intrinsics.checkNotNullParameter(giftLocker, "giftLocker");
            this.lockerData = giftLocker;
            this.leftSeconds = giftLocker.getLeftDuration();
            this.lockerId = giftLocker.getLockerId();
            // A missing product starts an async fetch and leaves the product text unbound until
            // the callback arrives. An already loaded product is bound at once.
            if (giftLocker.getProduct() == null) {
                GiftCache.fetchGift(giftLocker.getProductId(), (success, msg)-> onGiftDataLoaded(giftLocker,this,success,msg));
            } else {
                this.bindProductInfo(giftLocker);
            }
            String secondsStr = AppState.getString(R.string.common_seconds);
            TextView tvGiftCount = this.binding.tvGiftCount;
            tvGiftCount.setText(giftLocker.getProductCount() + " " + AppState.getString(R.string.profile_accompany_foot));
            String message = giftLocker.getMessage();
            boolean ends = false;
            if (message != null) {
                Intrinsics.checkNotNullExpressionValue(secondsStr, "seondsStr");
                // The seconds suffix decides the width below. A cached seconds text gets the fixed
                // 32dp label, and any other text returns to wrap_content, which resets a width
                // left by the previous locker in this recycled row.
                if (StringsKt.endsWith(message, secondsStr, false)) {
                    ends = true;
                }
            }

            ViewGroup.LayoutParams layoutParams;
            if (ends) {
                layoutParams = this.binding.tvGiftLeftTime.getLayoutParams();
                layoutParams.width = ViewHelper.dp2px(32.0F);
                this.binding.tvGiftLeftTime.setLayoutParams(layoutParams);
            } else {
                layoutParams = this.binding.tvGiftLeftTime.getLayoutParams();
                layoutParams.width = -2;
                this.binding.tvGiftLeftTime.setLayoutParams(layoutParams);
            }

            // With no cached message, the text is computed from the full left duration. Otherwise
            // the text cached at the last countdown update is shown.
            if (giftLocker.getMessage() == null) {
                this.updateGiftTime(this.leftSeconds);
            } else {
                TextView tvGiftLeftTime = this.binding.tvGiftLeftTime;
                tvGiftLeftTime.setText(giftLocker.getMessage());
            }

            GiftImages.showFlowerImageWithOptions(giftLocker.getProductId(), this.binding.imgGift, GiftImages.getSendDialogOptionsFor(giftLocker.getProductId()));
        }

        public final ItemGiftLockerBinding getBinding() {
            return this.binding;
        }

        public final long getLockerId() {
            return this.lockerId;
        }

        /**
         * Remaining time is the bind-time duration minus the elapsed seconds. For leftSeconds 3700
         * and 100 elapsed, 3600 remains and the label reads 1 hour. Once elapsed exceeds
         * leftSeconds nothing is updated, so the last text stays.
         */
        public final void refreshLeftDuration(int leftSeconds) {
            if (this.leftSeconds >= leftSeconds) {
                this.updateGiftTime(this.leftSeconds - leftSeconds);
            }

        }
    }

    public interface GiftLockerListener {
        public void onGiftSelected(View iconView, GiftLocker giftLocker);
    }

    private static final void onItemClick(GiftLockerViewHolder holder, GiftLockerAdapter adapter, GiftLocker giftLocker,View view) {
        Intrinsics.checkNotNullParameter(holder, "$holder");
        Intrinsics.checkNotNullParameter(adapter, "this$0");
        Intrinsics.checkNotNullParameter(giftLocker, "$giftLocker");
        // Clicking an already highlighted row does nothing. Otherwise the new selection is stored
        // and reported, and the full rebind clears the highlight on every other row because their
        // ids no longer match.
        if (!holder.getBinding().layoutTop.isSelected()) {
            holder.getBinding().layoutTop.setSelected(true);
            adapter.setSelectedLocker(giftLocker);
            GiftLockerAdapter.GiftLockerListener lockerListener = adapter.getListener();
            RecyclingImageView imgGift = holder.getBinding().imgGift;
            Intrinsics.checkNotNullExpressionValue(imgGift, "holder.binding.imgGift");
            lockerListener.onGiftSelected(imgGift, giftLocker);
            adapter.notifyDataSetChanged();
        }

    }

    public GiftLockerAdapter(GiftLockerAdapter.GiftLockerListener listener) {
        super();
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }
}
