/*
 * Adapts MeetCard data to SwipeCardLayout swipe cards. createViewHolder chooses one of four
 * layouts from the user id, card type and progolue id of the card. bindView marks the card's
 * layout with the card and either draws a placeholder or hands the card to the holder stored as
 * the swipe layout's tag. Swipe callbacks look up that same tag holder, so the holder set as the
 * swipe layout's tag is the state that binding and swiping share. Chat and card actions from user
 * cards go to the CardEventListener given at construction.
 */
package home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import cn.velmeria.common.torvedor.webimage.framework.presenter.IWebImagePresenter;
import cn.velmeria.pengpeng.R;

import app.meet.MeetCard;

import home.widget.SwipeCardLayout;

import image.view.WebImageProxyView;

import app.image.FrescoWebImageEngine;

import kotlin.jvm.internal.Intrinsics;

import webimage.fresco.view.FrescoImageView;

public final class MeetCardAdapter extends SwipeCardLayout.CardAdapter<MeetCard> {

    /**
     * Used only to inflate card layouts. It is not passed to the holders, which take their context
     * from their own item view.
     */
    private final Context context;
    /**
     * Passed to every MeetUserViewHolder on each bind, so user cards report clicks to a single
     * receiver.
     */
    private final CardEventListener cardEventListener;

    public MeetCardAdapter(Context context,
                           SwipeCardLayout.DataSource<MeetCard> dataSource,
                           CardEventListener cardEventListener) {
        super(dataSource);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(dataSource, "dataSource");
        Intrinsics.checkNotNullParameter(cardEventListener, "cardEventListener");
        this.context = context;
        this.cardEventListener = cardEventListener;
    }

    /**
     * Binds the data first, then attaches the click receiver only for user holders. Room and empty
     * holders get data but no listener.
     */
    private void bindCard(MeetCardViewHolder viewHolder, MeetCard meetCard) {
        viewHolder.bindData(meetCard);
        if (viewHolder instanceof MeetUserViewHolder) {
            ((MeetUserViewHolder) viewHolder).setClickListener(cardEventListener);
        }
    }

    @Override
    public MeetCardViewHolder createViewHolder(MeetCard meetCard) {
        Intrinsics.checkNotNullParameter(meetCard, "meetCard");
        MeetCardViewHolder viewHolder;
        if (meetCard.getUserId() > 0) {
            if (meetCard.getCardType() == 2) {
                View roomView = LayoutInflater.from(context)
                        .inflate(R.layout.meet_card_room_layout, null);
                Intrinsics.checkNotNullExpressionValue(roomView,
                        "from(context).inflate(R.layout.meet_card_room_layout, null)");
                viewHolder = new MeetRoomViewHolder(roomView);
            } else if (meetCard.getCardType() == 1 && meetCard.getProgolueId() != 0L) {
                View userView = LayoutInflater.from(context)
                        .inflate(R.layout.meet_card_expect_layout, null);
                Intrinsics.checkNotNullExpressionValue(userView,
                        "from(context).inflate(R.layout.meet_card_expect_layout, null)");
                viewHolder = new MeetUserViewHolder(userView);
            } else {
                View userView = LayoutInflater.from(context)
                        .inflate(R.layout.meet_card_user_layout, null);
                Intrinsics.checkNotNullExpressionValue(userView,
                        "from(context).inflate(R.layout.meet_card_user_layout, null)");
                viewHolder = new MeetUserViewHolder(userView);
            }
        } else {
            View emptyView = LayoutInflater.from(context)
                    .inflate(R.layout.meet_card_empty_layout, null);
            Intrinsics.checkNotNullExpressionValue(emptyView,
                    "from(context).inflate(R.layout.meet_card_empty_layout, null)");
            viewHolder = new MeetEmptyViewHolder(emptyView);
        }
        return viewHolder;
    }

    @Override
    public void onSwipeProgress(SwipeCardLayout.SwipeLayout swipeCard, int progressX) {
        MeetCardViewHolder viewHolder =
                (MeetCardViewHolder) (swipeCard == null ? null : swipeCard.getTag());
        if (viewHolder != null) {
            viewHolder.onSwipeProgress(progressX);
        }
    }

    @Override
    public void onSwipeRelease(SwipeCardLayout.SwipeLayout swipeLayout) {
        Intrinsics.checkNotNullParameter(swipeLayout, "swipeLayout");
        MeetCardViewHolder viewHolder = (MeetCardViewHolder) swipeLayout.getTag();
        if (viewHolder instanceof MeetUserViewHolder) {
            ((MeetUserViewHolder) viewHolder).updateSayHelloCount();
        }
    }

    @Override
    public void bindView(MeetCard meetCard, SwipeCardLayout.SwipeLayout swipeLayout) {
        Intrinsics.checkNotNullParameter(swipeLayout, "swipeLayout");
        View convertView = swipeLayout.getChildAt(0);
        // The card is stored on the first child of the swipe layout, not on the swipe layout
        // itself, whose tag holds the view holder.
        convertView.setTag(meetCard);
        // Without a user the card only shows the placeholder background
        if (meetCard == null || meetCard.getUserId() == 0) {
            // The placeholder is drawn straight into the web_card view of the child. No holder is
            // bound on this path.
            IWebImagePresenter<FrescoImageView> presenter =
                    FrescoWebImageEngine.INSTANCE.getPresenter();
            WebImageProxyView webImageProxyView =
                    convertView.findViewById(R.id.web_card);
            Intrinsics.checkNotNullExpressionValue(webImageProxyView,
                    "convertView.web_card");
            presenter.displayResource(R.drawable.init_meet_card_bg, webImageProxyView);
            return;
        }
        // The user id is recorded on the swipe layout, and the card's read flag is cleared, before
        // checking whether a holder exists. Both happen even when binding then stops.
        swipeLayout.setUserId(meetCard.getUserId());
        meetCard.setRead(false);
        // If no holder is stored as the swipe layout's tag, the card is not bound.
        MeetCardViewHolder viewHolder = (MeetCardViewHolder) swipeLayout.getTag();
        if (viewHolder == null) {
            return;
        }
        bindCard(viewHolder, meetCard);
    }

    /**
     * isChat tells the listener whether the event came from the chat action or some other action
     * on the card.
     */
    public interface CardEventListener {
        void onCardEvent(MeetCard card, View view, boolean isChat);
    }
}
