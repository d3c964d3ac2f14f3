/*
 * Drives the couple-house action bar: it binds the bar's buttons once at construction, then keeps
 * the bar in step with LiveData from three view models that are fetched lazily. The jump type in
 * the house parameters picks one of two layouts. With type 1 the ornament, record, sign-in and
 * photo buttons show; otherwise those are invisible and the together-days text shows instead.
 * House info refreshes the praise count, the praise button and the days text, while the praise
 * result, ornament and leave-message streams update the count and the red dots. Dialogs and
 * screens are launched through the host CpHouseUI that the lifecycle owner is cast to.
 */
package couple.cphouse.actionbar;

import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseActionBarBinding;

import app.AppState;

import common.SingleEvent;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.util.AnalyticsLogger;
import common.util.ScreenCapture;

import couple.CouplePraiseUI;
import couple.CpMemoUI;
import couple.cphouse.CpHouseUI;
import couple.cphouse.CpHouseViewModel;
import couple.cphouse.anim.CpHouseAnimator;
import couple.cphouse.leavemsg.CpHouseLeaveMsgUI;
import couple.cphouse2.CpHouseInfo;
import couple.memo.CoupleState;
import couple.widget.CalendarDialog;

import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CpHouseActionBarUseCase extends BaseUseCase<LayoutCpHouseActionBarBinding> {
    /**
     * The lifecycle owner cast to the house screen; it hosts the calendar dialog, screen capture
     * and the memo screen.
     */
    private final CpHouseUI houseUI;
    /**
     * Resolved on first use through the base class's view model provider, so nothing is created
     * until a getter runs.
     */
    private final Lazy houseViewModelLazy;
    /**
     * Shared by showTransition and hideTransition so both act on one animator for the bar root.
     */
    private final CpHouseAnimator transitionHelper;
    /**
     * A second view model with the same simple name, from the house package, fetched through its
     * companion with the store owner; it supplies the leave-message params, the ornament red-dot
     * flag and detail selection.
     */
    private final Lazy houseDataViewModelLazy;
    private final Lazy praiseViewModelLazy;

    public CpHouseActionBarUseCase(LayoutCpHouseActionBarBinding binding,
                                   ViewModelStoreOwner viewModelStoreOwner,
                                   LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // Throws ClassCastException if the lifecycle owner passed in is not a CpHouseUI.
        houseUI = (CpHouseUI) viewLifecycleOwner;
        transitionHelper = new CpHouseAnimator();

        houseViewModelLazy = LazyKt.lazy(new Function0<CpHouseViewModel>() {
            public final CpHouseViewModel invoke() {
                return (CpHouseViewModel) getViewModelProvider().get(CpHouseViewModel.class);
            }
        });

        praiseViewModelLazy = LazyKt.lazy(new Function0<CpHouseActionBarViewModel>() {
            public final CpHouseActionBarViewModel invoke() {
                return (CpHouseActionBarViewModel) getViewModelProvider().get(CpHouseActionBarViewModel.class);
            }
        });

        houseDataViewModelLazy = LazyKt.lazy(new Function0<couple.cphouse.house.CpHouseViewModel>() {
            public final couple.cphouse.house.CpHouseViewModel invoke() {
                return couple.cphouse.house.CpHouseViewModel.Companion.get(viewModelStoreOwner);
            }
        });

        // Views are bound before observers attach, so the praise button starts disabled and is
        // enabled only once house info reaches updatePraiseButton.
        initViews();
        observeData();
    }

    private final void observeData() {
        // The hide-transition event is observed only for jump type 1, the only layout that shows
        // the ornament button that starts the transition.
        if (getHouseViewModel().getParams().getJumpType() == 1) {
            getHouseViewModel().getHideTransitionEvent().observe(getViewLifeCycleOwner(), event -> onTogetherStateChanged(CpHouseActionBarUseCase.this, event));
        }
        getHouseViewModel().getHouseInfo().observe(getViewLifeCycleOwner(), info -> onHouseInfoChanged(CpHouseActionBarUseCase.this, info));
        getPraiseViewModel().getPraiseCountResult().observe(getViewLifeCycleOwner(), count -> onPraiseCountChanged(CpHouseActionBarUseCase.this, count));
        getHouseViewModel().getShowCalendarEvent().observe(getViewLifeCycleOwner(), event -> onCalendarRequested(CpHouseActionBarUseCase.this, event));
        getHouseDataViewModel().getCanSaveData().observe(getViewLifeCycleOwner(), event -> onOrnamentRedDotChanged(CpHouseActionBarUseCase.this, event));
        getPraiseViewModel().getLeaveMsgState().observe(getViewLifeCycleOwner(), changed -> onLeaveMsgStateChanged(CpHouseActionBarUseCase.this, changed));
    }

    /**
     * Runs hideTransition only when the consumed payload is true; a null event, a null payload or
     * false is ignored.
     */
    private static final void onTogetherStateChanged(CpHouseActionBarUseCase useCase, SingleEvent event) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        if (event != null) {
            Boolean flag = (Boolean) event.consume();
            if (flag != null && flag) {
                useCase.hideTransition();
            }
        }
    }

    /**
     * Each update writes a different view, and the days-text and praise-button updates check the
     * jump type themselves.
     */
    private static final void onHouseInfoChanged(CpHouseActionBarUseCase useCase, CpHouseInfo info) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullExpressionValue(info, "it");
        useCase.updatePraiseCount(info);
        useCase.updatePraiseButton(info);
        useCase.updateTogetherDays(info);
    }

    private static final void onPraiseCountChanged(CpHouseActionBarUseCase useCase, Integer count) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullExpressionValue(count, "it");
        useCase.showPraiseCount(count);
    }

    /**
     * Comparing against Boolean.TRUE treats a null event or payload as false. Without loaded house
     * info no dialog is shown, since the dialog takes the info as its presenter.
     */
    private static final void onCalendarRequested(CpHouseActionBarUseCase useCase, SingleEvent event) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        if (Intrinsics.areEqual(event == null ? null : (Boolean) event.consume(), Boolean.TRUE)) {
            CpHouseInfo value = useCase.getHouseViewModel().getHouseInfo().getValue();
            if (value == null) {
                return;
            }
            CalendarDialog dialog = new CalendarDialog();
            dialog.setPresenter(value);
            dialog.viewModel = useCase.getHouseViewModel();
            dialog.showSafely(useCase.houseUI, "CpCalenderDialog");
        }
    }

    /**
     * A true flag shows the ornament red dot, and false hides it with GONE so it takes no space; a
     * null payload leaves the dot as it was.
     */
    private static final void onOrnamentRedDotChanged(CpHouseActionBarUseCase useCase, SingleEvent event) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        if (event != null) {
            Boolean flag = (Boolean) event.consume();
            if (flag != null) {
                boolean booleanValue = flag;
                useCase.getBinding()
                        .ornamentRedDotView
                        .setVisibility(booleanValue ? View.VISIBLE : View.GONE);
            }
        }
    }

    private static final void onLeaveMsgStateChanged(CpHouseActionBarUseCase useCase, Boolean changed) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        useCase.updateLeaveMsgRedDot();
    }

    /**
     * Plays the animator's show on the bar root, undoing what showTransition does.
     */
    private final void hideTransition() {
        CpHouseAnimator animator = transitionHelper;
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        // The transition is the ornament mode; when it ends the bar comes back.
        animator.show(root);
    }

    /**
     * Run from the ornament button: selects the current detail in the house data model, moves the
     * bar out with the animator, and later flags the house ready.
     */
    private final void onLeaveMsgSent() {
        getHouseDataViewModel().selectCurrentDetail();
        showTransition();
        // markHouseReady runs on the root view's queue about 100 ms after the transition is
        // started.
        getBinding().getRoot().postDelayed(() -> markHouseReady(CpHouseActionBarUseCase.this), 100L);
    }

    private static final void markHouseReady(CpHouseActionBarUseCase useCase) {
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        useCase.getHouseViewModel().setHouseReady(true);
    }

    /**
     * Only jump type 1, read from the house data model's params, updates the dot; other types
     * leave its visibility unchanged.
     */
    private final void updateLeaveMsgRedDot() {
        if (getHouseDataViewModel().getParams().getJumpType() == 1) {
            String newLeaveMsg = UserSettings.getCpHouseHasNewLeaveMsg();
            ImageView leaveMsgRedDotView = getBinding().leaveMsgRedDotView;
            Intrinsics.checkNotNullExpressionValue(newLeaveMsg, "newLeaveMsg");
            // The XOR with true negates isBlank: a non-blank stored value shows the dot, and a
            // blank one, such as the empty string clearLeaveMsgUnread writes, hides it.
            leaveMsgRedDotView.setVisibility(StringsKt.isBlank(newLeaveMsg) ^ true ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Builds the text as prefix, days and suffix joined by single spaces, and enlarges only the
     * number; it runs for jump type 0 only.
     */
    private final void updateTogetherDays(CpHouseInfo info) {
        if (getHouseViewModel().getParams().getJumpType() == 0) {
            int days = info.getDurationDay();
            String prefix = AppState.getString(R.string.cp_house_together_days_prefix);
            SpannableStringBuilder builder = (new SpannableStringBuilder(prefix)).append(" ");
            String daysText = String.valueOf(days);
            builder.append(daysText)
                    .append(" ")
                    .append(AppState.getString(R.string.cp_house_together_days_suffix));
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(20, true);
            // The number starts after the prefix and its space: with a 3-character prefix and 128
            // days, start is 4 and end is 7, which covers "128".
            int start = prefix.length() + 1;
            // 34 is SPAN_EXCLUSIVE_INCLUSIVE; the size is 20 dp because the true argument to
            // AbsoluteSizeSpan marks it as dip.
            builder.setSpan(span, start, daysText.length() + start, 34);
            getBinding().tvTogetherDays.setText((CharSequence) builder);
        }
    }

    /**
     * Initialises screen capture on the house screen, then asks for capture permission; init runs
     * first on the shared instance.
     */
    private final void registerListeners(CpHouseInfo info) {
        ScreenCapture.getInstance().init(houseUI);
        ScreenCapture.getInstance().requestCapturePermission(houseUI);
    }

    /**
     * Shows the count returned after praising and keeps the button disabled until house info next
     * enables it, then shows a thank-you toast.
     */
    private final void showPraiseCount(int count) {
        getBinding().tvPraiseCount.setText(String.valueOf(count));
        getBinding().btnPraise.setEnabled(false);
        ToastUtil.show(R.string.cp_thanks_for_praise);
    }

    /**
     * For jump type 0 the button praises in place, and only when canPraise is 1; any other type
     * always enables it to open the praise screen for the couple.
     */
    private final void updatePraiseButton(CpHouseInfo i) {
        if (getHouseViewModel().getParams().getJumpType() == 0) {
            if (i.getCanPraise() == 1) {
                getBinding().btnPraise.setEnabled(true);
                getBinding().btnPraise.setOnClickListener(new OnSingleClickListener() {
                    public void onSingleClick(View view) {
                        // Reads the latest house info at click time, not the info this method was
                        // given, so a later update is used.
                        CpHouseInfo value =
                                getHouseViewModel().getHouseInfo().getValue();
                        if (value != null) {
                            getPraiseViewModel().praise(value.getCpId());
                        }
                    }
                });
            } else {
                getBinding().btnPraise.setEnabled(false);
            }
        } else {
            getBinding().btnPraise.setEnabled(true);
            getBinding().btnPraise.setOnClickListener(new OnSingleClickListener() {
                public void onSingleClick(View view) {
                    CpHouseInfo value =
                            getHouseViewModel().getHouseInfo().getValue();
                    if (value != null) {
                        CouplePraiseUI.start(getContext(), value.getCpId());
                    }
                }
            });
        }
    }

    /**
     * Shows the count from house info; showPraiseCount overwrites it after a praise.
     */
    private final void updatePraiseCount(CpHouseInfo i) {
        getBinding().tvPraiseCount.setText(String.valueOf(i.getPraiseCnt()));
    }

    /**
     * Clears the unread marker before opening the leave-message screen, so the dot is already
     * hidden on return.
     */
    private final void onLeaveMsgClicked() {
        clearLeaveMsgUnread();
        CpHouseLeaveMsgUI.Companion.start(getContext(), getHouseDataViewModel().getParams());
    }

    private final couple.cphouse.house.CpHouseViewModel getHouseDataViewModel() {
        return (couple.cphouse.house.CpHouseViewModel) houseDataViewModelLazy.getValue();
    }

    private final CpHouseViewModel getHouseViewModel() {
        return (CpHouseViewModel) houseViewModelLazy.getValue();
    }

    private final CpHouseActionBarViewModel getPraiseViewModel() {
        return (CpHouseActionBarViewModel) praiseViewModelLazy.getValue();
    }

    private final void showTransition() {
        CpHouseAnimator animator = transitionHelper;
        ConstraintLayout root = getBinding().getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "binding.root");
        // The bar makes room for the ornament panel while the transition runs.
        animator.hide(root);
    }

    /**
     * Clears both the stored value that updateLeaveMsgRedDot reads and the view model state whose
     * change calls it.
     */
    private final void clearLeaveMsgUnread() {
        UserSettings.setCpHouseHasNewLeaveMsg("");
        getPraiseViewModel().setHasNewLeaveMsg(false);
    }

    /**
     * Jump type 1 shows the action buttons and hides the days text. Other types make four buttons
     * INVISIBLE, which keeps their space in the layout. The ornament red dot starts GONE in both
     * cases until onOrnamentRedDotChanged shows it.
     */
    private final void updateButtonVisibility() {
        if (getHouseViewModel().getParams().getJumpType() == 1) {
            getBinding().btnOrnament.setVisibility(View.VISIBLE);
            getBinding().ornamentRedDotView.setVisibility(View.GONE);
            getBinding().btnRecord.setVisibility(View.VISIBLE);
            getBinding().btnSignIn.setVisibility(View.VISIBLE);
            getBinding().btnTakePhoto.setVisibility(View.VISIBLE);
            getBinding().btnPraise.setVisibility(View.VISIBLE);
            getBinding().btnLeaveMsg.setVisibility(View.VISIBLE);
            getBinding().tvTogetherDays.setVisibility(View.GONE);
        } else {
            getBinding().btnOrnament.setVisibility(View.INVISIBLE);
            getBinding().ornamentRedDotView.setVisibility(View.GONE);
            getBinding().btnRecord.setVisibility(View.INVISIBLE);
            getBinding().btnSignIn.setVisibility(View.INVISIBLE);
            getBinding().btnTakePhoto.setVisibility(View.INVISIBLE);
            getBinding().tvTogetherDays.setVisibility(View.VISIBLE);
            getBinding().btnPraise.setVisibility(View.VISIBLE);
            getBinding().btnLeaveMsg.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each handler except photo and leave-message reads the current house info and does nothing
     * while it is null.
     */
    private final void bindClickListeners() {
        getBinding().btnOrnament.setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View v) {
                CpHouseInfo value =
                        getHouseViewModel().getHouseInfo().getValue();
                if (value == null) {
                    return;
                }
                // Logged with code 2 before the transition starts; the record and photo buttons
                // log 3 and 4.
                AnalyticsLogger.logUserData(value.getCpId(), 2);
                onLeaveMsgSent();
            }
        });

        getBinding().btnRecord.setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View v) {
                CpHouseInfo value =
                        getHouseViewModel().getHouseInfo().getValue();
                if (value == null) {
                    return;
                }
                AnalyticsLogger.logUserData(value.getCpId(), 3);
                CpMemoUI.Companion.start(houseUI, value);
            }
        });

        getBinding().btnSignIn.setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View it) {
                CpHouseInfo value =
                        getHouseViewModel().getHouseInfo().getValue();
                if (value == null) {
                    return;
                }
                // A canClock of 0 opens the calendar dialog, as onCalendarRequested does; any
                // other value reports honor for the couple with 0 as the second argument.
                if (value.getCanClock() == 0) {
                    CalendarDialog dialog = new CalendarDialog();
                    dialog.setPresenter(value);
                    dialog.viewModel = getHouseViewModel();
                    dialog.showSafely(houseUI, "CpCalenderDialog");
                } else {
                    CoupleState.reportHonor(value.getCpId(), 0L);
                }
            }
        });
        getBinding().btnTakePhoto.setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View v) {
                onTakePhotoClicked();
            }
        });
        getBinding().btnLeaveMsg.setOnClickListener(new OnSingleClickListener() {
            public void onSingleClick(View v) {
                onLeaveMsgClicked();
            }
        });
    }

    /**
     * Logs code 4 and starts screen capture only when house info is loaded.
     */
    private void onTakePhotoClicked() {
        CpHouseInfo value = this.getHouseViewModel().getHouseInfo().getValue();
        if (value == null) {
            return;
        } else {
            AnalyticsLogger.logUserData(value.getCpId(), 4);
            this.registerListeners(value);
        }
    }

    /**
     * Listeners and visibility are set first. The praise button is disabled until house info
     * arrives, and the leave-message dot is seeded from stored settings.
     */
    private final void initViews() {
        bindClickListeners();
        updateButtonVisibility();
        getBinding().btnPraise.setEnabled(false);
        updateLeaveMsgRedDot();
    }
}
