/*
 * Lets the user write a short expect card text and publish it, first making sure the meet switch
 * is on and a free publish or enough gold is available. The publish button runs tryPublish, which
 * checks connectivity, login, text and limit state and then asks ExpectCardViewModel for the
 * switch status. Each answer comes back as a one-shot SingleEvent in LiveData that observeLiveData
 * turns into a dialog, a publish or a result toast. The shared MeetExpectViewModel holds the free
 * and today counts, the limit state and the draft text, which is saved in onStop and restored when
 * the view is rebuilt.
 */
package meet.cardedit.expect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.databinding.LayoutExpectCardBinding;

import common.SingleEvent;
import common.config.AppSettings;
import common.text.CharInputFilter;
import common.toast.ToastUtil;
import common.ui.BaseFragment;
import common.util.AnalyticsLogger;
import common.widget.dialog.AlertDialog2;
import common.widget.dialog.CommonDialog2;

import app.meet.ExpectSetting;
import app.meet.SendExpectBean;
import meet.expect.MeetExpectViewModel;
import meet.expect.MeetManager;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.StringCompanionObject;

import meet.cardedit.LabelSelector;
import meet.cardedit.CardEditViewModelProvider;

import shop.coin.CoinManager;

/**
 * Fragment for editing an expect card.
 */
public final class ExpectCardFragment extends BaseFragment {
    /**
     * Resolved on first use through getViewLifecycleOwner, so it may only be read once the view
     * exists, as setupInput does from onViewCreated.
     */
    private final Lazy cardEditorLazy;
    /**
     * Shared model from MeetManager holding picture counts, limit state and the draft; read by
     * almost every method here.
     */
    private final Lazy presenterLazy;
    /**
     * Scoped to this fragment by ViewModelProvider, so it survives configuration changes while the
     * fragment lives.
     */
    private final Lazy viewModelLazy;
    /**
     * Set in onCreateView; every access checks for null and throws, so view methods must run only
     * after that point.
     */
    private LayoutExpectCardBinding binding;

