/*
 * Bottom-sheet dialog for sending gifts, built through Factory, which sets the source, target
 * user, room id and room mode before showing it with showSafely. When the view is created,
 * initTabs fills the send-target area for the source and builds the gift tabs through
 * GiftPagerAdapter. Child GiftListFragments reach back through getMultiUserAdapter for the chosen
 * seats. In room mode the current tab index is saved per master user on each dismiss path and
 * restored on the next open, and onStart pins the window full-width to the bottom.
 */
package gift;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.RoomUiManager;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.lmkit.widget.tablayout.YwTabLayout;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiSendGiftBinding;

import app.AppState;
import app.image.WebImageFacade;
import app.pet.ChatActions;
import app.pet.MessageHelper;

import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.ui.PageAdapter;
import common.widget.SpacingItemDecoration;
import common.widget.dialog.WindowAnimationDialog;

import gift.adapter.SendAllUserAdapter;
import gift.cache.GiftManager;
import gift.model.GiftSource;

import image.view.WebImageProxyView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import profile.ProfilePageListener;


/**
 * 送礼对话框
 */
public final class GiftSendDialog extends WindowAnimationDialog {

    /**
     * Shared instance behind showForRoom and showForUser; the null marker argument is ignored.
     */
    public static final GiftSendDialog.Factory factory = new GiftSendDialog.Factory(null);

    private UiSendGiftBinding viewBinding;
    private int userId;
    private long roomId;
    private int roomMode;
    /**
     * Stays DEFAULT unless Factory sets it.
     */
    private GiftSource sourceModule = GiftSource.DEFAULT;
    private final List<String> tabTitles = new ArrayList<>();
    /**
     * 赠送用户数组
     **/
    private SendAllUserAdapter multiUserAdapter;

