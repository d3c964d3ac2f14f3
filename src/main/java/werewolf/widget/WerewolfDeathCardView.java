/*
 * Shows the players from a list of death entries one at a time: each card is visible for 2000 ms,
 * then the view hides for 200 ms before the next. Each showCard call schedules a
 * DelayedRefreshTask that posts a RefreshRunnable back into showCard. The chain runs until the
 * index passes the end, when onFinish hides the view and notifies the stop listener. A tap cancels
 * the pending step and jumps ahead.
 */
package werewolf.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;

import image.view.WebImageProxyView;

import java.util.List;

import app.image.WebImageFacade;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.IntPair;

/**
 * 依次显示死亡玩家的卡片
 */
public class WerewolfDeathCardView extends RelativeLayout {
    private Context context;
    private List<IntPair> deathCards;
    private TaskScheduler delayTask;
    /**
     * Index of the card currently shown or about to be shown; it is package-private because
     * RefreshRunnable reads it.
     */
    int currentIndex;

    private StopListener stopListener;

    public interface StopListener {
        void onStop(boolean show);
    }

    View.OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // From a shown card i, a tap goes straight to the hidden gap before card i + 1,
            // cutting the rest of the 2000 ms.
            if (WerewolfDeathCardView.this.delayTask != null) {
                WerewolfDeathCardView.this.delayTask.cancelScheduled();
            }
            try {
                showCard(currentIndex + 1, false);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    };

    public WerewolfDeathCardView(Context context, List<IntPair> deathCards) {
        super(context);
        this.context = context;
        this.deathCards = deathCards;
        init();
        try {
            // An empty list reaches onFinish inside the constructor, before any stop listener can
            // be set.
            showCard(0, true);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void init() {
        LayoutInflater.from(context).inflate(R.layout.wolf_death_card, this);
        setOnClickListener(clickListener);
    }

    final void showCard(int index, boolean show) throws Exception {
        currentIndex = index;
        if (index >= deathCards.size()) {
            onFinish();
            return;
        }
        IntPair play = deathCards.get(index);
        // getFirst() of each entry is the key used to look up the member in the current game.
        BaseRole role = WerewolfManager.getCurrentGame().getMember(play.getFirst());
        if(show) {
            setVisibility(VISIBLE);
            bindPlayer(role);
        } else {
            setVisibility(INVISIBLE);
        }

        long delay = show ? 2000 : 200;
        // Cancelling the previous scheduler keeps only one pending step, so a tap and a timer step
        // cannot both advance the index.
        if (delayTask != null) {
            delayTask.cancelScheduled();
        }
        delayTask = new TaskScheduler();
        delayTask.scheduleDelayed(new DelayedRefreshTask(this, show), delay);
    }

    private void bindPlayer(BaseRole player) {
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(player.getWerewolfUser().getUserId(),
                (WebImageProxyView) findViewById(R.id.img_wolf_death_card_avatar), "s");

        ((TextView) findViewById(R.id.text_wolf_death_card_name)).setText(player.getWerewolfUser().getDisplayName());
        ((TextView) findViewById(R.id.text_wolf_death_card_seat)).setText(String.valueOf(player.getSeat()));
    }

    public void onFinish() {
        setVisibility(GONE);
        if (delayTask != null) {
            delayTask.cancelScheduled();
            delayTask = null;
        }
        // If no stop listener is set yet, it is notified when set. The argument reports whether
        // the view is still attached.
        if (stopListener != null) {
            stopListener.onStop(getParent() != null);
        }
    }

    public void setOnStopListener(StopListener listener) {
        this.stopListener = listener;
        if (listener != null && deathCards != null && currentIndex >= deathCards.size()) {
            listener.onStop(getParent() != null);
        }
    }
}
