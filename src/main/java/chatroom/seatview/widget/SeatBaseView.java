/*
 * Serves as the base of a chat room seat view: subclasses inflate their layout and bind a member,
 * while this class supplies shared helpers that show vote counts, gift badges, magic animations
 * and two kinds of ripple around the seat. Layout inflation happens in the constructors through
 * the abstract inflateLayout. View stubs can be inflated on demand, and listenStubInflate routes
 * their inflate event to onInflate. When either ripple helper shows its own ripple it stops and
 * hides the other one, so the two do not run together.
 */
package chatroom.seatview.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.core.model.GiftStats;
import chatroom.core.model.MagicInfo;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.DollManager;
import chatroom.magic.loader.MagicAnimationLoader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.chatroom.cache.GiftCache;
import app.chatroom.cache.VoteManager;
import app.room.vote.RoomVoteInfo;

import common.toast.ToastUtil;
import common.model2.NobleLevel;
import common.widget.OrnamentAvatarView;
import common.widget.RippleView;

import gift.cache.GiftManager;
import gift.image.GiftImages;

import java.util.Set;

public abstract class SeatBaseView extends RelativeLayout implements ViewStub.OnInflateListener {
    private LayoutInflater inflater;

    public SeatBaseView(Context context) {
        super(context);
        init();
    }


