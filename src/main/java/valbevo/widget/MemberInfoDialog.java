/*
 * Shows one user's avatar, name, gender icon and game score, with actions that depend on whether
 * that user is the local master. initView fills the views from the user card and sets which
 * buttons show. It then registers message 40310020 and calls ValbeVoActions.queryGuessPoint, and
 * the score arrives later through handleMessage as a ValbeVoRoomSummary. Each click passes the
 * user id to a ValbeVoActions call or opens the friend home page, then dismisses, and detaching
 * unregisters the message.
 */
package valbevo.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;

import common.avatar.AvatarManager;
import common.ui.BaseCustomDialog;
import common.ui.FriendUiHelper;
import common.util.UserCardManager;
import common.widget.OrnamentAvatarView;

import valbevo.ValbeVoUI;
import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.data.model.ValbeVoRoomSummary;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

/**
 * 成员信息悬浮框
 */

public class MemberInfoDialog extends BaseCustomDialog implements View.OnClickListener {

    private int userId;
    private OrnamentAvatarView avatarView;
    private TextView nameView;
    private TextView scoreView;
    private TextView addFriendView;
    private TextView sendGiftView;
    private TextView kickOutView;
    private TextView reportView;

    public MemberInfoDialog(Context context, int userId) {
        super(context);
        this.userId = userId;
    }

    private void updateGenderIcon(UserCard userCard) {
        if (userCard == null)
            return;

        int userGender = userCard.getGenderType();
        int resId;
        // Gender type 2 picks the female icon; any other value falls to the male icon.
        if (userGender == 2) {
            resId = R.drawable.wolf_female;
        } else {
            resId = R.drawable.wolf_male;
        }
        Drawable drawable = getRes().getDrawable(resId);
        // setCompoundDrawables needs explicit bounds, so they are set to the drawable's minimum
        // size before it goes to the right of the name.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        nameView.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected void onBeforeShow() {
        super.onBeforeShow();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40310020:
                ValbeVoRoomSummary summary = (ValbeVoRoomSummary) msg.obj;
                if (null != summary) {
                    int score = summary.getScore();
                    scoreView.setText(String.valueOf(score));
                    // The arrows appear only on the master's own card, the case in which the score
                    // layout is also made clickable.
                    if (MasterManager.isMaster(userId)) {
                        $(R.id.draw_guess_game_score_arrows).setVisibility(View.VISIBLE);
                    }
                }

                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_draw_guess_member_info_dialog);
        // Registered before initView ends with the queryGuessPoint call whose reply this message
        // carries.
        registerMessages(40310020);
        avatarView = (OrnamentAvatarView) $(R.id.draw_guess_avatar);
        nameView = (TextView) $(R.id.draw_guess_user_name);
        scoreView = (TextView) $(R.id.draw_guess_game_score);
        addFriendView = (TextView) $(R.id.draw_guess_add_friend);
        sendGiftView = (TextView) $(R.id.draw_guess_send_gift);
        kickOutView = (TextView) $(R.id.draw_guess_kick_out);
        reportView = (TextView) $(R.id.draw_guess_report);
        avatarView.setOnClickListener(this);
        addFriendView.setOnClickListener(this);
        sendGiftView.setOnClickListener(this);
        reportView.setOnClickListener(this);
        kickOutView.setOnClickListener(this);
        $(R.id.draw_guess_close).setOnClickListener(this);
        AvatarManager.displayAvatarWithOrnament(userId, 0, avatarView, "s");
        // getOrCreateCard returns a card even for an unknown user; name and gender are filled only
        // when its type is 0, otherwise the name view keeps its layout text.
        UserCard userCard = UserCardManager.getOrCreateCard(userId);
        if (userCard.getCardType() == 0) {
            FriendUiHelper.setNameText(nameView, userId, userCard, getContext());
            updateGenderIcon(userCard);
        }
        // Left blank until the score arrives in handleMessage.
        scoreView.setText("");
        // On the master's own card, every action button and the divider are hidden (INVISIBLE
        // keeps their space), and the score area opens a help page instead.
        if (MasterManager.isMaster(userId)) {
            addFriendView.setVisibility(View.INVISIBLE);
            sendGiftView.setVisibility(View.INVISIBLE);
            reportView.setVisibility(View.INVISIBLE);
            kickOutView.setVisibility(View.INVISIBLE);
            $(R.id.draw_guess_divider).setVisibility(View.INVISIBLE);
            $(R.id.draw_guess_game_score_layout).setOnClickListener(this);
        } else {
            // Kick-out shows only when the local master is the drawer and the game state is 0;
            // GONE also removes its space.
            if (ValbeVoManager.isDrawer(MasterManager.getMasterId()) && ValbeVoManager.getGameState() == 0) {
                kickOutView.setVisibility(View.VISIBLE);
            } else {
                kickOutView.setVisibility(View.GONE);
            }
            // For an existing friend the button shows a friend label and is disabled.
            if (FriendManager.isFriend(userId)) {
                addFriendView.setText(R.string.draw_guess_is_friend);
                addFriendView.setEnabled(false);
            } else {
                addFriendView.setText(R.string.draw_guess_add_friend);
                addFriendView.setEnabled(true);
            }
        }
        ValbeVoActions.queryGuessPoint(userId);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.draw_guess_avatar:
                // A zero user id opens nothing, though the dialog still dismisses below.
                if (userId != 0) {
                    FriendHomeUI.openFriendHomeFrom(getContext(), userId, 0, 9,
                            ValbeVoUI.class.getSimpleName());
                }
                break;
            case R.id.draw_guess_add_friend:
                ValbeVoActions.kickUser(userId, getContext());
                break;
            case R.id.draw_guess_send_gift:
                ValbeVoActions.sendGift(userId);
                break;
            case R.id.draw_guess_kick_out:
                ValbeVoActions.kickOut(userId);
                break;
            case R.id.draw_guess_report:
                ValbeVoActions.reportPeer(userId);
                break;
            case R.id.draw_guess_game_score_layout:
                ValbeVoActions.jumpToHelp(R.string.draw_guess_web_page_url_record);
                break;
            default:
                break;
        }
        // Every click, including the close button and unmatched ids, ends by dismissing.
        dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterMessages(40310020);
    }
}
