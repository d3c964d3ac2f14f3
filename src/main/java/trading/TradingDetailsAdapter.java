/*
 * Shows TransItem records in a RecyclerView, each row inflated from item_trading_info and
 * data-bound to its entity and to the activity-scoped TradingDetailsViewModel. submit sorts
 * incoming items by price in the direction held in level and animates the change with DiffUtil.
 * reverse flips both the shown order and level, so later submits keep the new direction. delete
 * removes one row by transID. reverse and delete do nothing until a list has been submitted,
 * because the starting empty list is read-only.
 */
package trading;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemTradingInfoBinding;

import common.diff.DiffCallback;

import java.util.ArrayList;
import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.internal.TypeIntrinsics;

import trading.model.TransItem;

public final class TradingDetailsAdapter extends RecyclerView.Adapter<TradingDetailsAdapter.TradingItemHolder> {

    private final FragmentActivity context;
    private List<TransItem> data = CollectionsKt.emptyList();
    /**
     * Resolved on first use against the activity passed in, so every bound row shares the one
     * ViewModel held in that activity's scope.
     */
    private final Lazy<TradingDetailsViewModel> viewmodelDelegate = LazyKt.lazy(() -> new ViewModelProvider(getContext()).get(TradingDetailsViewModel.class));
    public TradingDetailsAdapter(FragmentActivity context) {
        this.context = context;
    }

    public FragmentActivity getContext() {
        return context;
    }

    public TradingDetailsViewModel getViewmodel() {
        return viewmodelDelegate.getValue();
    }

    public List<TransItem> getData() {
        return data;
    }

    /**
     * Replaces the list without any notify call, so the caller must refresh the RecyclerView
     * itself.
     */
    public void setData(List<TransItem> data) {
        this.data = data;
    }

    private int level=2;// 2 sorts by ascending price, any other value by descending price
    public void delete(long transID){
        // The initial empty list is read-only, so delete does nothing until a list is submitted. A
        // sorted list is fixed-size, so the item is removed from a copy.
        if (!TypeIntrinsics.isMutableList(data))return;
        int pos=-1;
        // indexOfFirst returns -1 when no item has this transID, so an unknown ID leaves the list
        // and the view unchanged.
        if ((pos = CollectionsKt.indexOfFirst(data, it -> it.getTransID() == transID))!=-1){
            data = new ArrayList<>(data);
            data.remove(pos);
            notifyItemRemoved(pos);
        }
    }

    public void reverse(){
        if (!TypeIntrinsics.isMutableList(data))return;
        // Swaps 2 and 1 (2 becomes 1, 1 becomes 2), keeping level in step with the reversed order
        // so the next submit sorts the same way; a level set to any other value, such as 5,
        // becomes -2.
        level=3-level;
        // newList is a copy, so the diff below compares the old order with the reversed one.
        List<TransItem> newList = new ArrayList<>(data);
        CollectionsKt.reverse(newList);
        // The diff is computed while data still holds the old order, and data is replaced before
        // dispatch so rows rebound by the dispatched notifications read the new list.
        DiffUtil.DiffResult diffResult =DiffUtil.calculateDiff(new DiffCallback(true,data,newList));
        data=newList;
        diffResult.dispatchUpdatesTo(this);
    }
    public void submit(List<TransItem> list) {
        // With level 2 the comparator orders by ascending price, otherwise its arguments are
        // swapped for descending; sortedWith returns a new list and leaves the caller's list as it
        // was.
        List<TransItem> sorted=level==2 ? CollectionsKt.sortedWith(list, (o1, o2) -> ComparisonsKt.compareValues(o1.getPrice(),o2.getPrice())):CollectionsKt.sortedWith(list, (o1, o2) -> ComparisonsKt.compareValues(o2.getPrice(),o1.getPrice()));
        DiffUtil.DiffResult diffResult =DiffUtil.calculateDiff(new DiffCallback(false,data,sorted));
        data=sorted;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(TradingItemHolder holder, int position) {
        // Skips binding for -1 and for any index at or past the current list size.
        if (position!=-1&&position<getItemCount()) {
            holder.getBinding().setViewmodel(getViewmodel());
            holder.getBinding().setLifecycleOwner(getContext());
            holder.getBinding().setEntity(data.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public TradingItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemTradingInfoBinding binding = (ItemTradingInfoBinding) DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_trading_info,
                parent, false);
        return  new TradingItemHolder(binding);
    }

    public void setLevel(int level){
        this.level=level;
    }
    public int getLevel(){
        return level;
    }
    public final class TradingItemHolder extends RecyclerView.ViewHolder{

        private final ItemTradingInfoBinding binding;

        public TradingItemHolder(ItemTradingInfoBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public final ItemTradingInfoBinding getBinding() {
            return binding;
        }
    }
}
