/*
 * Drives the ornament panel of the couple house screen, which holds two horizontal lists: one of
 * ornament types and one of the ornaments within the selected type. The constructor resolves view
 * models lazily, wires click listeners and adapters, and only then subscribes to LiveData, so both
 * adapters exist before any observer can deliver data. Picking a type calls selectType on the
 * house view model, and its selected-type, type-list, group and detail LiveData flow back into the
 * adapters through submitTypeList and submitDetailList. The hide icon and the preview label slide
 * the panel away and switch into edit or preview mode. An unlock event from the screen-level view
 * model leaves edit mode and shows the panel again.
 */
package couple.cphouse.house.ornament;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseOrnamentBinding;

import common.toast.ToastUtil;

import couple.cphouse.CpHouseUI;
import couple.cphouse.anim.CpHouseAnimator;
import couple.cphouse.furniture.UnlockFurnitureDialog;
import couple.cphouse.heart.CpHouseCpValueViewModel;
import couple.cphouse.house.CpHouseViewModel;
import couple.cphouse.house.ornament.adapter.OrnamentDetailAdapter;
import couple.cphouse.house.ornament.adapter.OrnamentDetailUpdateData;
import couple.cphouse.house.ornament.adapter.OrnamentTypeAdapter;
import couple.cphouse.house.ornament.adapter.OrnamentTypeUpdateData;
import couple.cphouse.house.spread.CpHouseSpreadViewModel;
import couple.cphouse2.CpHouseInfo;
import couple.cphouse2.CpHouseOrnamentDetailWrapper;
import couple.cphouse2.CpHouseOrnamentTypeWrapper;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

import profile.base.BaseUseCase;

public final class CpHouseOrnamentUseCase extends BaseUseCase<LayoutCpHouseOrnamentBinding> {
    /**
     * Codes compared against the detail wrapper's getUnlockState and getUnlockCondition in
     * onClickDetail. The condition codes are not in time order: half-year is 10 and one-year is 9.
     */
    private static final int UNLOCK_STATE_LOCKED = 0;
    private static final int UNLOCK_STATE_UNLOCK = 1;
    private static final int UNLOCK_CONDITION_INVITE_FRIEND = 2;
    private static final int UNLOCK_CONDITION_CP_VALUE_ONE_WEEK = 3;
    private static final int UNLOCK_CONDITION_CP_VALUE_THREE_MONTH = 4;
    private static final int UNLOCK_CONDITION_CP_VALUE_HALF_YEAR = 10;
    private static final int UNLOCK_CONDITION_CP_VALUE_ONE_YEAR = 9;
    private static final int UNLOCK_CONDITION_X_CP_LEVEL = 5;

    private OrnamentTypeAdapter ornamentTypeAdapter;
    private OrnamentDetailAdapter ornamentDetailAdapter;
    /**
     * One animator handles both showing and hiding the root view of the panel.
     */
    private final CpHouseAnimator animationHelper = new CpHouseAnimator();
    /**
     * The owner is cast here, so construction throws ClassCastException unless the owner is a
     * CpHouseUI. The cast value is the host for the unlock dialog.
     */
    private final CpHouseUI cpHouseUi;
    private final Lazy<couple.cphouse.CpHouseViewModel> cpHouseViewModelLazy;
    private final Lazy<CpHouseSpreadViewModel> spreadControllerLazy;
    private final Lazy<CpHouseCpValueViewModel> heartViewModelLazy;
    /**
     * Both of these fields resolve CpHouseViewModel through its Companion.get on the same owner,
     * using separate function objects. The state field is the one used for unlock results, apply
     * requests and the using-ornament request.
     */
    private final Lazy<CpHouseViewModel> houseViewModelLazy;
    private final Lazy<CpHouseViewModel> houseStateViewModelLazy;

    public CpHouseOrnamentUseCase(LayoutCpHouseOrnamentBinding binding, ViewModelStoreOwner viewModelStoreOwner,
            LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        cpHouseUi = (CpHouseUI) viewModelStoreOwner;
        cpHouseViewModelLazy = LazyKt.lazy(() -> getViewModelProvider().get(couple.cphouse.CpHouseViewModel.class));
        spreadControllerLazy = LazyKt.lazy(() -> getViewModelProvider().get(CpHouseSpreadViewModel.class));
        heartViewModelLazy = LazyKt.lazy(new HeartViewModelGetter(viewModelStoreOwner));
        houseViewModelLazy = LazyKt.lazy(new HouseViewModelFetcher(viewModelStoreOwner));
        houseStateViewModelLazy = LazyKt.lazy(new HouseViewModelGetter(viewModelStoreOwner));
        // Views go first because the observers registered next call submitTypeList and
        // submitDetailList, which need the adapters.
        setupViews();
        observeViewModels();
    }

