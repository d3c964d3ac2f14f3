/*
 * Lays out the couple-house container at a fixed width of 1284 px, scales it to the screen width,
 * and keeps its ornament views in step with CpHouseViewModel's LiveData. The constructor runs in a
 * set order: layout, then observers, then requestCoupleBean. Ornament-type lists place the
 * ornament slots and the pet, lists of ornaments in use and single selections fill the slots, and
 * SingleEvent flags trigger a full refresh or show and hide the ornaments. Each ornament view is
 * looked up by its ornament type in the container's view map.
 */
package couple.cphouse.house;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.pengpeng.databinding.LayoutCpHousePetBinding;
import cn.velmeria.pengpeng.databinding.LayoutMainCpHouseBinding;

import common.SingleEvent;

import couple.cphouse.house.pet.CpHousePetUseCase;
import couple.cphouse.house.widget.CpHouseOrnamentView;
import couple.cphouse.house.widget.OrnamentViewParams;
import couple.cphouse2.CpHouseOrnamentDetailWrapper;
import couple.cphouse2.CpHouseOrnamentType;
import couple.cphouse2.CpHouseOrnamentTypeWrapper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;

import login.widget.ScreenUtils;

import profile.base.BaseUseCase;

public final class CpHouseUseCase extends BaseUseCase<LayoutMainCpHouseBinding> {

    private final Lazy viewModelLazy;

    public CpHouseUseCase(final LayoutMainCpHouseBinding binding, ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // The ViewModel is resolved lazily, on the first getViewModel call, which happens in
        // observeViewModel.
        this.viewModelLazy = LazyKt.lazy(new ViewModelInitializer(viewModelStoreOwner));

        initLayout();
        observeViewModel();
        // Observers are attached before the couple data is requested.
        getViewModel().requestCoupleBean();
    }

    private final void bindPet(List<CpHouseOrnamentTypeWrapper> ornamentTypeList) {
        CpHouseOrnamentTypeWrapper typeWrapper = null;
        // The loop does not stop at a match, so when several entries have type 6 the last one is
        // used.
        for (CpHouseOrnamentTypeWrapper it : ornamentTypeList) {
            if (it.getOrnamentTypeData().getOrnamentType() == 6) {
                typeWrapper = it;
            }
        }
        if (typeWrapper != null) {
            CpHouseOrnamentType typeData = typeWrapper.getOrnamentTypeData();
            getBinding().clCpHouseContainerView.addPet(new OrnamentViewParams(typeData.getPixelX(), typeData.getPixelY(),
                typeData.getPixelWidth(), typeData.getPixelHeight()));
            // The pet binding is read back after addPet; when it is null no pet use case is
            // created.
            LayoutCpHousePetBinding petBinding = getBinding().clCpHouseContainerView.getPetLayoutBinding();
            if (petBinding != null) {
                // The new CpHousePetUseCase is not stored in a field here.
                new CpHousePetUseCase(petBinding, getViewModelStoreOwner(), getViewLifeCycleOwner());
            }
        }
    }

    private final void applyUsingOrnament(CpHouseOrnamentDetailWrapper detailWrapper) {
        // offsetY holds the ornament type, used as the key into the container's view map.
        int offsetY = detailWrapper.getOrnamentDetail().getOrnamentType();
        // The ornament view map is keyed by ornament type, so details of a type with no view are
        // silently ignored.
        CpHouseOrnamentView ornamentView = getBinding().clCpHouseContainerView.getOrnamentViewMap().get(offsetY);
        if (ornamentView != null) {
            ornamentView.displayOrnament(detailWrapper);
        }
    }

    private final void applyOrnamentChange(CpHouseOrnamentDetailWrapper detailWrapper) {
        int offsetY = detailWrapper.getOrnamentDetail().getOrnamentType();
        CpHouseOrnamentView ornamentView = getBinding().clCpHouseContainerView.getOrnamentViewMap().get(offsetY);
        if (ornamentView != null) {
            // Selections go through the preview display, while ornaments in use go through
            // displayOrnament.
            ornamentView.displayPreviewOrnament(detailWrapper);
        }
    }

    private final CpHouseViewModel getViewModel() {
        return (CpHouseViewModel) viewModelLazy.getValue();
    }

    private final void initLayoutSize() {
        ViewGroup.LayoutParams containerLayoutParams = getBinding().clCpHouseContainerView.getLayoutParams();
        // Fixed design width that scaleContainer divides the screen width by; both values must
        // stay equal.
        containerLayoutParams.width = 1284;
        getBinding().clCpHouseContainerView.setLayoutParams(containerLayoutParams);
    }

    private final void initLayout() {
        initLayoutSize();
        scaleContainer();
    }

