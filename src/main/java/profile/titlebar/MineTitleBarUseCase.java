/*
 * Title bar for the user's own profile page. It finds the shared ProfileViewModel through the
 * owner, which must be a Fragment, and always wires the more button, which starts out
 * non-clickable. Only when the profile's user id belongs to the master does it attach a
 * collapsing-alpha action, bind the title, update VIP state and observe live data. The alpha
 * action is the only place the more button becomes clickable, so for any other user it stays
 * disabled.
 */
package profile.titlebar;

import android.app.Activity;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.collapsing.CollapsingAlphaAction;
import cn.velmeria.pengpeng.databinding.LayoutMineTitleBarBinding;
import cn.velmeria.pengpeng.databinding.UiProfileBinding;

import profile.ProfileFinder;
import profile.ProfileTitleFormatter;
import profile.ProfileViewModel;
import profile.more.ProfileMoreDialog;

public final class MineTitleBarUseCase extends BaseTitleBarUseCase<LayoutMineTitleBarBinding> {
    private final ProfileViewModel profileInfo;

    public MineTitleBarUseCase(UiProfileBinding parentBinding, LayoutMineTitleBarBinding binding,
            ViewModelStoreOwner viewModelStoreOwner, LifecycleOwner viewLifecycleOwner) {
        super(parentBinding, binding, viewModelStoreOwner, viewLifecycleOwner);
        // The cast throws ClassCastException if the owner is not a Fragment.
        profileInfo = ProfileFinder.INSTANCE.findViewModel((Fragment) viewModelStoreOwner);
        bindMoreButton();
        if (MasterManager.isMaster(profileInfo.getProfileModel().getUserId())) {
            attachCollapsingAlpha();
            loadTitleAndMaster();
            observeLiveData();
        }
    }

    private void loadTitleAndMaster() {
        bindTitle();
        profileInfo.updateVipState();
    }

    private void bindMoreButton() {
        getBinding().ivMineTitleBarMore.setOnClickListener(view -> showMoreDialog());
        // Stays disabled until the collapsing action reports full opacity.
        getBinding().ivMineTitleBarMore.setClickable(false);
    }

    private void attachCollapsingAlpha() {
        getProfileBinding().collapsingToolbarLayout.attach(new CollapsingAlphaAction() {
            @Override
            public void setAlpha(float alpha) {
                LayoutMineTitleBarBinding binding = getBinding();
                binding.getRoot().setAlpha(alpha);
                // Clickable only at exactly 1.0 alpha; the clickable checks skip redundant setter
                // calls on each alpha update.
                if (alpha == 1.0F && !binding.ivMineTitleBarMore.isClickable()) {
                    binding.ivMineTitleBarMore.setClickable(true);
                } else if (alpha != 1.0F && binding.ivMineTitleBarMore.isClickable()) {
                    binding.ivMineTitleBarMore.setClickable(false);
                }
                // At 0 alpha the bar is set to GONE, and it is made visible again as soon as alpha
                // moves away from 0.
                if (alpha == 0.0F && binding.getRoot().getVisibility() == View.VISIBLE) {
                    binding.getRoot().setVisibility(View.GONE);
                } else if (alpha != 0.0F && binding.getRoot().getVisibility() == View.GONE) {
                    binding.getRoot().setVisibility(View.VISIBLE);
                }
            }
        });
        // The back button is configured only in this master branch.
        updateBackButton();
    }

    private void observeLiveData() {
        // The emitted data is ignored; any change simply re-reads the user id for the title.
        profileInfo.getProfileData().observe(getViewLifeCycleOwner(), data -> bindTitle());
        profileInfo.getVipState().observe(getViewLifeCycleOwner(), visible -> {
            // A null VIP state leaves the red dot as it was; true shows it and false hides it.
            if (visible != null) {
                getBinding().mineTitleBarMoreRedDotView.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    private void updateBackButton() {
        // Profile type 1 hides the back button; any other type shows it and finishes the host
        // activity on click.
        if (profileInfo.getProfileModel().getProfileType() == 1) {
            getBinding().ivMineTitleBarBack.setVisibility(View.GONE);
        } else {
            getBinding().ivMineTitleBarBack.setVisibility(View.VISIBLE);
            getBinding().ivMineTitleBarBack.setOnClickListener(view -> {
                ViewModelStoreOwner owner = getViewModelStoreOwner();
                if (owner instanceof Fragment) {
                    Activity activity = ((Fragment) owner).getActivity();
                    // Finishing is skipped when the owner fragment is detached and has no
                    // activity.
                    if (activity != null) {
                        activity.finish();
                    }
                }
            });
        }
    }

    private void showMoreDialog() {
        ViewModelStoreOwner owner = getViewModelStoreOwner();
        if (owner instanceof Fragment) {
            // Uses the child fragment manager, so the dialog belongs to the owner fragment.
            FragmentManager childFragmentManager = ((Fragment) owner).getChildFragmentManager();
            ProfileMoreDialog.Companion.show(childFragmentManager);
        }
    }

    private void bindTitle() {
        ProfileTitleFormatter.INSTANCE.setUserName(getBinding().tvTitle, profileInfo.getProfileModel().getUserId());
    }
}
