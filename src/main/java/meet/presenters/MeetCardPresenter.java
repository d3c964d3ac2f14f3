package meet.presenters;

import android.view.View;

import com.opensource.svgaplayer.SVGAImageView;

import app.meet.MeetCard;

import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.ui.BaseViewController;
import common.util.AttachManager;

import home.MeetUI;
import home.adapter.MeetCardAdapter;
import home.widget.SwipeCardLayout;

import meet.cardedit.MeetCardEditUI;
import meet.expect.MeetCardQueue;
import meet.expectlist.ExpectListBottomDialog;

import moment.data.AudioPlayerManager;

/**
 * Main presenter of the meet tab: fills the swipe card stack from the recommend-user queue, opens
 * the expect list and the card editor, plays a card's voice intro, and pauses the page's SVGA
 * animations and audio while the tab is hidden.
 */
public final class MeetCardPresenter extends BaseViewController<MeetUI>
        implements MeetCardQueue.OnDataLoadListener, MeetCardAdapter.CardEventListener {

    private static final int[] SVGA_IDS = {
            R.id.svgaExpectList, R.id.svgaFarm, R.id.svgaGuide, R.id.svgaMatchGame, R.id.svgaSingleMatch,
            R.id.ivFarmHarvestTip, R.id.ivFarmPestTip
    };

    private final MeetCardQueue cardQueue;
    private final MeetCardAdapter cardAdapter;

    public MeetCardPresenter(MeetUI host) {
        super(host);
        cardAdapter = new MeetCardAdapter(host.requireContext(), new QueueSource(), this);
        // The queue asks for the first cards while it is built and reports them through
        // onRefreshCardsLoaded.
        cardQueue = new MeetCardQueue(this);
        bindClickListeners(asPairList(
                pair(R.id.btnExpectList, view -> ExpectListBottomDialog.launcher.show(getAppContext())),
                pair(R.id.btnPublishExpect, this::openCardEditor)
        ));
    }

    /**
     * The adapter is built before the queue, so it reads the queue through this forwarder.
     */
    private final class QueueSource implements SwipeCardLayout.DataSource<MeetCard> {
        @Override
        public int getCount() {
            return cardQueue.getCount();
        }

        @Override
        public MeetCard pollNextCard(boolean accept) {
            return cardQueue.pollNextCard(accept);
        }
    }

    private void openCardEditor(View view) {
        int[] position = new int[2];
        view.getLocationInWindow(position);
        MeetCardEditUI.Companion.launch(getAppContext(), position);
    }

    private SwipeCardLayout getCardLayout() {
        return findView(R.id.swipeCardLayout);
    }

    @Override
    public void onRefreshCardsLoaded() {
        // A refresh replaces the whole stack.
        getCardLayout().setAdapter(cardAdapter);
    }

    @Override
    public void onMoreCardsLoaded() {
        // More cards only restart the stack once it has run empty; otherwise the layout takes
        // them as its cards leave.
        SwipeCardLayout layout = getCardLayout();
        if (layout.getChildCount() == 0) {
            layout.setAdapter(cardAdapter);
        }
    }

    /**
     * Plays the card user's voice intro when play is true, stops it otherwise. The intro file is
     * downloaded first when it is not on disk.
     */
    @Override
    public void onCardEvent(MeetCard card, View view, boolean play) {
        AudioPlayerManager.getInstance().stop2();
        card.setSent(play);
        if (!play) {
            return;
        }
        int userId = card.getUserId();
        if (AttachManager.attachExists(userId)) {
            AudioPlayerManager.getInstance().start(AttachManager.getVoiceIntroPath(userId), card);
            return;
        }
        UserCard userCard = card.getUserCard();
        int voiceIntroState = userCard == null ? 0 : userCard.getVoiceIntroState();
        AttachManager.fetchAttach(userId, voiceIntroState, (success, path, fileId) ->
                Dispatcher.runOnUiThread(() -> onVoiceIntroFetched(card, success, path)));
    }

    private void onVoiceIntroFetched(MeetCard card, boolean success, String path) {
        // A tap that stopped the card while the file was loading wins.
        if (!card.isSent()) {
            return;
        }
        if (success) {
            AudioPlayerManager.getInstance().start(path, card);
        } else {
            card.setSent(false);
            ToastUtil.showToast(R.string.common_toast_dowload_failed);
        }
    }

    /**
     * Called when the tab comes back: cards older than the queue's limit are fetched again.
     */
    public void onPageShown() {
        cardQueue.refreshIfStale();
    }

    /**
     * Called when the tab is hidden or paused: every SVGA of the page stops and the voice intro
     * stops playing.
     */
    public void stopAllSvgas() {
        for (int id : SVGA_IDS) {
            SVGAImageView svga = findView(id);
            if (svga != null && svga.isAnimating()) {
                svga.stopAnimation();
            }
        }
        AudioPlayerManager.getInstance().stop2();
    }
}
