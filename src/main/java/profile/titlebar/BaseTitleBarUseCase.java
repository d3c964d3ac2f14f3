/*
 * Base use case for profile title bars, keeping the parent profile binding for subclasses. The
 * constructor pushes the parent's toolbar down by the status bar height plus the title bar height.
 * It also pads the title bar root's top by the status bar height, so the bar sits below the status
 * bar and the toolbar below the bar.
 */
package profile.titlebar;

import android.view.ViewGroup;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import cn.velmeria.common.architecture.usecase.UseCase;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.databinding.UiProfileBinding;

public class BaseTitleBarUseCase<T extends ViewBinding> extends UseCase<T> {
    private final UiProfileBinding parentBinding;

    public BaseTitleBarUseCase(UiProfileBinding parentBinding, T binding, ViewModelStoreOwner viewModelStoreOwner,
            LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);
        // Must be assigned before the margin code below, which reads the toolbar through
        // getProfileBinding().
        this.parentBinding = parentBinding;
        ViewGroup.LayoutParams layoutParams = parentBinding.toolbar.getLayoutParams();
        // Only margin-capable layout params are adjusted; any other kind leaves the toolbar where
        // it is.
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
            params.topMargin = ViewHelper.getStatusBarHeight(getProfileBinding().toolbar.getContext())
                    + getProfileBinding().toolbar.getResources().getDimensionPixelSize(R.dimen.title_bar_height);
            getProfileBinding().toolbar.setLayoutParams(params);
        }
        // Replaces only the top padding and keeps the existing start, end and bottom padding.
        binding.getRoot().setPadding(
                binding.getRoot().getPaddingStart(),
                ViewHelper.getStatusBarHeight(binding.getRoot().getContext()),
                binding.getRoot().getPaddingEnd(),
                binding.getRoot().getPaddingBottom()
        );
    }

    public final UiProfileBinding getProfileBinding() {
        return parentBinding;
    }
}