    /**
     * setupSendTargets runs first so the target area, and multiUserAdapter for the function-bar
     * source, is ready before the tabs are built.
     */
    private void initTabs() {
        setupSendTargets();
        // The four titles follow GiftPagerAdapter positions 0 to 3; the pet title, added only in
        // the case below, takes position 4.
        tabTitles.add(getString(R.string.gift_flower));
        tabTitles.add(getString(R.string.gift));
        tabTitles.add(getString(R.string.gift_noble_gift));
        tabTitles.add(getString(R.string.gift_locker));
        GiftPagerAdapter pagerAdapter = new GiftPagerAdapter(tabTitles);
        pagerAdapter.setUserId(userId);
        pagerAdapter.setSource(sourceModule);
        // The pet tab is left out for the function-bar source, when pets are disabled, or when the
        // target is itself a pet user; only when it is added is roomId passed on.
        if (sourceModule != GiftSource.FROM_ROOM_FUNCTION_BAR && ChatActions.isPetEnabled() && !MessageHelper.isPetUser(userId)) {
            tabTitles.add(getString(R.string.chat_room_give_pet));
            pagerAdapter.setRoomId(roomId);
        }
        PageAdapter adapter = new PageAdapter(getChildFragmentManager(), pagerAdapter);
        viewBinding.giftSendViewPager.setAdapter(adapter);
        viewBinding.giftSendTab.setupWithViewPager(viewBinding.giftSendViewPager);
        // Tab 3 is the locker tab. Its hint dot follows GiftManager.isGiftSwitchOn(), and the dot
        // and the refresh flag are cleared when that page is selected while the switch is on.
        YwTabLayout.Tab tabAt = viewBinding.giftSendTab.getTabAt(3);
        if (tabAt != null) {
            tabAt.showHintPoint(GiftManager.isGiftSwitchOn());
        }
        viewBinding.giftSendViewPager.addOnPageChangeListener(new ProfilePageListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 3 && GiftManager.isGiftSwitchOn()) {
                    GiftManager.setGiftRefreshFlag(false);
                    if (tabAt != null) {
                        tabAt.showHintPoint(false);
                    }
                }
            }
        });
        // In room mode the saved index is restored without animation, and recordDismissState saves
        // it. For example, closing on tab 2 reopens on tab 2 for the same master id.
        if (roomMode == 1) {
            int masterId = MasterManager.getMasterId();
            int type = UserSettings.getSendGiftType(masterId);
            viewBinding.giftSendViewPager.setCurrentItem(type, false);
        }
    }

    /**
     * The weak reference lets a late card-query reply find the TextView gone and do nothing; only
     * the user name is shown.
     */
    private static void bindUserName(WeakReference weakTvUserName, UserCard card, UserHonor honor) {
        TextView tv = (TextView) weakTvUserName.get();
        if (card != null && tv != null) {
            tv.setText(card.getUserName());
        }
    }


    /**
     * Called from each dismiss path. It saves the current tab only in room mode and always clears
     * the room gift tip.
     */
    private void recordDismissState() {
        if (roomMode == 1) {
            int masterId = MasterManager.getMasterId();
            UserSettings.setSendGiftType(masterId, viewBinding.giftSendViewPager.getCurrentItem());
        }
       RoomUiManager.setGiftTipShown(false);
    }


    /**
     * Called from onStart, when getDialog() has a window. It sets a transparent background, full
     * width and content height, pins the window to the bottom with no dimming, and lets back or an
     * outside touch close it.
     */
    private void setDialogWindow() {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.dimAmount = 0.0f;
                window.setAttributes(layoutParams);
            }
        }
    }

    /**
     * Avatar and user-list sources show one target's avatar and name; a userId of 0 or below
     * returns before any visibility is set. The function-bar source lists the room's seats in a
     * horizontal row for multi-select, and every other source hides the multi-user group.
     */
    private void setupSendTargets() {
        if (sourceModule == GiftSource.FROM_ROOM_USER_AVATAR || sourceModule == GiftSource.FROM_ROOM_USER_LIST) {
            if (userId <= 0) {
                return;
            }
            viewBinding.sendMultiUserGroup.setVisibility(View.GONE);
            viewBinding.sendSingleUserGroup.setVisibility(View.VISIBLE);
            //设置头像
            WebImageProxyView imageView = viewBinding.ivUserAvatar;
            RoundParams roundingParams = new RoundParams(true);
            roundingParams.setBorderWidth(ViewHelper.dp2px(1.0F));
            roundingParams.setBorderColor(AppState.getColor(R.color.comment_text_normal));
            imageView.setRoundParams(roundingParams);
            WebImageFacade.Companion companion = WebImageFacade.Companion;
            companion.getImageDisplayHelperCompanion().display(userId, imageView, companion.getImageDisplayHelperCompanion().getDefaultAvatar());
            //设置用户名
            WeakReference<TextView> weakTvUserName = new WeakReference<>(viewBinding.tvUserName);
            FriendUiHelper.queryUserCard(userId,(card, honor) -> {
                bindUserName(weakTvUserName,card,honor);
            },2);

        } else if (sourceModule == GiftSource.FROM_ROOM_FUNCTION_BAR) {
            viewBinding.sendMultiUserGroup.setVisibility(View.VISIBLE);
            // Seat items are built once, when the dialog's view is created.
            multiUserAdapter = new SendAllUserAdapter(getContext(), ChatRoomManager.getSeatManager().buildSeatItems());
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            manager.setOrientation(LinearLayoutManager.HORIZONTAL);
            viewBinding.giftSendAllUserRecyclerview.setLayoutManager(manager);
            viewBinding.giftSendAllUserRecyclerview.setAdapter(multiUserAdapter);
            viewBinding.giftSendAllUserRecyclerview.addItemDecoration(new SpacingItemDecoration(ViewHelper.dp2px(getContext(), 0.0F), 0));
            viewBinding.giftSendAllUser.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Select-all needs more than one seat item. With one or none, the box is flipped
                // back and a tip toast is shown.
                if (multiUserAdapter.getItems().size() > 1) {
                    if (isChecked) {
                        multiUserAdapter.setSelectAll(true);
                    } else {
                        multiUserAdapter.setSelectAll(false);
                    }
                } else {
                    //可选用户不足时恢复勾选状态并提示
                    viewBinding.giftSendAllUser.setChecked(!isChecked);
                    ToastUtil.show(getString(R.string.chat_room_gift_send_all_user_tips));
                }

            });
        } else {
            viewBinding.sendMultiUserGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public int getWindowAnimationRes() {
        return R.style.BottomDialogAnimation;
    }

    @Override
    public void dismiss() {
        // The tab state is saved after the base dismiss.
        super.dismiss();
        recordDismissState();
    }

    @Override
    public void dismissAllowingStateLoss() {
        super.dismissAllowingStateLoss();
        recordDismissState();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept for initTabs, setupSendTargets and recordDismissState.
        viewBinding = UiSendGiftBinding.inflate(inflater,container, false);
        return viewBinding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        recordDismissState();
    }

    @Override
    public void onStart() {
        super.onStart();
        setDialogWindow();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initTabs();
    }


    /**
     * Null unless the source is FROM_ROOM_FUNCTION_BAR; GiftListFragment checks for null before a
     * group send.
     */
    public final SendAllUserAdapter getMultiUserAdapter() {
        return this.multiUserAdapter;
    }

    public static final GiftSendDialog showForRoom(Context context, int userId, long roomId, GiftSource source) {
        return factory.createForRoom(context, userId, roomId, source);
    }

    public static final GiftSendDialog showForUser(Context context, int userId, GiftSource source) {
        return factory.createForUser(context, userId, source);
    }

    /**
     * These static setters write fields directly and must run before the dialog is shown, because
     * initTabs reads the values when the view is created.
     */
    public static final void setRoomMode(GiftSendDialog dialog, int roomMode) {
        dialog.roomMode = roomMode;
    }

    public static final void setSourceModule(GiftSendDialog dialog, GiftSource source) {
        dialog.sourceModule = source;
    }

    public static final void setRoomId(GiftSendDialog dialog, long roomId) {
        dialog.roomId = roomId;
    }

    public static final void setUserId(GiftSendDialog dialog, int userId) {
        dialog.userId = userId;
    }


    public static final class Factory {

        /**
         * Returns null without showing anything unless context is a FragmentActivity. Room mode 1,
         * which turns on tab restore, is set only when the top activity is one of the three room
         * screens.
         */
        public final GiftSendDialog createForRoom(Context context, int userId, long roomId, GiftSource module) {
            FragmentActivity topActivity;
            GiftSendDialog dialog = null;
            if (context instanceof FragmentActivity) {
                dialog = new GiftSendDialog();
                setSourceModule(dialog, module);
                setUserId(dialog, userId);
                setRoomId(dialog, roomId);
                topActivity = AppState.getTopActivity();
                if (topActivity instanceof RoomFrameworkUI || topActivity instanceof MusicRoomFrameworkUI || topActivity instanceof AccompanyRoomFrameworkUI) {
                    setRoomMode(dialog, 1);
                }
                dialog.showSafely((FragmentActivity) context,"SendGiftBottomDialog");
            }
            return dialog;
        }


        /**
         * Works like createForRoom but uses room id 0, so the pet tab, if shown, gets no room.
         */
        public final GiftSendDialog createForUser(Context context, int userId, GiftSource module) {
            FragmentActivity topActivity;
            GiftSendDialog dialog = null;
            if (context instanceof FragmentActivity) {
                dialog = new GiftSendDialog();
                setSourceModule(dialog, module);
                setUserId(dialog, userId);
                setRoomId(dialog, 0L);
                topActivity = AppState.getTopActivity();
                if (topActivity instanceof RoomFrameworkUI || topActivity instanceof MusicRoomFrameworkUI || topActivity instanceof AccompanyRoomFrameworkUI) {
                    setRoomMode(dialog, 1);
                }
                dialog.showSafely((FragmentActivity) context,"SendGiftBottomDialog");
            }
            return dialog;
        }

        private Factory() {
        }

        /**
         * The public constructor takes an unused marker and delegates to the private one.
         */
        public Factory(Object marker) {
            this();
        }
    }
}