    private final void observeViewModel() {
        CpHouseUseCase useCase = this;
        // All five observers are tied to the view lifecycle owner, so they stop when that
        // lifecycle ends.
        getViewModel().getOrnamentTypeWrappers().observe(getViewLifeCycleOwner(), list -> onOrnamentTypesChanged(useCase, list));
        getViewModel().getOrnamentDetailListData().observe(getViewLifeCycleOwner(), list -> onUsingOrnamentsChanged(useCase, list));
        getViewModel().getSelectedDetailData().observe(getViewLifeCycleOwner(), item -> onUsingOrnamentChanged(useCase, item));
        getViewModel().getApplyResultData().observe(getViewLifeCycleOwner(), event -> onRefreshRequested(useCase, event));
        getViewModel().getUnlockFlagData().observe(getViewLifeCycleOwner(), event -> onDisplayStateChanged(useCase, event));
    }

    private static final void onOrnamentTypesChanged(CpHouseUseCase useCase, List ornamentTypeList) {
        // Raw list: each element is cast to CpHouseOrnamentTypeWrapper, and any other element type
        // throws ClassCastException.
        Iterator iterator = ornamentTypeList.iterator();
        while (iterator.hasNext()) {
            CpHouseOrnamentType ornamentType = ((CpHouseOrnamentTypeWrapper) iterator.next()).getOrnamentTypeData();
            int type = ornamentType.getOrnamentType();

            // refresh the container's params for this ornament type
            useCase.getBinding().clCpHouseContainerView.addOrnament(type,
                new OrnamentViewParams(ornamentType.getPixelX(), ornamentType.getPixelY(),
                    ornamentType.getPixelWidth(), ornamentType.getPixelHeight()));
        }
        // The list delivered here, not findTypeById's list: that one is posted after this one, so
        // on a house's first load it is still empty here.
        useCase.bindPet(ornamentTypeList);
    }

    private static final void onUsingOrnamentsChanged(CpHouseUseCase useCase, List usingOrnamentList) {
        Iterator iterator = usingOrnamentList.iterator();
        while (iterator.hasNext()) {
            useCase.applyUsingOrnament((CpHouseOrnamentDetailWrapper) iterator.next());
        }
    }

    private static final void onUsingOrnamentChanged(CpHouseUseCase useCase, CpHouseOrnamentDetailWrapper item) {
        useCase.applyOrnamentChange(item);
    }

    private static final void onRefreshRequested(CpHouseUseCase useCase, SingleEvent event) {
        Boolean flag;
        // Any non-null consumed Boolean, true or false, triggers refreshOrnamentViews.
        if (event != null && (flag = (Boolean) event.consume()) != null) {
            flag.booleanValue();
            useCase.refreshOrnamentViews();
        }
    }

    private static final void onDisplayStateChanged(CpHouseUseCase useCase, SingleEvent event) {
        Boolean flag;
        if (event != null && (flag = (Boolean) event.consume()) != null) {
            boolean display = flag.booleanValue();
            // true shows all ornaments and false hides them.
            if (display) {
                useCase.getBinding().clCpHouseContainerView.showOrnaments();
            } else {
                useCase.getBinding().clCpHouseContainerView.hideOrnaments();
            }
        }
    }

    private final void refreshOrnamentViews() {
        // Every view in the container's map is redrawn: types with an entry in the ViewModel's
        // usingOrnamentMap show that entry, the rest get a placeholder wrapper built from fixed
        // arguments.
        for (Map.Entry<Integer, CpHouseOrnamentView> entry : getBinding().clCpHouseContainerView.getOrnamentViewMap().entrySet()) {
            int type = entry.getKey().intValue();
            CpHouseOrnamentView ornamentView = entry.getValue();
            CpHouseOrnamentDetailWrapper detailData = getViewModel().getUsingOrnamentMap().get(type);
            // Stays null when no detail exists for this type, which selects the placeholder branch
            // below.
            Unit quit = null;
            if (detailData != null) {
                ornamentView.displayOrnament(detailData);
                quit = Unit.INSTANCE;
            }
            if (quit == null) {
                ornamentView.displayOrnament(new CpHouseOrnamentDetailWrapper(0, 0, null, 0, 15, null));
            }
        }
    }

    private final void scaleContainer() {
        // A 1080 px wide screen gives 1080 / 1284 ≈ 0.841; the pivot at x 642 (half of 1284) and y
        // 0 keeps the scaled container horizontally centred and pinned to its top edge.
        float scale = ScreenUtils.getScreenWidth(getContext()) / 1284.0F;
        getBinding().clCpHouseContainerView.setPivotX(642.00f);
        getBinding().clCpHouseContainerView.setPivotY(0.00f);
        getBinding().clCpHouseContainerView.setScaleX(scale);
        getBinding().clCpHouseContainerView.setScaleY(scale);
    }
}
