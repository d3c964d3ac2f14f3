/*
 * Runs a RecyclerView grid of report pictures from a list of strings, where the entry "add" is
 * drawn as an add tile and every other entry is loaded as an image URL into a picture tile with a
 * delete button. getItemViewType sorts each position into one of the two kinds. onCreateViewHolder
 * inflates the matching binding and sizes it from itemSize, and onBindViewHolder loads only
 * picture tiles. Taps are sent to two nullable callbacks set from outside. The delete callback
 * gets the holder's adapter position at the moment of the tap.
 */
package accuse.adapter;

import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.image.WebImageFacade;
import app.image.display.ImageDisplayHelper;

import cn.velmeria.common.torvedor.webimage.framework.view.RoundMethod;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.ItemAccuseAddPicBinding;
import cn.velmeria.pengpeng.databinding.ItemAccusePicBinding;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class PicAdapter extends RecyclerView.Adapter<PicAdapter.ViewHolder<? extends ViewBinding>> {

    /**
     * Keeps the binding with its generic type, so onBindViewHolder can check which layout a holder
     * carries with instanceof.
     */
    public static final class ViewHolder<T extends ViewBinding> extends RecyclerView.ViewHolder {
        private final T binding;

        public ViewHolder(@NotNull T viewBinding) {
            super(viewBinding.getRoot());
            Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
            binding = viewBinding;
        }

        public final T getBinding() {
            return binding;
        }
    }

    /**
     * The adapter keeps this reference and reads it on every count, type and bind call, so changes
     * the caller makes to the list show up here.
     */
    private final List<String> dataList;
    /**
     * Only the width and height are used, cast to int, which cuts off the fraction: a width of
     * 120.7 gives 120 px.
     */
    private final RectF itemSize;
    /**
     * Stays null until setOnAddClick is called, and a tap on the add tile does nothing while it is
     * null.
     */
    private Function0<Unit> onAddClick;
    /**
     * Takes the tapped row's position; while it is null, tapping delete does nothing.
     */
    private Function1<? super Integer, Unit> onDeleteClick;

    public final Function0<Unit> getOnAddClick() {
        return this.onAddClick;
    }

    /**
     * Casts the wildcard-typed field to Function1<Integer, Unit> so callers can invoke it with a
     * position.
     */
    public final Function1<Integer, Unit> getOnDeleteClick() {
        return (Function1) this.onDeleteClick;
    }

    public PicAdapter(@NotNull List<String> dataList, @NotNull RectF itemSize) {
        Intrinsics.checkNotNullParameter(dataList, "dataList");
        Intrinsics.checkNotNullParameter(itemSize, "itemSize");
        this.dataList = dataList;
        this.itemSize = itemSize;
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder<? extends ViewBinding> holder, int position) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        // Only picture tiles (type 0) get data bound, because the add tile shows nothing per
        // position; the instanceof check makes sure the cast below matches the holder's layout.
        if (getItemViewType(position) == 0 &&
            holder.getBinding() instanceof ItemAccusePicBinding) {
            // Kotlin default-argument call: mask 4 leaves the third argument at its default
            ImageDisplayHelper.showUrlWithDefaults(
                WebImageFacade.Companion.getImageDisplayHelper(),
                this.dataList.get(position),
                ((ItemAccusePicBinding) holder.getBinding()).ivPic, null, 4, null);
        }
    }

    @NotNull
    @Override
    public ViewHolder<ViewBinding> onCreateViewHolder(@NotNull final ViewGroup parent, int viewType) {
        final ViewHolder holder;
        Intrinsics.checkNotNullParameter(parent, "parent");
        // Type 1 is the add tile that getItemViewType returns for the "add" entry.
        if (viewType == 1) {
            ItemAccuseAddPicBinding binding =
                ItemAccuseAddPicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
            Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context), parent, false)");
            binding.getRoot().setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(@NotNull View view) {
                    // The callback is read at tap time, so one set after the holder was built
                    // still runs.
                    Function0<Unit> addClick = PicAdapter.this.getOnAddClick();
                    if (addClick != null) {
                        addClick.invoke();
                    }
                }
            });
            ViewGroup.LayoutParams layoutParams = binding.tvAddPic.getLayoutParams();
            // The size is applied only when the view already has layout params.
            if (layoutParams != null) {
                layoutParams.width = (int) this.itemSize.width();
                layoutParams.height = (int) this.itemSize.height();
            }
            binding.tvAddPic.setLayoutParams(layoutParams);
            return new ViewHolder(binding);
        }
        ItemAccusePicBinding binding =
            ItemAccusePicBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        Intrinsics.checkNotNullExpressionValue(binding, "inflate(LayoutInflater.from(parent.context), parent, false)");
        // Rounds the picture's corners by 10 dp, converted to pixels.
        binding.ivPic.setRoundParams(new RoundParams(false, RoundMethod.BITMAP_ONLY,
            ViewHelper.dp2pxf(10)));
        // The holder is made before the listener so the listener can capture it and ask for its
        // current position on each tap.
        holder = new ViewHolder(binding);
        binding.ivDelete.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(@NotNull View view) {
                Function1<Integer, Unit> deleteClick = PicAdapter.this.getOnDeleteClick();
                if (deleteClick != null) {
                    // getAdapterPosition gives the row's current place, not the one it had at
                    // creation, and can be RecyclerView.NO_POSITION (-1) while the adapter is
                    // changing.
                    deleteClick.invoke(holder.getAdapterPosition());
                }
            }
        });
        ViewGroup.LayoutParams layoutParams = binding.ivPic.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.width = (int) this.itemSize.width();
            layoutParams.height = (int) this.itemSize.height();
        }
        binding.ivPic.setLayoutParams(layoutParams);
        return (ViewHolder<ViewBinding>) holder;
    }

    public final void setOnAddClick(@Nullable Function0<Unit> onAddClick) {
        this.onAddClick = onAddClick;
    }

    public final void setOnDeleteClick(@Nullable Function1<? super Integer, Unit> onDeleteClick) {
        this.onDeleteClick = onDeleteClick;
    }

    @Override
    public int getItemCount() {
        // The count includes the "add" entry when the list has one.
        return this.dataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Sorts by exact string match: for ["u1", "add"], position 0 is 0 (picture) and position 1
        // is 1 (add tile).
        return Intrinsics.areEqual(this.dataList.get(position), "add") ? 1 : 0;
    }
}
