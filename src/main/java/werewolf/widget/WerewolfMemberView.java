/*
 * Shows a profile card for one game participant, with avatar, name, game count, win rate and
 * score. It also offers actions to add a friend, send a gift, kick out, report or throw a toy. The
 * constructor stores the PlayerState and builds everything in initViews, which stops early when
 * there is no current game or no member. Clicks go through onClick by view id, and most actions
 * end by calling the DismissListener, so setOnDismiss must be called before the view is shown. The
 * gender icon arrives later through onGetUserCard.
 */
package werewolf.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.image.WebImageFacade;
import app.request.FriendApi;
import app.request.WerewolfApi;

import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.stat.MessageRegistrar;
import common.toast.ToastUtil;
import common.model.UserCardCallback;
import common.model.UserInfoDispatcher;
import common.ui.BrowserUI;
import common.ui.FriendUiHelper;
import common.util.VersionManager;

import friend.AccuseUI;
import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import image.view.WebImageProxyView;

import login.LoginDialogUI;

import werewolf.WerewolfUI;
import werewolf.chat.WerewolfToyAdapter;
import werewolf.judge.WerewolfManager;
import werewolf.game.GameController;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.PlayerState;

public class WerewolfMemberView extends RelativeLayout implements View.OnClickListener, WerewolfToyAdapter.ToyClickListener,UserCardCallback {
    /**
     * May be null; in that case userId stays 0 and initViews returns before filling the card.
     */
    private PlayerState memberInfo;

    private TextView addFriendButton;
    private TextView sendGiftButton;
    private TextView kickoutButton;
    private TextView reportButton;
    private Context context;

    private TextView nameText;

    private DismissListener dismissListener;
    private RecyclerView toyList;
    private WerewolfToyAdapter memberAdapter;
    /**
     * Copy of the member's id, used by the toy and gift actions and the seat checks.
     */
    private int userId;
    public WerewolfMemberView(Context context,PlayerState playerState) {
        super(context);
        this.context=context;
        memberInfo = playerState;
        if(playerState!=null) {
            userId = playerState.getUserId();
        }
        initViews();
    }

