/*
 * Sets up the header bar of the CP house screen from its bound layout. The root gets a top padding
 * equal to the status bar height, and the back, help and more buttons get click handlers. Help and
 * more are hidden when the page params carry jump type 0, and the title follows the couple name in
 * the house info LiveData. CpHouseViewModel comes lazily from ViewModelInitializer and is first
 * created during the constructor, so viewModelLazy must be assigned before initView runs. The more
 * button opens CoupleMoreActionDialog with MoreActionCallbacks, which reaches back here through
 * activityOf and houseViewModelOf.
 */
package couple.cphouse.header;

import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.databinding.LayoutCpHouseHeaderBinding;

import common.ui.BaseActivity2;

import couple.cphouse.CpHouseViewModel;
import couple.cphouse2.CpHouseInfo;
import couple.help.HelpLauncher;
import couple.widget.CoupleMoreActionDialog;

import profile.base.BaseUseCase;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

/**
 * 组件-默契房头部
 */
public final class CpHouseHeaderUseCase extends BaseUseCase<LayoutCpHouseHeaderBinding> {

    /**
     * The lifecycle owner cast to BaseActivity2; an owner that is not a BaseActivity2 makes the
     * constructor throw ClassCastException. It is used to finish the screen and to host the
     * dialogs.
     */
    private final BaseActivity2 mActivity;
    private final Lazy viewModelLazy;

    public CpHouseHeaderUseCase(LayoutCpHouseHeaderBinding binding,
                                ViewModelStoreOwner viewModelStoreOwner,
                                LifecycleOwner viewLifecycleOwner) {
        super(binding, viewModelStoreOwner, viewLifecycleOwner);

        mActivity = (BaseActivity2) viewLifecycleOwner;
        viewModelLazy = LazyKt.lazy(new ViewModelInitializer(viewModelStoreOwner));

        initView();

        observeName();
    }

    /**
     * Package-level accessors for MoreActionCallbacks, which needs the host activity and the view
     * model from outside this class.
     */
    static BaseActivity2 activityOf(CpHouseHeaderUseCase useCase) {
        return useCase.mActivity;
    }

    static CpHouseViewModel houseViewModelOf(CpHouseHeaderUseCase useCase) {
        return useCase.getMViewModel();
    }


    /**
     * The first call runs ViewModelInitializer; later calls return the same instance.
     */
    private CpHouseViewModel getMViewModel() {
        return (CpHouseViewModel) viewModelLazy.getValue();
    }


    /**
     * 根布局顶部预留状态栏高度
     */
    private void applyStatusBarPadding() {
        // Only the top padding changes; start, end and bottom keep their layout values.
        getBinding()
            .getRoot()
            .setPadding(
                getBinding().getRoot().getPaddingStart(),
                ViewHelper.getStatusBarHeight(getContext()),
                getBinding().getRoot().getPaddingEnd(),
                getBinding().getRoot().getPaddingBottom()
            );
    }

    private void initView() {
        applyStatusBarPadding();
        setClickListeners();
        showOrHiddenView();
    }

    private void showOrHiddenView() {
        if (getMViewModel().getParams().getJumpType() == 0) {
            // 没有CP时隐藏帮助按钮和更多按钮
            getBinding().ivHelp.setVisibility(View.GONE);
            getBinding().ivMore.setVisibility(View.GONE);
        } else {
            getBinding().ivHelp.setVisibility(View.VISIBLE);
            getBinding().ivMore.setVisibility(View.VISIBLE);
        }
    }

    private void observeName() {
        // Null or blank names are skipped, so the title keeps its previous text; for example, a
        // name made of spaces does not clear it.
        getMViewModel().getHouseInfo().observe(
            this.getViewLifeCycleOwner(),
            (state) -> {
                String name = state.getCoupleName();
                if (name != null && !StringsKt.isBlank(name)) {
                    // CP房名称不为空时更新界面显示
                    getBinding().tvCpHouseName.setText(state.getCoupleName());
                }
            }
        );
    }

    private void setClickListeners() {
        getBinding().ivBack.setOnClickListener(
            new OnSingleClickListener(500) {
                @Override
                public void onSingleClick(View v) {
                    mActivity.finish();
                }
            }
        );
        getBinding().ivHelp.setOnClickListener(
            new OnSingleClickListener(500) {
                @Override
                public void onSingleClick(View v) {
                    HelpLauncher.openCpRoomHelp(getContext());
                }
            }
        );
        getBinding().ivMore.setOnClickListener(
            new OnSingleClickListener(500) {
                @Override
                public void onSingleClick(View v) {
                    showMoreDialog();
                }
            }
        );
    }

    private void showMoreDialog() {
        // Nothing opens until house info has loaded. The callbacks keep this snapshot, so delete
        // uses the partner id as it was when the menu opened.
        CpHouseInfo info = getMViewModel().getHouseInfo().getValue();
        if (info == null) {
            return;
        }
        CoupleMoreActionDialog dialog = new CoupleMoreActionDialog();
        dialog.setListener(new MoreActionCallbacks(info, this));
        dialog.showSafely(mActivity, "CpMoreActionDialog");
    }

}
