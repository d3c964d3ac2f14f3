/*
 * Runs the room-label picker: the parent's tvRoomLabel shows the chosen label and toggles a
 * sliding label list, and RoomCardEditViewModel's selectedLabel holds the choice. The selection is
 * seeded from MeetExpectViewModel's edit card, replaced by the current room's tag when its tag
 * name is non-blank, and saved back to the edit card in onStop. Label groups feed a flexbox
 * RecyclerView. Tapping a label sets selectedLabel, whose observer collapses the list, resubmits
 * it and refreshes text and icon. tvRoomLabel's tag records panel state: 0 is collapsed with a
 * down arrow, 1 is expanded with an up arrow.
 */
package meet.cardedit.roomcard.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;

import chatroom.core.model.RoomTagModel;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutRoomCardBinding;
import cn.velmeria.pengpeng.databinding.LayoutRoomCardLabelSelectBinding;

import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import meet.cardedit.roomlabel.RoomLabelAdapter2;
import meet.cardedit.roomlabel.RoomLabelSet;
import meet.cardedit.roomlabel.RoomLabelUpdateData;
import meet.cardedit.roomlabel.RoomLabelWrap;
import meet.cardedit.roomcard.viewmodel.RoomCardEditViewModel;

import meet.expect.MeetExpectViewModel;

public final class RoomCardLabelSelectUseCase extends UseCase<LayoutRoomCardLabelSelectBinding> {
    private final LayoutRoomCardBinding parentBinding;
    private final Lazy<MeetExpectViewModel> viewModelProviderLazy;
    private final Lazy<RoomCardEditViewModel> viewModelLazy;

    /**
     * Assigned in setupLabelList; updateLabelList dereferences it, so it must exist before any
     * observer can fire.
     */
    private RoomLabelAdapter2 labelAdapter;
    private final VerticalSlideAnimator arrowIndicator;
    private final RoomLabelWrapProducer labelProducer;

    public RoomCardLabelSelectUseCase(LayoutRoomCardBinding parentBinding,
                                      LayoutRoomCardLabelSelectBinding viewBinding,
                                      ViewModelStoreOwner viewModelStoreOwner,
                                      LifecycleOwner viewLifecycleOwner) {
        super(viewBinding, viewModelStoreOwner, viewLifecycleOwner);
        this.parentBinding = parentBinding;
        viewModelLazy = LazyKt.lazy(new Function0<RoomCardEditViewModel>() {
            @Override
            public final RoomCardEditViewModel invoke() {
                return getViewModelProvider().get(RoomCardEditViewModel.class);
            }
        });
        viewModelProviderLazy = LazyKt.lazy(new ExpectViewModelSupplier(viewLifecycleOwner));
        arrowIndicator = new VerticalSlideAnimator(getBinding().getRoot());
        labelProducer = new RoomLabelWrapProducer(getBinding().getRoot().getContext());
        // Runs last because setup uses arrowIndicator, labelProducer and both lazies; calling it
        // earlier would find those fields still null.
        setup();
    }

    /**
     * Only state 1 (no usable label) acts here: it requests fresh labels and opens the panel, so a
     * card without a label starts with the list shown. State 0 leaves the panel as it is.
     */
    private void handleArrowState(int normal) {
        if (normal == 1) {
            getViewModel().reloadLabels();
            showArrowUp();
        }
    }

    private MeetExpectViewModel getOwnerScope() {
        return viewModelProviderLazy.getValue();
    }

    private RoomCardEditViewModel getViewModel() {
        return viewModelLazy.getValue();
    }

