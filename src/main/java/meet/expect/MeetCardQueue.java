/*
 * Keeps the deck of recommended meet cards for a swipe layout and hands it out one card at a time.
 * Cards are requested through MeetManager with this object as the callback. Replies land in
 * onCallback and are appended to the pending queue, and each card moves to the shown queue when
 * polled. Returned cards go to the head of a recent cache capped at five, and cards taken back out
 * of that cache wait on a reused stack until released. A set of user ids serves as a quick
 * pre-check before the four collections are scanned by user id.
 */
package meet.expect;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import app.AppState;

import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;
import common.toast.ToastUtil;

import home.widget.SwipeCardLayout;

import java.util.Deque;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.Stack;

import app.meet.MeetCard;

public final class MeetCardQueue implements SwipeCardLayout.CardProvider<MeetCard>, Callback<List<MeetCard>> {
    /**
     * 回调
     */
    private final OnDataLoadListener listener;
    /**
     * 待展示的卡片
     */
    private final Deque<MeetCard> pendingCards;

    /**
     * 上一次加载数据的时间
     */
    private long lastLoadTime;
    /**
     * 已经展示过的卡片
     */
    private final Deque<MeetCard> shownCards;
    /**
     * 1、记录最近刷过的卡片，最近被复用的卡片
     * 2、如果刷新了，把最近刷过的清空
     */
    private final Deque<MeetCard> recentCards;
    /**
     * 被复用的卡片集合
     */
    private final Stack<MeetCard> reusedCards;

    /**
     * 构造方法
     */
    public MeetCardQueue(OnDataLoadListener onDataLoadListener) {
        // All collections are built before refreshIfStale runs, since the reply handled in
        // onCallback writes to them.
        this.pendingCards = new LinkedList<>();
        this.shownCards = new LinkedList<>();
        this.recentCards = new LinkedList<>();
        this.reusedCards = new Stack<>();
        this.cardUserIds = new LinkedHashSet<>();
        this.listener = onDataLoadListener;

        // A request and its waiting dialog happen only when the top activity is running and the
        // network check returns false; the dialog is shown only if that activity is a
        // BaseActivity2.
        FragmentActivity top = AppState.getTopActivity();
        BaseActivity2 activity = top instanceof BaseActivity2 ? (BaseActivity2) top : null;
        boolean canRequest = ActivityHelper.isActivityRunning(top);
        if (canRequest && !NetworkHelper.showNetworkUnavailableIfNeed(top)) {
            if (activity != null) {
                activity.showWaitingDialog(R.string.loading_meet_cars);
            }
            refreshIfStale();
        }

        // The cache load is started whether or not a request was made above.
        MeetManager.INSTANCE.loadCacheAsync();
    }

    /**
     * 距上次加载超过30分钟才重新请求
     */
    public void refreshIfStale() {
        // lastLoadTime starts at 0 and is reset to 0 on failure or timeout, so the first call and
        // the next call after a failure always request; the stamp is set before requesting, so
        // repeat calls inside the window do nothing.
        if (System.currentTimeMillis() - lastLoadTime > 1800000L) {
            lastLoadTime = System.currentTimeMillis();
            requestCards();
        }
    }

    public void requestMoreCards() {
        // Operation 2 marks an append: onCallback adds the reply behind the current pending cards
        // without clearing anything.
        MeetManager.INSTANCE.getRecommendUserList(2, this);
    }

    /**
     * 添加卡片
     */
    private void addPendingCard(@NonNull MeetCard meetCard) {
        pendingCards.offer(meetCard);
        // The id is recorded here so findCardByUserId can skip its scans for users that were never
        // queued.
        cardUserIds.add(meetCard.getUserId());
    }

    private final Set<Integer> cardUserIds;

    private MeetCard findCardByUserId(int userId) {
        // Ids leave the set only when a card is evicted from the recent cache or on a full
        // refresh, so a hit here can still end in null after all four scans.
        if (!cardUserIds.contains(userId))
            return null;
        MeetCard meetCard;
        // The scan order decides which card wins if one user id sits in several collections:
        // shown, then pending, recent, reused.
        meetCard = findByUserId(shownCards, userId);
        if (meetCard != null) {
            return meetCard;
        }
        meetCard = findByUserId(pendingCards, userId);
        if (meetCard != null) {
            return meetCard;
        }
        meetCard = findByUserId(recentCards, userId);
        if (meetCard != null) {
            return meetCard;
        }
        meetCard = findByUserId(reusedCards, userId);
        return meetCard;
    }

    private static MeetCard findByUserId(Iterable<MeetCard> cards, int userId) {
        for (MeetCard item : cards) {
            if (item.getUserId() == userId) {
                return item;
            }
        }
        return null;
    }

    /**
     * 卡片堆栈当前的张数
     */
    @Override
    public int getCount() {
        // Only cards not yet polled are counted; shown, recent and reused cards are excluded.
        return pendingCards.size();
    }

