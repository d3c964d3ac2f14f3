/*
 * Drives the header shown on another user's profile page: a back button, a more menu, a follow
 * toggle and a clear-track icon. The constructor resolves the shared ProfileViewModel through
 * ProfileFinder and gets an OtherHeaderViewModel lazily through ViewModelSupplier. When the
 * profile belongs to the signed-in master, the header is hidden and nothing else is wired. Clicks
 * call into OtherHeaderViewModel, whose LiveData results come back through the observers set in
 * observeViewModel and become button states, toasts and dialogs. The clear-track icon is hidden as
 * soon as a clear is requested and shown again for any non-zero result.
 */
package profile.property.otherheader;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.text.VerticalImageSpan;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutOtherHeaderBinding;

import app.AppState;
import app.DrawableFactory;

import common.SingleEvent;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.ui.FriendActions;
import common.widget.dialog.AlertDialog2;

import friend.model.RemindInfoWithFlag;

import invitation.ui.CommonCustomDialog;

import profile.ProfileFinder;
import profile.ProfileViewModel;
import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import shop.BuyCoinUI;
import shop.coin.CoinManager;

import vip.VipOrderUI;

/**
 * 用于处理其他用户主页面头部信息UI用例
 */
public final class OtherHeaderUseCase extends BaseUseCase<LayoutOtherHeaderBinding> {

    /**
     * Shared profile view model. It supplies the follow state that hides the whole header, and the
     * requestLevel call made before a re-follow.
     */
    private final ProfileViewModel friendManager;
    /**
     * Holds the OtherHeaderViewModel supplier; the provider is consulted only on the first
     * getViewModel call.
     */
    private final Lazy viewModelLazy;
    /**
     * The same object as the store owner passed in; it is used to finish its activity and to reach
     * its child fragment manager.
     */
    private final Fragment fragment;

    /**
     * @param binding 其他用户主页面头部信息视图
     */
    public OtherHeaderUseCase(LayoutOtherHeaderBinding binding,
                              ViewModelStoreOwner viewModelStoreOwner,
                              LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // Both this cast and the one below require the store owner to be a Fragment; any other
        // owner throws ClassCastException.
        this.friendManager = ProfileFinder.INSTANCE.findViewModel((Fragment) viewModelStoreOwner);
        this.viewModelLazy = LazyKt.lazy(new ViewModelSupplier(viewModelStoreOwner));
        this.fragment = (Fragment) viewModelStoreOwner;

        // Listeners, observers and the friend-info request are set up only for someone else's
        // profile. For the master's own id the header stays gone and inert.
        if (getViewModel().getProfileUserId() != MasterManager.getMasterId()) {
            initUi();
            binding.getRoot().setVisibility(View.VISIBLE);
        } else {
            binding.getRoot().setVisibility(View.GONE);
        }
    }

    /**
     * Called once, from the constructor, so the status bar height is added to the top padding a
     * single time. Observers are attached before the friend-info request is issued.
     */
    private final void initUi() {
        applyStatusBarPadding();
        bindClickListeners();
        observeViewModel();
        refreshFriendInfo();
    }

    private final void refreshFriendInfo() {
        getViewModel().loadFriendInfo();
    }

    /**
     * Builds the clear-track confirmation dialog: a title with a coin icon, a description whose
     * appended link opens the VIP order screen, an outlined cancel button and a filled confirm
     * button. Back and outside touches are disabled, so one of the two buttons must be pressed.
     */
    @SuppressLint({"SetTextI18n", "InflateParams"})
    private final void showClearTrackDialog() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(R.layout.dialog_new_style, null);
        TextView leftBtn = inflate.findViewById(R.id.left_btn);
        TextView rightBtn = inflate.findViewById(R.id.right_btn);