    public SeatBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // inflateLayout runs from this constructor, before subclass field initializers execute, so
        // implementations cannot rely on their own fields yet.
        inflater = LayoutInflater.from(getContext());
        inflateLayout(inflater);
    }

    public abstract void inflateLayout(LayoutInflater inflater);

    public abstract void bindData(MemberInfo message, ImageOptions avatarOptions);

    public abstract OrnamentAvatarView getAvatar();

    @Override
    public void onInflate(ViewStub stub, View inflated) {

    }

    /**
     * 重置视图
     */
    public void reset() {

    }

    private void showVoteToast(RoomVoteInfo roomVoteInfo, View view) {
        // Picks the self or other wording by comparing the vote's user with
        // MasterManager.getMasterId(); both texts show the vote count.
        if (roomVoteInfo.getUserId() == MasterManager.getMasterId()) {
            ToastUtil.showToast(String.format(getResources().getString(R.string.chat_room_vote_number_self), roomVoteInfo.getVoteCount()));
        } else {
            ToastUtil.showToast(String.format(getResources().getString(R.string.chat_room_vote_number_other), roomVoteInfo.getVoteCount()));
        }
    }


    /**
     * 显示vote数
     *
     * @param info  数据
     * @param votes view
     */
    protected void bindVoteNumber(MemberInfo info, TextView votes) {
        // With no member the label is hidden but keeps its layout space; votes must be non-null on
        // this path.
        if (info == null) {
            votes.setVisibility(INVISIBLE);
            return;
        }
        RoomVoteInfo roomVoteInfo = VoteManager.getVote(info.getUserId());

        // A missing vote record and a count of 0 are treated alike and hide the label.
        if (roomVoteInfo != null && roomVoteInfo.getVoteCount() != 0) {
            votes.setVisibility(VISIBLE);
            votes.setSingleLine(true);
            votes.setEllipsize(TextUtils.TruncateAt.END);
            // Votes marked as the user's own get their own background.
            votes.setBackgroundResource(roomVoteInfo.isSelfVote() ? R.drawable.chat_room_vote_bg_self : R.drawable.chat_room_vote_bg);
            votes.setText(String.format(getResources().getString(R.string.chat_room_vote_number_text), roomVoteInfo.getVoteCount()));
            votes.setOnClickListener(roomVoteInfo.getVoteCount() != 0 ? view -> showVoteToast(roomVoteInfo, view) : null);
        } else {
            if (votes != null) {
                votes.setVisibility(INVISIBLE);
            }
        }
    }

    protected void inflateStub(int viewStubId) {
        ViewStub stub = findViewById(viewStubId);
        ViewHelper.inflateViewStubIfNeed(stub);
    }

    protected void hideView(View view) {
        if (view != null) {

            // Dropping the image releases the drawable while the view is hidden; INVISIBLE keeps
            // the view's layout space, unlike GONE.
            if (view instanceof ImageView) {
                ((ImageView) view).setImageDrawable(null);
            }
            view.setVisibility(INVISIBLE);
        }
    }

    /**
     * Register before the stub inflates: onInflate fires only at inflation time, so a listener set
     * afterwards never runs.
     */
    protected void listenStubInflate(int viewStubId) {
        ViewStub stub = findViewById(viewStubId);
        stub.setOnInflateListener(this);
    }

    public LayoutInflater getLayoutInflater() {
        return inflater;
    }

    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }


    }


    protected void loadAnimation(int volume, ImageView playImage) {
        // -1 时隐藏动画，0 时不处理，其余为魔法动画 id
        int magicId = ChatRoomManager2.getSeatVolume(volume);
        if (magicId != -1) {
            if (magicId != 0) {
                playImage.setVisibility(VISIBLE);
                MagicInfo magicInfo = new MagicInfo();
                magicInfo.setMagicId(magicId);
                MagicAnimationLoader.playMagic(magicInfo, new AnimationDrawableCallback(this, playImage));
            }
        } else {
            if (playImage == null) {
                return;
            }
            playImage.setVisibility(INVISIBLE);
        }
    }


    public void updateNobleRipple(
            Set<Integer> setHigherPermission,
            MemberInfo data,
            NobleLevel nobilityLevel,
            NobleRippleView nobleRipple,
            int LV11,
            RippleView rippleView
    ) {
        if (nobleRipple == null) return;

        // data is typed MemberInfo, so this test fails only for null; a null member stops the
        // noble ripple and removes it from layout.
        if (!(data instanceof MemberInfo)) {
            nobleRipple.reset();
            nobleRipple.setVisibility(GONE);
            return;
        }

        MemberInfo memberInfo = (MemberInfo) data;
        // The noble ripple shows only when the member's user id is in setHigherPermission.
        boolean shouldShow = setHigherPermission.contains(memberInfo.getUserId());

        if (shouldShow) {
            // Starting only when the view turns visible keeps repeated binds from restarting the
            // animation; LV11 is passed as the seat type.
            if (nobleRipple.getVisibility() != VISIBLE) {
                nobleRipple.setVisibility(VISIBLE);
                nobleRipple.start(nobilityLevel.getLevel(), LV11);
            }

            // The plain RippleView is stopped and hidden so it does not show alongside the noble
            // ripple.
            if (rippleView != null&&rippleView.getVisibility()==VISIBLE) {
                rippleView.stop();
                rippleView.setVisibility(GONE);
            }

        } else {
            nobleRipple.reset();          // 保留节点，仅停
            nobleRipple.setVisibility(GONE);
        }
    }


    /**
     * 检测当前麦位是否有特权光圈
     *
     * @param setPrivilegePermission 特权Id
     * @param info                   麦位数据
     * @param view                   RippleView麦位光圈
     */
    public void updateRippleView(Set<Integer> setPrivilegePermission, MemberInfo info, NobleRippleView nobleRipple, RippleView view) {

        if (view == null) return;

        // As above, only a null info takes this branch.
        if (!(info instanceof MemberInfo)) {
            view.stop();
            view.setVisibility(GONE);
            return;
        }

        MemberInfo memberInfo = (MemberInfo) info;

        boolean has = setPrivilegePermission.contains(memberInfo.getUserId());

        if (has) {
            if (view.getVisibility() != VISIBLE) {
                view.setVisibility(VISIBLE);  //显示View
                // The ring color comes from ChatRoomHelper.getUserLevelColor for the member that
                // ChatRoomManager holds under this user id, not from info itself.
                view.setColor(ChatRoomHelper.getUserLevelColor(ChatRoomManager.getInstance().getMember(memberInfo.getUserId())));  //设置光圈颜色
                view.start(); //开始动画
            }

            // A visible noble ripple is reset and hidden when the plain ripple takes over.
            if (nobleRipple != null && nobleRipple.getVisibility() == VISIBLE) {
                nobleRipple.reset();
                nobleRipple.setVisibility(GONE);

            }

        } else {
            view.stop();
            view.setVisibility(GONE);
        }

    }

    /**
     * 设置用户赠送礼物图标
     */
    public void bindGiftBadge(MemberInfo memberInfo, RecyclingImageView giftBadge) {

        if (memberInfo == null) {
            if (giftBadge != null) {
                giftBadge.setVisibility(INVISIBLE);
            }
            return;
        }

        // Stats are looked up in GiftCache by user id; with no stats the badge is hidden and its
        // old image cleared, so a previous gift does not stay on screen.
        GiftStats giftStats = GiftCache.get(memberInfo.getUserId());
        if (giftStats == null || giftBadge == null) {
            if (giftBadge != null) {
                giftBadge.setVisibility(INVISIBLE);
                giftBadge.setImageDrawable(null);
            }
            return;
        }
        giftBadge.setVisibility(VISIBLE);
        // Type 1 loads a doll icon by its doll id; every other type shows a flower image chosen by
        // flower type.
        if (giftStats.getType() == 1) { //娃娃

            DollManager.loadDollIcon(giftStats.getDollId(), giftBadge, false);
        } else {
            GiftImages.showFlowerImageByType(giftStats.getFlowerType(), "s", giftBadge);
        }
        // A tap opens the member gift dialog on AppState.getTopActivity() with the stats captured
        // at bind time, so later GiftCache changes appear only after the badge is bound again.
        giftBadge.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                GiftManager.showMemberGiftDialog(AppState.getTopActivity(), giftStats);
            }
        });


    }


}
