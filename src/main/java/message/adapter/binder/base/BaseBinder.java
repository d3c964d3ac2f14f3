/*
 * Base for binders that each style one holder type: bind accepts any message holder and forwards
 * it, cast to VH, to the subclass's bindItem.
 */
package message.adapter.binder.base;

import message.adapter.ChatAdapter;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import common.log.LogUtil;

public abstract class BaseBinder<VH extends ChatAdapter.BaseMessageHolder> {
    public void bind(int viewType, ChatAdapter.BaseMessageHolder viewHolder) {
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        Unit result = null;
        if (viewHolder != null) {
            // The cast is unchecked because of erasure; a holder of another type fails with
            // ClassCastException once the subclass override receives it.
            bindItem(viewType, (VH) viewHolder);
            result = Unit.INSTANCE;
        }
        if (result == null) {
            LogUtil.log("ViewHolder is not the expected type!");
        }
    }

    public abstract void bindItem(int viewType, VH viewHolder);
}
