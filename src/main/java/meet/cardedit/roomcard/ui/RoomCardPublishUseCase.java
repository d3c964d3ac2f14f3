/*
 * Drives the room card publishing screen: it fills the topic input, keeps the character counter
 * and remaining-count text current, and sends a publish tap through a chain of local checks and
 * view-model round trips. Three view models are resolved lazily: RoomCardEditViewModel holds room
 * info, the selected label and results, MeetExpectViewModel keeps the draft text, and
 * LabelSelector signals focus and reloads. A tap runs onPublishClick and then checkEnabled. The
 * check result either publishes at once or opens a dialog that calls changeVisibility(1), and a
 * true update result then publishes. The draft is loaded on create, saved on stop and cleared
 * after a successful publish.
 */
package meet.cardedit.roomcard.ui;

import android.content.Context;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutRoomCardPublishBinding;

import app.AppState;
import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;
import common.SingleEvent;
import common.audio.session.PluginRegistry;
import common.text.CharInputFilter;
import common.toast.ToastUtil;
import common.widget.dialog.AlertDialog2;
import meet.expect.MeetExpectViewModel;
import app.meet.ExpectSetting;
import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;
import meet.cardedit.LabelSelector;
import meet.cardedit.roomlabel.RoomLabelWrap;
import meet.cardedit.roomcard.viewmodel.RoomCardEditViewModel;
import werewolf.judge.WerewolfManager;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class RoomCardPublishUseCase extends UseCase<LayoutRoomCardPublishBinding> {
    /**
     * Each Lazy field is built in the constructor and resolved on first use through the matching
     * *Of() accessor, which casts getValue() to the expected type.
     */
    private final Lazy labelSelector;

    private final Lazy roomCardStore;

    private final Lazy editViewModel;

    /**
     * Enforces the 200-unit input limit on etInputContent once bindInputView attaches it, and
     * carries the watcher that refreshes the counter.
     */
    private final TextInputLimiter pendingState;

    public RoomCardPublishUseCase(LayoutRoomCardPublishBinding viewBinding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(viewBinding, viewModelStoreOwner, viewLifecycleOwner);
        Intrinsics.checkNotNullParameter(viewBinding, "viewBinding");
        Intrinsics.checkNotNullParameter(viewModelStoreOwner, "viewModelStoreOwner");
        Intrinsics.checkNotNullParameter(viewLifecycleOwner, "viewLifecycleOwner");
        // Resolved from this use case's own ViewModelProvider, so it is scoped to the
        // viewModelStoreOwner passed in. The other two are resolved against viewLifecycleOwner.
        editViewModel = LazyKt.lazy(() -> getViewModelProvider().get(RoomCardEditViewModel.class));
        roomCardStore = LazyKt.lazy(new RoomCardStoreProvider(viewLifecycleOwner));
        labelSelector = LazyKt.lazy(new CardEditorProvider(viewLifecycleOwner));
        pendingState = new TextInputLimiter();
        // setUp runs last because initViews and observeStates read every lazy field and the
        // limiter, so all of them must exist first.
        setUp();
    }

    private final void refreshDraftState() {
        editViewModelOf().loadRoomInfo();
    }

    private final void setUp() {
        initViews();
        observeStates();
    }

    /**
     * Final publish step, reached only from the check and update observers. It does nothing when
     * no label is selected. Otherwise it rechecks the network and sends the input text (an empty
     * string if the editable is null) together with the selected label's name.
     */
    private final void publishCard() {
        RoomLabelWrap it = editViewModelOf().getSelectedLabel().getValue();
        if (it != null) {
            if (NetworkHelper.showNetworkUnavailableIfNeed(getBinding().getRoot().getContext())) {
                return;
            }
            RoomCardEditViewModel editViewModel = editViewModelOf();
            String text;
            Editable editableText = getBinding().etInputContent.getText();
            if (editableText != null) {
                String content = editableText.toString();
                text = content != null ? content : "";
            } else {
                text = "";
            }
            String label = it.getActualLabel().getLabel();
            Intrinsics.checkNotNullExpressionValue(label, "it.actualLabel.labelName");
            editViewModel.publishRoomCard(text, label);
        }
    }

    private final void focusInput() {
        getBinding().etInputContent.setFocusable(true);
        getBinding().etInputContent.setFocusableInTouchMode(true);
        getBinding().etInputContent.requestFocus();
    }

    private final void syncLabelFromStore() {
        // Copies the stored draft title into the view model's content. bindInputView may replace
        // it right after with a non-blank room topic.
        editViewModelOf().setContent(roomCardStoreOf().getDraftTitle());
    }

    /**
     * Shown when checkEnabled reports false. The positive button, coloured over its full text,
     * asks the view model to change visibility to 1 unless the network is down, and the
     * update-result observer then publishes.
     */
    private final void showMeetSwitchDialog() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.open_meet_switch_then_can_publish);
        String text = AppState.getString(R.string.open_meet_switch_and_publish);
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getBinding().getRoot().getContext(), R.color.primary_color)), 0, text.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        builder.setPositiveButton(spannableString, (v, isChecked) -> {
            if (NetworkHelper.showNetworkUnavailableIfNeed(getBinding().getRoot().getContext())) {
                return;
            }
            editViewModelOf().changeVisibility(1);
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        // The root view's context must be a FragmentActivity, or this cast throws
        // ClassCastException.
        builder.build(false).showSafely((FragmentActivity) getBinding().getRoot().getContext(), "meet_switch_state");
    }

    private final void showPublishSuccess() {
        // fromType 1 is the same case that gets the create-and-publish button label in
        // bindPublishButton.
        if (editViewModelOf().getFromType() == 1) {
            ToastUtil.show(R.string.create_and_publish_success);
        } else {
            ToastUtil.show(R.string.publish_success);
        }
    }

    /**
     * Called from onStop so the typed text survives in the shared store. syncLabelFromStore reads
     * it back the next time the views are bound.
     */
    private final void saveDraft() {
        MeetExpectViewModel roomCardStore = roomCardStoreOf();
        String text;
        Editable editableText = getBinding().etInputContent.getText();
        if (editableText != null) {
            String content = editableText.toString();
            text = content != null ? content : "";
        } else {
            text = "";
        }
        roomCardStore.setDraftTitle(text);
    }

    private final void updateTextCount(int currentNum) {
        TextView textView = getBinding().tvTextNumLimit;
        String string = AppState.getString(R.string.text_num_limit);
        // Fills text_num_limit with the current count and the fixed maximum, for example 37 and
        // 200.
        String format = String.format(string, Arrays.copyOf(new Object[]{Integer.valueOf(currentNum), Integer.valueOf(200)}, 2));
        textView.setText(format);
    }

    private final void refreshTextCount() {
        String text;
        Editable editableText = getBinding().etInputContent.getText();
        if (editableText != null) {
            String content = editableText.toString();
            text = content != null ? content : "";
        } else {
            text = "";
        }
        // Length comes from TextLengthFilter.calcLength rather than String.length(), so the
        // initial counter matches what the afterTextChanged watcher shows.
        updateTextCount(TextLengthFilter.calcLength(text));
    }

    /**
     * A null or non-positive count hides the text. For example, 3 shows the text with 3 formatted
     * in, while 0 hides it.
     */
    private final void updateLeftTimes(Integer leftTimes) {
        if (leftTimes != null) {
            int left = leftTimes;
            if (left <= 0) {
                getBinding().tvLeftNumOfTimes.setVisibility(View.GONE);
            } else {
                getBinding().tvLeftNumOfTimes.setVisibility(View.VISIBLE);
                TextView textView = getBinding().tvLeftNumOfTimes;
                StringCompanionObject stringCompanionObject = StringCompanionObject.INSTANCE;
                String string = AppState.getString(R.string.room_card_left_num_of_times);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.room_card_left_num_of_times)");
                String format = String.format(string, Arrays.copyOf(new Object[]{leftTimes}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
                textView.setText(format);
            }
        }
        if (leftTimes == null) {
            getBinding().tvLeftNumOfTimes.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Reloads room info. The result arrives through the getRoomInfo observer, which updates
        // the remaining-count text.
        refreshDraftState();
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        Intrinsics.checkNotNullParameter(owner, "owner");
        // Persists the draft every time the lifecycle stops, so leaving the screen keeps the
        // unsent text.
        saveDraft();
    }

    /**
     * Runs local checks in order and stops at the first failure with a toast: network, online
     * state, remaining count, limit state, selected label, non-empty topic, then any active single
     * match, call, voice match, plugin room or werewolf game.
     */
    private final void onPublishClick() {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getBinding().getRoot().getContext())) {
            return;
        }
        if (!MasterManager.isUserOnline()) {
            ToastUtil.show(R.string.common_network_error);
            return;
        }

        SingleEvent<ExpectSetting> roomInfo = editViewModelOf().getRoomInfo().getValue();
        ExpectSetting setting;
        int leftCount;
        // Missing room info counts as zero remaining, which blocks publishing until room info has
        // loaded.
        if (roomInfo != null && (setting = roomInfo.peekContent()) != null) {
            leftCount = setting.getLeftRoomCardCnt();
        } else {
            leftCount = 0;
        }
        if (leftCount <= 0) {
            ToastUtil.show(R.string.room_card_publish_only_once_every_day);
            return;
        }
        SingleEvent<ExpectSetting> limitInfo = editViewModelOf().getRoomInfo().getValue();
        ExpectSetting limitSetting;
        // Only a room limit state of 1 blocks here; any other value, or no info at all, lets the
        // check pass.
        if (limitInfo != null && (limitSetting = limitInfo.peekContent()) != null && limitSetting.getRoomLimitState() == 1) {
            ToastUtil.show(R.string.last_room_card_progress_finish_then_can_publish);
            return;
        }

        RoomLabelWrap roomLabelWrap = editViewModelOf().getSelectedLabel().getValue();
        if (roomLabelWrap != null) {
            String labelName = roomLabelWrap.getActualLabel().getLabel();
            // A null or blank label name falls through to the select-label toast below, the same
            // as having no selection.
            if (labelName != null && !StringsKt.isBlank(labelName)) {
                Editable content = getBinding().etInputContent.getText();
                if (content == null || StringsKt.isBlank(content)) {
                    ToastUtil.show(R.string.write_room_topic_then_can_publish);
                    return;
                }
                if (SingleMatchManager.isMatching()) {
                    ToastUtil.show(R.string.single_matching_prompt);
                } else if (CallManager.isCallActive2()) {
                    ToastUtil.show(R.string.common_toast_calling_not_operate);
                } else if (MatchGameManager.isVoiceActive()) {
                    ToastUtil.show(R.string.common_toast_random_match_not_operate);
                } else {
                    PluginRegistry.Plugin record = PluginRegistry.getAvailablePlugin();
                    // Only an available plugin with priority 3 blocks publishing here.
                    boolean inValbeVoRoom = record != null && record.getPriority() == 3 && record.isAvailable();
                    if (inValbeVoRoom) {
                        ToastUtil.show(R.string.draw_guess_in_room_tips);
                    } else if (WerewolfManager.isGameRunning()) {
                        ToastUtil.show(R.string.werewolf_in_room_tips);
                    } else {
                        // Every check passed; the actual publish waits for the check-result
                        // observer.
                        submitCard();
                    }
                }
                // This return keeps the select-label toast from also showing after a topic or
                // activity toast.
                return;
            }
        }
        ToastUtil.show(R.string.select_room_label_then_can_publish);
    }

    private final void submitCard() {
        // Starts the check; the answer comes back through getCheckResult, which is observed in
        // observeStates.
        editViewModelOf().checkEnabled();
    }

    /**
     * Resets the store's draft title and edit card, then empties the field, so neither a later
     * bind nor saveDraft brings the published text back.
     */
    private final void clearDraft() {
        roomCardStoreOf().setDraftTitle("");
        roomCardStoreOf().setEditCard(null);
        getBinding().etInputContent.setText("");
    }

    private final LabelSelector labelSelectorOf() {
        return (LabelSelector) labelSelector.getValue();
    }

    private final MeetExpectViewModel roomCardStoreOf() {
        return (MeetExpectViewModel) roomCardStore.getValue();
    }

    private final RoomCardEditViewModel editViewModelOf() {
        return (RoomCardEditViewModel) editViewModel.getValue();
    }

    private final void hideKeyboard() {
        ActivityHelper.hideSoftInput(getBinding().getRoot().getContext(), getBinding().getRoot());
    }

    private final void bindPublishButton() {
        // Only fromType 0 and 1 relabel the button; any other value keeps the layout's text.
        switch (editViewModelOf().getFromType()) {
        case 0:
            getBinding().btnPublish.setText(AppState.getString(R.string.common_publish));
            break;
        case 1:
            getBinding().btnPublish.setText(AppState.getString(R.string.create_and_publish));
            break;

        default:
            break;
        }
        getBinding().btnPublish.setOnClickListener((v) -> onPublishClick());
    }

    private final void bindInputView() {
        // Content precedence: the stored draft goes first, a non-blank room topic overrides it,
        // and the field is then filled from whichever content remains.
        syncLabelFromStore();
        String topic = editViewModelOf().getRoomTopic();
        if (!StringsKt.isBlank(topic)) {
            editViewModelOf().setContent(topic);
        }

        getBinding().etInputContent.setText(editViewModelOf().getContent());
        getBinding().etInputContent.setFilters(new CharInputFilter[]{CharInputFilter.Companion.create()});

        // A key-down Enter event hides the keyboard and consumes the event; other actions fall
        // through to default handling.
        getBinding().etInputContent.setOnEditorActionListener((v, actionId, event) -> {
            if ((null != event) && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && KeyEvent.ACTION_DOWN == event.getAction()) {
                hideKeyboard();
                return true;
            }
            return false;
        });

        // Limits input to 200 units and, after each change, recolours and updates the counter.
        pendingState.attach(
                getBinding().etInputContent,
                200,
                null,
                new SimpleTextWatcher() {
                    @Override
                    public void afterTextChanged(Editable s) {
                        String content;
                        Editable editableText;
                        editableText = getBinding().etInputContent.getText();
                        content = "";
                        if ((editableText != null) && (content = editableText.toString()) == null) {
                            content = "";
                        }
                        int num = TextLengthFilter.calcLength(content);
                        Context context = getBinding().tvTextNumLimit.getContext();
                        if (null != context) {
                            // At 200 or more the counter switches to the primary colour and stays
                            // at 200. For example, a length of 215 shows 200, while 150 shows 150
                            // in the normal colour.
                            if (num < 200) {
                                getBinding().tvTextNumLimit.setTextColor(ContextCompat.getColor(context, cn.velmeria.lmkit.R.color.sub_content));
                                updateTextCount(num);
                            } else {
                                getBinding().tvTextNumLimit.setTextColor(ContextCompat.getColor(context, R.color.primary_color));
                                updateTextCount(200);
                            }
                        }
                    }
                });
        // A count of 1 from the label selector moves focus into the input.
        labelSelectorOf().getCount().observe(getViewLifeCycleOwner(), index -> {
            if (index != null && index == 1) {
                focusInput();
            }
        });
    }

    private final void initViews() {
        bindPublishButton();
        bindInputView();
        refreshTextCount();

        // peekContent reads the current room info without consuming it, so the getRoomInfo
        // observer can still consume the same event.
        SingleEvent<ExpectSetting> value = editViewModelOf().getRoomInfo().getValue();
        ExpectSetting expectSettings;
        updateLeftTimes((expectSettings = value != null ? value.peekContent() : null) != null ? expectSettings.getLeftRoomCardCnt() : null);
    }

    private final void observeStates() {
        // Each observer below consumes its SingleEvent and ignores null content.
        editViewModelOf().getRoomInfo().observe(getViewLifeCycleOwner(), (event) -> {
            if (event != null) {
                ExpectSetting expectSettings = event.consume();
                if (expectSettings != null) {
                    updateLeftTimes(expectSettings.getLeftRoomCardCnt());
                }
            }
        });
        editViewModelOf().getPublishResult().observe(getViewLifeCycleOwner(), (event) -> {
            if (event != null) {
                Integer result = event.consume();
                if (result != null) {
                    switch (result.intValue()) {
                    // Result 0 means success. 1020047 shows the sensitive-word failure message,
                    // and any other value shows the generic failure.
                    case 0:
                        showPublishSuccess();
                        RoomLabelWrap labelWrap = editViewModelOf().getSelectedLabel().getValue();
                        if (labelWrap != null) {
                            String text;
                            Editable editableText = getBinding().etInputContent.getText();
                            if (editableText != null) {
                                String content = editableText.toString();
                                text = content != null ? content : "";
                            } else {
                                text = "";
                            }
                            // The card is saved with the text still in the input. This must happen
                            // before clearDraft(), which resets the store and empties the field.
                            editViewModelOf().saveRoomCard(text, labelWrap);
                        }
                        // For the create-and-publish entry, the enable flag is set again after a
                        // success.
                        if (editViewModelOf().getFromType() == 1) {
                            editViewModelOf().setEnableFlag(true);
                        }
                        clearDraft();
                        // Posts a one-shot true to the label selector's loading data once the
                        // draft has been cleared.
                        labelSelectorOf().getLoading().setValue(new SingleEvent<>(Boolean.TRUE));
                        break;
                    case 1020047:
                        ToastUtil.show(R.string.expect_publish_failure_for_has_sensitive_word);
                        break;

                    default:
                        ToastUtil.show(R.string.expect_publish_failure);
                    }
                }
            }

        });
        editViewModelOf().getCheckResult().observe(getViewLifeCycleOwner(), (event) -> {
            if (event != null) {
                Boolean result = event.consume();
                if (result != null) {
                    // False means the meet switch must be turned on first, so the dialog asks for
                    // it; true publishes directly.
                    if (!result) {
                        showMeetSwitchDialog();
                    } else {
                        publishCard();
                    }
                }
            }
        });
        editViewModelOf().getUpdateResult().observe(getViewLifeCycleOwner(), (event) -> {
            if (event != null) {
                Boolean result = event.consume();
                // Only a true update result publishes; false or null does nothing.
                if (result != null && result) {
                    publishCard();
                }
            }
        });
    }
}
