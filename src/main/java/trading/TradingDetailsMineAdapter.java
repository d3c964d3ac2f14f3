/*
 * Shows TransItem records as rows inflated from item_trading_info_mine, binding each to its entity
 * and to the activity-scoped TradingDetailsMineViewModel. submit replaces the whole list with no
 * sorting or diffing and redraws every row. Each row's timer view carries a Runnable that posts 1L
 * on refreshTransItemBus, which TradingDetailsMineActivity observes to reload the list.
 */
package trading;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemTradingInfoMineBinding;

import common.LiveDataHub;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import trading.model.TransItem;

public final class TradingDetailsMineAdapter extends RecyclerView.Adapter<TradingDetailsMineAdapter.MineItemAdapter> {

    private final FragmentActivity context;
    private List<TransItem> data = CollectionsKt.emptyList();
    /**
     * Resolved on first use against the activity, so rows share the ViewModel instance that
     * TradingDetailsMineActivity also obtains from the same scope.
     */
    private final Lazy<TradingDetailsMineViewModel> viewmodelDelegate = LazyKt.lazy(() -> new ViewModelProvider(getContext()).get(TradingDetailsMineViewModel.class));
    public TradingDetailsMineAdapter(FragmentActivity context) {
        this.context = context;
    }

    public FragmentActivity getContext() {
        return context;
    }

    public TradingDetailsMineViewModel getViewmodel() {
        return viewmodelDelegate.getValue();
    }

    public List<TransItem> getData() {
        return data;
    }

    /**
     * Replaces the list without notifying the RecyclerView.
     */
    public void setData(List<TransItem> data) {
        this.data = data;
    }

    public void submit(List<TransItem> list) {
        // null becomes an empty list so getItemCount can read the size after a null submit.
        this.data =list==null? CollectionsKt.emptyList():list;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MineItemAdapter holder, int position) {
        if (position!=-1&&position<getItemCount()) {
            holder.getBinding().setViewmodel(getViewmodel());
            holder.getBinding().setLifecycleOwner(getContext());
            holder.getBinding().setEntity(data.get(position));
            // The Runnable is stored under the R.id.del key for code that reads the timer's tags;
            // running it posts 1L, a non-zero Long, so the activity schedules a reload.
            holder.getBinding().timer.setTag(R.id.del, new Runnable() {
                @Override
                public void run() {
                    LiveDataHub.LiveEventBus.getInstance().with("refreshTransItemBus").postValue(1L);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public MineItemAdapter onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTradingInfoMineBinding binding = (ItemTradingInfoMineBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_trading_info_mine,
                parent, false);
        return  new MineItemAdapter(binding);
    }

    public final class MineItemAdapter extends RecyclerView.ViewHolder{

        private final ItemTradingInfoMineBinding binding;

        public MineItemAdapter(ItemTradingInfoMineBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemTradingInfoMineBinding getBinding() {
            return binding;
        }
    }
}