    private couple.cphouse.CpHouseViewModel getCpHouseViewModel() {
        return cpHouseViewModelLazy.getValue();
    }

    private CpHouseSpreadViewModel getSpreadController() {
        return spreadControllerLazy.getValue();
    }

    private CpHouseCpValueViewModel getHeartViewModel() {
        return heartViewModelLazy.getValue();
    }

    private CpHouseViewModel getHouseViewModel() {
        return houseViewModelLazy.getValue();
    }

    private CpHouseViewModel getHouseStateViewModel() {
        return houseStateViewModelLazy.getValue();
    }

    /**
     * ViewModelのLiveDataを監視する
     */
    private void observeViewModels() {
        // This runs when the screen-level view model reports an unlock, and it reverses the
        // switches made in beginEditing.
        getCpHouseViewModel().getUnlockEvent().observe(getViewLifeCycleOwner(), result -> {
            if (result != null) {
                // consume yields the event's Boolean. A null or false value does nothing, so only
                // an explicit true leaves edit mode.
                Boolean unlocked = result.consume();
                if (unlocked != null && unlocked) {
                    getHouseStateViewModel().postUnlockResult(false);

                    getHeartViewModel().postStatus(false);

                    // パネルレイアウトを表示
                    showPanelLayout();

                    // Re-selecting the current type makes the house view model reload the lists
                    // now that the panel is visible again.
                    getHouseViewModel().selectType(getHouseViewModel().getSelectedTypeData().getValue());
                }
            }
        });
        // A null selection still pushes an update with a blank wrapper, so the type adapter
        // receives the current list with no real selection.
        getHouseViewModel().getSelectedTypeData().observe(getViewLifeCycleOwner(), it -> {
            if (it != null) {
                refreshTypeList(it);
                getHouseViewModel().selectOrnamentType(it);
            } else {
                refreshTypeList(new CpHouseOrnamentTypeWrapper());
            }
        });
        getHouseViewModel().getOrnamentTypeListData().observe(getViewLifeCycleOwner(), it -> {
            // An empty type list is ignored, so the adapter keeps whatever it showed before.
            if (!it.isEmpty()) {
                CpHouseOrnamentTypeWrapper selectedTypeWrapper = getHouseViewModel().getSelectedTypeData().getValue();
                submitTypeList(
                        new OrnamentTypeUpdateData(
                                it,
                                selectedTypeWrapper == null ? new CpHouseOrnamentTypeWrapper() : selectedTypeWrapper
                        )
                );
            }
        });
        getHouseViewModel().getOrnamentGroupData().observe(getViewLifeCycleOwner(), it -> {
            CpHouseOrnamentDetailWrapper selectedDetailWrapper = getHouseViewModel().getDetailData().getValue();
            // The group pair holds the type id (first) and its detail list (second). The id is the
            // key into the map of ornaments in use.
            CpHouseOrnamentDetailWrapper usingDetailWrapper = getHouseViewModel().getUsingOrnamentMap().get(it.getFirst());
            // Here the couple value comes from the house state view model's couple bean, and it
            // falls back to 0 when the bean is missing.
            CpHouseInfo coupleBean = getHouseStateViewModel().getCoupleBeanData().getValue();
            submitDetailList(
                    new OrnamentDetailUpdateData(
                            it.getSecond(),
                            selectedDetailWrapper == null ? new CpHouseOrnamentDetailWrapper() : selectedDetailWrapper,
                            usingDetailWrapper == null ? new CpHouseOrnamentDetailWrapper() : usingDetailWrapper,
                            coupleBean == null ? 0 : coupleBean.getCoupleValue()
                    )
            );
        });
        getHouseViewModel().getDetailData().observe(getViewLifeCycleOwner(), it -> updateDetailState(it));
    }

    /**
     * データを配信
     */
    private void submitTypeList(OrnamentTypeUpdateData typeUpdate) {
        // When the list is not visible the update is dropped, not queued. The next emission or
        // re-selection has to supply it again.
        if (getBinding().rvOrnamentTypeList.getVisibility() == View.VISIBLE) {
            OrnamentTypeAdapter adapter = ornamentTypeAdapter;
            if (adapter != null) {
                adapter.setData(typeUpdate);
            }
        }
    }