        leftBtn.setText(getAppResources().getString(R.string.common_cancel));
        rightBtn.setText(getAppResources().getString(R.string.common_ok));
        inflate.setBackground(
                DrawableFactory.createRoundRect(
                        ContextCompat.getColor(getContext(), cn.velmeria.lmkit.R.color.background_2),
                        ViewHelper.dp2px(getContext(), 8.0f)
                )
        );
        // Kept final because the ClickableSpan below reads it in updateDrawState.
        final int colorPrimaryColor = ContextCompat.getColor(getContext(), R.color.primary_color);
        int colorFullTransparent = ContextCompat.getColor(getContext(), R.color.full_transparent);
        TextView dialogTitle = inflate.findViewById(R.id.dialog_title);
        dialogTitle.setText(getContext().getString(R.string.clear_track_tips));
        SpannableStringBuilder titleStringBuilder = new SpannableStringBuilder(dialogTitle.getText());
        Drawable drawableCoin =
            ContextCompat.getDrawable(getContext(), R.drawable.icon_coin);
        // Without the drawable, the title is shown as plain text.
        if (drawableCoin != null) {
            drawableCoin.setBounds(0, 0, drawableCoin.getIntrinsicWidth(), drawableCoin.getIntrinsicHeight());
            VerticalImageSpan imageSpan = new VerticalImageSpan(drawableCoin);
            // The coin image covers the two characters that end three characters before the
            // title's end; for a 20-character title the span is [15, 17). The title needs at least
            // five characters, or setSpan throws.
            titleStringBuilder.setSpan(
                    imageSpan,dialogTitle.getText().length()-5,dialogTitle.getText().length()-3,
                    33);
        }
        dialogTitle.setText(titleStringBuilder);

        TextView dialogContent = inflate.findViewById(R.id.dialog_cont);
        String contentAppendText = getAppResources().getString(R.string.clear_track_tips_desc_str);
        // The link text is appended after a space so it can be located again below and made
        // clickable.
        dialogContent.setText(getContext().getString(R.string.clear_track_tips_desc) + " " + contentAppendText);

