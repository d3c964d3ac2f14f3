/*
 * Shows a profile's praise count and a praise button, and sends a praise when it is tapped. Shared
 * state comes from ProfileViewModel, found through the host Fragment, and per-screen state comes
 * from a lazily created PraiseViewModel. Taps go through onPraiseClicked and then praise(), which
 * either opens the praise list for the viewer's own profile or asks the view model to send a
 * praise. Each new praise value, whether from a refresh on resume, a refresh after a login event
 * or a send, comes back through LiveData into updatePraiseView, which redraws the count and button
 * state.
 */
package profile.property.praise;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutProfileUserPraiseBinding;

import common.SingleEvent;
import common.toast.ToastUtil;

import login.auth.LoginManager;

import profile.ProfileViewModel;
import profile.ProfileFinder;
import profile.base.BaseUseCase;
import profile.functionui.ProfilePraiseUI;
import profile.model.ProfileStats;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class PraiseUseCase extends BaseUseCase<LayoutProfileUserPraiseBinding> {
    /**
     * Supplies the user id and user type of the profile being viewed, for comparison with the
     * signed-in user.
     */
    private final ProfileViewModel profileStore;
    private final Lazy<PraiseViewModel> viewModel;
    /**
     * Makes sure the burst animation plays at most once per praisable state: praise() clears it
     * after playing, and updatePraiseView sets it again only when the data reports status 1.
     */
    private boolean shouldPlayAnim;

    public PraiseUseCase(LayoutProfileUserPraiseBinding binding,
                         ViewModelStoreOwner viewModelStoreOwner,
                         LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // The owner must be a Fragment or this cast throws ClassCastException.
        profileStore = ProfileFinder.INSTANCE.findViewModel(
                (Fragment) viewModelStoreOwner
        );
        viewModel = LazyKt.lazy(new ViewModelSupplier(viewModelStoreOwner));

        shouldPlayAnim = true;

        // The view is set up before the observers are registered, so the first delivered value
        // finds the animation drawables and click listener already in place.
        initView();
        observeData();
    }

    private PraiseViewModel getViewModel() {
        return viewModel.getValue();
    }

    private void bindPraiseButton() {
        getBinding().ivPraiseBtn
                .setOnClickListener(view -> onPraiseClicked(this, view));
    }

    /**
     * The button's activated flag, set by updatePraiseView, decides the path: activated leads to
     * praise(), and not activated shows the once-a-day toast.
     */
    private static void onPraiseClicked(PraiseUseCase useCase, View view) {
        // 非联网状态下不可点赞
        if (!MasterManager.isUserOnline()) {
            return;
        }

        if (useCase.getBinding().ivPraiseBtn.isActivated()) {
            useCase.praise();
        } else {
            ToastUtil.showToast(R.string.profile_praise_once_every_day);
        }
    }

    /**
     * Registers the four drawables that showRandomPraise picks from.
     */
    private void setupAnimation() {
        getBinding().praiseAnimView.addPraise(R.drawable.icon_room_like_blue);
        getBinding().praiseAnimView.addPraise(R.drawable.icon_room_like_pink);
        getBinding().praiseAnimView.addPraise(R.drawable.icon_room_like_red);
        getBinding().praiseAnimView.addPraise(R.drawable.icon_room_like_yellow);
    }

    private void initView() {
        // 状态栏适配
        getBinding().getRoot().setPadding(
                getBinding().getRoot().getPaddingStart(),
                ViewHelper.getStatusBarHeight(getContext()),
                getBinding().getRoot().getPaddingEnd(),
                getBinding().getRoot().getPaddingBottom()
        );
        setupAnimation();
        bindPraiseButton();
    }

    private void observeData() {
        // Reading getViewModel() here forces the lazy view model to be created during
        // construction.
        getViewModel().getPraiseData().observe(
                getViewLifeCycleOwner(),
                profileStats -> onPraiseChanged(this, profileStats)
        );

        // A login change can alter whether the viewer may praise, so the count and status are
        // fetched again.
        LoginManager.getLoginEvent().observe(getViewLifeCycleOwner(),
                event -> onLoginChanged(this, event)
        );
    }

    private static void onPraiseChanged(PraiseUseCase pUseCase, ProfileStats data) {
        pUseCase.updatePraiseView();
    }

    private static void onLoginChanged(PraiseUseCase puc, SingleEvent stateEvent) {
        puc.getViewModel().refresh();
    }

    /**
     * On the viewer's own profile this passes the displayed count to ProfilePraiseUI. Otherwise it
     * acts only when status is 1: for example, with status 1 and user type 15 it plays the
     * animation if allowed and sends type 1, while any other type sends 0. No cached data means
     * nothing happens.
     */
    private void praise() {
        if (profileStore.getProfileModel().getUserId() == MasterManager.getMasterId()) {
            ProfilePraiseUI.start(getContext(),
                    getBinding().tvPraiseNum.getText().toString());
        } else {
            ProfileStats praiseData = getViewModel().getPraiseData().getValue();
            if (praiseData == null) {
                return;
            }

            if (praiseData.getPraiseStatus() == 1) {
                if (shouldPlayAnim) {
                    getBinding().praiseAnimView.showRandomPraise();
                    shouldPlayAnim = false;
                }
                if (profileStore.getProfileModel().getUserType() == 15) {
                    getViewModel().sendPraise(1);
                } else {
                    getViewModel().sendPraise(0);
                }
            } else {
                ToastUtil.showToast(R.string.profile_praise_once_every_day);
            }
        }
    }

    private void updatePraiseView() {
        ProfileStats data = getViewModel().getPraiseData().getValue();

        if (data != null) {
            getBinding().tvPraiseNum.setText(String.valueOf(data.getPraiseCount()));
            // The owner's own button always stays activated, so tapping it leads into praise(),
            // which opens the praise list.
            if (data.getUserId() == MasterManager.getMasterId()) {
                getBinding().ivPraiseBtn.setActivated(true);
            } else if (data.getPraiseStatus() == 1) {
                shouldPlayAnim = true;
                getBinding().ivPraiseBtn.setActivated(true);
            } else {
                shouldPlayAnim = false;
                getBinding().ivPraiseBtn.setActivated(false);
            }
        } else {
            // With no data yet the count shows 0, and the button keeps its previous activated
            // state.
            getBinding().tvPraiseNum.setText("0");
        }
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        getViewModel().refresh();
    }
}
