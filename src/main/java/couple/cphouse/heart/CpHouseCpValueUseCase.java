/*
 * Drives the heart block of the CP house page: both avatars, the heart value, the warm value and
 * the collectable bubbles. Three view models are fetched lazily, and observeData routes their
 * LiveData either to the binding or to a WarmValueBubbleManager, which owns the bubble views and
 * animations. Event-wrapped values are read with consume(), and null results are skipped. Avatar
 * clicks open the friend home page of the owner or of the partner.
 */
package couple.cphouse.heart;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.image.WebImageFacade;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseLoveHeartBinding;

import couple.cphouse.CpHouseViewModel;
import couple.cphouse2.CpHouseInfo;

import friend.FriendHomeUI;

import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * 组件-爱心值
 */
public final class CpHouseCpValueUseCase extends BaseUseCase<LayoutCpHouseLoveHeartBinding> {

    /**
     * Page-level CpHouseViewModel from the base class's provider; it supplies the user id in
     * params and the house info that holds the partner id.
     */
    private final Lazy viewModelLazy;
    /**
     * House-package view model with the same simple name; its couple data, ornament count and
     * ornament set LiveData feed observeData.
     */
    private final Lazy houseViewModelLazy;
    /**
     * Heart view model: it takes the couple id, issues the warm values request, and emits the
     * bubble list, status and ornament count events.
     */
    private final Lazy heartViewModelLazy;

    private final WarmValueBubbleManager mBubbleManager;

    public CpHouseCpValueUseCase(
        LayoutCpHouseLoveHeartBinding binding,
        ViewModelStoreOwner viewModelStoreOwner,
        LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);

        viewModelLazy = LazyKt.lazy(new Function0<CpHouseViewModel>() {
            @Override
            public CpHouseViewModel invoke() {
                return getViewModelProvider().get(CpHouseViewModel.class);
            }
        });
        houseViewModelLazy = LazyKt.lazy(new HouseViewModelInitializer(viewModelStoreOwner));
        heartViewModelLazy = LazyKt.lazy(new HeartViewModelInitializer(viewModelStoreOwner));

        // Created before observeData, whose observers call into it; its constructor already
        // registers its own observer for collect results.
        mBubbleManager = new WarmValueBubbleManager(viewModelStoreOwner, viewLifecycleOwner, binding);

        setClickListeners();
        observeData();
    }


    private CpHouseViewModel getMViewModel() {
        return (CpHouseViewModel) viewModelLazy.getValue();
    }

    private couple.cphouse.house.CpHouseViewModel getMHouseViewModel() {
        return (couple.cphouse.house.CpHouseViewModel) houseViewModelLazy.getValue();
    }

    private CpHouseCpValueViewModel getMHeartViewModel() {
        return (CpHouseCpValueViewModel) heartViewModelLazy.getValue();
    }

    private void setClickListeners() {
        getBinding().ivMasterAvatar.setOnClickListener(
            new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // Opens only for a positive user id; with 0 the click does nothing.
                    if (getMViewModel().getParams().getUserId() > 0) {
                        openFriendHome(getMViewModel().getParams().getUserId());
                    }
                }
            }
        );

        getBinding().ivCpAvatar.setOnClickListener(
            new OnSingleClickListener() {
                @Override
                public void onSingleClick(View view) {
                    // The partner id comes from the page view model's house info; the click is
                    // ignored until that info is loaded.
                    CpHouseInfo info = getMViewModel().getHouseInfo().getValue();
                    if (info != null) {
                        openFriendHome(info.getPartnerId());
                    }
                }
            }
        );
    }

    private void openFriendHome(int userId) {
        FriendHomeUI.openFriendHome(getContext(), userId, 0, 2);
    }

    private void observeData() {
        // Placeholder shown until couple data or a heart ornament count event arrives.
        getBinding().tvHeartCpValue.setText("0");

        getMHouseViewModel().getCoupleBeanData().observe(
            getViewLifeCycleOwner(),
            (cpHouseInfo) -> {
                // Every couple data update sets the couple id first and then requests the warm
                // values, whose list later rebuilds the bubbles.
                getMHeartViewModel().setCoupleId(cpHouseInfo.getCpId());
                bindAvatars(cpHouseInfo);
                showHeartValue(cpHouseInfo.getCoupleValue());
                getMHeartViewModel().requestWarmCoupleValues();
            }
        );

        // This count fills the warm value text, while the heart view model's ornament count below
        // fills the heart value.
        getMHouseViewModel().getOrnamentCountData().observe(
            getViewLifeCycleOwner(),
            (integer) -> showWarmValue(integer)
        );

        getMHouseViewModel().getOrnamentSetData().observe(
            getViewLifeCycleOwner(), (result) -> {
                if (null != result) {
                    Integer value = (Integer) result.consume();
                    if (value != null) {
                        // Plays the rising value; a value that arrives mid-animation is queued by
                        // the manager.
                        mBubbleManager.animateWarmValue(value);
                    }
                }
            }
        );

        getMHeartViewModel().getStatusLiveData().observe(
            getViewLifeCycleOwner(),
            (event) -> {
                if (null != event) {
                    Boolean visible = (Boolean) event.consume();
                    if (visible != null) {
                        // Toggles the visibility of existing bubbles without rebuilding them.
                        if (visible) {
                            mBubbleManager.showBubbles();
                        } else {
                            mBubbleManager.hideBubbles();
                        }
                    }
                }
            }
        );

        // Each new list replaces all current bubbles.
        getMHeartViewModel().getWarmCoupleValueLiveData().observe(
            getViewLifeCycleOwner(),
            mBubbleManager::setBubbles
        );

        getMHeartViewModel().getOrnamentCountLiveData().observe(
            getViewLifeCycleOwner(),
            (event) -> {
                if (null != event) {
                    Integer heartValue = (Integer) event.consume();
                    if (heartValue != null) {
                        // The text is replaced, not added to: an event of 12 shows 12.
                        showHeartValue(heartValue);
                    }
                }
            }
        );
    }

    /**
     * 加载头像
     */
    private void bindAvatars(CpHouseInfo cpHouseInfo) {
        // The master avatar uses the params user id, and the partner avatar uses the id from the
        // couple data.
        WebImageFacade.Companion.getAvatarLoader().displayAvatarForUser(
            getMViewModel().getParams().getUserId(),
            getBinding().ivMasterAvatar,
            "s",
            null,
            0,
            WebImageFacade.Companion.getAvatarLoader().getDefaultOption()
        );
        WebImageFacade.Companion.getAvatarLoader().displayAvatarForUser(
            cpHouseInfo.getPartnerId(),
            getBinding().ivCpAvatar,
            "s",
            null,
            0,
            WebImageFacade.Companion.getAvatarLoader().getDefaultOption()
        );
    }

    /**
     * 更新爱心值
     */
    private void showHeartValue(int heartValue) {
        getBinding().tvHeartCpValue.setText(String.valueOf(heartValue));
    }

    /**
     * 更新甜蜜值
     */
    private void showWarmValue(int warmValue) {
        getBinding().tvWarmValue.setText(String.valueOf(warmValue));
    }


}
