/*
 * Base for swipe card holders that are not RecyclerView holders. It keeps the inflated card view
 * and its context, both fixed at construction. Subclasses supply how data is bound and how
 * horizontal swipe progress changes the card.
 */
package home.adapter;

import android.content.Context;
import android.view.View;

import app.meet.MeetCard;

import kotlin.jvm.internal.Intrinsics;

public abstract class MeetCardViewHolder {

    private final View itemView;
    private final Context context;

    public MeetCardViewHolder(View itemView) {
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        this.itemView = itemView;
        Context context = itemView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "itemView.context");
        this.context = context;
    }

    public final Context getContext() {
        return context;
    }

    public final View getItemView() {
        return itemView;
    }

    /**
     * Called with the horizontal swipe offset while the card is being dragged.
     */
    public abstract void onSwipeProgress(int progress);

    public abstract void bindData(MeetCard card);
}
