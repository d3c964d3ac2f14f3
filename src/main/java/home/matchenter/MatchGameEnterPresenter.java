package home.matchenter;

import android.view.View;

import call.matchgame.MatchGameThemeUI;
import call.singlematch.manager.SingleMatchManager;

import cn.velmeria.pengpeng.R;

import com.opensource.svgaplayer.SVGAImageView;

import common.toast.ToastUtil;
import common.ui.BasePresenter;

import home.MeetUI;

import valbevo.manager.ValbeVoManager;

import werewolf.judge.WerewolfManager;

/**
 * Handles taps on the match-game entry of the meet screen and runs the entry's animation while
 * the screen is shown.
 */
public final class MatchGameEnterPresenter extends BasePresenter<MeetUI> {

    private final MeetUI container;
    private final SVGAImageView entryAnim;

    public MatchGameEnterPresenter(MeetUI container) {
        super(container);
        this.container = container;
        entryAnim = $(R.id.svgaMatchGame);
        View enterView = $(R.id.matchGameEnter);
        enterView.setOnClickListener(v -> tryEnterMatchGame());
    }

    /**
     * The checks run in order and the first that applies decides: no network, a single-match call
     * or queue, or another game in progress keep the user where they are.
     */
    private void tryEnterMatchGame() {
        if (container.showNetworkUnavailableIfNeed()) return;
        if (SingleMatchManager.isCalling() || SingleMatchManager.isMatching()) {
            ToastUtil.show(R.string.common_toast_random_match_not_operate);
        } else if (ValbeVoManager.isGameActive()) {
            ToastUtil.showLong(R.string.draw_guess_in_room_tips);
        } else if (WerewolfManager.isGameRunning()) {
            ToastUtil.showLong(R.string.werewolf_in_room_tips);
        } else {
            MatchGameThemeUI.startActivity(container.requireContext());
        }
    }

    /** The meet screen is shown: the entry animation plays. */
    public void onStart() {
        if (!entryAnim.k()) {
            entryAnim.t();
        }
    }

    /** The meet screen is hidden or paused: the entry animation stops. */
    public void onStop4() {
        if (entryAnim.k()) {
            entryAnim.w();
        }
    }
}
