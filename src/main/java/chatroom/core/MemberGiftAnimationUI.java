/*
 * Gift animation screen: it reads a MemberGift and a gift id from the intent, plays one of three
 * animation views chosen by the gift's animation type, and shows the giver's avatar with a line
 * naming the giver and the gift. Giver data comes from SpecialUserHelper for special users and
 * from UserCardManager otherwise, which answers through onGetUserCard. The static helpers do not
 * launch this activity; they show a GiftAnimationDialog on a FragmentActivity instead. Tapping the
 * root finishes the screen with no transition.
 */
package chatroom.core;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import chatroom.core.room.MemberGift;
import chatroom.core.widget.GiftAnimationDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.model.UserCardListener;
import common.model.UserCardListenerWrapper;
import common.ui.BaseActivity;
import common.util.UserCardManager;

import friend.FriendHomeUI;

import gift.widget.GiftAnimationListener;
import gift.widget.ScaleAnimView;
import gift.widget.ShakeAnimView;
import gift.widget.StarAnimView;
import gift.cache.GiftManager;
import gift.model.GiftInfo;

import image.view.WebImageProxyView;

import common.util.EventLogger;

import special.user.SpecialUserNavigator;
import special.user.SpecialUserHelper;

/**
 * 播放礼物动画界面，携带送礼用户信息与礼物id，
 * 如果本地没有该礼物信息，则播放普通礼物特效
 */
public class MemberGiftAnimationUI extends BaseActivity implements View.OnClickListener, GiftAnimationListener, UserCardListener {

    private View userInfoView;
    private View rootView;

    private StarAnimView starAnimView;//星星动画view
    private ShakeAnimView shakeAnimView;//摇一摇动画
    private ScaleAnimView scaleAnimView;//普通大动画

    private TextView giftInfoText;
    private WebImageProxyView giverAvatar;
    private MemberGift memberGift; //携带礼物/玩家信息的实体类
    private int giftId;

    /**
     * 显示礼物动画弹窗
     */
    public static void startActivity(Context context, int giftId) {
        // Ids of zero or below return without showing anything.
        if (giftId <= 0) {
            return;
        }
        GiftAnimationDialog giftAnimationDialogFragment = new GiftAnimationDialog();
        giftAnimationDialogFragment.setGiftId(giftId);
        // Only a FragmentActivity can host the dialog; for any other context nothing is shown.
        if (context instanceof FragmentActivity) {
            giftAnimationDialogFragment.showDialog((FragmentActivity) context, "MemberGiftAnimationDialog");
        }
    }