    /**
     * 获取下一张卡片
     */
    @Override
    public MeetCard pollNextCard(boolean accept) {
        // The top-up is asked before polling, so with 2 pending cards a request goes out and 1
        // card remains after this call; with accept false no request is made however short the
        // queue is.
        if (accept && pendingCards.size() < 3) {
            requestMoreCards();
        }
        MeetCard meetCard = pendingCards.poll();
        if (meetCard != null) {
            // Polled cards stay in shownCards until returnCard removes them.
            shownCards.offer(meetCard);
        }
        return meetCard;
    }

    /**
     * 获取最近使用的卡片
     */
    public MeetCard peekRecentCard() {
        return recentCards.peek();
    }

    /**
     * 获取最近使用的卡片
     */
    public MeetCard takeRecentCard() {
        MeetCard meetCard = recentCards.poll();
        if (meetCard != null) {
            // Pushed on a stack so releaseReusedCards hands them back newest first.
            reusedCards.push(meetCard);
        }
        return meetCard;
    }

    /**
     * 归还卡片
     *
     * @param meetCard 归还的卡片
     */
    public void returnCard(@NonNull MeetCard meetCard) {
        recentCards.offerFirst(meetCard); // 最新使用的卡片放在最前面
        // With the limit of 5, returning a sixth card drops the oldest one from the tail and
        // removes its user id from the pre-check set.
        if (recentCards.size() > NEWEST_CARD_CACHE_LIMIT) {
            MeetCard removeCard = recentCards.removeLast();
            if (removeCard != null) {
                cardUserIds.remove(removeCard.getUserId());
            }
        }
        // Removing from shownCards keeps a returned card from sitting in both the shown and recent
        // queues.
        shownCards.remove(meetCard);
    }

    /**
     * 重新请求卡片
     */
    public void requestCards() {
        MeetManager.INSTANCE.getRecommendUserList(1, this);
    }

    /**
     * @return 缓存被复用的卡片数量
     */
    public int getReusedCount() {
        return reusedCards.size();
    }

    /**
     * 把被复用的卡片全部归还到最近卡片中
     */
    public void releaseReusedCards() {
        // Popping newest first and inserting each at the head restores the order they were taken
        // in: taking A then B from recent [A, B] and releasing puts back B, then A, giving [A, B].
        while (!reusedCards.isEmpty()) {
            returnCard(reusedCards.pop());
        }
    }

    public MeetCard updateCard(@NonNull UserCard userCard) {
        int userId = userCard.getUserId();
        // Null when no held card has this user; otherwise the held card itself is changed and
        // returned.
        MeetCard c = findCardByUserId(userId);
        if (c != null) {
            UserCard card = c.getUserCard();
            if (card != null) {
                // Copies the fields setBaseProperty handles from the incoming card into the held
                // UserCard instead of replacing it.
                card.setBaseProperty(userCard);
            }
        }

        if (c != null) {
            // The card is marked read even when it has no UserCard.
            c.setRead(true);
        }
        return c;
    }

    @Override
    public void onCallback(int oper, int result, List<MeetCard> meetCardList) {
        FragmentActivity top = AppState.getTopActivity();
        BaseActivity2 activity = top instanceof BaseActivity2 ? (BaseActivity2) top : null;
        // The dialog is closed before the list is checked, so it also goes away on an empty reply.
        boolean activityRunning = ActivityHelper.isActivityRunning(activity);
        if (activityRunning) {
            if (activity != null) {
                activity.dismissWaitingDialog();
            }
        }

        boolean isValid = meetCardList != null && !meetCardList.isEmpty();
        if (!isValid) {
            ToastUtil.showToast(R.string.common_network_poor);
            // Resetting the stamp lets the next refreshIfStale request at once.
            lastLoadTime = 0;
            return;
        }

        // Only a successful refresh (operation 1, result 0) clears every collection and the id set
        // before the new cards are queued; any other reply is appended.
        if (oper == 1 && result == 0) {
            shownCards.clear();
            reusedCards.clear();
            recentCards.clear();
            pendingCards.clear();
            cardUserIds.clear();
        }
        for (final MeetCard c : meetCardList) {
            addPendingCard(c);
        }
        // Listeners are told about a load only if pending cards exist after appending.
        if (oper == 1 && getCount() > 0) {
            listener.onRefreshCardsLoaded();
        }
        if (oper == 2 && getCount() > 0) {
            listener.onMoreCardsLoaded();
        }
    }

    @Override
    public void onTimeout(int oper) {
        FragmentActivity activity = AppState.getTopActivity();
        if (activity instanceof BaseActivity2) {
            boolean activityRunning = ActivityHelper.isActivityRunning(activity);
            if (activityRunning) {
                if (activity != null) {
                    ((BaseActivity2) activity).dismissWaitingDialog();
                }
            }
        }
        ToastUtil.showToast(R.string.common_network_poor);
        // Same reset as an empty reply, so the next stale check retries immediately.
        lastLoadTime = 0;
    }

    /**
     * 最多缓存最新的最多5张卡片
     */
    static final int NEWEST_CARD_CACHE_LIMIT = 5;

    /**
     * Implemented by the owner passed to the constructor, with one method for each request kind.
     */
    public interface OnDataLoadListener {
        void onRefreshCardsLoaded();
        void onMoreCardsLoaded();
    }
}