    /**
     * Pairs the given selection with the current type list, using an empty list when none has
     * loaded yet.
     */
    private void refreshTypeList(CpHouseOrnamentTypeWrapper wrapper) {
        List<CpHouseOrnamentTypeWrapper> wrapperList = getHouseViewModel().getOrnamentTypeListData().getValue();
        if (wrapperList == null) {
            wrapperList = CollectionsKt.emptyList();
        }
        submitTypeList(new OrnamentTypeUpdateData(wrapperList, wrapper));
    }

    /**
     * データを配信
     */
    private void submitDetailList(OrnamentDetailUpdateData itemUpdate) {
        if (getBinding().rvOrnamentList.getVisibility() == View.VISIBLE) {
            OrnamentDetailAdapter adapter = ornamentDetailAdapter;
            if (adapter != null) {
                adapter.setData(itemUpdate);
            }
        }
    }

    /**
     * Rebuilds the detail update around the newly selected detail and reuses the current group.
     * With no group loaded, the list is empty and the type id 0 is used for the in-use lookup.
     */
    private void updateDetailState(CpHouseOrnamentDetailWrapper it) {
        Pair<Integer, List<CpHouseOrnamentDetailWrapper>> ornamentGroup = getHouseViewModel().getOrnamentGroupData().getValue();
        List<CpHouseOrnamentDetailWrapper> detailWrapperList = ornamentGroup == null ? null : ornamentGroup.getSecond();
        if (detailWrapperList == null) {
            detailWrapperList = CollectionsKt.emptyList();
        }
        int typeId = 0;
        if (ornamentGroup != null && ornamentGroup.getFirst() != null) {
            typeId = ornamentGroup.getFirst();
        }
        CpHouseOrnamentDetailWrapper usingDetailWrapper = getHouseViewModel().getUsingOrnamentMap().get(typeId);
        // Unlike the group observer, this path reads the couple value from the screen-level view
        // model's house info.
        CpHouseInfo houseInfo = getCpHouseViewModel().getHouseInfo().getValue();
        submitDetailList(
                new OrnamentDetailUpdateData(
                        detailWrapperList,
                        it,
                        usingDetailWrapper == null ? new CpHouseOrnamentDetailWrapper() : usingDetailWrapper,
                        houseInfo != null ? houseInfo.getCoupleValue() : 0
                )
        );
    }

    private void onDetailPreview(CpHouseOrnamentDetailWrapper detailWrapper) {
        getHouseViewModel().selectDetailWrapper(detailWrapper);
    }

    /**
     * Routes a tap by unlock state and condition. For example, state 1 with condition 3 fails
     * isUnlockingState, passes isPendingState and goes to tryUnlockOrnament. State 0 with
     * condition 2 shows a message. State 0 with any other condition sets the ornament. Any other
     * combination is ignored.
     */
    private void onClickDetail(CpHouseOrnamentDetailWrapper detailWrapper) {
        int unlockState = detailWrapper.getUnlockState();
        int unlockCondition = detailWrapper.getUnlockCondition();
        if (isUnlockingState(unlockState, unlockCondition)) {
            getHouseViewModel().showMessage(detailWrapper.getOrnamentDetail().getOrnamentId());
        } else if (isPendingState(unlockState, unlockCondition)) {
            tryUnlockOrnament(detailWrapper);
        } else if (unlockState == UNLOCK_STATE_LOCKED) {
            getHouseViewModel().setOrnament(detailWrapper.getOrnamentDetail().getOrnamentId());
        }
    }

    /**
     * パネルを表示する
     */
    private void showPanelLayout() {
        animationHelper.show(getBinding().getRoot());
    }

    /**
     * 家具をアンロックする
     */
    private void tryUnlockOrnament(CpHouseOrnamentDetailWrapper detailWrapper) {
        if (detailWrapper == null) {
            return;
        }
        CpHouseInfo beanWrapper = getHouseViewModel().getCoupleBeanData().getValue();
        // With no couple bean loaded, nothing happens and no toast is shown. With couple value 120
        // and unlock value 100, the dialog opens; with 80 against 100, the toast appears instead.
        if (beanWrapper != null) {
            if (beanWrapper.getCoupleValue() >= detailWrapper.getOrnamentDetail().getUnlockCpVal()) {
                UnlockFurnitureDialog.Companion.show(cpHouseUi, detailWrapper);
            } else {
                ToastUtil.show(R.string.cp_house_not_enough_cp_value_can_not_unlock);
            }
        }
    }

    /**
     * ビューを設定
     */
    private void setupViews() {
        bindClickListeners();
        setupTypeList();
        setupDetailList();
    }

