/*
 * Lists trading categories in a RecyclerView, sorted by price and then product id, both
 * descending. submit sorts the new list, diffs it against the current one with DiffCallback and
 * dispatches the changes. Each row binds its entity through data binding and opens
 * TradingDetailsActivity for its product on tap.
 */
package trading;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.ItemTradingClassifyBinding;

import common.diff.DiffCallback;

import java.util.Comparator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import trading.model.TransClassifies;

public final class TradingClassifiesAdapter extends RecyclerView.Adapter<TradingClassifiesAdapter.TradingClassifiesHolder> {

    public final class TradingClassifiesHolder extends RecyclerView.ViewHolder {
        private final ItemTradingClassifyBinding binding;
        public TradingClassifiesHolder(ItemTradingClassifyBinding binding) {
            super(binding.getRoot());
            Intrinsics.checkNotNullParameter(binding, "binding");
            this.binding = binding;
        }

        public final ItemTradingClassifyBinding getBinding() {
            return this.binding;
        }
    }

    private List<TransClassifies> data;
    /**
     * Sixteen dp converted to pixels once, at construction.
     */
    private final int padding;

    public TradingClassifiesAdapter() {
        // Starts empty so getItemCount is 0 before the first submit.
        List<TransClassifies> emptyList = CollectionsKt.emptyList();
        this.data = emptyList;
        this.padding = ViewHelper.dp2px(16.0F);
    }

    public final List<TransClassifies> getData() {
        return this.data;
    }

    @Override
    public int getItemCount() {
        return this.data.size();
    }

    public final int getPadding() {
        return this.padding;
    }

    /**
     * Replaces the list without notifying the adapter; submit is the path that makes the
     * RecyclerView update.
     */
    public final void setData(List<TransClassifies> list) {
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.data = list;
    }

    /**
     * The given list is not kept; only the new sorted list returned by sortedWith is stored.
     */
    public final void submit(List<TransClassifies> value) {
        Intrinsics.checkNotNullParameter(value, "list");
        List<TransClassifies> sorted =
            CollectionsKt.sortedWith(value, new Comparator<TransClassifies>() {
                @Override
                public final int compare(TransClassifies classifies, TransClassifies other) {
                    int price = classifies.getProduct_price(), otherPrice = other.getProduct_price();
                    int productId = classifies.getProductID(), otherProductId = other.getProductID();
                    // Orders ascending by price, then by product id on equal prices, and the
                    // result is negated: prices 5, 8, 8 with ids 3, 1, 2 end up as (8, 2), (8, 1),
                    // (5, 3).
                    int direction = price == otherPrice ? productId == otherProductId ? 0 : productId <= otherProductId ? -1 : 1
                            : price <= otherPrice ? -1 : 1;
                    return direction * -1;
                }
            });
        // The diff is computed against the old list before data is replaced, and data must hold
        // the new list before dispatchUpdatesTo so rebinding triggered by the updates reads the
        // sorted rows.
        DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(new DiffCallback(false, this.data, sorted));
        Intrinsics.checkNotNullExpressionValue(diffResult, "calculateDiff(SimpleDiffCallback(false, data,sorted))");
        this.data = sorted;
        diffResult.dispatchUpdatesTo(this);
    }

    @Override
    public void onBindViewHolder(TradingClassifiesHolder holder, int i) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // -1 is RecyclerView.NO_POSITION; such a call binds nothing.
        if (i == -1) return;
        holder.getBinding().setEntity(this.data.get(i));
        holder.getBinding().getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View it) {
                Intrinsics.checkNotNullParameter(TradingClassifiesAdapter.this, "this$0");
                Intrinsics.checkNotNullParameter(holder, "$holder");
                // Reads the position at tap time rather than the bound index, so the right product
                // opens after items move; a tap while the position is -1 does nothing.
                if (holder.getLayoutPosition() == -1) return;
                TradingDetailsActivity.Companion companion = TradingDetailsActivity.Companion;
                Context context = it.getContext();
                Intrinsics.checkNotNullExpressionValue(context, "it.context");
                companion.startActivity(context, getData().get(holder.getLayoutPosition()).getProductID());
            }
        });
    }

    @Override
    public TradingClassifiesHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(viewGroup.getContext()), R.layout.item_trading_classify, viewGroup, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(\n                LayoutInflater.from(parent.context), R.layout.item_trading_classify,\n                parent, false\n            )");
        ItemTradingClassifyBinding typedBinding =
            (ItemTradingClassifyBinding) binding;
        return new TradingClassifiesHolder(typedBinding);
    }
}