    public ExpectCardFragment() {
        super();
        this.cardEditorLazy = LazyKt.lazy(new CardEditorInitializer());
        this.presenterLazy = LazyKt.lazy(new PresenterInitializer());
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer());
    }

    /**
     * Last step before sending, reached from the switch-status and switch-toggle observers rather
     * than straight from a click. The text is read again because it may have changed since
     * tryPublish checked it. A publish is allowed when a free count remains (max minus today above
     * zero) or CoinManager accepts the gold balance from MeetManager's current data; for example
     * max 3 and today 3 leaves no free publish, so coins decide. A missing meet data value ends
     * the call silently.
     */
    private final void publishCard() {
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        final String content = binding.editInputAnounce.getText().toString();
        if (content.length() == 0) {
            return;
        }
        final ExpectSetting current = MeetManager.currentMeetData.getValue();
        if (current == null) return;

        final int gold = current.getGoldBalance();
        final boolean hasFree =
                getPresenter().getMaxPictureCount() - getPresenter().getCurrentPictureCount() > 0;
        if (!hasFree && !CoinManager.hasEnoughCoins(gold)) {
            ToastUtil.show(cn.velmeria.pengpeng.R.string.expect_inadequate_gold);
            return;
        }
        AnalyticsLogger.logTraceTemp(182);
        getViewModel().publishCard(content);
    }

    /**
     * Entry point for the publish button: checks run in order of network, online user, non-empty
     * text and limit state, and each failure shows its own toast and stops. A limit state of
     * exactly 1 blocks publishing. Only when all pass does it ask for the meet switch status,
     * whose answer arrives through getPublishResult.
     */
    private final void tryPublish() {
        if (!cn.velmeria.lmkit.device.NetworkHelper.isConnected(this.getContext())) {
            ToastUtil.show(cn.velmeria.pengpeng.R.string.expect_network_unuseful);
            return;
        }
        if (!MasterManager.isUserOnline()) {
            ToastUtil.show(cn.velmeria.pengpeng.R.string.common_network_error);
            return;
        }
        LayoutExpectCardBinding binding = this.binding;

        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        boolean empty = binding.editInputAnounce.getText().toString().length() == 0;
        if (empty) {
            ToastUtil.show(cn.velmeria.pengpeng.R.string.please_input_expect_content_then_can_publish);
            return;
        }
        if (this.getPresenter().getMinPictureCount() == 1) {
            ToastUtil.show(cn.velmeria.pengpeng.R.string.expect_limit_toast);
            return;
        }
        this.requestMeetCheck();
    }

    /**
     * Runs last in initViews, after the observers are registered.
     */
    private final void loadCardState() {
        this.getPresenter().clearCache();
    }

    /**
     * Stores the background-tips flag as true and posts a one-shot true delete event on the shared
     * model for its observers.
     */
    private final void enableMeetSwitch() {
        AppSettings.setExpectDialogSwitchBgTips(true);
        this.getPresenter().getDeleteEvent().setValue(new SingleEvent<>(true));
    }

    /**
     * Wires the three answer streams from ExpectCardViewModel and the shared settings, all tied to
     * the view lifecycle so they stop when the view is destroyed.
     */
    private final void observeLiveData() {
        this.getPresenter().getSettingLiveData().observe(getViewLifecycleOwner(),
                setting -> {
                    // The counts must be stored before updateCostText, which computes the free
                    // count from them.
                    if (setting != null) {
                        getPresenter().setMaxPictureCount(setting.getFreeCount());
                        getPresenter().setCurrentPictureCount(setting.getTodayCount());
                        getPresenter().setMinPictureCount(setting.getLimitState());
                        updateCostText(setting.getGold());
                    }
                });
        this.getViewModel().getPublishResult().observe(this.getViewLifecycleOwner(),
                (SingleEvent<Boolean> event) -> {
                    if (event == null) return;
                    // A null from consume is skipped, so each event acts at most once.
                    Boolean flag = event.consume();
                    if (flag == null) return;
                    if (!flag) {
                        showMeetSwitchDialog();
                    } else {
                        publishCard();
                    }
                });
        this.getViewModel().getToggleResult().observe(this.getViewLifecycleOwner(),
                (SingleEvent<Boolean> event) -> {
                    if (event == null) return;
                    Boolean flag = event.consume();
                    if (flag == null) return;
                    if (flag) {
                        publishCard();
                    }
                });
        this.getViewModel().getPublishResponseLive().observe(this.getViewLifecycleOwner(),
                (SingleEvent<Pair<Integer, SendExpectBean>> event) -> {
                    if (event == null) return;
                    Pair<Integer, SendExpectBean> result = event.consume();
                    if (result == null) return;
                    handlePublishResult(result);
                });
    }

    /**
     * Makes the input focusable in touch mode before requesting focus, so the edit field takes
     * focus when the card opens.
     */
    private final void focusInput() {
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.editInputAnounce.setFocusable(true);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.editInputAnounce.setFocusableInTouchMode(true);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.editInputAnounce.requestFocus();

    }

    /**
     * Focuses the input first, then sets the activity window's soft input mode so the keyboard
     * comes up with the field; a detached fragment or missing window skips the mode change.
     */
    private final void showKeyboard() {
        this.focusInput();
        Activity activity = this.getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (window == null) {
            return;
        }
        window.setSoftInputMode(4);
    }

    /**
     * Shown when the switch status is off: confirming asks the server to turn the switch on, whose
     * result feeds getToggleResult and may then publish. The cast needs the root view's context to
     * be a FragmentActivity.
     */
    private final void showMeetSwitchDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(cn.velmeria.pengpeng.R.string.open_meet_switch_then_can_publish);
        String text = AppState.getString(cn.velmeria.pengpeng.R.string.open_meet_switch_and_publish);
        SpannableString spannable = new SpannableString(text);
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        Context context = binding.getRoot().getContext();
        int color = ContextCompat.getColor(context, cn.velmeria.pengpeng.R.color.primary_color);
        int length = text.length();
        // The whole button label is coloured, across the full range 0..length.
        spannable.setSpan(new ForegroundColorSpan(color), 0, length, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setPositiveButton(spannable, (View view, boolean focused) -> {
                    LayoutExpectCardBinding dialogBinding = this.binding;
                    if (dialogBinding == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                        throw null;
                    }
                    // The toggle request is sent only when this helper returns false; otherwise
                    // the dialog closes without a request.
                    if (!cn.velmeria.lmkit.device.NetworkHelper.showNetworkUnavailableIfNeed(dialogBinding.getRoot().getContext())) {
                        this.getViewModel().toggleMeetSwitch(1);
                    }
                }
        );

        builder.setNegativeButtonRes(cn.velmeria.pengpeng.R.string.common_cancel, null);
        CommonDialog2 dialog = builder.build(false);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        context = binding.getRoot().getContext();
        dialog.showSafely((FragmentActivity) context, "meet_switch_state");
    }

    /**
     * Called from onStop so the unsent text survives leaving the screen and is put back by
     * setupInput.
     */
    private final void saveDraft() {
        MeetExpectViewModel meetVm = this.getPresenter();
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        final String text = binding.editInputAnounce.getText().toString();
        meetVm.setDraftText(text);
    }

    private final void requestMeetCheck() {
        this.getViewModel().checkMeetSwitch();
    }

    private final LabelSelector getCardEditor() {
        return (LabelSelector) this.cardEditorLazy.getValue();
    }

    private final MeetExpectViewModel getPresenter() {
        return (MeetExpectViewModel) this.presenterLazy.getValue();
    }

    private final ExpectCardViewModel getViewModel() {
        return (ExpectCardViewModel) this.viewModelLazy.getValue();
    }

    /**
     * Code 0 is success: it clears the draft and the field, stores the new free and today counts
     * from the reply and fires a save event. Code 1020047 gets the sensitive-word message and any
     * other code the generic failure toast.
     */
    private final void handlePublishResult(Pair<Integer, SendExpectBean> result) {
        final int code = result.component1();
        SendExpectBean bean = result.component2();

        switch (code) {
            case 0: {
                ToastUtil.show(cn.velmeria.pengpeng.R.string.publish_success);
                getPresenter().setDraftText("");
                LayoutExpectCardBinding binding = this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                // Clearing the text also fires the watcher, so the counter drops back to zero.
                Editable editable = binding.editInputAnounce.getText();
                if (editable != null) {
                    editable.clear();
                }
                getPresenter().setMaxPictureCount(bean.getFreeCount());
                getPresenter().setCurrentPictureCount(bean.getTodayCount());
                getPresenter().getSaveEvent().setValue(new SingleEvent<>(true));
                break;
            }
            case 1020047:
                ToastUtil.show(cn.velmeria.pengpeng.R.string.expect_publish_failure_for_has_sensitive_word);
                break;
            default:
                ToastUtil.show(cn.velmeria.pengpeng.R.string.expect_publish_failure);
                break;
        }
    }

    private final void hideKeyboard() {
        cn.velmeria.lmkit.ui.ActivityHelper.hideSoftInput(this.getActivity());
    }

    /**
     * Both listeners use the current binding, so this must run after onCreateView.
     */
    private final void bindClickListeners() {
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }

        binding.tvPublish.setOnClickListener((View view) -> tryPublish());

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }

        binding.switchBtnBg.setOnClickListener((View view) -> enableMeetSwitch());
    }

    /**
     * Sets the edit field's rules, counter and saved draft. The filters and watcher are installed
     * before the draft is restored, so setText truncates a longer draft to 50 characters and the
     * watcher updates the counter to the draft's length.
     */
    private final void setupInput() {
        this.getCardEditor().getCount().observe(this.getViewLifecycleOwner(),
                (Integer requestCode) -> {
                    // A count value of 0 from the label selector moves focus back to the input;
                    // other values and null are ignored.
                    if (requestCode != null && requestCode == 0) {
                        focusInput();
                    }
                });
        TextWatcher watcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence sequence, int start, int before, int count) {
            }

            public void afterTextChanged(Editable editable) {
                final Context context = getContext();
                if (context != null) {
                    // The LengthFilter caps text at 50, so the counter changes to the primary
                    // colour only when the cap is reached and returns to white below it.
                    if (editable.length() >= 50) {
                        LayoutExpectCardBinding binding = ExpectCardFragment.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, cn.velmeria.pengpeng.R.color.primary_color));
                    } else {
                        LayoutExpectCardBinding binding = ExpectCardFragment.this.binding;
                        if (binding == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                            throw null;
                        }
                        binding.tvCount.setTextColor(ContextCompat.getColor(context, cn.velmeria.pengpeng.R.color.white));
                    }
                }
                StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
                String countFormat = ExpectCardFragment.this
                        .getResources().getString(cn.velmeria.pengpeng.R.string.expect_word_counts);
                Intrinsics.checkNotNullExpressionValue(countFormat, "resources.getString(R.string.expect_word_counts)");
                // The counter shows the current length through the expect_word_counts format, for
                // example 12 after typing twelve characters.
                String countText = String.format(countFormat, Arrays.copyOf(new Object[]{editable.length()}, 1));
                Intrinsics.checkNotNullExpressionValue(countText, "java.lang.String.format(format, *args)");
                LayoutExpectCardBinding binding = ExpectCardFragment.this.binding;
                if (binding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                    throw null;
                }
                binding.tvCount.setText(countText);
            }
        };
        // LengthFilter caps input at 50 characters, and CharInputFilter applies its own character
        // rule after it.
        InputFilter[] filters = new InputFilter[]{
                new InputFilter.LengthFilter(50),
                CharInputFilter.Companion.create()
        };
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.editInputAnounce.setFilters(filters);
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.editInputAnounce.addTextChangedListener((TextWatcher) watcher);
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        String countFormat = this.getResources().getString(cn.velmeria.pengpeng.R.string.expect_word_counts);
        Intrinsics.checkNotNullExpressionValue(countFormat, "resources.getString(R.string.expect_word_counts)");
        // Sets the counter to 0 first, so it has text even when there is no draft and the watcher
        // does not run.
        String countText = String.format(countFormat, Arrays.copyOf(new Object[]{0}, 1));
        Intrinsics.checkNotNullExpressionValue(countText, "java.lang.String.format(format, *args)");
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.tvCount.setText(countText);
        String draft = getPresenter().getDraftText();
        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        binding.editInputAnounce.setText(draft);

        binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        // The Enter key only hides the keyboard; returning true consumes it, so no line break
        // reaches the field.
        binding.editInputAnounce.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_ENTER) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Shows either the free-publish count or the gold cost, never both. With max 5 and today 2 the
     * free label reads 3 and the gold label is hidden; with max 2 and today 2 the result is 0, so
     * the cost label shows the given gold. INVISIBLE keeps each label's space in the layout.
     */
    private final void updateCostText(int gold) {
        int freeCount = getPresenter().getMaxPictureCount() - getPresenter().getCurrentPictureCount();
        if (freeCount > 0) {
            LayoutExpectCardBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.tvGold.setVisibility(View.INVISIBLE);

            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.tvFreeCount.setVisibility(View.VISIBLE);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String countFormat = this.getResources()
                    .getString(cn.velmeria.pengpeng.R.string.expect_free_publish_counts);
            Intrinsics.checkNotNullExpressionValue(countFormat, "resources.getString(R.string.expect_free_publish_counts)");
            String countText = String.format(countFormat, Arrays.copyOf(new Object[]{freeCount}, 1));
            Intrinsics.checkNotNullExpressionValue(countText, "java.lang.String.format(format, *args)");
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.tvFreeCount.setText(countText);
        } else {
            LayoutExpectCardBinding binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.tvFreeCount.setVisibility(View.INVISIBLE);
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String costFormat = this.getResources().getString(cn.velmeria.pengpeng.R.string.expect_cost_gold);
            Intrinsics.checkNotNullExpressionValue(costFormat, "resources.getString(R.string.expect_cost_gold)");
            String costText = String.format(costFormat, Arrays.copyOf(new Object[]{gold}, 1));
            Intrinsics.checkNotNullExpressionValue(costText, "java.lang.String.format(format, *args)");
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.tvGold.setText(costText);
            binding = this.binding;
            if (binding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
                throw null;
            }
            binding.tvGold.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Order matters: listeners and keyboard first, then setupInput, which first reads the
     * lifecycle-bound card editor, then the observers, and loadCardState last.
     */
    private final void initViews() {
        this.bindClickListeners();
        this.showKeyboard();
        this.setupInput();
        this.observeLiveData();
        this.loadCardState();
    }

    /**
     * Builds the shared model through MeetManager when getPresenter is first called.
     */
    final class PresenterInitializer extends Lambda<MeetExpectViewModel> implements Function0<MeetExpectViewModel> {
        PresenterInitializer() {
            super(0);
        }

        @Override
        public final MeetExpectViewModel invoke() {
            return MeetManager.getViewModel(ExpectCardFragment.this);
        }
    }

    final class ViewModelInitializer extends Lambda<ExpectCardViewModel> implements Function0<ExpectCardViewModel> {
        ViewModelInitializer() {
            super(0);
        }

        @Override
        public final ExpectCardViewModel invoke() {
            return new ViewModelProvider(ExpectCardFragment.this)
                    .get(ExpectCardViewModel.class);
        }
    }

    /**
     * Reads getViewLifecycleOwner, which fails if the view does not exist yet, so getCardEditor
     * must not be called before onViewCreated.
     */
    final class CardEditorInitializer extends Lambda<LabelSelector> implements Function0<LabelSelector> {
        CardEditorInitializer() {
            super(0);
        }

        @Override
        public final LabelSelector invoke() {
            CardEditViewModelProvider factory = CardEditViewModelProvider.INSTANCE;

            LifecycleOwner owner = ExpectCardFragment.this.getViewLifecycleOwner();
            Intrinsics.checkNotNullExpressionValue(owner, "viewLifecycleOwner");
            return factory.getLabelSelector(owner);
        }
    }

    /**
     * No messages are handled here; returning false leaves them unhandled.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching to the container, since the fragment manager attaches the
        // returned root.
        this.binding = LayoutExpectCardBinding.inflate(inflater, container, false);
        LayoutExpectCardBinding binding = this.binding;
        if (binding == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mViewBinding");
            throw null;
        }
        View root = binding.getRoot();
        Intrinsics.checkNotNullExpressionValue(root, "mViewBinding.root");
        return root;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Saves after the base onStop, so the draft holds whatever text was in the field when the
        // screen stopped.
        this.saveDraft();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        // Runs after the binding exists and the view lifecycle owner is available, both of which
        // initViews needs.
        this.initViews();
    }
}
