/*
 * Plays an ornament "fly" animation on a profile page and hides it while the page's follow state
 * is true. Two view models come lazily from the same ViewModelStoreOwner through
 * ProfileViewModelFactory. OrnamentFlyHandler supplies the selected ornament id, the profile's
 * user id and the ornament request, and ProfileViewModel supplies the follow state. onCreate
 * subscribes to both view models and requests data, onStart3 replays the current id and requests
 * again, and onStop2 stops the animation.
 */
package profile.fly;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.databinding.LayoutProfileOrnamentFlyBinding;

import kotlin.Lazy;
import kotlin.LazyKt;

import ornament.flight.OrnamentCache;

import app.image.WebImageFacade;

import profile.ProfileViewModel;
import profile.base.BaseUseCase;
import profile.base.ProfileViewModelFactory;

/**
 * 页面中的页面飞屏
 */
public final class OrnamentFlyUseCase extends BaseUseCase<LayoutProfileOrnamentFlyBinding> {

    /**
     * Raw kotlin Lazy holders, so each getter casts the value; each view model is created on first
     * access and then reused.
     */
    private final Lazy flyViewModel;
    private final Lazy emitViewModel;

    public OrnamentFlyUseCase(@NonNull LayoutProfileOrnamentFlyBinding binding, @NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        flyViewModel = LazyKt.lazy(() -> new ViewModelProvider(viewModelStoreOwner, new ProfileViewModelFactory(viewModelStoreOwner)).get(ProfileViewModel.class));
        emitViewModel = LazyKt.lazy(() -> new ViewModelProvider(viewModelStoreOwner, new ProfileViewModelFactory(viewModelStoreOwner)).get(OrnamentFlyHandler.class));
    }

    private ProfileViewModel getFlyViewModel() {
        return (ProfileViewModel) flyViewModel.getValue();
    }

    private OrnamentFlyHandler getEmitViewModel() {
        return (OrnamentFlyHandler) emitViewModel.getValue();
    }


    /**
     * 监听数据变化
     */
    private void observeViewModels() {
        // Each new id restarts the effect, and observers bound to the view lifecycle owner stop
        // delivering after that lifecycle ends.
        getEmitViewModel().getSelectedOrnamentId().observe(getViewLifeCycleOwner(), id -> onEmitCountChanged(this, id));
        getFlyViewModel().getFollowState().observe(getViewLifeCycleOwner(), have -> onFlyingChanged(this, have));
    }

    private static void onEmitCountChanged(@NonNull OrnamentFlyUseCase useCase, @Nullable Integer id) {
        if (id != null) useCase.startFlyEffect(id);
    }

    /**
     * Only a true value hides the view. A false value leaves it as it is, so the view is shown
     * again only by a later startFlyEffect call.
     */
    private static void onFlyingChanged(@NonNull OrnamentFlyUseCase useCase, @Nullable Boolean have) {
        if (have != null && have) {
            // 停止飞屏动画效果
            useCase.getBinding().ornamentFlyView.stop();
            useCase.getBinding().ornamentFlyView.setVisibility(View.GONE);
        }
    }

    /**
     * 开启飞屏
     *
     * @param id 飞屏id
     */
    private void startFlyEffect(int id) {
        // A true follow state blocks the effect, and so does an id of zero or below. For example,
        // id 0 returns here without touching the view.
        Boolean flying = getFlyViewModel().getFollowState().getValue();
        if (flying != null && flying) return;
        if (id <= 0) return;
        getBinding().ornamentFlyView.setEmitTimeLimit(5000);
        getBinding().ornamentFlyView.setVisibility(View.VISIBLE);
        // Stopping before loading clears any running animation, so the new load starts from a
        // clean state.
        getBinding().ornamentFlyView.stop();
        // 自己的主页
        if (MasterManager.isMaster(getEmitViewModel().getProfileUserId())) {
            WebImageFacade.Companion.getInstance().loadOrnamentFly(OrnamentCache.getMasterVersion(3), getBinding().ornamentFlyView);
        } else {
            WebImageFacade.Companion.getInstance().loadOrnamentFly(id, getBinding().ornamentFlyView);
        }
    }

    private void requestFlyData() {
        getEmitViewModel().requestOrnaments();
    }

    @Override
    public void onStart3() {
        // Replays the current value on start, because onStop2 stopped the animation and the
        // observer gets no new value unless it changes.
        Integer emitCount = getEmitViewModel().getSelectedOrnamentId().getValue();
        if (emitCount != null) startFlyEffect(emitCount);
        requestFlyData();
    }

    @Override
    public void onStop2() {
        getBinding().ornamentFlyView.stop();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        observeViewModels();
        requestFlyData();
    }
}
