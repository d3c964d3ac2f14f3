/*
 * Keeps one instance of each of the sixteen binder classes, keyed by its own class, plus the
 * current viewType shared by every bind. Callers set viewType first, then call bindViewHolder with
 * a binder class and a holder. The registry finds the instance and runs its bind with the stored
 * viewType. For example, after setViewType(2), bindViewHolder(GiftStyleBinder.class, holder)
 * applies the gift "_for_day" colors.
 */
package message.adapter.binder.base;

import java.util.Map;

import kotlin.TuplesKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import message.adapter.ChatAdapter;
import message.adapter.binder.DetailCardStyler;
import message.adapter.binder.DividedBubbleStyler;
import message.adapter.binder.CompactCardStyler;
import message.adapter.binder.ExpectMessageStyler;
import message.adapter.binder.ExtendedCardStyler;
import message.adapter.binder.GiftStyleBinder;
import message.adapter.binder.InviteBubbleBinder;
import message.adapter.binder.LeftBubbleBinder;
import message.adapter.binder.RightOrnamentBinder;
import message.adapter.binder.SingleTextStyler;
import message.adapter.binder.SubtitleStyler;
import message.adapter.binder.TaskBubbleStyler;
import message.adapter.binder.TaskCardStyler;
import message.adapter.binder.TextBubbleDividerStyler;
import message.adapter.binder.TextBubbleStyler;
import message.adapter.binder.TipsBinder;

/**
 * 全局管理样式
 */

public final class BinderRegistry {

    /**
     * Read-only map built once in the constructor; keys are binder classes, and each value is an
     * instance of its key.
     */
    private final Map<Class<? extends BaseBinder<? extends ChatAdapter.BaseMessageHolder>>, BaseBinder<? extends ChatAdapter.BaseMessageHolder>> binders;

    /**
     * Style selector passed to every binder; it stays 0 until setViewType is called.
     */
    private int viewType;

    public final int getViewType() {
        return this.viewType;
    }

    public final void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public final void bindViewHolder(Class<?> clazz, ChatAdapter.BaseMessageHolder viewHolder) {
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(viewHolder, "viewHolder");
        // The lookup is by exact class, so a class not in the map, such as a subclass of a
        // registered binder, finds nothing.
        BaseBinder<? extends ChatAdapter.BaseMessageHolder> binder = this.binders.get(clazz);
        // An unknown class leaves the holder unstyled, without any error or log.
        if (binder != null) {
            binder.bind(this.getViewType(), viewHolder);
        }

    }

    public BinderRegistry() {
        // Kotlin's mapOf keeps the pairs' order; the sixteen keys are distinct, so none replaces
        // another.
        this.binders = MapsKt.mapOf(TuplesKt.to(SubtitleStyler.class, new SubtitleStyler()),
                TuplesKt.to(TaskBubbleStyler.class, new TaskBubbleStyler()),
                TuplesKt.to(TextBubbleStyler.class, new TextBubbleStyler()),
                TuplesKt.to(DetailCardStyler.class, new DetailCardStyler()),
                TuplesKt.to(ExtendedCardStyler.class, new ExtendedCardStyler()),
                TuplesKt.to(CompactCardStyler.class, new CompactCardStyler()),
                TuplesKt.to(TaskCardStyler.class, new TaskCardStyler()),
                TuplesKt.to(SingleTextStyler.class, new SingleTextStyler()),
                TuplesKt.to(TextBubbleDividerStyler.class, new TextBubbleDividerStyler()),
                TuplesKt.to(DividedBubbleStyler.class, new DividedBubbleStyler()),
                TuplesKt.to(GiftStyleBinder.class, new GiftStyleBinder()),
                TuplesKt.to(InviteBubbleBinder.class, new InviteBubbleBinder()),
                TuplesKt.to(LeftBubbleBinder.class, new LeftBubbleBinder()),
                TuplesKt.to(RightOrnamentBinder.class, new RightOrnamentBinder()),
                TuplesKt.to(TipsBinder.class, new TipsBinder()),
                TuplesKt.to(ExpectMessageStyler.class, new ExpectMessageStyler())
        );
    }
}