    private void showArrowDown() {
        parentBinding.tvRoomLabel.setTag(0);
        parentBinding.tvRoomLabel.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_down_arrow, 0);
        arrowIndicator.slideUpAndHide();
    }

    /**
     * The change animation is set to 0 ms so a selection change redraws items without a
     * cross-fade. The adapter starts with no labels and a blank placeholder selection; real data
     * arrives through observeViewModel.
     */
    private void setupLabelList() {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getBinding().getRoot().getContext());
        layoutManager.setFlexWrap(1);
        layoutManager.setFlexDirection(0);
        layoutManager.setAlignItems(0);
        layoutManager.setJustifyContent(0);
        RecyclerView labelList = getBinding().labelList;
        DefaultItemAnimator defaultItemAnimator = new DefaultItemAnimator();
        defaultItemAnimator.setChangeDuration(0);
        labelList.setItemAnimator(defaultItemAnimator);
        labelList.setLayoutManager(layoutManager);
        RoomLabelUpdateData labelData = new RoomLabelUpdateData(
                CollectionsKt.emptyList(),
                new RoomLabelWrap(null, null, null, null, 0, 0, null, null, 0, 511, null)
        );
        // Writing selectedLabel is the only effect here. Its observer in observeViewModel then
        // collapses the panel, rebuilds the list and updates the text.
        Function2<View, RoomLabelWrap, Unit> clickListener = new Function2<View, RoomLabelWrap, Unit>() {
            @Override
            public final Unit invoke(View view, RoomLabelWrap roomLabel) {
                getViewModel().getSelectedLabel().setValue(roomLabel);
                return Unit.INSTANCE;
            }
        };
        labelAdapter = new RoomLabelAdapter2(labelData,clickListener);
        labelList.setAdapter(labelAdapter);
    }

    /**
     * Returns 1 when there is no selection or its label is null or blank, otherwise 0, and mirrors
     * the result into tvRoomLabel's tag. For example, no edit card and no room tag give 1, so
     * handleArrowState opens the panel.
     */
    private int resolveLabelState() {
        RoomLabelWrap value = getViewModel().getSelectedLabel().getValue();
        if (value == null) {
            parentBinding.tvRoomLabel.setTag(1);
            return 1;
        }
        String tips = value.getActualLabel().getLabel();
        boolean isEmpty = tips == null || StringsKt.isBlank(tips);
        int state;
        if (isEmpty) {
            parentBinding.tvRoomLabel.setTag(1);
            state = 1;
        } else {
            parentBinding.tvRoomLabel.setTag(0);
            state = 0;
        }
        return state;
    }

    /**
     * The edit card is loaded first, and the room tag overrides it only when its tag name is
     * non-blank. Text and arrow state then follow from the resulting selection.
     */
    private void initView() {
        loadInitialLabel();
        RoomTagModel roomCardInfo = getViewModel().getRoomCardInfo();
        if (roomCardInfo != null) {
            String tagName = roomCardInfo.getTagName();
            boolean isEmpty = tagName == null || StringsKt.isBlank(tagName);
            if (!isEmpty) getViewModel().getSelectedLabel().setValue(labelProducer.createLabel(roomCardInfo));
        }
        updateLabelText();
        handleArrowState(resolveLabelState());
        // A tag of 0 means collapsed, so a tap reloads labels and opens the panel; any other tag
        // value, including an unset one, closes it.
        parentBinding.tvRoomLabel.setOnClickListener(v -> {
            if (Intrinsics.areEqual(parentBinding.tvRoomLabel.getTag(), 0)) {
                getViewModel().reloadLabels();
                showArrowUp();
            } else {
                showArrowDown();
            }
        });
    }

    /**
     * Each new group set is submitted with the current selection highlighted, falling back to a
     * blank placeholder when nothing is chosen; null group sets are skipped.
     */
    private void observeViewModel() {
        getViewModel().getLabelGroups().observe(getViewLifeCycleOwner(), roomLabelDto -> {
            if (roomLabelDto != null) {
                // the second argument is ignored: mask 2 selects the producer's default for it
                List<RoomLabelWrap> roomLabels = RoomLabelWrapProducer.buildLabelsDefault(labelProducer, roomLabelDto, false, 2, null);
                RoomLabelWrap orElse = getViewModel().getSelectedLabel().getValue();
                if (orElse == null) {
                    RoomLabelWrap roomLabelWrap = new RoomLabelWrap(null, null, null, null, 0, 0, null, null, 0, 511, null);
                    orElse = roomLabelWrap;
                }
                RoomLabelUpdateData updateData = new RoomLabelUpdateData(roomLabels, orElse);
                RoomCardLabelSelectUseCase.this.updateLabelList(updateData);
            }
        });
        // Null selections are ignored, so a null edit card neither collapses the panel nor
        // rebuilds the list. Because selectedLabel already holds the value set in initView, this
        // observer receives that value when the view lifecycle becomes active.
        getViewModel().getSelectedLabel().observe(getViewLifeCycleOwner(), selectedLabelWrap -> {
            if (selectedLabelWrap != null) {
                showArrowDown();
                refreshLabelList(selectedLabelWrap);
                updateLabelText();
            }
        });
    }

    /**
     * initView must run before setupLabelList and observers are attached last, so nothing reaches
     * updateLabelList before labelAdapter exists.
     */
    private void setup() {
        initView();
        setupLabelList();
        observeViewModel();
    }

    /**
     * Restores what saveSelectedLabel stored on a previous onStop; the value may be null.
     */
    private void loadInitialLabel() {
        getViewModel().getSelectedLabel().setValue(getOwnerScope().getEditCard());
    }

    private void showArrowUp() {
        parentBinding.tvRoomLabel.setTag(1);
        parentBinding.tvRoomLabel.setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_up_arrow, 0);
        arrowIndicator.slideDownAndShow();
    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {
        // Persists the selection to the owner-scoped MeetExpectViewModel so loadInitialLabel can
        // restore it when the use case is rebuilt.
        saveSelectedLabel();
    }

    private void saveSelectedLabel() {
        getOwnerScope().setEditCard(getViewModel().getSelectedLabel().getValue());
    }

    /**
     * Submissions are dropped while the list is INVISIBLE or GONE; the next group or selection
     * change resubmits.
     */
    private void updateLabelList(RoomLabelUpdateData data) {
        if (getBinding().labelList.getVisibility() == View.VISIBLE) {
            labelAdapter.submitData(data);
        }
    }

    /**
     * Uses an empty RoomLabelSet when no groups have loaded yet, so the adapter still receives the
     * new selection. Labels are rebuilt here with the producer flag set to true.
     */
    private void refreshLabelList(RoomLabelWrap actualLabelWrap) {
        RoomLabelSet dto = getViewModel().getLabelGroups().getValue();
        if (dto == null) {
            dto = new RoomLabelSet(null, null, null, 7, null);
        }
        RoomLabelSet labelDto = dto;
        List<RoomLabelWrap> labels = labelProducer.buildLabels(labelDto, true);
        RoomLabelUpdateData updateData = new RoomLabelUpdateData(labels, actualLabelWrap);
        updateLabelList(updateData);
    }

    /**
     * Shows the label text when it is non-blank, and the room_label string when it is blank or
     * nothing is selected. The icon is set only when a selection exists, so with none the previous
     * icon stays.
     */
    private void updateLabelText() {
        LayoutRoomCardBinding binding = parentBinding;
        RoomLabelWrap opValue = getViewModel().getSelectedLabel().getValue();
        Unit unit;
        if (opValue != null) {
            String tips = opValue.getActualLabel().getLabel();
            boolean isEmpty = tips == null || StringsKt.isBlank(tips);

            if (isEmpty) {
                binding.tvRoomLabel.setText(AppState.getString(R.string.room_label));
            } else {
                binding.tvRoomLabel.setText(tips);
            }

            binding.ivLabelIcon.setImageDrawable(opValue.getSelectedLabelIcon());
            unit = Unit.INSTANCE;
        } else {
            unit = null;
        }
        if (unit == null) {
            binding.tvRoomLabel.setText(AppState.getString(R.string.room_label));
        }
    }

}