    /**
     * A master id of 0 sends the user to login. Otherwise, if getSpecialFriend has no entry, an
     * add-friend dialog opens when the network is up, with source 13 for the current match partner
     * and 8 for anyone else. If there is an entry, a confirm dialog offers removal from the
     * blacklist.
     */
    private void onAddFriendClick() {
        final int userId = memberInfo.getUserId();

        if (MasterManager.getMaster().getUserId() == 0) {
            LoginDialogUI.startActivity(context);
        } else if (FriendManager.getSpecialFriend(userId) == null) {
            if (NetworkHelper.isAvailable(context)) {
                MatchGameMember partnerUser = MatchGameManager.getPartnerUser();
                // If callee is partner of a match-call, send friend request with a different source type.
                if (partnerUser != null && partnerUser.getUserId() == userId) {
                    FriendManager.showAddFriendDialog(context, userId, 13, false);
                } else {
                    FriendManager.showAddFriendDialog(context, userId, 8, false);
                }
            } else {
                ToastUtil.showToast(R.string.common_network_unavailable);
            }
        } else {
            new CustomAlertDialog.Builder(context).setTitle(cn.velmeria.lmkit.R.string.common_prompt).setMessage(R.string.friends_tip_add_friend_and_del_blacklist)
                    .setPositiveButton(R.string.common_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            FriendApi.removeFromBlacklist(userId);
                        }
                    })
                    .setNegativeButton(R.string.common_cancel, null)
                    .create()
                    .show();
        }
    }

    /**
     * The adapter, the 4-column grid and the 12 dp top offset per item are set up only once, so
     * repeat calls add no extra decorations; the player list is reloaded on every call.
     */
    private void setupToyList(){
        if(memberAdapter==null) {
            memberAdapter = new WerewolfToyAdapter(this);
            toyList.setLayoutManager(new GridLayoutManager(context, 4));
            toyList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.top = ViewHelper.dp2px(context, 12);
                }
            });
            toyList.setAdapter(memberAdapter);
        }
        memberAdapter.setData(WerewolfManager.getPlayers());
    }
    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.layout_werewolf_member_record, this);
        addFriendButton = findViewById(R.id.werewolf_member_btn_add_friend);
        sendGiftButton = findViewById(R.id.werewolf_member_btn_send_gift);
        kickoutButton = findViewById(R.id.werewolf_member_btn_kickout);
        reportButton=findViewById(R.id.werewolf_member_btn_report);
        toyList = findViewById(R.id.werewolf_toys_list);
        // These listeners are set before the early returns, so the three buttons respond even when
        // the card is left empty.
        kickoutButton.setOnClickListener(this);
        sendGiftButton.setOnClickListener(this);
        reportButton.setOnClickListener(this);
        GameController gameController= WerewolfManager.getCurrentGame();
        if(gameController==null)
            return;
        // Kick out stays visible only when isPolice is true for the local user.
        if (!gameController.isPolice(MasterManager.getMasterId()))
            kickoutButton.setVisibility(GONE);

        if(memberInfo==null)
            return;

        // For an existing friend, the label changes and no listener is added; setClickable(false)
        // applies to this whole view, not the button.
        if (FriendManager.isFriend(memberInfo.getUserId())) {
            addFriendButton.setText(R.string.werewolf_record_member_is_friend);
            this.setClickable(false);
        } else {
            addFriendButton.setOnClickListener(this);
            addFriendButton.setClickable(true);
        }

        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(memberInfo.getUserId(),(WebImageProxyView) findViewById(R.id.img_wolf_record_avatar), "s");
        nameText = findViewById(R.id.text_wolf_record_name);
        nameText.setText(memberInfo.getDisplayName());
        FriendUiHelper.queryUserCard(memberInfo.getUserId(), new UserInfoDispatcher(this), 2);
        ((TextView) findViewById(R.id.text_wolf_record_num)).setText(memberInfo.getDenominator() + "");

        // Integer percent that truncates: 7 wins of 9 gives 700 / 9 = 77%. A denominator of 0
        // gives 0% instead of dividing by zero.
        int winRate = memberInfo.getDenominator() > 0 ?
                memberInfo.getNumerator() * 100 / memberInfo.getDenominator() : 0;
        ((TextView) findViewById(R.id.text_wolf_record_rate)).setText(winRate + "%");
        ((TextView) findViewById(R.id.text_wolf_record_cent)).setText("" + memberInfo.getVoteCount());

        // Tapping the score opens the member's record page in the browser, keyed by their user id.
        findViewById(R.id.text_wolf_record_cent).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = ServerUrls.getClientUrl() + "/record/werewolfkillrecord?ywuid=" + memberInfo.getUserId();
                BrowserUI.openUrlLegacy(v.getContext(), url, false, true, VersionManager.getCurrentVersion(), MasterManager.getMasterId(), false);
            }
        });

        if (memberInfo.getUserId() == MasterManager.getMasterId()) {
            // Self record pannel do not have a foot.
            findViewById(R.id.layout_wolf_record_foot).setVisibility(GONE);
            reportButton.setVisibility(GONE);
        }

        findViewById(R.id.img_wolf_record_avatar).setOnClickListener(this);
        // The toy grid appears only on another player's card, and only when both that player and
        // the local user are found in the game with nonzero seats.
        if(userId!=MasterManager.getMasterId()){
            BaseRole memberBySeatId = gameController.getMember(userId);
            BaseRole currentUser = gameController
                    .getMember(MasterManager.getMasterId());
            if(memberBySeatId!=null
                    && memberBySeatId.getSeat()!=0
                    && currentUser!=null
                    && currentUser.getSeat()!=0) {
                setupToyList();
            }
        }


    }

    @Override
    public void onToyClick(int toyI) {
        // Throws the chosen toy at this member, then closes the card.
        WerewolfApi.throwWerewolfToy(toyI,userId);
        dismissListener.dismiss();
    }

    public void reportUser(){
        if(memberInfo==null)
            return;
        AccuseUI.startDirectAccuse(context, memberInfo.getUserId());
    }
    @Override
    public int getUserID() {
        // Reads memberInfo rather than the userId field.
        return memberInfo.getUserId();
    }

    @Override
    public void onClick(View v) {
        // Add friend, gift and kick out each close the card after acting; report and avatar taps
        // leave it open. A gift tap with no current game only closes the card.
        switch (v.getId()) {
            case R.id.werewolf_member_btn_add_friend:
                onAddFriendClick();
                // Analytics event key and group label; the label text is passed as it stands.
                String key = "profile_click_add_friend";
                String groupName = "\u70b9\u51fb\u8d44\u6599\u4e2d\u6dfb\u52a0\u597d\u53cb\u6309\u94ae";
                MessageRegistrar.onEvent(context, key, groupName);
                dismissListener.dismiss();
                break;
            case R.id.werewolf_member_btn_send_gift:
                GameController currentGame = WerewolfManager.getCurrentGame();
                if (currentGame == null) {
                    dismissListener.dismiss();
                    break;
                }
                int roomId = currentGame.getRoomId();

                GiftSendDialog.showForRoom(context,userId, roomId, GiftSource.FROM_WEREWOLF);
                String eventIdSendGift = "werewolf_click_send_gift";
                String gourpNameSendGift = "点击狼人杀资料中送鲜花按钮";
                MessageRegistrar.onEvent(context, eventIdSendGift, gourpNameSendGift);
                dismissListener.dismiss();
                break;
            case R.id.werewolf_member_btn_kickout:
                // Passes the member's id to setMicVolume when a member is set; the card closes
                // either way.
                if (memberInfo != null)
                    WerewolfManager.setMicVolume(memberInfo.getUserId());
                dismissListener.dismiss();
                break;
            case R.id.werewolf_member_btn_report:
                reportUser();
                break;
            case R.id.img_wolf_record_avatar:
                FriendHomeUI.openFriendHomeFrom(context, memberInfo.getUserId(), 8, 8, WerewolfUI.class.getSimpleName());
                break;

        }
    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Gender type 1 adds the male icon and 2 the female icon at the end of the name; any other
        // value leaves the name unchanged. nameText is assigned before the card query starts, so
        // it is ready here.
        if (userCard.getGenderType() == 1) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wolf_male, 0);
        } else if (userCard.getGenderType() == 2) {
            nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.wolf_female, 0);
        }
    }

    public void setOnDismiss(DismissListener listener) {
        // Must be set before any click that dismisses, because those calls use the listener
        // directly.
        dismissListener = listener;
    }

    public interface DismissListener {
        void dismiss();
    }
}