    /**
     * 设置文本颜色
     */
    private CharSequence buildGiftText(String systemAnnounce) {
        // The span covers the whole given text, so only the giver name part of the concatenated
        // info line is tinted.
        ForegroundColorSpan fcs = new ForegroundColorSpan(Color.parseColor("#FFB8CA"));
        SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(systemAnnounce);
        spannableBuilder.setSpan(fcs, 0, spannableBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    /**
     * 播放中的礼物动画，根据动画类型播放对应的view
     */
    private void playGiftAnimation() {
        //首先停止掉播放的画面
        starAnimView.stopAnimation();
        shakeAnimView.stopAnimation();
        scaleAnimView.stopAnimation();

        //绑定送礼的用户数据
        if (memberGift != null) {
            bindGiverInfo();
        }

        //获取礼物信息
        GiftInfo giftInfo = GiftManager.getGift(giftId);
        if (giftInfo != null) {
            // Type 1 and any unknown type use the scale view, 2 the shake view, and 3 and 4 both
            // the star view with the flag false or true; for example type 7 falls to default and
            // plays the scale animation.
            switch (giftInfo.getAnimationType()) {
                default:
                case 1:
                    scaleAnimView.playAnimation(giftId);
                    break;
                case 2:
                    shakeAnimView.playAnimation(giftId);
                    break;
                case 3:
                    starAnimView.playAnimation(giftId, false);
                    break;
                case 4:
                    starAnimView.playAnimation(giftId, true);
                    break;
            }
        } else {
            //如果没有礼物信息 播放大动画
            scaleAnimView.playAnimation(giftId);
        }
    }

    /**
     * 更新动画信息文字
     */
    private void updateGiftInfo(String giverName) {
        // Looks the gift up again; a missing entry falls back to the default gift name string.
        GiftInfo giftInfo = GiftManager.getGift(giftId);
        String giftName;
        if (giftInfo != null) {
            giftName = giftInfo.getName();
        } else {
            giftName = getString(R.string.gift_default_gift_name);
        }
        // Picks the wording resource by whether the receiver is the current master user;
        // memberGift must be non-null here.
        if (memberGift.getReceiverId() == MasterManager.getMasterId()) {
            // The line is the tinted giver name, then the wording resource, then the gift name,
            // joined with no separators added.
            CharSequence giftInfoStr = TextUtils.concat(buildGiftText(giverName), getText(R.string.gift_anim_info_give), giftName);
            giftInfoText.setText(giftInfoStr);
        } else {
            // 送给其他人的礼物的显示
            CharSequence giftInfoStr = TextUtils.concat(buildGiftText(giverName), getText(R.string.gift_anim_info_give_other), giftName);
            giftInfoText.setText(giftInfoStr);
        }
    }

    /**
     * 设置展示的用户信息
     */
    private void bindGiverInfo() {
        // Special users load their card asynchronously; avatar and text are set only if a card
        // comes back, so a null card leaves both unchanged.
        if (SpecialUserHelper.isSpecialUser(memberGift.getUserId())) {
            SpecialUserHelper.loadSpecialUser(memberGift.getUserId(), userCard -> {
                if (userCard != null) {
                    avatar.AvatarLoaders.specialUser().loadAvatar(memberGift.getUserId(), giverAvatar);
                    updateGiftInfo(userCard.getName());
                }
            });
        } else {
            // Regular users get the avatar at once, while the name arrives later through
            // onGetUserCard via the wrapper around this activity.
            avatar.AvatarLoaders.user().loadAvatar(memberGift.getUserId(), giverAvatar, "xxs");
            UserCardManager.loadUserCard(memberGift.getUserId(), new UserCardListenerWrapper(this), 2);
        }

        // The click re-checks special-user status at tap time to choose between the special home
        // page and the friend home page.
        userInfoView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (SpecialUserHelper.isSpecialUser(memberGift.getUserId())) {
                    SpecialUserNavigator.openHome(MemberGiftAnimationUI.this, memberGift.getUserId(), -1, 1003);
                } else {
                    FriendHomeUI.startFriendHome(MemberGiftAnimationUI.this, memberGift.getUserId(), 0, 4, MemberGiftAnimationUI.class.getSimpleName());
                }
            }
        });
    }

    /**
     * 显示送礼成员的礼物动画弹窗
     */
    public static void showMemberGiftDialog(Activity activity, MemberGift memberGift) {
        if (memberGift == null) {
            return;
        }
        GiftAnimationDialog giftAnimationDialogFragment = new GiftAnimationDialog();
        // Only the gift, giver and receiver ids reach the dialog, not the MemberGift object
        // itself.
        giftAnimationDialogFragment.setMemberGift(memberGift.getGiftId(), memberGift.getUserId(), memberGift.getReceiverId());
        if (activity instanceof FragmentActivity) {
            giftAnimationDialogFragment.showDialog((FragmentActivity) activity, "MemberGiftAnimationDialog");
        }
        // The report runs even when the activity is not a FragmentActivity and no dialog was
        // shown.
        EventLogger.report(3);
    }

    @Override
    public void finish() {
        super.finish();
        // Zero for both animation resources removes the closing transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public int getUserID() {
        // Returns the giver id, or 0 when no MemberGift came with the intent.
        if (memberGift != null) {
            return memberGift.getUserId();
        }
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_gift_room_click_animation);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    protected void onInitView() {
        giftInfoText = (TextView) findViewById(R.id.gift_anim_info);
        giverAvatar = (WebImageProxyView) findViewById(R.id.gift_anim_giver_avatar);
        starAnimView = (StarAnimView) findViewById(R.id.gift_anim_star_view);
        shakeAnimView = (ShakeAnimView) findViewById(R.id.gift_anim_shake_view);
        scaleAnimView = (ScaleAnimView) findViewById(R.id.gift_anim_scale_view);
        userInfoView = findViewById(R.id.gift_anim_user_info);
        rootView = findViewById(R.id.gift_anim_root);
        // This activity receives the animation callbacks of all three views.
        starAnimView.setOnGiftAnimationListener(this);
        shakeAnimView.setOnGiftAnimationListener(this);
        scaleAnimView.setOnGiftAnimationListener(this);
        rootView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });

    }

    @Override
    protected void onInitData() {
        // Playing needs the views found in onInitView, so this must run after it.
        playGiftAnimation();
    }

    @Override
    protected void onPreInitView() {
        // A nonzero extra_gift_id wins; otherwise the id comes from the MemberGift, which must
        // then be present. For example, only a MemberGift with gift 12 gives giftId 12.
        memberGift = (MemberGift) getIntent().getSerializableExtra("extra_member_gift");
        giftId = getIntent().getIntExtra("extra_gift_id", 0);
        if (giftId == 0) {
            giftId = memberGift.getGiftId();
        }
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onAnimationEnd() {

    }

    @Override
    public void onGetUserCard(UserCard userCard) {
        // Answer to the UserCardManager request made in bindGiverInfo; it fills the info line with
        // the card's user name.
        updateGiftInfo(userCard.getUserName());
    }
}
