/*
 * Holder for cards with no user. It ignores swipe progress, and binding only checks that the card
 * is not null and writes a log line.
 */
package home.adapter;

import android.util.Log;
import android.view.View;

import app.meet.MeetCard;

import kotlin.jvm.internal.Intrinsics;

public final class MeetEmptyViewHolder extends MeetCardViewHolder {

    public MeetEmptyViewHolder(View itemView) {
        super(itemView);

        Intrinsics.checkNotNullParameter(itemView, "itemView");
    }

    @Override
    public void onSwipeProgress(int progress) {

    }

    @Override
    public void bindData(MeetCard card) {
        // A null card fails here even though the card itself is not used.
        Intrinsics.checkNotNullParameter(card, "meetCard");

        Log.i("card-bindData", "MeetEmptyViewHolder");
    }
}
