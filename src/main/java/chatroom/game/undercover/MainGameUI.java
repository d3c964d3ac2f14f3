/*
 * Runs the in-game screen of the undercover game: the own player's avatar and state, the player
 * grid, the word, the score, the timers and the vote controls. The views found in onInitView are
 * filled in onInitData, which also registers messageIds. After that, handleMessage routes each
 * incoming id to refresh methods that re-read state from UnderCoverManager, GamePhase,
 * DiscussCountdown and CountdownManager; only arg1, arg2 or obj supply a user id, a result or a
 * vote set. Taps on the grid or the own avatar set the vote target, the vote button asks to start
 * a vote, and the leave button confirms before exit. A static flag records whether the screen is
 * showing.
 */
package chatroom.game.undercover;


import cn.velmeria.pengpeng.R;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.manager.CountdownManager;
import chatroom.core.manager.PortraitOptions;
import chatroom.game.undercover.adapter.PlayerAdapter;
import chatroom.game.undercover.manager.DiscussCountdown;
import chatroom.game.undercover.manager.GamePhase;
import chatroom.game.undercover.manager.UnderCoverManager;
import chatroom.game.undercover.model.UnderCoverPlayer;
import chatroom.game.undercover.widget.NoScrollGridView;
import chatroom.game.undercover.widget.RoleDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.utils.DialogUtil;
import cn.velmeria.lmkit.widget.AlertDialogEx;

import common.avatar.AvatarLoader;
import common.settings.GuideSettings;
import common.ui.BaseActivity;

import api.cpp.request.VoteSender;
import friend.focus.FriendManager;

import java.util.Locale;
import java.util.Set;

