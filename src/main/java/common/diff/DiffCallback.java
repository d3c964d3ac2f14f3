/*
 * Adapts two lists of DiffItem to DiffUtil. It asks the old list's item whether it matches the new
 * list's item, and whether the two have the same content.
 */
package common.diff;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class DiffCallback extends DiffUtil.Callback {

    private final List<DiffItem> oldList;
    private final List<DiffItem> newList;
    private final boolean contentOnly;

    public DiffCallback(boolean contentOnly,
                        List<? extends DiffItem> oldList,
                        List<? extends DiffItem> newList) {
        super();
        Intrinsics.checkNotNullParameter(oldList, "oldList");
        Intrinsics.checkNotNullParameter(newList, "newList");
        this.contentOnly = contentOnly;
        // The unchecked casts only widen the element type; the lists are only ever read, through
        // size and get.
        this.oldList = (List<DiffItem>)oldList;
        this.newList = (List<DiffItem>)newList;
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // With contentOnly set, no pair counts as the same item, so DiffUtil never calls
        // areContentsTheSame and reports every change as removals and insertions.
        return !contentOnly && oldList.get(oldItemPosition).areItemTheSame(newList.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return oldList.get(oldItemPosition).areContentTheSame(newList.get(newItemPosition));
    }

}