    private void bindClickListeners() {
        getBinding().ivHide.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                beginEditing();
            }
        });
        getBinding().tvPreview.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                previewHouse();
            }
        });
    }

    private void setupDetailList() {
        // The first callback previews a detail and publishes it as selected. The second handles
        // the tap through the unlock rules in onClickDetail.
        ornamentDetailAdapter = new OrnamentDetailAdapter(
                (view, detailWrapper) -> {
                    onDetailPreview(detailWrapper);
                    getHouseViewModel().postSelectedDetail(detailWrapper);
                    return Unit.INSTANCE;
                },
                (view, detailWrapper) -> {
                    onClickDetail(detailWrapper);
                    return Unit.INSTANCE;
                }
        );

        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        // Passing null turns off RecyclerView item animations, so setData changes appear without
        // animated transitions.
        getBinding().rvOrnamentList.setItemAnimator(null);
        getBinding().rvOrnamentList.setLayoutManager(layoutManager);
        getBinding().rvOrnamentList.setAdapter(ornamentDetailAdapter);
    }

    private void setupTypeList() {
        // Selecting a type only tells the house view model. The lists refresh later through the
        // selected-type and group observers.
        ornamentTypeAdapter = new OrnamentTypeAdapter((view, ornamentTypeDataWrapper) -> {
            getHouseViewModel().selectType(ornamentTypeDataWrapper);
            return Unit.INSTANCE;
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        getBinding().rvOrnamentTypeList.setItemAnimator(null);
        getBinding().rvOrnamentTypeList.setLayoutManager(layoutManager);
        getBinding().rvOrnamentTypeList.setAdapter(ornamentTypeAdapter);
    }

    /**
     * Enters edit mode. It posts the unlock result and status as true, hides the panel, posts the
     * apply result, then requests the ornaments in use for the couple.
     */
    private void beginEditing() {
        getHouseStateViewModel().postUnlockResult(true);

        getHeartViewModel().postStatus(true);

        // パネルを隠すアニメーション
        scheduleStartAnimation();

        getHouseStateViewModel().postApplyResult();
        CpHouseInfo coupleBean = getHouseViewModel().getCoupleBeanData().getValue();
        // The cp id falls back to 0L when the couple bean has not loaded.
        getHouseStateViewModel().requestUsingOrnaments(coupleBean == null ? 0L : coupleBean.getCpId());
    }

    private void scheduleStartAnimation() {
        hidePanelLayout();
        // パネルを隠した後に切り替える
        getBinding().getRoot().postDelayed(() -> enableCpHouseMode(), 100L);
    }

    private void enableCpHouseMode() {
        getCpHouseViewModel().setCpHouseEnabled(true);
    }

    private void previewHouse() {
        hidePanelLayout();
        // パネルを隠した後にプレビューを表示する
        getBinding().getRoot().postDelayed(() -> showSpreadPreview(), 100L);
    }

    private void showSpreadPreview() {
        getSpreadController().postState(true);
    }

    /**
     * パネルレイアウトを隠す
     */
    private void hidePanelLayout() {
        animationHelper.hide(getBinding().getRoot());
    }

    //ロック状態を確認するメソッド
    private boolean isUnlockingState(int unlockState, int unlockCondition) {
        // True for state 1 with condition 5, or for state 0 with condition 2. In onClickDetail
        // these cases show a message for the ornament id.
        return (unlockState == UNLOCK_STATE_UNLOCK && unlockCondition == UNLOCK_CONDITION_X_CP_LEVEL)
                || (unlockState == UNLOCK_STATE_LOCKED && unlockCondition == UNLOCK_CONDITION_INVITE_FRIEND);
    }

    private boolean isPendingState(int unlockState, int unlockCondition) {
        // True only when state is 1 and the condition is one of 3, 4, 10 or 9. These cases go
        // through the couple-value check in tryUnlockOrnament.
        return (unlockState == UNLOCK_STATE_UNLOCK && unlockCondition == UNLOCK_CONDITION_CP_VALUE_ONE_WEEK)
                || (unlockState == UNLOCK_STATE_UNLOCK && unlockCondition == UNLOCK_CONDITION_CP_VALUE_THREE_MONTH)
                || (unlockState == UNLOCK_STATE_UNLOCK && unlockCondition == UNLOCK_CONDITION_CP_VALUE_HALF_YEAR)
                || (unlockState == UNLOCK_STATE_UNLOCK && unlockCondition == UNLOCK_CONDITION_CP_VALUE_ONE_YEAR);
    }
}