public class MainGameUI extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    private ImageView    voteMark;
    private TextView     scoreText;
    private ImageView    roleIcon;
    private ImageView    altRoleIcon;
    private ImageView    typeIcon;
    private ImageView    lockIcon;
    private Button       backButton;
    private Button       actionButton;
    private TextView     timerText;
    private TextView     hintText;
    private TextView     countdownText;
    private Button       voteButton;
    private NoScrollGridView playerGrid;
    private RecyclingImageView portraitImage;
    private RelativeLayout    voteLayout;
    private Dialog            dialog;
    /**
     * Set in onPreInitView and cleared in finish; read through isActive.
     */
    private static boolean        active      = false;
    private PlayerAdapter        playerAdapter;
    /**
     * Passed to registerMessages, and every id here has a case in handleMessage, so a new id needs
     * both an entry here and a case there.
     */
    private int[]                messageIds  = {40180003, 40180004, 40180002, 40180006, 40180013, 40180012,
            40180009, 40180010, 40180011, 40180014, 40180001, 40180007, 40180008, 40180016, 40180017,
            40120033, 40120012, 40120067};

    TextView wordText;


    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40120012:
            case 40120033:
                finish();
                break;
            case 40120067:
                refreshCountdown();
                break;
            case 40180001:
                onErrorMessage(message);
                break;
            case 40180002:
                finish();
                break;
            case 40180003:
                // Only arg1 == 0 shows the title hint and hides the vote button; any other value
                // changes nothing.
                if (message.arg1 == 0) {
                    hintText.setVisibility(View.VISIBLE);
                    voteButton.setVisibility(View.GONE);
                }

                break;
            case 40180004:
                // The grid is rebuilt from the manager's current players, not from data in the
                // message.
                playerAdapter.setPlayers(UnderCoverManager.getPlayers());
                updateAvatar();
                updateVoteTimer();
                break;
            case 40180006:
                // Full refresh of every screen part from manager state.
                refreshCurrentPlayer();
                updateAvatar();
                refreshPlayers();
                updateScore();
                updateTimer();
                updateWord();
                updateVoteTimer();
                updateVoteLayout();
                updateVoteButton();
                break;
            case 40180007:
                updatePlayers(message);
                break;
            case 40180008:
                onTurnChanged(message);
                break;
            case 40180009:
                // The discussion timer is cleared before avatar, score and grid are redrawn.
                timerText.setVisibility(View.INVISIBLE);
                timerText.setText("");
                updateAvatar();
                updateScore();
                refreshPlayers();
                break;
            case 40180010:
                voteLayout.setVisibility(View.GONE);
                updateScore();
                // arg1 selects the result. With 3, a toast is shown unless arg2 is the own user
                // id, then the screen finishes. With 2, the other toast is shown, then the screen
                // finishes. Any other value keeps the screen for the next round: the role icon is
                // cleared and showRoleDialog runs again.
                if (message.arg1 == 3) {
                    if (message.arg2 != MasterManager.getMasterId()) {
                        showToast(R.string.undercover_game_over_civil_fail);
                    }
                    finish();
                } else if (message.arg1 == 2) {
                    showToast(R.string.undercover_game_over_undercover_fail);
                    finish();
                } else {
                    UnderCoverPlayer myPlayer =  UnderCoverManager.getMyPlayer();
                    if( myPlayer != null){
                        roleIcon.setVisibility(View.GONE);
                        roleIcon.setImageBitmap(null);
                    }
                    refreshPlayers();
                    // The host avatar is redrawn only when the own player exists.
                    if (myPlayer != null) {
                        showPlayerAvatar(myPlayer);
                    }
                    showRoleDialog();
                }
                break;
            case 40180011:
                refreshPlayers();
                // arg1 is a user id whose display name fills the formatted resource string.
                showToast(String.format(getString(2131165609), FriendManager.getDisplayName(message.arg1)));
                break;
            case 40180012:
                updateVoteTimer();
                break;
            case 40180013:
                updateVoteTimer();
                refreshPlayers();
                break;
            case 40180014:
                refreshPlayers();
                break;
            case 40180016:
                updateTimer();
                break;
            case 40180017:
                // The role dialog is dismissed before finishing so it is not left showing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog = null;
                }
                finish();
                break;
            default:
                break;
        }
        // false is returned for every id, handled or not.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_under_cover_main_game);

    }

    @Override
    protected void onPreInitView() {
        active = true;
    }

    @Override
    protected void onInitView() {

        hintText = (TextView) findViewById(R.id.tv_title);
        wordText = (TextView) findViewById(R.id.tv_word);
        actionButton = (Button) findViewById(R.id.btn_leave);
        timerText = (TextView) findViewById(R.id.tv_timer);
        voteButton = (Button) findViewById(R.id.vote_button);
        backButton = (Button) findViewById(R.id.btn_back);
        countdownText = (TextView) findViewById(R.id.tv_game_countdown);
        altRoleIcon = (ImageView) findViewById(R.id.undercover_game_role_icon_alt);
        voteMark = (ImageView) findViewById(R.id.undercover_game_role_vote_mark);
        scoreText = (TextView) findViewById(R.id.tv_score);
        roleIcon = (ImageView) findViewById(R.id.undercover_game_role_icon);
        playerGrid = (NoScrollGridView) findViewById(R.id.players_group);
        typeIcon = (ImageView) findViewById(R.id.undercover_game_host_role);
        portraitImage = (RecyclingImageView) findViewById(R.id.undercover_game_host_avatar);
        lockIcon = (ImageView) findViewById(R.id.undercover_game_host_vote_lock);

        voteLayout = (RelativeLayout) findViewById(R.id.ll_vote);
        showGuideIfNeeded();
        updateVoteButton();
        // The translucent status bar is used only on API 19 and above; the toolbar then fits
        // system windows, so it is padded below the status bar.
        if (Build.VERSION.SDK_INT >= 19) {
            useTranslucentStatusBar();
            ViewGroup layout = (ViewGroup) findViewById(R.id.toolbar);
            layout.setFitsSystemWindows(true);
            layout.setClipToPadding(false);
        }

    }

    @Override
    protected void onInitData() {
        // initList comes before registerListeners because the message handlers use playerAdapter.
        initList();
        refreshCurrentPlayer();
        updateVoteTimer();
        updateTimer();
        updateWord();
        updateVoteLayout();
        showRoleDialog();
        updateAvatar();
        registerListeners();
        updateScore();

        // The readiness check runs after every view has been filled and the messages registered;
        // when the manager is not ready, a toast is shown and the screen finishes.
        if (!UnderCoverManager.isReady()) {
            showToast(2131165623);
            finish();
        }
    }

    private void initList() {
        ViewHelper.disableOverScrollMode(playerGrid);
        // A transparent selector hides the grid's tap highlight.
        playerGrid.setSelector(new ColorDrawable(0));
        playerAdapter = new PlayerAdapter(this, UnderCoverManager.getPlayers(), getHandler());
        playerGrid.setAdapter(playerAdapter);

    }

    private void refreshCountdown() {
        int time = CountdownManager.getCountdown();

        // A time of zero or less hides the countdown text.
        if (time > 0) {
            countdownText.setVisibility(View.VISIBLE);
            String startString = getString(R.string.game_countdown_start);
            String endString = getString(R.string.countdown_second);
            // 125 seconds gives 2 minutes and 5 seconds, shown as 2'05".
            int minutes = time / 60;
            int second = time % 60;
            String timeString = minutes + "'" + String.format(Locale.getDefault(), "%02d", second) + "\"";
            countdownText.setText(TextUtils.concat(startString, colorize(timeString), endString));
        } else {
            countdownText.setVisibility(View.INVISIBLE);
        }
    }

    private CharSequence colorize(CharSequence text) {
        int timeColor = getResources().getColor(R.color.text_countdown_second);
        ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(timeColor);
        SpannableStringBuilder sb = new SpannableStringBuilder(text);
        // The span covers the whole given text, so only the time part between the start and end
        // strings is colored.
        sb.setSpan(foregroundSpan, 0, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    private void registerListeners() {
        registerMessages(messageIds);
        backButton.setOnClickListener(this);
        actionButton.setOnClickListener(this);
        portraitImage.setOnClickListener(this);
        voteButton.setOnClickListener(this);
        playerGrid.setOnItemClickListener(this);
    }


    private void showRoleDialog() {
        int voteState = UnderCoverManager.getVoteState();
        // Only vote states 0 and 1 open the dialog; it is kept in dialog so a later message can
        // dismiss it.
        if (voteState == 0 || voteState == 1) {
            dialog = new RoleDialog(this);
            dialog.show();
        }
    }

    private void updatePlayers(Message message) {
        // obj holds the user ids that have voted. The adapter gets the set even when it is null,
        // but the own vote mark is updated only for a non-null set.
        Set<Integer> playerList = (Set<Integer>) message.obj;
        playerAdapter.setVotedUsers(playerList);

        if (playerList != null) {
            UnderCoverPlayer myPlayer = UnderCoverManager.getMyPlayer();
            if (myPlayer != null) {
                if (playerList.contains(myPlayer.getUserId())) {
                    if (voteMark.getVisibility() != View.VISIBLE) {
                        voteMark.setVisibility(View.VISIBLE);
                    }
                } else {
                    voteMark.setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    private void onTurnChanged(Message message) {
        int userId = message.arg1;
        UnderCoverPlayer player = UnderCoverManager.getMyPlayer();
        // arg1 is the user whose turn it is; the own avatar is redrawn on the own turn, otherwise
        // the grid is refreshed.
        if (player != null && player.getUserId() == userId) {
            showPlayerAvatar(player);
        } else {
            refreshPlayers();
        }
    }

    private void showPlayerAvatar(UnderCoverPlayer player) {
        // Role 0 shows typeIcon and loads the avatar with role options; any other role shows
        // altRoleIcon and uses plain options.
        if (player.getRole() == 0) {
            typeIcon.setVisibility(View.VISIBLE);
            altRoleIcon.setVisibility(View.GONE);
            AvatarLoader.load(player.getUserId(), portraitImage, PortraitOptions.getRoleOptions());
        } else {
            typeIcon.setVisibility(View.GONE);
            altRoleIcon.setVisibility(View.VISIBLE);
            AvatarLoader.load(player.getUserId(), portraitImage, PortraitOptions.getPlainOptions());
        }

        lockIcon.setVisibility(player.isLocked() ? View.VISIBLE : View.GONE);
    }

    private void updateAvatar() {
        UnderCoverPlayer player = UnderCoverManager.getMyPlayer();
        if (player != null) {
            // Status 0 shows the vote-death icon at a forced 100 by 100 dp, and status 1 shows the
            // skill-death icon at wrap content, so the size is reset on each change. Any other
            // status, or no player, clears the icon.
            if (player.getStatus() == 0) {
                roleIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roleIcon.getLayoutParams();
                params.width = ViewHelper.dp2px(this, 100);
                params.height = ViewHelper.dp2px(this, 100);
                roleIcon.setLayoutParams(params);
                roleIcon.setImageResource(R.drawable.ic_undercover_vote_death);
            } else if (player.getStatus() == 1) {
                roleIcon.setVisibility(View.VISIBLE);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) roleIcon.getLayoutParams();
                params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                roleIcon.setLayoutParams(params);
                roleIcon.setImageResource(R.drawable.ic_undercover_skill_death);
            } else {
                roleIcon.setImageBitmap(null);
                roleIcon.setVisibility(View.GONE);
            }
        } else {
            roleIcon.setImageBitmap(null);
            roleIcon.setVisibility(View.GONE);
        }
    }

    private void showGuideIfNeeded() {
        // The guide is shown once; the setting is turned off right after.
        if (GuideSettings.isShowGuide()) {
            DialogUtil.showGuideDialog(this, R.layout.guide_undercover);
            GuideSettings.setShowGuide(false);
        }
    }

    private void updateVoteButton() {
        Drawable drawable = null;
        // This sets actionButton: in a game it gets the exit text and the out icon; otherwise it
        // gets the close icon, with the close text set only while the game has not ended, so an
        // ended game keeps the text it had.
        if (UnderCoverManager.isInGame()) {
            drawable = getResources().getDrawable(R.drawable.ic_undercover_out);
            actionButton.setText(R.string.undercover_vote_exit);
        } else {
            if (!UnderCoverManager.isEnded()) {
                actionButton.setText(R.string.undercover_vote_close);
            }
            drawable = getResources().getDrawable(R.drawable.ic_undercover_close);
        }
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            actionButton.setCompoundDrawables(drawable, null, null, null);
        }
    }

    private void updateWord() {
        // Outside a game, the word background is removed and no text is set here; player info is
        // requested through PortraitOptions.loadInfo with a PlayerInfoCallback.
        if (UnderCoverManager.isInGame()) {
            wordText.setText(UnderCoverManager.getWord());
            wordText.setBackgroundResource(R.drawable.bg_game_over_word);
        } else {
            wordText.setBackgroundResource(0);
            UnderCoverPlayer game = UnderCoverManager.getMyPlayer();
            if( game != null){
                PortraitOptions.loadInfo(game.getUserId(),new PlayerInfoCallback(this));
            }
        }
    }

    private void updateTimer() {
        // Vote state -1 hides the discussion timer. Otherwise the remaining seconds, clamped at 0,
        // are shown as 0' plus two digits; for example, 7 gives 0'07".
        if (UnderCoverManager.getVoteState() == -1) {
            timerText.setVisibility(View.INVISIBLE);
            timerText.setText("");
        } else {
            int leftSeconds = DiscussCountdown.getSeconds();
            if (leftSeconds < 0) {
                leftSeconds = 0;
            }
            String seconds = String.format(Locale.getDefault(), "%02d", leftSeconds);
            String hint = getString(R.string.undercover_countdown_hint);
            timerText.setVisibility(View.VISIBLE);
            timerText.setText(String.format(hint, "0'" + seconds + "\""));
        }
    }

    private void updateVoteLayout() {
        voteLayout.setVisibility(UnderCoverManager.isInGame() ? View.VISIBLE : View.GONE);
    }


    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        // A vote needs the voting phase and a living target that is not the own user, has a status
        // other than 0 and has a user id other than 0; the own player must also be alive with a
        // status other than 0.
        if (GamePhase.isVoting()) {
            UnderCoverPlayer player = (UnderCoverPlayer) playerAdapter.getItem(position);
            if (player != null && player.isAlive()) {
                if (player.getUserId() == MasterManager.getMasterId()) {
                    showToast(R.string.undercover_vote_can_not_self);
                } else if (player.getStatus() != 0 && player.getUserId() != 0) {
                    UnderCoverPlayer myPlayer = UnderCoverManager.getPlayer(MasterManager.getMasterId());
                    if (myPlayer != null && myPlayer.isAlive() && myPlayer.getStatus() != 0) {
                        UnderCoverPlayer tempPlayer = UnderCoverManager.getMyPlayer();
                        if (tempPlayer != null) {
                            // An earlier choice is cleared (target set to 0 and the role icon
                            // removed) before the new target is set.
                            if (tempPlayer.isSelected()) {
                                UnderCoverManager.setVoteTarget(0);
                                roleIcon.setVisibility(View.GONE);
                                roleIcon.setImageBitmap(null);
                            }
                        }
                        UnderCoverManager.setVoteTarget(player.getUserId());
                        playerAdapter.setPlayers( UnderCoverManager.getPlayers());
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_leave:
                showExitDialog();
                break;
            case R.id.btn_back:
                finish();
                // Back closes the screen with a scale animation instead of the default transition.
                overridePendingTransition(0, R.anim.scale_in_center);
                break;
            case R.id.vote_button:
                startVote();
                break;

            case R.id.undercover_game_host_avatar:
                voteTarget();
                break;

        }
    }

    private void startVote() {
        UnderCoverManager.log("-----startVote------UnderCoverManager.isLaunchVote()::"+UnderCoverManager.isLaunchVote());
        // The launch flag is set before sending, so further taps send no other start request while
        // it stays set.
        if (!UnderCoverManager.isLaunchVote()) {

            UnderCoverManager.setLaunchVote(true);
            VoteSender.sendStartVote();
        }
    }

    private void voteTarget() {
        // A tap on the own avatar during voting. If the own player is the signed-in user with a
        // status other than 0, the tap is rejected as a self vote. Otherwise, when the status is
        // not 0 and the signed-in player is alive with a status other than 0, the own player
        // becomes the target and the vote icon is shown.
        if (GamePhase.isVoting()) {
            UnderCoverPlayer player = UnderCoverManager.getMyPlayer();
            if (player != null) {
                if (player.getUserId() == MasterManager.getMasterId() && player.getStatus() != 0) {
                    showToast(R.string.undercover_vote_can_not_self);
                } else if (player.getStatus() != 0) {
                    UnderCoverPlayer myPlayer = UnderCoverManager.getPlayer(MasterManager.getMasterId());
                    if (myPlayer != null && myPlayer.isAlive() && myPlayer.getStatus() != 0) {
                        UnderCoverManager.setVoteTarget(player.getUserId());
                        roleIcon.setVisibility(View.VISIBLE);
                        roleIcon.setImageResource(R.drawable.ic_undercover_vote);
                        refreshPlayers();
                    }
                }
            }
        }
    }


    private void refreshCurrentPlayer() {
        UnderCoverPlayer player =  UnderCoverManager.getMyPlayer();
        if( player != null)
        showPlayerAvatar(player);
    }


    private void refreshPlayers() {
        playerAdapter.setPlayers(UnderCoverManager.getPlayers());
    }

    private void updateScore() {
        String scoreHint = getString(R.string.undercover_score_hint);
        scoreText.setText(String.format(scoreHint, UnderCoverManager.getScore(),
                UnderCoverManager.getMaxScore()));
    }

    private void updateVoteTimer() {
        // The vote button is hidden first and shown again only outside voting, during a game with
        // vote state -1.
        voteButton.setVisibility(View.GONE);
        if (GamePhase.isVoting()) {
            int leftSeconds = GamePhase.getRemainingSeconds();
            if (leftSeconds < 0) {
                leftSeconds = 0;
            }
            // The remaining seconds are split into minutes and two-digit seconds; for example, 95
            // gives 1'35", and a negative value shows 0'00".
            int minutes = leftSeconds / 60;
            timerText.setVisibility(View.VISIBLE);
            String second = String.format(Locale.getDefault(), "%02d", leftSeconds % 60);
            UnderCoverPlayer myPlayer = UnderCoverManager.getPlayer(MasterManager.getMasterId());
            String countdownHint = null;
            // Status 0 for the signed-in player picks the death hint text.
            if (myPlayer != null && myPlayer.getStatus() == 0) {
                countdownHint = getString(R.string.under_cover_voted_death_hint);
            } else {
                countdownHint = getString(R.string.under_cover_voted_hint);
            }
            timerText.setText(countdownHint + minutes + "'" + second + "\"");
            hintText.setVisibility(View.VISIBLE);
            voteButton.setVisibility(View.GONE);
        } else {
            if (UnderCoverManager.isInGame() && UnderCoverManager.getVoteState() == -1) {
                voteButton.setVisibility(View.VISIBLE);
            }
            hintText.setVisibility(View.GONE);
            timerText.setVisibility(View.INVISIBLE);
            timerText.setText("");
        }
    }

    private void onErrorMessage(Message message) {
        // arg1 0 is ignored. 103 shows the game-over toast, any other nonzero value shows the
        // close toast, and every nonzero code finishes the screen.
        if (message.arg1 != 0) {
            if (message.arg1 == 102) {
                showToast(R.string.undercover_error_title_close);
                finish();
            } else if (message.arg1 == 103) {
                showToast(R.string.under_cover_game_over);
                finish();
            } else {
                showToast(R.string.undercover_error_title_close);
                finish();
            }
        }
    }

    private void showExitDialog() {
        AlertDialogEx.Builder builder = new AlertDialogEx.Builder(this);
        int messageId = 0;
        int okId = 0;
        // The in-game and ended states each get a confirm dialog with their own texts. In any
        // other state messageId stays 0, the screen finishes at once and no dialog is built.
        if (UnderCoverManager.isInGame()) {
            messageId = R.string.undercover_exit_hint;
            okId = R.string.exit_confirm;
        } else if (UnderCoverManager.isEnded()) {
            messageId = R.string.undercover_close_hint;
            okId = R.string.ok;
        } else {
            finish();
        }

        if (messageId != 0) {
            builder.setTitle(R.string.app_cancel);
            builder.setMessage(messageId);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(okId, new ExitDialogListener(this));
            builder.create().show();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Every call to finish, from any message or button, clears active.
        active = false;
    }

    public static boolean isActive() {
        return active;
    }
}
