/*
 * Handles the entry button for random one-to-one matching on the meet screen. The constructor asks
 * for the current user's card and wires the click, and the card callback may change the gender
 * value that is later stored as the random match type. A click runs an ordered chain of checks in
 * which the first match wins, either reopening the match screen, showing a toast or silently
 * stopping. Only when every check passes does it ask the server for match counts. It then picks
 * the launch mode on the UI thread from that result.
 */
package home.matchenter;

import android.view.View;

import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.model.CountStats;
import call.singlematch.ui.SingleMatchNewUI;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.CommonDefaults;
import common.config.AppSettings;
import common.log.LogUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.audio.session.ChatRoomSendPermission;
import common.server.config.keys.ConfigKey;
import common.toast.ToastUtil;
import common.ui.BasePresenter;
import common.ui.FriendUiHelper;
import common.util.EventLogger;
import common.util.OperationRestriction;

import app.AppState;

import valbevo.manager.ValbeVoManager;

import home.MeetUI;

import meet.expect.MeetManager;

import werewolf.judge.WerewolfManager;

public final class SingleMatchEnterPresenter extends BasePresenter<MeetUI> implements UserCardCallback {

    /**
     * Shared by all instances; each message goes to LogUtil.e2 under the class name as tag.
     */
    public static final Logger logger = new Logger();
    private final MeetUI container;
    private final View enterView;
    /**
     * Holds 2 until a user card arrives; onGetUserCard can replace it with 1 or 2, and it is
     * stored as the match type just before launching.
     */
    private int gender;

    public SingleMatchEnterPresenter(MeetUI container) {
        super(container);
        this.container = container;
        enterView = $(R.id.singleMatchEnter);
        gender = 2;

        // The card is delivered back to this presenter through onGetUserCard, so gender may still
        // be the default if the user clicks before it arrives.
        FriendUiHelper.queryUserCard(MasterManager.getMasterId(), new UserInfoDispatcher(this), 2);
        enterView.setOnClickListener(v -> tryEnterSingleMatch());
    }

    /**
     * The order of the branches matters: an ongoing call or match reopens the existing screen
     * before any game or permission check can block it.
     */
    private void tryEnterSingleMatch() {
        EventLogger.report(4);
        // When the container reports no network it has already shown its message, so the click
        // ends here.
        if (container.showNetworkUnavailableIfNeed()) return;
        // An ongoing call reopens the match screen with mode 3 rather than starting a new search.
        if (SingleMatchManager.isCalling()) {
            SingleMatchNewUI.startActivity(container.requireActivity(), 3);
        } else if (MatchGameManager.isVoiceActive()) {
            ToastUtil.show(R.string.common_toast_random_match_not_operate);
        } else if (!ChatRoomSendPermission.getInstance().canChatGenderAllowed()) {
            // The count shown in the tip comes from server config, falling back to
            // CommonDefaults.defaultCount when the key has no value.
            int freeGlodCount = ConfigKey.getInt(ConfigKey.SINGLE_MATCH_GET_INTO, CommonDefaults.defaultCount);
            String tipsFormat = AppState.getApplication().getString(R.string.single_match_rookie_tips);
            String tips = String.format(tipsFormat, freeGlodCount);
            showToast(tips);
        } else if (ValbeVoManager.isGameActive()) {
            ToastUtil.showLong(R.string.draw_guess_in_room_tips);
        } else if (WerewolfManager.isGameRunning()) {
            ToastUtil.showLong(R.string.werewolf_in_room_tips);
        } else if (SingleMatchManager.isMatching()) {
            // An active match search is resumed with mode 2 without querying counts again.
            SingleMatchNewUI.launchFromDiscover(container.requireContext(), 2);
        } else if (OperationRestriction.blockIfCalling()) {
        } else if (ChatRoomManager2.showSingleMatchAlert(container.requireContext())) {

        } else {
            // Reached only when none of the earlier branches applied; both empty branches above
            // stop the click when their call returns true.
            MeetManager.queryRandomMatchCount(new Callback<CountStats>() {
                @Override
                public void onCallback(int identify, int code, CountStats stats) {
                    // The callback may arrive off the main thread, so handling is posted to the UI
                    // thread, where toasts and activity launches happen.
                    Dispatcher.runOnUiThread(() -> handleCountResult(code, stats));
                }

                @Override
                public void onTimeout(int errorCode) {
                }

                private void handleCountResult(int code, CountStats stats) {
                    // A nonzero code or missing stats shows the failure toast and launches
                    // nothing.
                    if (code != 0 || stats == null) {
                        ToastUtil.show(R.string.single_match_query_free_count_failed_tips);
                        return;
                    }

                    // The host fragment may already be gone when the result arrives
                    if (!container.isAdded() || container.isDetached() || container.isRemoving()) {
                        return;
                    }
                    // The gender from the user card is stored before either launch mode is chosen.
                    SingleMatchManager.setRandomMatchType(gender);
                    // For example gammaC 3 with gammaA 0 gives mode 1; gammaC 3 with gammaA 2
                    // gives mode 1 only if the explain setting is off, else mode 2; gammaC 0
                    // always gives mode 2.
                    if (stats.getGammaC() > 0 && (stats.getGammaA() <= 0 || !AppSettings.isExplainSingleMatchCostRule())) {
                        SingleMatchNewUI.launchFromDiscover(container.requireContext(), 1);
                    } else {
                        SingleMatchNewUI.launchFromDiscover(container.requireContext(), 2);
                    }
                }
            });
        }
    }

    public MeetUI getContainer() {
        return container;
    }

    public void onRelease() {
    }

    @Override
    public int getUserID() {
        // The same id the constructor queried the card for.
        return MasterManager.getMasterId();
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        logger.log("gender: " + userCard.getGenderType() + "  " + (userCard.getCardType() != 2));
        if (userCard.getCardType() != 2) {
            // A card type of 2 leaves gender unchanged; otherwise gender type 2 maps to 1 and any
            // other gender type, say 1, maps to 2.
            gender = userCard.getGenderType() != 2 ? 2 : 1;
        }
    }

    public static final class Logger {

        /**
         * The private constructor leaves the static logger field as the only instance.
         */
        private Logger() {
        }

        public void log(String msg) {
            LogUtil.e2("SingleMatchEnterPresenter", msg);
        }
    }
}
