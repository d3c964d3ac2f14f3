/*
 * Shows and drives the title bar on another user's profile page; when the profile's user id equals
 * the signed-in master id, nothing is bound. The constructor wires the back and more buttons,
 * links the bar's fade to the collapsing toolbar, fills the title and starts three observers.
 * Profile data refreshes the title, follow state forces the bar fully shown or hidden, and the
 * title-bar view model's one-shot result code becomes a toast. The ViewModelStoreOwner must be a
 * Fragment, because it is cast both to find the profile view model and to reach the activity that
 * the back button finishes.
 */
package profile.titlebar;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.collapsing.CollapsingAlphaAction;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.LayoutOtherTitleBarBinding;
import cn.velmeria.pengpeng.databinding.UiProfileBinding;

import common.toast.ToastUtil;
import common.ui.FriendActions;

import profile.ProfileFinder;
import profile.ProfileTitleFormatter;
import profile.ProfileViewModel;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * 他人主页的标题栏（若是自己的主页，则不绑定任何行为）
 */
public final class OtherTitleBarUseCase extends BaseTitleBarUseCase<LayoutOtherTitleBarBinding> {

    /**
     * Read in the constructor and again inside click handlers and observers, so the user id is
     * always taken from the current profile model rather than a copy.
     */
    private final ProfileViewModel profileViewModel;
    /**
     * Lazy so that TitleBarViewModel is only created on first use, which happens only in
     * observeData; an own-profile page never creates it.
     */
    private final Lazy<TitleBarViewModel> titleViewModelLazy;

    public OtherTitleBarUseCase(
            UiProfileBinding parentBinding,
            LayoutOtherTitleBarBinding binding,
            ViewModelStoreOwner viewModelStoreOwner,
            LifecycleOwner viewLifecycleOwner) {
        super(parentBinding, binding, viewModelStoreOwner, viewLifecycleOwner);
        //拿到当前的ViewModel
        profileViewModel = ProfileFinder.INSTANCE.findViewModel((Fragment) viewModelStoreOwner);
        //拿到所在Profile下管理子View的ViewModel
        titleViewModelLazy = LazyKt.lazy(new OwnerViewModelProvider(viewModelStoreOwner));
        if(profileViewModel.getProfileModel().getUserId() != MasterManager.getMasterId()){
            //是自己就不执行
            bindClickListeners();
            setupCollapsingAlpha();
            // Called before observeData so the title is filled at once instead of waiting for the
            // first profile-data change.
            updateTitle();
            observeData();
        }
    }

    private TitleBarViewModel getTitleViewModel(){
        return titleViewModelLazy.getValue();
    }

    private void bindClickListeners() {
        getBinding().ivBack.setOnClickListener((v) -> {
            // The activity is null once the fragment is detached, and then a tap does nothing.
            Activity activity = ((Fragment)getViewModelStoreOwner()).getActivity();
            if (activity != null) {
                activity.finish();
            }
        });
        getBinding().ivMore.setOnClickListener((v) -> FriendActions.showUserMenu(
                getContext(),
                profileViewModel.getProfileModel().getUserId()
        ));
    }

    private void setupCollapsingAlpha() {
        // Back starts unclickable and is enabled only when the collapse callback first reports a
        // fully opaque bar.
        getBinding().ivBack.setClickable(false);
        getProfileBinding().collapsingToolbarLayout.attach(new CollapsingAlphaAction() {
            @Override
            public void setAlpha(float percent) {
                getBinding().getRoot().setAlpha(percent);
                // ivMore's clickable state acts as the flag for both buttons, so they change only
                // when crossing into or out of 1: going from 0.5 to 1 enables both, and going from
                // 1 to 0.9 disables both.
                if (percent == 1 && !getBinding().ivMore.isClickable()) {
                    getBinding().ivBack.setClickable(true);
                    getBinding().ivMore.setClickable(true);
                } else if (percent != 1 && getBinding().ivMore.isClickable()) {
                    getBinding().ivBack.setClickable(false);
                    getBinding().ivMore.setClickable(false);
                }
                // At 0 the bar is removed from layout, and any nonzero value brings it back; the
                // visibility checks avoid repeating setVisibility on every callback.
                if (percent == 0 && getBinding().getRoot().getVisibility() == View.VISIBLE) {
                    getBinding().getRoot().setVisibility(View.GONE);
                } else if (percent != 0 && getBinding().getRoot().getVisibility() == View.GONE) {
                    getBinding().getRoot().setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void observeData() {
        profileViewModel.getProfileData().observe(
                getViewLifeCycleOwner(), v -> updateTitle()
        );
        profileViewModel.getFollowState().observe(
                getViewLifeCycleOwner(), (state)->{
                    // A null Boolean is skipped because unboxing it into applyTitleBarState's
                    // boolean would throw.
                    if (state != null) {
                        applyTitleBarState(state);
                    }
                }
        );
        getTitleViewModel().getResult().observe(
                getViewLifeCycleOwner(), (response) -> {
                    if(response != null){
                        // Only a non-null consumed code shows a toast: 0 shows the
                        // blacklist-success message, and any other code shows the poor-network
                        // message.
                        Integer rc = response.consume();
                        if (rc != null) {
                            if(rc == 0){
                                ToastUtil.showToast(R.string.friends_toast_add_blacklist_success);
                            }else{
                                ToastUtil.showToast(R.string.common_network_poor);
                            }
                        }
                    }
                }
        );
    }

    /**
     * Writes the same alpha, visibility and clickable flags as the collapse callback, so whichever
     * runs last decides the bar's look; true also paints an opaque background, and false makes it
     * transparent.
     */
    private void applyTitleBarState(boolean state) {
        getBinding().ivBack.setClickable(state);
        getBinding().ivMore.setClickable(state);
        if (state) {
            getBinding().getRoot().setAlpha(1F);
            getBinding().getRoot().setVisibility(View.VISIBLE);
            getBinding().getRoot().setBackgroundColor(AppState.getColor(cn.velmeria.lmkit.R.color.background_2));
        } else {
            getBinding().getRoot().setAlpha(0F);
            getBinding().getRoot().setVisibility(View.GONE);
            getBinding().getRoot().setBackgroundColor(AppState.getColor(R.color.full_transparent));
        }
    }

    private void updateTitle() {
        ProfileTitleFormatter.INSTANCE.setUserName(
                getBinding().tvTitle,profileViewModel.getProfileModel().getUserId()
        );
    }
}