        String contentString = dialogContent.getText().toString();
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(contentString);
        // Finds the appended text with a case-sensitive search from index 0. The end is the start
        // plus the text's length, e.g. start 30 with an 8-character link gives end 38.
        int start = StringsKt.indexOf(contentString, contentAppendText, 0, false);
        int end = contentAppendText.length() + start;
        stringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                VipOrderUI.startActivity(OtherHeaderUseCase.contextOf(OtherHeaderUseCase.this));
            }
            @Override
            public void updateDrawState(TextPaint ds) {
                // Draws the link in the primary colour without the default underline.
                ds.setColor(colorPrimaryColor);
                ds.setUnderlineText(false);
            }
        }, start, end, 33);
        dialogContent.setText(stringBuilder);
        // LinkMovementMethod lets the ClickableSpan receive taps; a highlight colour of 0 means
        // the pressed link shows no highlight.
        dialogContent.setMovementMethod(LinkMovementMethod.getInstance());
        dialogContent.setHighlightColor(0);
        int dp2px = ViewHelper.dp2px(getContext(), 100.0f);
        // Cancel gets an outlined background and confirm a filled one, both built from the primary
        // colour and the same 100 dp value.
        Drawable createStrokeRoundRect =
                DrawableFactory.createStrokeRoundRect(
                        colorFullTransparent, colorPrimaryColor,
                        ViewHelper.dp2px(getContext(), 0.5f), dp2px);
        Drawable createRoundRect = DrawableFactory.createRoundRect(colorPrimaryColor, dp2px);
        leftBtn.setTextColor(colorPrimaryColor);
        // -1 is the colour int for opaque white, drawn on the filled confirm button.
        rightBtn.setTextColor(-1);
        leftBtn.setBackground(createStrokeRoundRect);
        rightBtn.setBackground(createRoundRect);
        final CommonCustomDialog dialog = createDialog();
        leftBtn.setOnClickListener(v -> onClearTrackCancelled(this, dialog, v));
        rightBtn.setOnClickListener(v -> onClearTrackConfirmed( dialog, this,v));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setContentView(inflate);
        dialog.show();
    }

    /**
     * Cancel dismisses without clearing and makes sure the clear icon is visible.
     */
    private static final void onClearTrackCancelled(OtherHeaderUseCase useCase, CommonCustomDialog dialog, View v) {
        useCase.getBinding().ivClearTrace.setVisibility(View.VISIBLE);
        dialog.dismiss();
    }

    /**
     * Confirm turns the tip setting off, so later non-VIP clicks clear directly without this
     * dialog. It then requests the clear and hides the icon until a result arrives.
     */
    private static final void onClearTrackConfirmed(CommonCustomDialog dialog, OtherHeaderUseCase useCase, View v) {
        dialog.dismiss();
        UserSettings.setShowClearTrackTips(false);
        useCase.getViewModel().clearTrack();
        useCase.getBinding().ivClearTrace.setVisibility(View.GONE);
    }

    /**
     * Shown when a clear returns 1020017. The positive button opens the coin shop; the negative
     * one only closes the dialog.
     */
    private final void showNotEnoughCoinsDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.clear_track_no_enough_tips);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.go_buy_coin,
            (view, checked) -> onBuyCoinClicked(OtherHeaderUseCase.this, view, checked));
        builder.build(false).show(fragment.getChildFragmentManager(), "alert_clear_track_coins_not_enough");
    }

    private static final void onBuyCoinClicked(OtherHeaderUseCase useCase, View view, boolean checked) {
        BuyCoinUI.Companion.start(useCase.getContext());
    }

    /**
     * Maps a clear-track value, either a success value or a failure code from the view model, to
     * UI. 0 shows a toast chosen by VIP status; 1020017 opens the not-enough-coins dialog; 1020063
     * shows the same message as a toast; 1020054 opens the confirmation dialog; any other value
     * shows a failure toast. The icon is hidden only for 0 and visible for every other value.
     */
    private final void handleClearTrackResult(int result) {
        getBinding().ivClearTrace.setVisibility(result == 0 ? View.GONE : View.VISIBLE);
        switch (result) {
            case 1020017:
                showNotEnoughCoinsDialog();
                return;
            case 1020063:
                ToastUtil.showToast(R.string.clear_track_no_enough_tips);
                return;
            case 1020054:
                showClearTrackDialog();
                return;
            case 0:
                int resourceId = MasterManager.getMaster().isVip() ?  R.string.clear_track2 : R.string.clear_track;
                ToastUtil.showToast(resourceId);
                return;
            default:
                ToastUtil.showToast(R.string.clear_track_failed);
                return;
        }
    }

    /**
     * Applies a follow state: 0 gives the unfollowed style and text, and 1 the followed style. 2,
     * posted by toggleAttention when repository.getFriend finds the user, asks through a dialog on
     * the top activity whether to proceed. Any other value is ignored. The activated flag set here
     * decides the next opType sent on click.
     */
    private final void updateAttentionState(int result) {
        if (result == 0) {
            getBinding().tvAttention.setActivated(false);
            getBinding().tvAttention
                    .setBackgroundResource(R.drawable.shape_profile_no_focus_bg);
            getBinding().tvAttention.setText(R.string.profile_focus);
            return;
        }
        if (result == 1) {
            getBinding().tvAttention.setActivated(true);
            getBinding().tvAttention
                    .setBackgroundResource(R.drawable.shape_profile_has_focus_bg);
            getBinding().tvAttention.setText(R.string.profile_cancel_focus);
            return;
        }
        if(result==2){
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.my_focus_black_list_tips);
            builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> {
               onRemoveBlacklistConfirmed(OtherHeaderUseCase.this,view,checked);
            });
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(true).showSafely(AppState.getTopActivity(), "alert_remove_blacklist_and_follow");
        }
        return;
    }

    /**
     * Calls requestLevel on the shared profile view model, then sends the toggle again. The opType
     * comes from the button state, which a result of 2 leaves unchanged.
     */
    private static final void onRemoveBlacklistConfirmed(OtherHeaderUseCase useCase, View view, boolean checked) {
        int userId = useCase.getViewModel().getProfileUserId();
        useCase.friendManager.requestLevel(userId);
        useCase.getViewModel().toggleAttention(userId,
                !useCase.getBinding().tvAttention.isActivated() ? 1 : 0,
                3);
    }


    /**
     * Driven by the shared follow state: true hides the whole header and false shows it.
     */
    private final void setHeaderHidden(boolean hidden) {
        getBinding().getRoot().setVisibility(hidden ? View.GONE : View.VISIBLE);
    }


    @Override
    public void onStart3() {
    }

    @Override
    public void onStop2() {
    }

    /**
     * Static accessor through which the ClickableSpan in showClearTrackDialog reaches the context.
     */
    public static final Context contextOf(OtherHeaderUseCase useCase) {
        return useCase.getContext();
    }

    private final CommonCustomDialog createDialog() {
        Context context = getContext();
        return new CommonCustomDialog(context);
    }


    /**
     * The first call runs ViewModelSupplier; later calls return the cached instance.
     */
    private final OtherHeaderViewModel getViewModel() {
        return (OtherHeaderViewModel)this.viewModelLazy.getValue();
    }


    /**
     * VIP users clear at once. Others first pass through CoinManager.showDialogIfNotEnough with 3,
     * and if it returns true nothing more happens here. Otherwise the tip setting chooses between
     * the confirmation dialog and a direct clear. The icon is hidden only on the direct paths and
     * comes back through handleClearTrackResult for non-zero results.
     */
    private final void onClearTrackClicked() {
        if (MasterManager.getMaster().isVip()) {
            getViewModel().clearTrack();
            getBinding().ivClearTrace.setVisibility(View.GONE);
            return;
        }
        if (!CoinManager.showDialogIfNotEnough(getContext(), 3)) {
            if (UserSettings.isShowClearTrackTips()) {
                showClearTrackDialog();
            }else{
                getViewModel().clearTrack();
                getBinding().ivClearTrace.setVisibility(View.GONE);
            }
        }
    }

    private final Resources getAppResources() {
        return getContext().getResources();
    }

    private final void bindClickListeners() {
        getBinding().ivOtherHeaderBack.setOnClickListener(v -> onBackClicked(OtherHeaderUseCase.this, v));
        getBinding().ivOtherMore.setOnClickListener(v -> onMoreClicked(OtherHeaderUseCase.this, v));
        getBinding().tvAttention.setOnClickListener(v -> onAttentionClicked(OtherHeaderUseCase.this, v));
        getBinding().ivClearTrace.setOnClickListener(v -> onClearTrackIconClicked(OtherHeaderUseCase.this, v));
    }

    private static final void onBackClicked(OtherHeaderUseCase useCase, View v) {
        Activity activity = useCase.fragment.getActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    private static final void onMoreClicked(OtherHeaderUseCase useCase, View v) {
        FriendActions.showUserMenu(useCase.getContext(), useCase.getViewModel().getProfileUserId());
    }

    /**
     * The activated flag, set by updateAttentionState, picks opType 1 while not followed and 0
     * while followed; 3 is passed as the from id.
     */
    private static final void onAttentionClicked(OtherHeaderUseCase useCase, View v) {
        useCase.getViewModel()
            .toggleAttention(useCase.getViewModel().getProfileUserId(),
                !useCase.getBinding().tvAttention.isActivated() ? 1 : 0,
                3);
    }

    private static final void onClearTrackIconClicked(OtherHeaderUseCase useCase, View v) {
        useCase.onClearTrackClicked();
    }

    /**
     * Adds the status bar height to the existing top padding, keeping the start, end and bottom
     * padding; e.g. 12 px plus a 72 px status bar gives 84 px.
     */
    private final void applyStatusBarPadding() {
        int statusHeight = ViewHelper.getStatusBarHeight(getContext());
        int baseTopPadding = getBinding().getRoot().getPaddingTop();
        int topPadding = baseTopPadding + statusHeight;
        getBinding().getRoot().setPadding(
                getBinding().getRoot().getPaddingStart(),
                topPadding,
                getBinding().getRoot().getPaddingEnd(),
                getBinding().getRoot().getPaddingBottom()
        );
    }

    /**
     * All four observers are tied to getViewLifeCycleOwner(). Follow results arrive wrapped in
     * SingleEvent, friend info and clear results arrive as plain values, and the follow state
     * comes from the shared profile view model.
     */
    private final void observeViewModel() {
        getViewModel().getAttentionResult().observe(getViewLifeCycleOwner(), event -> {
            onAttentionResult(OtherHeaderUseCase.this, event);
        });
        getViewModel().getFriendInfo().observe(getViewLifeCycleOwner(), info -> {
            onFriendInfoChanged(OtherHeaderUseCase.this, info);
        });
        getViewModel().getClearTrackResult().observe(getViewLifeCycleOwner(), result -> {
            onClearTrackResult(OtherHeaderUseCase.this, result);
        });
        friendManager.getFollowState().observe(getViewLifeCycleOwner(), state -> {
            onHiddenChanged(OtherHeaderUseCase.this,state);
        });
    }

    /**
     * Null, which FriendInfoCallback posts on failure, leaves the button unchanged; otherwise
     * isEnabled maps to state 1 or 0.
     */
    private static final void onFriendInfoChanged(OtherHeaderUseCase useCase, RemindInfoWithFlag friendInfo) {
        if (friendInfo != null) {
            useCase.updateAttentionState(friendInfo.isEnabled() ? 1 : 0);
        }
    }

    private static final void onHiddenChanged(OtherHeaderUseCase useCase, Boolean hidden) {
        if (hidden != null) {
            useCase.setHeaderHidden(hidden);
        }
    }

    /**
     * Takes the value out of the SingleEvent through consume; a null event or a null consumed
     * value is skipped.
     */
    private static final void onAttentionResult(OtherHeaderUseCase useCase, SingleEvent<Integer> event) {
        if (event != null) {
            Integer result = event.consume();
            if (result != null) {
                useCase.updateAttentionState(result.intValue());
            }
        }
    }

    private static final void onClearTrackResult(OtherHeaderUseCase useCase, Integer result) {
        if (result != null) {
            useCase.handleClearTrackResult(result.intValue());
        }
    }
}
